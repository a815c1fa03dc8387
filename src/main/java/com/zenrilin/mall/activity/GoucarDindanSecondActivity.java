/*
 * Runs an order confirmation screen that the launching intent opens in one of two modes: "goucar"
 * shows several suppliers' cart entries in a list, and "ljgm" shows one product inline. onCreate
 * finds the views, parses the intent's JSON into goucarDidData or ljjsData and shows first totals.
 * Each onResume disables the submit button and fetches the default address, whose callback
 * messages handler; after an address screen was opened (isOne false), handler reprices for the
 * current addressId, otherwise it only re-enables submit. Coupons flow through youhuiOL (fetch and
 * filter against youhuiIdList) into youhuiDlog, which writes the choice into the shared order data
 * and the bottom-bar total. Submitting posts the order for the current mode and opens
 * JieSuanActivity with the returned order number and amount.
 */
package com.zenrilin.mall.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GoucarDindanSpReySecondAdapter;
import com.zenrilin.mall.adapter.GoucarDingdanDlogListAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.GrzxYouhuiMy;
import com.zenrilin.mall.net.LJGoucar;
import com.zenrilin.mall.net.Zitid;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DiZhi;
import com.zenrilin.mall.pojosql.DingdanBean;
import com.zenrilin.mall.pojosql.DingdanJS;
import com.zenrilin.mall.pojosql.GoucarDingdantj;
import com.zenrilin.mall.service.ReceiveMsgService;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoucarDindanSecondActivity extends AppCompatActivity implements View.OnClickListener {
    TextView textYouhui;//已优惠的金额
    LinearLayout linearYouhui;// 优惠卷 点击事件
    private LinearLayout linearFanhui;//返回
    LinearLayout linearFapiao;//发票
    private TextView textQueRen;//确定提交
    TextView textView;
    TextView textJiageYunfei;//运费
    /**
     * Selected spec ids from the "csselectids" extra in ljgm mode, sent back unchanged whenever
     * the single product is repriced.
     */
    String csselectids;
    /**
     * Cart ids from the "shoppingcarId" extra, used both for repricing in getDataFromGoucar1 and
     * for the cart order submission.
     */
    private String shoppingcarId;
    /**
     * Holds the couponInfoId picked in ljgm mode; written in youhuiDlog.
     */
    private int ljYouhuiIid;
    /**
     * Supplier id from the intent in ljgm mode, -1 when the extra is absent; used for repricing,
     * coupon lookup and coupon bookkeeping.
     */
    int bussinessId;
    /**
     * Set to the raw response body of the invoice request and sent as receiptId when the invoice
     * name label is not blank.
     */
    String fapiaoId;
    EditText editName;
    EditText editBz;

    private TextView textName;//名字
    private TextView textDianhua;//电话
    private TextView textDizhi;//地址
    private TextView textDilanJiage;//底栏的应付价格
    private LinearLayout linearDizhi;
    private LinearLayout linearDizhiKong;

    private ListView list1;

    /**
     * Summed freight; a negative value makes the screen show a dash instead of freight and total.
     */
    double yunfei;
    /**
     * Stays true until the user taps an address row; once false, every address refresh makes
     * handler reprice instead of only enabling submit.
     */
    boolean isOne = true;
    /**
     * Pre-coupon total: in goucar mode the sum of each counted express and pickup payMoney,
     * rounded to two decimals; youhuiDlog uses it as the base when it recomputes the bottom bar.
     */
    double shifukuan;
    /**
     * Address list from the default-address request; only the first entry is read, for display,
     * addressId and submission.
     */
    private ArrayList<DiZhi.Address> moRenDizhiData;
    /**
     * Cart order data from the intent, refreshed by repricing; coupon choices are written straight
     * into the express or pickup part of each entry's first business.
     */
    private List<DingdanBean.DataBean> goucarDidData;
    /**
     * Single-product order data in ljgm mode; only index 0 is read, and ljGoumai replaces the list
     * with each pricing response.
     */
    private List<LJGoucar.Datas> ljjsData;
    ListView lv_GoucarDingdan;
    GoucarDindanSpReySecondAdapter mAdapter;
    SpotsDialog dialog;
    TextView textfpType;
    TextView textfpName;
    TextView textfpBz;

    LinearLayout linear;
    PopupWindow window;

    /**
     * Id of the first default address, or -1 when the address list came back empty; -1 keeps
     * submit disabled and drops addressId from repricing requests.
     */
    int addressId;

    TextView tv_HeJi;

    Intent intentKey;
    String from;
    RadioButton radioButton1;
    RadioButton radioButton2;
    Button btnQx;
    Button btnTj;

    LinearLayout ljgmItem;
    TextView ljgmCanhu;
    TextView ljgmName;
    TextView ljgmNum;
    TextView ljgmPeisong;
    TextView ljgmJiage;
    TextView ljgmGYS;
    ImageView ljgmImg;

    private String youhuiIdBuff;

    /**
     * Either "折" or "元", set when a coupon is picked in ljgm mode; ljGoumai reapplies the coupon
     * with it after repricing.
     */
    private String ljYouhuiState;
    /**
     * Face value of the coupon picked in ljgm mode, used with ljYouhuiState to recompute the
     * payable amount after repricing.
     */
    private double ljYouhuiMoney;
    /**
     * Coupon-adjusted total in goucar mode; recomputed by getDataFromGoucar1 and overwritten from
     * the bottom-bar text after a coupon is chosen.
     */
    private double youhuiShifuk;

    double heJi;
    /**
     * Item count from the "num" extra, -1 when absent.
     */
    private int proNum;//商品数量
    ReceiveMsgService receiveMsgService;
    /**
     * Position from the "ClickNum" extra, -1 when absent.
     */
    private int clickNum;//点击位置

    /**
     * Unfiltered coupon list from the last coupon request.
     */
    private ArrayList<GrzxYouhuiMy.Data> youhuiDataTest;
    /**
     * Coupons offered in the picker; youhuiDlog indexes it by the tapped row to apply a coupon.
     */
    private ArrayList<GrzxYouhuiMy.Data> youhuiData;
    private GoucarDingdanDlogListAdapter youhuiAdapter;
    TextView ljLiuyan;
    ImageView iv_LjPeisong;

    private String TAG="---GoucarDindanSecondActivity";

    /**
     * True when the single product's delivery method maps to pickup, false for express; left at
     * its default for other values.
     */
    boolean isZiti;

    /**
     * Pickup points of the supplier last queried by zitidOL.
     */
    ArrayList<Zitid.Data> ztdData;

    int num2 = 0;

    /**
     * Called from handler after an address refresh; "goucar" reprices the cart and "ljgm" reprices
     * the single product, while any other mode value does nothing. An addressId of -1 is passed
     * through and the callee omits it from the request.
     */
    private void updateTransportationExpense(int addressId, String from) {
        Log.e("---updateTr-from", from);
        switch (from) {
            case "goucar":
                getDataFromGoucar1(addressId);
                break;
            case "ljgm":
                ljGoumai(addressId);
                break;
        }
    }

    /**
     * Reprices all cart entries for an address and rebuilds totals. The response's entries are
     * matched to goucarDidData by index, so the server must return them in the same order and
     * count. Express payMoney, pickup payMoney and express freight are copied into the local data,
     * which keeps any coupon fields already set there, and then the totals are summed again from
     * scratch.
     */
    private void getDataFromGoucar1(int addGoucar) {
        Log.e(TAG, "getDataFromGoucar1() called with: addGoucar = [" + addGoucar + "]");
        AsyncHttpClient client = new AsyncHttpClient();
        com.loopj.android.http.RequestParams params1 = new com.loopj.android.http.RequestParams();
        params1.put("shoppingcarIds", shoppingcarId);
        params1.put("bussinessId", Constants.BID);
        // -1 stands for "no address"; the parameter is then left out so the server prices without
        // one.
        if (addGoucar != -1) {
            params1.put("addressId", addGoucar);
        }
        client.post(Constants.URL_GoucarDingdan, params1, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e(TAG, "onSuccess() called with: i = [" + i + "], headers = [" + headers + "], s = [" + s + "]");

                // The accumulators are zeroed because the loop below sums every entry again;
                // without this each repricing would add onto the previous totals.
                shifukuan = 0;
                youhuiShifuk = 0;
                yunfei = 0;
                Gson gson = new Gson();
                DingdanBean gcdd = gson.fromJson(s, DingdanBean.class);
                // The response code "1" marks success; an empty local list also skips the whole
                // update.
                if (gcdd.getData() != null && gcdd.getCode().equals("1") && goucarDidData != null && goucarDidData.size() != 0) {
                    for (int a = 0; a < goucarDidData.size(); a++) {
                        // Only the first business of each entry is read or updated, here and
                        // everywhere else in this screen.
                        goucarDidData.get(a).getBussinesss().get(0).getExpress().
                                setPayMoney(gcdd.getData().get(a).getBussinesss().get(0).getExpress().getPayMoney());
                        goucarDidData.get(a).getBussinesss().get(0).getPickup().
                                setPayMoney(gcdd.getData().get(a).getBussinesss().get(0).getPickup().getPayMoney());
                        goucarDidData.get(a).getBussinesss().get(0).getExpress().
                                setYunfei(gcdd.getData().get(a).getBussinesss().get(0).getExpress().getYunfei());
                        List<DingdanBean.DataBean.BussinesssBean> businessBeen = goucarDidData.get(a).getBussinesss();
                        // A part counts only when it holds cars; freight is added from the express
                        // part only, since pickup carries none here.
                        if (businessBeen.get(0).getExpress().getCar() != null && businessBeen.get(0).getExpress().getCar().size() != 0) {
                            Log.e(TAG, "onSuccess: yunfei=" + yunfei);
                            yunfei += businessBeen.get(0).getExpress().getYunfei();
                            shifukuan += businessBeen.get(0).getExpress().getPayMoney();
                            // "未使用" marks a part with no coupon, whose payMoney goes into the
                            // coupon-adjusted total unchanged.
                            if (businessBeen.get(0).getExpress().youhui.equals("未使用")) {
                                youhuiShifuk += businessBeen.get(0).getExpress().getPayMoney();
                            } else {
                                // Locale.US forces '.' as the decimal separator so
                                // Double.parseDouble can read the formatted text on any device
                                // locale.
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                double money;
                                switch (businessBeen.get(0).getExpress().youhuiState) {
                                    case "折":
                                        //折扣价
                                        money = businessBeen.get(0).getExpress().getPayMoney() * (businessBeen.get(0).getExpress().youhuiMoney * 0.1);
                                        money = Double.parseDouble(df.format(money));
                                        youhuiShifuk += money;
                                        break;
                                    case "元":
                                        //抵扣价
                                        money = businessBeen.get(0).getExpress().getPayMoney() - businessBeen.get(0).getExpress().youhuiMoney;
                                        money = Double.parseDouble(df.format(money));
                                        youhuiShifuk += money;
                                        break;
                                }
                            }
                        }
                        if (businessBeen.get(0).getPickup().getCar() != null && businessBeen.get(0).getPickup().getCar().size() != 0) {
                            shifukuan += businessBeen.get(0).getPickup().getPayMoney();
                            if (businessBeen.get(0).getPickup().youhui.equals("未使用")) {
                                youhuiShifuk += businessBeen.get(0).getPickup().getPayMoney();
                            } else {
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                double money;
                                switch (businessBeen.get(0).getPickup().youhuiState) {
                                    case "折":
                                        //折扣价
                                        money = businessBeen.get(0).getPickup().getPayMoney() * (businessBeen.get(0).getPickup().youhuiMoney * 0.1);
                                        money = Double.parseDouble(df.format(money));
                                        youhuiShifuk += money;
                                        break;
                                    case "元":
                                        //抵扣价
                                        money = businessBeen.get(0).getPickup().getPayMoney() - businessBeen.get(0).getPickup().youhuiMoney;
                                        money = Double.parseDouble(df.format(money));
                                        youhuiShifuk += money;
                                        break;
                                }
                            }
                        }
                        Log.e(TAG, "onSuccess: 每个供应商的实付款=" + shifukuan);
                    }
                    // Negative freight shows dashes; shifukuan is still rounded so later coupon
                    // maths works from a two-decimal base.
                    if (yunfei < 0) {
                        textJiageYunfei.setText("￥ -");
                        Log.e("---GCDdA_shifukuan", shifukuan + "");
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        shifukuan = Double.parseDouble(df.format(shifukuan));
                        textDilanJiage.setText(" -");
                    } else {
                        textJiageYunfei.setText("￥" + yunfei);
                        Log.e("---GCDdA_shifukuan", shifukuan + "" + "youhuiShifuk=" + youhuiShifuk);
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        shifukuan = Double.parseDouble(df.format(shifukuan));
                        // The bar shows the coupon-adjusted sum while shifukuan keeps the
                        // pre-coupon total for youhuiDlog.
                        textDilanJiage.setText(youhuiShifuk + "");
                    }

                    // Submit is enabled only after pricing succeeds and an address exists;
                    // onResume had disabled it.
                    if (addressId != -1){
                        textQueRen.setBackgroundColor(Color.RED);
                        textQueRen.setEnabled(true);
                    }

                    mAdapter.updata(goucarDidData);
                    mAdapter.notifyDataSetChanged();

                    // The listener is registered again after refresh; here "自提点" only shows a
                    // toast, whereas the listener set in getDataFromGoucar also fetches pickup
                    // points.
                    mAdapter.setMOnClickListener(new GoucarDindanSpReySecondAdapter.MOnClickListener() {
                        @Override

                        public void onClick(int pos1, int pos2, String key, View v) {
                            switch (key) {
                                case "自提点":
                                    Utils.showToast(GoucarDindanSecondActivity.this, key + "+");
                                    break;
                                case "优惠快递":
                                    Utils.showToast(GoucarDindanSecondActivity.this, key + "+");
                                    youhuiOL(v, pos1, key);
                                    break;
                                case "优惠自提":
                                    Utils.showToast(GoucarDindanSecondActivity.this, key + "+");
                                    youhuiOL(v, pos1, key);
                                    break;
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Reprices the single product for an address using the fields of ljjsData's first entry, then
     * reapplies any chosen coupon to the new payMoney and updates freight, bottom bar and
     * subtotal.
     */
    private void ljGoumai(int addLj) {
        Log.e(TAG, "地址ID=" + addLj);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("bussinessId", bussinessId);
        params.put("productId", ljjsData.get(0).productId);
        params.put("delivery_method", ljjsData.get(0).delivery_method);
        params.put("pronum", ljjsData.get(0).pronum);
        // -1 means no address, so the parameter is omitted.
        if (addLj != -1) {
            params.put("addressId", addLj);
        }
        params.put("csselectids", csselectids);

        Log.e("---GcDd-ljGoumai-params", params + "");
        client.post(Constants.URL_LJDingdan_shangp, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.showToast(GoucarDindanSecondActivity.this, "立即购买失败-网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.e(TAG, "立即结算=" + responseString);

                Gson gson = new Gson();
                LJGoucar ljGoucar = gson.fromJson(responseString, LJGoucar.class);

                // ljjsData is replaced before the code check, so later submission and coupon maths
                // use this response's values.
                ljjsData = ljGoucar.data;

                if (ljGoucar.code.equals("1") && ljGoucar.data != null && ljGoucar.data.size() != 0) {
                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    yunfei = Double.parseDouble(df.format(ljGoucar.data.get(0).yunfei));
                    // The coupon label still reading "未使用" means no coupon was chosen; the raw
                    // payMoney is then rounded to two decimals.
                    if (textYouhui.getText().toString().equals("未使用")) {
                        shifukuan = Double.parseDouble(df.format(ljGoucar.data.get(0).payMoney));
                    } else {
                        switch (ljYouhuiState) {
                            case "折":
                                // Example: payMoney 50 with a "折" coupon worth 9 gives 50 × 0.9 =
                                // 45.00.
                                shifukuan =  Double.parseDouble(df.format(ljjsData.get(0).payMoney * (ljYouhuiMoney * 0.1)));
                                break;
                            case "元":
                                // The "元" case subtracts the coupon value without rounding, e.g.
                                // 50 − 5 = 45.0.
                                shifukuan = ljjsData.get(0).payMoney - ljYouhuiMoney;
                                break;
                        }
                    }

                    // Negative freight shows dashes in all three fields instead of amounts.
                    if (yunfei >= 0) {
                        textDilanJiage.setText("" + shifukuan);
                        textJiageYunfei.setText("￥ " + yunfei);
                        tv_HeJi.setText("" + shifukuan);
                    } else {
                        textDilanJiage.setText("-");
                        textJiageYunfei.setText("￥-");
                        tv_HeJi.setText("-");
                    }

                    // Enables submit only when an address id is known.
                    if (addressId != -1){
                        textQueRen.setBackgroundColor(Color.RED);
                        textQueRen.setEnabled(true);
                    }

                } else {
                    // A non-"1" code or empty data shows dashes and a toast.
                    Utils.showToast(GoucarDindanSecondActivity.this, "code=2,失败");
                    textDilanJiage.setText("-");
                    textJiageYunfei.setText("￥-");
                    tv_HeJi.setText("-");
                }
            }
        });
    }

    /**
     * initView must run before initData because the mode setup writes into the views it looks up,
     * and init only attaches click listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goucar_dingdan_second);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initView();

        initData();

        init();
    }

    private void initView() {
        textYouhui = findViewById(R.id.text_youhui);
        linearYouhui = findViewById(R.id.linear_youhui);
        linearFanhui = findViewById(R.id.linear_fanhui);
        textQueRen = findViewById(R.id.textView_queren);
        textView = findViewById(R.id.addff);
        textJiageYunfei = findViewById(R.id.yunfei);
        textName = findViewById(R.id.dingdan_name);
        textDianhua = findViewById(R.id.dingdan_dianhua);
        textDizhi = findViewById(R.id.dingdan_dizhi);
        linearFapiao = findViewById(R.id.linear_open_fapiao);
        textfpType = findViewById(R.id.text_fp_type);
        textfpName = findViewById(R.id.text_fp_name);
        textfpBz = findViewById(R.id.text_fp_bz);
        textDilanJiage = findViewById(R.id.textView_zongji);
        linearDizhi = findViewById(R.id.goucar_dingdan_dizhi);
        linearDizhiKong = findViewById(R.id.goucar_dingdan_dizhi_kong);
        lv_GoucarDingdan = findViewById(R.id.lv_goucar_dingdan);
        tv_HeJi = findViewById(R.id.tv_gcdd_heji);

        ljgmItem = findViewById(R.id.ljgm_item);
        ljgmImg = findViewById(R.id.ljgm_img);
        ljgmCanhu = findViewById(R.id.ljgm_canshu);
        ljgmName = findViewById(R.id.ljgm_name);
        ljgmNum = findViewById(R.id.ljgm_num);
        ljgmPeisong = findViewById(R.id.ljgm_peisong);
        ljgmJiage = findViewById(R.id.ljgm_jiage);
        ljgmGYS = findViewById(R.id.ljgm_gys);
        ljLiuyan = findViewById(R.id.tv_liuyan);
        iv_LjPeisong = findViewById(R.id.iv_lj_peisong);

    }

    /**
     * The "from" extra selects the mode; any other value leaves both data lists unset and shows
     * neither layout's data.
     */
    private void initData() {
        intentKey = getIntent();
        from = intentKey.getStringExtra("from");
        switch (from) {
            case "goucar":
                gcDd();
                break;
            case "ljgm":
                ljDd();
                break;
        }
    }

    /**
     * Cart mode shows the list and hides the single-product row, then parses the "cardata" JSON
     * and computes first totals without coupons.
     */
    private void gcDd() {
        lv_GoucarDingdan.setVisibility(View.VISIBLE);
        ljgmItem.setVisibility(View.GONE);

        shoppingcarId = intentKey.getStringExtra("shoppingcarId");
        proNum = intentKey.getIntExtra("num", -1);
        clickNum = intentKey.getIntExtra("ClickNum", -1);

        Gson gson = new Gson();
        DingdanBean goucarDingdan = gson.fromJson(intentKey.getStringExtra("cardata"), DingdanBean.class);
        goucarDidData = goucarDingdan.getData();

        getDataFromGoucar();
    }

    /**
     * Single-product mode parses the "ljjs" extra and fills the inline product row. payMoney and
     * yunfei are rounded to two decimals in place, e.g. 19.999 becomes 20.00, so later submission
     * and coupon maths use the rounded values.
     */
    private void ljDd() {
        lv_GoucarDingdan.setVisibility(View.GONE);
        ljgmItem.setVisibility(View.VISIBLE);
        bussinessId = intentKey.getIntExtra("bussinessId", -1);
        csselectids = intentKey.getStringExtra("csselectids");

        Gson gson = new Gson();
        LJGoucar ljGoucar = gson.fromJson(intentKey.getStringExtra("ljjs"), LJGoucar.class);
        ljjsData = ljGoucar.data;

        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        ljjsData.get(0).payMoney = Double.parseDouble(df.format((ljjsData.get(0).payMoney)));
        double ljShifukuan = ljjsData.get(0).payMoney;
        ljjsData.get(0).yunfei = Double.parseDouble(df.format((ljjsData.get(0).yunfei)));
        double ljYunfei = ljjsData.get(0).yunfei;

        Log.e("---ljjs-ljShifukuan", ljShifukuan + "");
        Log.e("---ljjs-payMoney", ljjsData.get(0).payMoney + "");
        Log.e("---ljjs-ljYunfei", ljYunfei + "");
        Log.e("---ljjs-yunfei", ljjsData.get(0).yunfei + "");
        // Negative freight shows dashes in place of freight and totals.
        if (ljjsData.get(0).yunfei < 0) {
            textDilanJiage.setText("-");
            textJiageYunfei.setText("￥ -");
            tv_HeJi.setText(" -");
        } else {
            textDilanJiage.setText("" + ljShifukuan);
            textJiageYunfei.setText("￥ " + ljYunfei);
            tv_HeJi.setText(" " + ljShifukuan);
        }

        ljgmGYS.setText(ljjsData.get(0).bussinessName);
        ljgmName.setText(ljjsData.get(0).proName);
        // The six spec values are joined with single spaces.
        ljgmCanhu.setText(ljjsData.get(0).canshu1 + " " + ljjsData.get(0).canshu2 + " " + ljjsData.get(0).canshu3 + " "
                + ljjsData.get(0).canshu4 + " " + ljjsData.get(0).canshu5 + " " + ljjsData.get(0).canshu6);

        // Delivery method "1" maps to express and "2" to pickup; any other value keeps the default
        // isZiti and icon.
        String delivery = getPeisongName(ljjsData.get(0).delivery_method);

        Log.e("---GcDd_SA_de—method", ljjsData.get(0).delivery_method);
        Log.e("---GcDd_SA_delivery", delivery);

        if (delivery.equals("自提")){
            isZiti = true;
            iv_LjPeisong.setBackgroundResource(R.mipmap.imag_dingdan_peisong_ziti);
        }else if (delivery.equals("快递")){
            isZiti = false;
            iv_LjPeisong.setBackgroundResource(R.mipmap.imag_dingdan_peisong_kuaidi);
        }

        ljgmNum.setText("×" + ljjsData.get(0).pronum);
        ljgmJiage.setText("￥" + ljjsData.get(0).proPrice);
        Picasso.with(this).load(Utils.getImgUrl(ljjsData.get(0).proImg)).placeholder(Utils.getErrorImg()).error(Utils.getErrorImg()).into(ljgmImg);

        // The coupon row is wired only in this mode; -1 is passed as position since youhuiOL's
        // "立即购买" branch reads ljjsData instead of a list entry.
        linearYouhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(GoucarDindanSecondActivity.this, "立即购买优惠");
                youhuiOL(v, -1, "立即购买");
            }
        });
    }


    /**
     * Routes the fixed buttons to onClick; list and coupon rows get their own listeners elsewhere.
     */
    private void init() {
        textQueRen.setOnClickListener(this);
        linearDizhi.setOnClickListener(this);
        linearDizhiKong.setOnClickListener(this);
        linearFanhui.setOnClickListener(this);
        linearFapiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button closes the screen without submitting.
            case R.id.linear_fanhui:
                finish();
                break;
            case R.id.goucar_dingdan_dizhi:
                // Clearing isOne makes the next onResume's address refresh reprice through
                // handler.
                isOne = false;
                Intent intent2 = new Intent(this, GoucarDizhiSecondActivity.class);
                startActivity(intent2);
                break;
            case R.id.goucar_dingdan_dizhi_kong:
                isOne = false;
                Intent intent3 = new Intent(this, DizhiAddActivity.class);
                startActivity(intent3);
                break;
            case R.id.textView_queren:
                // The progress dialog is dismissed by the failure callbacks; on success the screen
                // finishes after opening the payment screen.
                dialog = new SpotsDialog(this, "正在提交订单...");
                dialog.show();
                // The invoice name label, not the popup field, decides whether receiptId is sent.
                Boolean isName = TextUtils.isEmpty(textfpName.getText().toString().trim());
                // With no address nothing is sent.
                if (moRenDizhiData.size() != 0) {
                    if (from.equals("goucar")) {
                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        params.put("shoppingcarId", shoppingcarId);
                        params.put("memberId", Constants.USER);
                        if (!isName) {
                            params.put("receiptId", fapiaoId);

                        }
                        params.put("addressId", moRenDizhiData.get(0).getAddressId());
                        params.put("bussinessId", Constants.BID);
                        // Coupon choices go as one comma-joined string built from every cart
                        // entry's express and pickup youhuiStr.
                        params.put("couponInfoId", getYouhuiIdBuff());
                        params.put("pickAddress", "店铺ID+自提点ID");
                        Log.e("JSFF", params + "");
                        client.post(Constants.URL_Add_DingDan_goucar, params, new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                Utils.showToast(GoucarDindanSecondActivity.this, "请求提交订单失败");
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                Log.e("---GWCDDSA-s=", responseString);
                                Gson gson = new Gson();
                                GoucarDingdantj gj = gson.fromJson(responseString, GoucarDingdantj.class);
                                if (gj.code.equals("1")) {

                                    // orderNum may list several orders separated by commas; e.g.
                                    // "A1,A2" passes "A1" as orderNumber and the whole string as
                                    // orderNumberS.
                                    String[] ornumList = gj.orderNum.split(",");
                                    Log.e("JSFF", responseString + "购物车结算=" + ornumList.length + "/" + ornumList[0]);
                                        Intent intent = new Intent(GoucarDindanSecondActivity.this, JieSuanActivity.class);
                                        intent.putExtra("from", "1");
                                        intent.putExtra("orderNumber",ornumList[0]);
                                        intent.putExtra("orderNumberS",gj.orderNum);
                                        intent.putExtra("orderId",gj.orderId);
                                        intent.putExtra("money",gj.payMoney);
                                        startActivity(intent);
                                        finish();
                                } else {
                                    Utils.showToast(GoucarDindanSecondActivity.this, "下单失败...");
                                }

                            }
                        });

                    }

                    // Single-product submission; allyunfei is sent only when freight is not
                    // negative.
                    if (from.equals("ljgm")) {
                            AsyncHttpClient client = new AsyncHttpClient();
                            RequestParams params = new RequestParams();
                            params.put("memberId", Constants.USER);
                            params.put("productDetailId", ljjsData.get(0).prodetailId);
                            params.put("peiSong", ljjsData.get(0).delivery_method);
                            params.put("proNum", ljjsData.get(0).pronum);
                            params.put("addressId", moRenDizhiData.get(0).getAddressId());
                            params.put("money", ljjsData.get(0).payMoney);
                            if (ljjsData.get(0).yunfei >= 0) {
                                params.put("allyunfei", ljjsData.get(0).yunfei);
                            }
                            client.post(Constants.URL_Add_DingDan_jiesuan, params, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    Utils.showToast(GoucarDindanSecondActivity.this, "请求提交订单失败");
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    Log.e("---GWCDD-SA-s=", responseString);
                                    Log.d("JSFFAA", "立即结算=" + responseString);

                                    Gson gson = new Gson();
                                    DingdanJS js = gson.fromJson(responseString, DingdanJS.class);

                                    Intent intent = new Intent(GoucarDindanSecondActivity.this, JieSuanActivity.class);
                                    // "0" here and "1" for the cart path tell JieSuanActivity
                                    // which mode the order came from.
                                    intent.putExtra("from", "0");
                                    intent.putExtra("money", js.getMoney());
                                    intent.putExtra("orderId", String.valueOf(js.getOrder().get(0).getOrderId()));
                                    intent.putExtra("orderNumber", js.getOrder().get(0).getOrderNumber());
                                    startActivity(intent);

                                    finish();
                                    Utils.showToast(GoucarDindanSecondActivity.this, "提交订单成功");
                                }
                            });
                    }
                }
                break;
            // Opens the invoice popup; submitting it posts the invoice and copies the entered
            // values into the invoice labels.
            case R.id.linear_open_fapiao:
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View popView = inflater.inflate(R.layout.dlog_fapiao_second, null);

                window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setFocusable(true);

                linear = popView.findViewById(R.id.linear);


                editName = popView.findViewById(R.id.edit_fp_name);
                editBz = popView.findViewById(R.id.edit_fp_bz);

                radioButton1 = popView.findViewById(R.id.radioButton1);
                radioButton2 = popView.findViewById(R.id.radioButton2);

                btnQx = popView.findViewById(R.id.btn_qx);
                btnTj = popView.findViewById(R.id.btn_tj);

                btnTj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("---GcDd-SA-edBz.getText", editBz.getText().toString());
                        // An invoice name is required; blank or whitespace-only input stops the
                        // request.
                        Boolean isName = TextUtils.isEmpty(editName.getText().toString().trim());
                        if (isName) {
                            Utils.showToast(GoucarDindanSecondActivity.this, "发票名称为必填");
                        } else {
                            AsyncHttpClient client = new AsyncHttpClient();
                            RequestParams params = new RequestParams();
                            params.put("receiptName", editName.getText().toString());
                            // radioButton1 sends type 1 and later shows "个人"; any other choice
                            // sends type 2 and shows "公司".
                            if (radioButton1.isChecked()) {
                                params.put("receiptType", 1);
                            } else {
                                params.put("receiptType", 2);
                            }
                            params.put("receiptRemark", editBz.getText().toString());
                            params.put("state", 1);

                            client.post(Constants.URL_Fapiao, params, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                    Utils.showToast(GoucarDindanSecondActivity.this, "添加发票失败");
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, String s) {
                                    Log.e("---GWCDdA_FPiao_s=", s);
                                    Utils.showToast(GoucarDindanSecondActivity.this, "添加发票成功");
                                    if (s != null) {
                                        // The response body is kept as the invoice id; labels
                                        // change only for non-empty fields, so clearing a field
                                        // keeps its old label.
                                        fapiaoId = s;
                                        if (editName.getText().toString() != null && editName.getText().length() != 0) {
                                            textfpName.setText(" " + editName.getText().toString());
                                        }
                                        if (editBz.getText().toString() != null && editBz.getText().length() != 0) {
                                            textfpBz.setText(" " + editBz.getText().toString());
                                        }
                                        if (radioButton1.isChecked()) {
                                            textfpType.setText("个人");
                                        } else {
                                            textfpType.setText("公司");
                                        }
                                    }
                                    window.dismiss();
                                }
                            });
                        }
                    }
                });

                btnQx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });

                //设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity to 0.7 alpha while the popup shows; the dismiss listener
                // restores 1.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                //当PopupWindow消失时恢复正常背景色
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

                // Returning false lets every touch reach the popup normally.
                window.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                //响应虚拟按键的返回键
                linear.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (window != null && window.isShowing())
                                    window.dismiss();
                                break;
                        }
                        return true;
                    }
                });
                //设置背景层，使其他区域点击隐藏
                ColorDrawable dw = new ColorDrawable(0xB0000000);
                window.setBackgroundDrawable(dw);

                //设置动画
                window.setAnimationStyle(R.style.DlogAnimation);
                //设置弹框位置
                window.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Submit is disabled on every resume and re-enabled only after the address request and, when
     * needed, repricing succeed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        num2 = 0;
        textQueRen.setBackgroundColor(getResources().getColor(R.color.colorHuiseF1));
        textQueRen.setEnabled(false);

        // The address request runs on every resume, so returning from the address screens picks up
        // a changed default.
        OLMorenDizhi();
    }

    /**
     * Sets first totals from the intent's cart data and creates the list adapter. Unlike
     * getDataFromGoucar1 it does not zero the sums first, relying on the fields still being 0, and
     * applies no coupons. Example: one entry with express payMoney 30 and yunfei 5 plus pickup
     * payMoney 20 gives shifukuan 50 and freight 5.
     */
    private void getDataFromGoucar() {
        if (goucarDidData != null && goucarDidData.size() != 0) {
            for (int a = 0; a < goucarDidData.size(); a++) {
                List<DingdanBean.DataBean.BussinesssBean> b = goucarDidData.get(a).getBussinesss();
                if (b.get(0).getExpress().getCar() != null && b.get(0).getExpress().getCar().size() != 0) {
                    shifukuan += b.get(0).getExpress().getPayMoney();
                    yunfei += b.get(0).getExpress().getYunfei();
                }
                if (b.get(0).getPickup().getCar() != null && b.get(0).getPickup().getCar().size() != 0) {
                    shifukuan += b.get(0).getPickup().getPayMoney();
                }
                Log.e(TAG, "onSuccess: 供应商实付款：" + shifukuan);
            }

            if (yunfei < 0) {
                textJiageYunfei.setText("￥ -");
                Log.e("---GCDdA_shifukuan", shifukuan + "");
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                shifukuan = Double.parseDouble(df.format(shifukuan));
                textDilanJiage.setText(" -");
            } else {
                textJiageYunfei.setText("￥" + yunfei);
                Log.e("---GCDdA_shifukuan", shifukuan + "");
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                shifukuan = Double.parseDouble(df.format(shifukuan));
                textDilanJiage.setText("" + shifukuan);
            }
            // The adapter is created only here; getDataFromGoucar1 refreshes this same instance.
            mAdapter = new GoucarDindanSpReySecondAdapter(goucarDidData, GoucarDindanSecondActivity.this);
            lv_GoucarDingdan.setAdapter(mAdapter);

            mAdapter.setMOnClickListener(new GoucarDindanSpReySecondAdapter.MOnClickListener() {
                @Override
                public void onClick(int pos1, int pos2, String key, View v) {
                    switch (key) {
                        case "优惠快递":
                            Utils.showToast(GoucarDindanSecondActivity.this, key + "-");
                            youhuiOL(v, pos1, key);
                            break;
                        case "优惠自提":
                            Utils.showToast(GoucarDindanSecondActivity.this, key + "-");
                            youhuiOL(v, pos1, key);
                            break;
                        // Only this listener fetches pickup points for the tapped supplier.
                        case "自提点":
                            Utils.showToast(GoucarDindanSecondActivity.this, key + "-");
                            zitidOL(pos1);
                            break;
                    }
                }
            });

        }

    }

    /**
     * Fetches pickup points for the supplier at pos and keeps them in ztdData; an empty result or
     * a failed request shows a toast.
     */
    private void zitidOL(final int pos) {
        Log.e("自提点BID", goucarDidData.get(pos).getBussinesss().get(0).getBussinessId() + "");
        API.post("CarInternet/api/Member_showAddress.htm?", ApiParams.asParam("bussinessId", goucarDidData.get(pos).getBussinesss().get(0).getBussinessId()), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {

                    Log.e("自提点",result.getData().toString());

                    Zitid zti1 = JSON.fromJson(result.getData().toString(), Zitid.class);
                    ztdData = zti1.details;

                    if (ztdData.size() == 0) {
                        Utils.showToast(GoucarDindanSecondActivity.this, "没有自提点");
                    }
                } else {
                    Utils.showToast(GoucarDindanSecondActivity.this, "获取自提点失败");
                }
            }
        });
    }

    /**
     * Works out the amount a coupon may apply to and asks the server for usable coupons. Express
     * uses payMoney minus freight, pickup uses payMoney, and single-product mode uses payMoney
     * minus freight; e.g. express payMoney 105 with freight 5 checks coupons against 100. The
     * result is filtered against the last chosen coupon before the picker opens.
     */
    private void youhuiOL(final View v, final int pos, final String key) {
        int bid = 0;
        double money = 0d;
        switch (key) {
            case "优惠快递":
                bid = goucarDidData.get(pos).getBussinesss().get(0).getBussinessId();
                money = goucarDidData.get(pos).getBussinesss().get(0).getExpress().getPayMoney()
                        -goucarDidData.get(pos).getBussinesss().get(0).getExpress().getYunfei();
                break;
            case "优惠自提":
                bid = goucarDidData.get(pos).getBussinesss().get(0).getBussinessId();
                money = goucarDidData.get(pos).getBussinesss().get(0).getPickup().getPayMoney();
                break;
            case "立即购买":
                bid = bussinessId;
                money = ljjsData.get(0).payMoney - ljjsData.get(0).yunfei;
                break;
        }
        Log.e("优惠", bid + money + Constants.USER);
        API.post("CarInternet/NewServlet.servlet?api=useCoupon", ApiParams.asParam("bussinessId", "money", "memberId",
                bid, money, Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("优惠", "" + result.getData().toString());
                    GrzxYouhuiMy youhuiMy = new Gson().fromJson(result.getData().toString(), GrzxYouhuiMy.class);
                    youhuiDataTest = youhuiMy.coupon;
                    // youhuiIdList is cleared before each add in youhuiDlog, so it holds at most
                    // one record and this filter drops only the coupon last chosen for the same
                    // supplier.
                    youhuiData = new ArrayList<GrzxYouhuiMy.Data>();
                    for (int k = 0; k < youhuiDataTest.size(); k++) {
                        if (youhuiIdList.size() != 0) {
                            for (int i = 0; i < youhuiIdList.size(); i++) {
                                if (key.equals("立即购买")) {
                                    if (youhuiIdList.get(i).bid != bussinessId || youhuiIdList.get(i).id != youhuiDataTest.get(k).couponInfoId) {
                                        youhuiData.add(youhuiDataTest.get(k));
                                    }
                                } else {
                                    if (youhuiIdList.get(i).bid != goucarDidData.get(pos).getBussinesss().get(0).getBussinessId()
                                            || youhuiIdList.get(i).id != youhuiDataTest.get(k).couponInfoId) {
                                        youhuiData.add(youhuiDataTest.get(k));
                                    }
                                }
                            }
                        } else youhuiData = youhuiDataTest;
                    }
                    // An empty filtered list shows a toast instead of the picker.
                    if (youhuiData.size() != 0) {
                        if (key.equals("立即购买")) {
                            youhuiDlog(v, pos, key);
                        } else {
                            youhuiDlog(v, pos, key);
                        }
                    } else Utils.showToast(GoucarDindanSecondActivity.this, "没有可用优惠卷");
                }
            }
        });
    }

    /**
     * Shows the coupon picker as a bottom popup; a tapped coupon is written into the shared order
     * data and the bottom bar is recomputed.
     */
    private void youhuiDlog(View v, final int pos, final String key) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.dlog_youhui, null);

        LinearLayout linear = popView.findViewById(R.id.linear_dlog);

        list1 = popView.findViewById(R.id.list1);
        list1.setAdapter(youhuiAdapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the newest choice is recorded, replacing any earlier one.
                youhuiIdList.clear();
                switch (key) {
                    case "优惠快递":
                        // youhuiStr is "<supplier id>-1-<coupon id>" for express and "-2-" for
                        // pickup, e.g. supplier 7 with coupon 33 gives "7-1-33".
                        goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiStr =
                                goucarDidData.get(pos).getBussinesss().get(0).getBussinessId() + "-1-" + youhuiData.get(position).couponInfoId;
                        goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiMoney = youhuiData.get(position).couponMoney;
                        // couponType 1 is handled as a "折" discount and 2 as a "元" deduction.
                        if (youhuiData.get(position).couponType == 1) {
                            goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhui = youhuiData.get(position).couponMoney + "折";
                            goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiState = "折";
                            // The bottom bar is recomputed only when freight is not negative.
                            if (goucarDidData.get(pos).getBussinesss().get(0).getExpress().getYunfei() >= 0) {
                                goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhui = youhuiData.get(position).couponMoney + "折";
                                goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiState = "折";
                                //折扣价
                                double money = goucarDidData.get(pos).getBussinesss().get(0).getExpress().getPayMoney() * (goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiMoney * 0.1);
                                // New total = pre-coupon total minus this part plus its discounted
                                // amount; e.g. shifukuan 150, express payMoney 100 and an 8 coupon
                                // give 50 + 80 = 130.00.
                                double mo2 = (shifukuan - goucarDidData.get(pos).getBussinesss().get(0).getExpress().getPayMoney());
                                DecimalFormat df = new DecimalFormat("0.00");
                                textDilanJiage.setText("" + df.format((mo2 + money)));
                            }
                        } else if (youhuiData.get(position).couponType == 2) {
                            goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhui = youhuiData.get(position).couponMoney + "元";
                            goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiState = "元";
                            if (goucarDidData.get(pos).getBussinesss().get(0).getExpress().getYunfei() >= 0) {
                                goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhui = youhuiData.get(position).couponMoney + "元";
                                goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiState = "元";
                                // Example: express payMoney 100 with a 10 "元" coupon and shifukuan
                                // 150 gives 90 + 50 = 140.0.
                                double money = goucarDidData.get(pos).getBussinesss().get(0).getExpress().getPayMoney() - goucarDidData.get(pos).getBussinesss().get(0).getExpress().youhuiMoney;
                                double mo2 = shifukuan - goucarDidData.get(pos).getBussinesss().get(0).getExpress().getPayMoney();
                                textDilanJiage.setText("" + (money + mo2));
                            }
                        }
                        youhuiIdList.add(new TestData(youhuiData.get(position).couponInfoId, goucarDidData.get(pos).getBussinesss().get(0).getBussinessId()));
                        break;
                    case "优惠自提":
                        goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhuiStr =
                                goucarDidData.get(pos).getBussinesss().get(0).getBussinessId() + "-2-" + youhuiData.get(position).couponInfoId;
                        goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhuiMoney = youhuiData.get(position).couponMoney;
                        if (youhuiData.get(position).couponType == 1) {
                            goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhui = youhuiData.get(position).couponMoney + "折";
                            goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhuiState = "折";
                            //折扣价
                            double money = goucarDidData.get(pos).getBussinesss().get(0).getPickup().getPayMoney() * (goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhuiMoney * 0.1);
                            double mo2 = (shifukuan - goucarDidData.get(pos).getBussinesss().get(0).getPickup().getPayMoney());
                            DecimalFormat df = new DecimalFormat("0.00");
                            textDilanJiage.setText("" + df.format((mo2 + money)));
                        } else if (youhuiData.get(position).couponType == 2) {
                            //抵扣价
                            goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhui = youhuiData.get(position).couponMoney + "元";
                            goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhuiState = "元";
                            double money = goucarDidData.get(pos).getBussinesss().get(0).getPickup().getPayMoney() - goucarDidData.get(pos).getBussinesss().get(0).getPickup().youhuiMoney;
                            double mo2 = shifukuan - goucarDidData.get(pos).getBussinesss().get(0).getPickup().getPayMoney();
                            textDilanJiage.setText("" + (money + mo2));
                        }
                        youhuiIdList.add(new TestData(youhuiData.get(position).couponInfoId, goucarDidData.get(pos).getBussinesss().get(0).getBussinessId()));
                        break;
                    case "立即购买":
                        // In ljgm mode the coupon is kept in fields so ljGoumai can apply it again
                        // after repricing.
                        ljYouhuiIid = youhuiData.get(position).couponInfoId;
                        DecimalFormat df = new DecimalFormat("0.00");
                        if (youhuiData.get(position).couponType == 1) {
                            textYouhui.setText("" + youhuiData.get(position).couponMoney + "折");
                            ljYouhuiState = "折";
                            if (ljjsData.get(0).yunfei >= 0) {
                                // Example: payMoney 50 with a 9 "折" coupon shows 45.00 in the
                                // bottom bar and subtotal.
                                double money = ljjsData.get(0).payMoney * (youhuiData.get(position).couponMoney * 0.1);
                                textDilanJiage.setText("" + df.format(money));
                                tv_HeJi.setText("" + df.format(money));
                            }
                        } else if (youhuiData.get(position).couponType == 2) {
                            textYouhui.setText("" + youhuiData.get(position).couponMoney + "元");
                            ljYouhuiState = "元";
                            if (ljjsData.get(0).yunfei >= 0) {
                                double money = ljjsData.get(0).payMoney - youhuiData
                                        .get(position).couponMoney;
                                textDilanJiage.setText("" + money);
                                tv_HeJi.setText("" + money);
                            }
                        }
                        ljYouhuiMoney = youhuiData.get(position).couponMoney;
                        youhuiIdList.add(new TestData(youhuiData.get(position).couponInfoId, bussinessId));
                        break;
                }
                Log.e("实付款", shifukuan + "");
                // In cart mode the shown total is read back as the coupon-adjusted sum and the
                // list is refreshed to show the chosen coupon.
                if (!key.equals("立即购买")) {
                    youhuiShifuk = Double.valueOf(textDilanJiage.getText().toString());
                    mAdapter.updata(goucarDidData);
                    mAdapter.notifyDataSetChanged();
                }
                window.dismiss();
            }
        });
        // Height is five sevenths of the decor view, computed with integer division, e.g. 1400 / 7
        // × 5 = 1000 pixels.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, GoucarDindanSecondActivity.this.getWindow().getDecorView().getHeight() / 7 * 5);
        window.setFocusable(true);

        //设置背景颜色变暗
        WindowManager.LayoutParams lp = GoucarDindanSecondActivity.this.getWindow().getAttributes();
        // Dims the activity while the picker shows; the dismiss listener restores full opacity.
        lp.alpha = 0.7f;
        GoucarDindanSecondActivity.this.getWindow().setAttributes(lp);
        //当PopupWindow消失时恢复正常背景色
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = GoucarDindanSecondActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                GoucarDindanSecondActivity.this.getWindow().setAttributes(lp);
            }
        });

        // Returning false leaves touches to the popup's normal handling.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //响应虚拟按键的返回键
        linear.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (window != null && window.isShowing())
                            window.dismiss();
                        break;
                }
                return true;
            }
        });
        //设置背景层，使其他区域点击隐藏
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);

        //设置动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置弹框位置
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches the member's default address, shows it or the empty-address row, sets addressId and
     * messages handler so submit can be enabled or the order repriced.
     */
    private void OLMorenDizhi() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        client.post(Constants.URL_MOREN_DIZHI, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                Log.e("---GWCDD_Dizhi_s=", s);
                // A body of "0" skips the whole update and handler is not messaged, so submit
                // stays disabled.
                if (!s.equals("0") && s != null) {
                    DiZhi diZhi = new Gson().fromJson(s, DiZhi.class);
                    Log.e("---GcDdSA-OLMorenDizhi", "" + diZhi.getAddress());
                    moRenDizhiData = diZhi.getAddress();
                    if (moRenDizhiData.size() != 0) {
                        linearDizhiKong.setVisibility(View.GONE);
                        linearDizhi.setVisibility(View.VISIBLE);
                        textName.setText(moRenDizhiData.get(0).getName());
                        textDianhua.setText(moRenDizhiData.get(0).getPhone());
                        textDizhi.setText(moRenDizhiData.get(0).getAddressCity() + moRenDizhiData.get(0).getAddressArea()
                                + moRenDizhiData.get(0).getAddressStweet() + moRenDizhiData.get(0).getAddressDetail());
                        // Only the first address is used, matching the submission code.
                        addressId = moRenDizhiData.get(0).getAddressId();

                        Log.e("DDGC", "OLMorenDizhi");
                        handler.sendEmptyMessage(1);
                    } else {
                        linearDizhiKong.setVisibility(View.VISIBLE);
                        linearDizhi.setVisibility(View.GONE);
                        textName.setText("");
                        textDianhua.setText("");
                        textDizhi.setText("");
                        addressId = -1;

                        // handler is messaged in both branches, so repricing also runs without an
                        // address and sends no addressId.
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * The message's what value only goes to the log; the action depends on isOne and addressId.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("DDGC", "msg.wha=" + msg.what);
            if (!isOne) {
                updateTransportationExpense(addressId, from);
            } else {
                if (addressId != -1) {
                    textQueRen.setBackgroundColor(Color.RED);
                    textQueRen.setEnabled(true);
                }
            }
        }
    };

    /**
     * Last chosen coupon with its supplier id, used by youhuiOL to drop that coupon from the next
     * picker.
     */
    private ArrayList<TestData> youhuiIdList = new ArrayList<TestData>();



    /**
     * Binds ReceiveMsgService with BIND_AUTO_CREATE; serviceConnection keeps the service once
     * connected.
     */
    private void bind() {
        Intent intentMESG = new Intent(this, ReceiveMsgService.class);
        bindService(intentMESG, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Storing the service here is what lets unbind tell that a binding exists.
            receiveMsgService = ((ReceiveMsgService.MyBinder) service).getService();
            receiveMsgService.setOnGetConnectState(new ReceiveMsgService.GetConnectState() {
                @Override
                public void GetState(boolean connectStateRider) {

                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbind();
    }

    /**
     * Unbinds only when a service was stored by onServiceConnected.
     */
    private void unbind() {
        if (receiveMsgService != null) {
            unbindService(serviceConnection);
        }
    }


    /**
     * Maps "1" to express and "2" to pickup, anything else to a no-delivery text; a null id throws
     * NullPointerException from the string switch.
     */
    public String getPeisongName(String peiSongId) {
        String s;
        switch (peiSongId) {
            case "1":
                s = "快递";
                break;
            case "2":
                s = "自提";
                break;
            default:
                s = "无配送信息";
                break;
        }
        return s;
    }

    /**
     * Joins every cart entry's express and pickup youhuiStr, each followed by a comma, so the
     * result always ends with a comma. Example: one entry with "7-1-33" and "7-2-40" gives
     * "7-1-33,7-2-40,".
     */
    public String getYouhuiIdBuff() {
        StringBuffer youhuiIdBuff = new StringBuffer();
        youhuiIdBuff.setLength(0);
        for (int i = 0; i < goucarDidData.size(); i++) {
            youhuiIdBuff.append(goucarDidData.get(i).getBussinesss().get(0).getExpress().youhuiStr + ",");
            youhuiIdBuff.append(goucarDidData.get(i).getBussinesss().get(0).getPickup().youhuiStr + ",");
        }
        Log.e("优惠卷拼接", youhuiIdBuff.toString());
        return youhuiIdBuff.toString();
    }

    /**
     * Pairs a couponInfoId (id) with the supplier id (bid) it was chosen for.
     */
    public class TestData {
        public int id;
        public int bid;

        public TestData(int id, int bid) {
            this.id = id;
            this.bid = bid;
        }
    }
}
