/*
 * Builds an order-confirmation screen from order data passed in the launching intent, and lets the
 * user pick a delivery address, a pickup point or coupon for each order group, a note per group
 * and an invoice before submitting the order. onCreate binds the views, wires the clicks and
 * parses the intent extras into data. Each onResume fetches the default address, then reloads data
 * through gouShopOL and redraws the list through initList. upData recomputes the isYunfei/isZitid
 * flags and the payable total from data.detail; initList uses those flags with addressId to color
 * the submit button, and onClick checks the same condition before tijiaoOL posts the order. The
 * pickup-point and coupon popups share the window and popView fields and the isOpenZt/isOpenYh
 * guards, and a choice made in them goes through fapztOL, which reloads data from the server.
 */
package com.zenrilin.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GoucarDingdanDlogListAdapter;
import com.zenrilin.mall.adapter.GoucarDingdanListAdapterNew;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.net.GCDD;
import com.zenrilin.mall.net.GrzxYouhuiMy;
import com.zenrilin.mall.net.Zitid;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DiZhi;
import com.zenrilin.mall.pojosql.GoucarDingdantj;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;

public class GoucarDindanActivityNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * OLMorenDizhi shows exactly one of itemDizhiKong and itemDizhi, depending on whether the
     * default-address response holds any address.
     */
    LinearLayout
            itemDizhiKong,//无地址
            itemDizhi,
            itemFanhui,
            itemFapiao;//商品发票

    Button
            btnQx,
            btnTj;

    TextView
            textQueren,
            textName,
            textPhone,
            textXx,
            textfpName,
            textfpBz,
            textfpType,
            textShifuk;
    EditText
            editName,
            editBz;

    RadioButton
            radioButton1,
            radioButton2;

    /**
     * Both flags are recomputed by upData on every refresh; both must be true, together with a set
     * addressId and a non-null data.copyOrderIds, before the order can be submitted.
     */
    boolean isZitid,
            isYunfei;

    /**
     * Content of the pickup-point/coupon popup; initDlog inflates it and dlog wraps it in window.
     * The invoice popup uses its own local view instead.
     */
    View popView;
    LinearLayout
            linear,
            linearFap;
    private ListView list1;
    MyListView list;
    ScrollView scroll_view;

    PopupWindow
            window,
            windowFap;
    /**
     * Each guard is set before its network request so repeated taps are ignored while a request or
     * its popup is open. It is cleared when the result is empty or fails, or when window is
     * dismissed.
     */
    private boolean
            isOpenZt,
            isOpenYh;

    SpotsDialog JinduDialog;

    GoucarDingdanListAdapterNew adapter;
    private GoucarDingdanDlogListAdapter dlogAdapter;

    /**
     * copyOrderIds comes from the intent and is sent by gouShopOL and tijiaoOL. fapiaoId stays
     * null until an invoice is added, and only then is it sent as receiptId.
     */
    String
            from,
            copyOrderIds,//购物车id
            fapiaoId;
    /**
     * addressId is -1 while no address is known; the submit check and the button color both test
     * for it.
     */
    int
            fromKey,
            addressId = -1;
    /**
     * Parsed from the intent first, then replaced by every gouShopOL response.
     */
    GCDD data;
    /**
     * Holds the last fetched lists; initDlog hands both lists to the popup adapter, whichever
     * popup is opening.
     */
    ArrayList<GrzxYouhuiMy.Data> youhuiData;//优惠券网络请求的data
    ArrayList<Zitid.Data>
            ztdData;//自提点网络请求的data

    ArrayList<DiZhi.Address> moRenDizhiData;
    /**
     * Holds one entry per order group, by index; an entry whose pos is -1 carries no note.
     */
    ArrayList<BzStr> bzList;
    /**
     * Sum of payMoney over all groups, recomputed by upData.
     */
    double shifuk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goucar_dindan_activity_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The dialog is shown just before tijiaoOL and dismissed in its callback, whatever the
        // result.
        JinduDialog = new SpotsDialog(this, "请稍候...");

        // The order matters: finBy must find the views before initClick attaches listeners and
        // before initIntent calls upData, which writes textShifuk.
        finBy();
        initClick();
        initIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the address add or address selection activity
        // refreshes the address and the order details.
        OLMorenDizhi();
    }

    private void finBy() {
        list = this.findViewById(R.id.list);
        scroll_view = this.findViewById(R.id.scroll_view);

        itemFanhui = this.findViewById(R.id.item_fanhui);
        itemDizhi = this.findViewById(R.id.item_dizhi);
        itemDizhiKong = this.findViewById(R.id.item_dizhikong);
        itemFapiao = this.findViewById(R.id.item_fapiao);

        textQueren = this.findViewById(R.id.text_queren);
        textShifuk = this.findViewById(R.id.text_shifuk);
        textName = this.findViewById(R.id.text_name);
        textPhone = this.findViewById(R.id.text_phone);
        textXx = this.findViewById(R.id.text_xx);
        textfpName = this.findViewById(R.id.text_fp_name);
        textfpBz = this.findViewById(R.id.text_fp_bz);
        textfpType = this.findViewById(R.id.text_fp_type);


    }

    private void initClick() {
        scroll_view.scrollTo(0, 0);
        itemFanhui.setOnClickListener(this);
        itemDizhi.setOnClickListener(this);
        itemDizhiKong.setOnClickListener(this);
        itemFapiao.setOnClickListener(this);
        textQueren.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_fanhui:
                this.finish();
                break;
            case R.id.item_dizhikong:
                Intent intent1 = new Intent(GoucarDindanActivityNew.this, DizhiAddActivity.class);
                startActivity(intent1);
                break;
            case R.id.item_dizhi:
                Intent intent2 = new Intent(GoucarDindanActivityNew.this, GoucarDizhiSecondActivity.class);
                startActivity(intent2);
                break;
            // The submit condition matches the one initList uses to color the button.
            case R.id.text_queren://提交订单
                String bz = getBzBf();
                // bz is computed here only for the log; tijiaoOL builds it again.
                Log.e("提交订单", addressId + "/" + data.copyOrderIds + "/" + isYunfei + "/" + isZitid + "/" + fapiaoId + "/beizhu=" + bz);
                if (addressId != -1 && data.copyOrderIds != null && isYunfei && isZitid) {
                    JinduDialog.show();
                    tijiaoOL();
                } else if (addressId == -1) {
                    Utils.showToast(this, "请选择地址");
                } else if (!isZitid) {
                    Utils.showToast(this, "请选择自提点");
                }
                break;
            case R.id.item_fapiao:
                initFap(v);
                break;
            default:
                break;
        }
    }

    private void tijiaoOL() {
        String bz = getBzBf();
        // The first three arguments name the fields and the next three give their values in the
        // same order; remark is the string from getBzBf.
        ApiParams apiParams = ApiParams.asParam("copyOrderIds", "addressId", "remark",
                copyOrderIds, addressId, bz);
        if (fapiaoId != null) {
            apiParams.add("receiptId", fapiaoId);
        }
        // Logs the parameter count and the last parameter's name, which shows whether receiptId
        // was appended.
        Log.e("提交订单URL", apiParams.size() + "/" + apiParams.getName(apiParams.size() - 1));
        API.post("CarInternet/api/Buy_createOrder.htm?", apiParams, new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                JinduDialog.dismiss();
                if (result.isSuccess()) {
                    Log.e("数据提交订单", result.getData().toString());
                    GoucarDingdantj gj = new Gson().fromJson(result.getData().toString(), GoucarDingdantj.class);
                    // "立即购买" always opens JieSuanActivity with from "0". "购物车" opens it with from
                    // "1" only when the intent carried no fromKey (the default -1), and otherwise
                    // just closes. Any other value leaves this screen open. The success toast
                    // shows in every case.
                    switch (from) {
                        case "立即购买":
                            Intent intent = new Intent(GoucarDindanActivityNew.this, JieSuanActivity.class);
                            intent.putExtra("from", "0");
                            intent.putExtra("money", gj.payMoney);
                            intent.putExtra("orderId", gj.orderId);
                            intent.putExtra("orderNumber", gj.orderNum);
                            startActivity(intent);
                            finish();
                            break;
                        case "购物车":
                            if (fromKey == -1) {
                                Intent intent2 = new Intent(GoucarDindanActivityNew.this, JieSuanActivity.class);
                                intent2.putExtra("from", "1");
                                intent2.putExtra("money", gj.payMoney);
                                intent2.putExtra("orderId", gj.orderId);
                                intent2.putExtra("orderNumber", gj.orderNum);
                                startActivity(intent2);
                            }
                            finish();
                            break;
                        default:
                            break;
                    }
                    Utils.showToast(GoucarDindanActivityNew.this, "提交订单成功");
                } else {
                    Utils.showToast(GoucarDindanActivityNew.this, "提交订单失败");

                }
            }
        });
    }

    private void initFap(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This local shadows the popView field, so the invoice popup never disturbs the
        // pickup-point/coupon popup content.
        View popView = inflater.inflate(R.layout.dlog_fapiao_second, null);
        windowFap = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        windowFap.setFocusable(true);

        linearFap = popView.findViewById(R.id.linear);
        editName = popView.findViewById(R.id.edit_fp_name);
        editBz = popView.findViewById(R.id.edit_fp_bz);
        radioButton1 = popView.findViewById(R.id.radioButton1);
        radioButton2 = popView.findViewById(R.id.radioButton2);
        btnQx = popView.findViewById(R.id.btn_qx);
        btnTj = popView.findViewById(R.id.btn_tj);

        btnTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---GcDd-SA-edBz.getText", "" + editBz.getText().toString());
                // The name is trimmed first, so a name made only of spaces is rejected as missing.
                Boolean isName = TextUtils.isEmpty(editName.getText().toString().trim());
                if (isName) {
                    Utils.showToast(GoucarDindanActivityNew.this, "发票名称为必填");
                } else {
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    params.put("receiptName", editName.getText().toString());//发票名称

                    // Type 1 goes with the first radio button and 2 otherwise; onSuccess shows
                    // "个人" or "公司" on the same test.
                    if (radioButton1.isChecked()) {
                        params.put("receiptType", 1);//发票类别
                    } else {
                        params.put("receiptType", 2);//发票类别
                    }
                    params.put("receiptRemark", editBz.getText().toString());
                    params.put("state", 1);

                    client.post(Constants.URL_Fapiao, params, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            Utils.showToast(GoucarDindanActivityNew.this, "添加发票失败");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            Log.e("---GWCDdA_FPiao_s=", s);
                            Utils.showToast(GoucarDindanActivityNew.this, "添加发票成功");
                            // The raw response body is kept as the invoice id and sent later as
                            // receiptId.
                            if (s != null) {
                                fapiaoId = s;
                                textfpName.setText(" " + editName.getText().toString());
                                // The note label changes only when a non-blank note was entered;
                                // otherwise it keeps its previous text.
                                if (!TextUtils.isEmpty(editBz.getText().toString().trim())) {
                                    textfpBz.setText(" " + editBz.getText().toString());
                                }
                                if (radioButton1.isChecked()) {
                                    textfpType.setText("个人");
                                } else {
                                    textfpType.setText("公司");
                                }
                            }
                            // The popup closes only on success; after a failure it stays open so
                            // the user can retry.
                            windowFap.dismiss();
                        }
                    });

                }
            }
        });

        btnQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowFap.dismiss();

            }
        });

        // Dims the activity window to 0.7 alpha while the popup shows; the dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        windowFap.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Returning false lets every touch through to the popup's normal handling.
        windowFap.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Consumes every key; back dismisses the popup if it is showing.
        linearFap.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (windowFap != null && windowFap.isShowing()) {
                            windowFap.dismiss();
                        }
                        break;
                }
                return true;
            }
        });
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        windowFap.setBackgroundDrawable(dw);
        windowFap.setAnimationStyle(R.style.DlogAnimation);

        windowFap.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    private void initIntent() {
        from = getIntent().getStringExtra("from");
        // A missing fromKey extra gives -1, which tijiaoOL reads as going on to payment.
        fromKey = getIntent().getIntExtra("fromKey", -1);
        // upData and the bzList loop below both read data.detail, so the dataJson extra must hold
        // a detail list.
        data = JSON.fromJson(getIntent().getStringExtra("dataJson"), GCDD.class);
        copyOrderIds = getIntent().getStringExtra("copyOrderIds");
        upData();

        bzList = new ArrayList<>();
//有几个订单,设置几个空白
        for (int i = 0; i < data.detail.size(); i++) {
            bzList.add(new BzStr("", -1));
        }

        Log.e("from", from + "/");
        // Draws the list from the intent data right away; onResume then replaces it with server
        // data.
        initList();
    }

    private void OLMorenDizhi() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);//用户Id
        client.post(Constants.URL_MOREN_DIZHI, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("默认地址", s);
                // A body of "0" is treated as no data: the address views stay as they are and
                // gouShopOL is not called.
                if (!s.equals("0") && s != null) {
                    DiZhi diZhi = new Gson().fromJson(s, DiZhi.class);
                    moRenDizhiData = diZhi.getAddress();
                    // Only the first returned address is used; an empty list switches to the
                    // empty-address item and resets addressId to -1.
                    if (moRenDizhiData.size() != 0) {
                        itemDizhiKong.setVisibility(View.GONE);
                        itemDizhi.setVisibility(View.VISIBLE);
                        textName.setText(moRenDizhiData.get(0).getName());//用户姓名
                        textPhone.setText(moRenDizhiData.get(0).getPhone());//用户手机号
                        textXx.setText(moRenDizhiData.get(0).getAddressCity() + moRenDizhiData.get(0).getAddressArea()
                                + moRenDizhiData.get(0).getAddressStweet() + moRenDizhiData.get(0).getAddressDetail());//用户详细地址信息
                        addressId = moRenDizhiData.get(0).getAddressId();//地址Id
                    } else {
                        itemDizhiKong.setVisibility(View.VISIBLE);
                        itemDizhi.setVisibility(View.GONE);
                        addressId = -1;
                    }
                    // Called after addressId is settled, so the detail request carries the address
                    // just chosen.
                    gouShopOL();
                }
            }
        });
    }

    private void gouShopOL() {
        Log.e("数据", copyOrderIds + "/" + addressId);
        API.post("CarInternet/api/Buy_detailByCopyOrderId.htm?",
                ApiParams.asParam("copyOrderIds", "addressId", copyOrderIds, addressId),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Log.e("数据", result.getData().toString());
                            // Replaces data entirely, then initList recomputes flags and the total
                            // and refreshes the adapter.
                            data = JSON.fromJson(result.getData().toString(), GCDD.class);
                            initList();
                        } else {
                            Utils.showToast(GoucarDindanActivityNew.this, "数据查询失败");
                        }
                    }
                }
        );
    }

    /**
     * Called from initIntent and after every gouShopOL response.
     */
    private void initList() {
        // upData runs first so the flags read below are current.
        upData();
        if (addressId != -1 && data.copyOrderIds != null && isYunfei && isZitid) {
            textQueren.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHongseA1));
        } else {
            textQueren.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHuiseF1));
        }
        // The adapter is created once; later calls hand it the new detail list and notify it.
        if (adapter == null) {
            adapter = new GoucarDingdanListAdapterNew(data.detail, this);
            list.setAdapter(adapter);
        } else {
            adapter.updata(data.detail);
            adapter.notifyDataSetChanged();
        }
        // The listener is reset on each call; pos1 is the order group index and vlue carries the
        // note text for "留言".
        adapter.setMOnClickListener(new GoucarDingdanListAdapterNew.MOnClickListener() {
            @Override
            public void onClick(int pos1, int pos2, String key, View v, String vlue) {
                switch (key) {
                    case "自提点":
                        zitidOL(v, pos1);
                        break;
                    case "优惠券":
                        youhuiOL(v, pos1);
                        break;
                    case "留言":
                        if (!TextUtils.isEmpty(vlue)) {
                            // A non-empty note is stored with its group index; an empty one resets
                            // the entry to pos -1, so getBzBf skips it.
                            bzList.set(pos1, new BzStr(vlue, pos1));
                        } else {
                            bzList.set(pos1, new BzStr("", -1));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Pairs bzList entry i with data.detail entry i and appends "copyOrderId-note," for each entry
     * with a note. For example, groups 11 and 12 where only 12 has the note "a" give "12-a,". The
     * trailing comma is kept, and the result is an empty string when no group has a note.
     */
    private String getBzBf() {
        StringBuffer bzSb = new StringBuffer();
        for (int i = 0; i < bzList.size(); i++) {
            if (bzList.get(i).pos != -1) {
                bzSb.append(data.detail.get(i).copyOrderId + "-" + bzList.get(i).str + ",");
            }
        }
        return bzSb.toString();
    }

    /**
     * isYunfei turns false if any group has a negative yunfei. isZitid turns false if any group
     * with shippingMethod 2 has a null or empty pickAddress. Both start true, so an empty detail
     * list leaves both true and a total of 0.
     */
    private void upData() {
        isYunfei = true;
        isZitid = true;
        for (int i = 0; i < data.detail.size(); i++) {
            if (data.detail.get(i).yunfei < 0) {
                isYunfei = false;
            }
            if (data.detail.get(i).shippingMethod == 2 && (data.detail.get(i).pickAddress == null || data.detail.get(i).pickAddress.equals(""))) {
                isZitid = false;
            }
        }

        shifuk = 0;
        for (int i = 0; i < data.detail.size(); i++) {
            shifuk = shifuk + data.detail.get(i).payMoney;
        }
        // For example, payMoney values 12.5 and 3 give 15.5, shown as "15.50"; when isYunfei is
        // false the total shows as "-".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        if (isYunfei) {
            textShifuk.setText("" + df.format(shifuk));//返回的是String类型
        } else {
            textShifuk.setText("-");
        }
    }

    private void zitidOL(final View v, final int pos1) {
        // The guard is set before the request; it is cleared here only on an empty or failed
        // result, and otherwise when the popup is dismissed.
        if (!isOpenZt) {
            isOpenZt = true;
            Log.e("自提点BID", "" + data.detail.get(pos1).bussinessId);
            API.post("CarInternet/api/Member_showAddress.htm?",
                    ApiParams.asParam("bussinessId",
                            data.detail.get(pos1).bussinessId),
                    new IResultHandler() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.isSuccess()) {
                                Log.e("自提点", result.getData().toString());
                                // ztdData is replaced on each fetch, and the popup opens only when
                                // at least one pickup point came back.
                                ztdData = JSON.fromJson(result.getData().toString(), Zitid.class).details;
                                if (ztdData.size() != 0) {
                                    initDlog(v, "自提点", pos1);
                                } else {
                                    isOpenZt = false;
                                    Utils.showToast(GoucarDindanActivityNew.this, "没有自提点");
                                }
                            } else {
                                isOpenZt = false;
                                Utils.showToast(GoucarDindanActivityNew.this, "获取自提点失败");
                            }

                        }
                    }
            );
        }
    }

    private void youhuiOL(final View v, final int pos1) {
        Log.e("点击事件", "优惠" + isOpenYh);
        if (!isOpenYh) {
            isOpenYh = true;
            Log.e("优惠", data.detail.get(pos1).bussinessId + "/" + data.detail.get(pos1).sumMoney + "/" + Constants.USER);
            // Sends the group's business id, its sumMoney and the current user so the server can
            // return coupons for that amount.
            API.post("CarInternet/NewServlet.servlet?api=useCoupon",
                    ApiParams.asParam("bussinessId", "money", "memberId",
                            data.detail.get(pos1).bussinessId, data.detail.get(pos1).sumMoney, Constants.USER),
                    new IResultHandler() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.isSuccess()) {//请求成功
                                Log.e("优惠", "" + result.getData().toString());
                                // youhuiData is replaced on each fetch, and the popup opens only
                                // when at least one coupon came back.
                                youhuiData = new Gson().fromJson(result.getData().toString(), GrzxYouhuiMy.class).coupon;
                                if (youhuiData.size() != 0) {
                                    initDlog(v, "优惠券", pos1);
                                } else {
                                    isOpenYh = false;
                                    Utils.showToast(GoucarDindanActivityNew.this, "没有可用优惠卷");
                                }

                            } else {
                                isOpenYh = false;
                                Utils.showToast(GoucarDindanActivityNew.this, "获取优惠券失败");
                            }
                        }
                    }
            );
        }
    }

    /**
     * keyItem selects both the title "请选择"+keyItem and what the adapter shows from the two lists.
     * pos1 is kept so a choice applies to the group that was tapped.
     */
    private void initDlog(final View v, String keyItem, final int pos1) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.dlog_youhui, null);
        linear = popView.findViewById(R.id.linear_dlog);
        list1 = popView.findViewById(R.id.list1);
        TextView textBiaot = popView.findViewById(R.id.biaoti);
        textBiaot.setText("请选择" + keyItem);

        dlogAdapter = new GoucarDingdanDlogListAdapter(this, ztdData, youhuiData, keyItem);
        list1.setAdapter(dlogAdapter);
        dlogAdapter.setMOnClickListener(new GoucarDingdanDlogListAdapter.MOnClickListener() {
            @Override
            public void onClick(int posdlog, String key) {
                switch (key) {
                    case "自提点":
                        // A pickup-point choice sends its addressId with couponInfoId -1; a coupon
                        // choice sends addressId -1 with its couponInfoId.
                        fapztOL(ztdData.get(posdlog).addressId, data.detail.get(pos1).copyOrderId, -1);
                        break;
                    case "优惠券":
                        fapztOL(-1, data.detail.get(pos1).copyOrderId, youhuiData.get(posdlog).couponInfoId);
                        break;
                    default:
                        break;
                }

            }
        });
        dlog(v);
    }

    /**
     * On success it reloads the order details through gouShopOL and closes window. It is only
     * reached from the popup that dlog opened, so window is set by then.
     */
    private void fapztOL(int ztdAddressId, int copyOrderId, int couponInfoId) {
        Log.e("选择", ztdAddressId + "/" + copyOrderId + "/" + couponInfoId);
        API.post("CarInternet/api/Buy_updateCopyOrder.htm?",
                ApiParams.asParam("addressId", "copyOrderId", "couponInfoId",
                        ztdAddressId, copyOrderId, couponInfoId),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Log.e("发票自提点", "" + result.getCode());
                            gouShopOL();
                            // Dismissing runs the onDismiss listener, which restores the window
                            // alpha and clears both open guards.
                            window.dismiss();
                        } else {
                            Utils.showToast(GoucarDindanActivityNew.this, "选择失败");
                        }
                    }
                }
        );
    }


    /**
     * The height is two thirds of the decor view, using integer division: 1920/3*2 is 1280 and
     * 1000/3*2 is 666.
     */
    private void dlog(View v) {
        window = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                getWindow().getDecorView().getHeight() / 3 * 2);
        window.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Clearing both guards on any dismissal lets the next tap fetch again, whichever
                // popup was open.
                isOpenYh = false;
                isOpenZt = false;
            }
        });

        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Consumes every key; back dismisses the popup if it is showing.
        linear.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                        }
                        break;
                }
                return true;
            }
        });
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown anchored to the bottom of the screen, unlike the centered invoice popup.
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * A note for one order group: pos is the group index when str holds text, and -1 when the
     * group has no note.
     */
    public static class BzStr {
        public BzStr(String str, int pos) {
            this.str = str;
            this.pos = pos;
        }

        public String str;
        public int pos;
    }

}
