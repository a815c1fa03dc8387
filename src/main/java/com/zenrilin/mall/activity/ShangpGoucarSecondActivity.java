/*
 * Shows the signed-in member's shopping cart grouped by business, lets the user select rows,
 * change quantities, delete selected rows and start checkout. loadCart fetches the cart into
 * goucarData and posts message 1 to uiHandler, which binds the adapter, registers the row click
 * listener through initNum and recomputes totals and selection state through MaxNum. Every row
 * action mutates goucarData in place and then calls MaxNum, so the totals bar, the select-all icon
 * and the isJiesuan flag always follow the latest flags. Quantity changes go to the server first,
 * after which OLNumGouCar copies the server's quantity and price back into the row.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.MyListSecondAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.GCDD;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Goucar;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 更改全部proNum请用：loadCart();
 */

public class ShangpGoucarSecondActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cart rows as returned by the server: one entry per business, each holding its item rows in
     * cars; null until the first successful loadCart.
     */
    private List<Goucar.Goucars> goucarData;
    private MyListSecondAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textZongji, textQueren, textBianji;
    private ImageView imgQuanxuan;
    private ImageView kongbaiImgKong;
    private LinearLayout linearQuanxuan, linearLayoutFanhui;
    private ListView listView;
    /**
     * Sum of the price field over selected items, rounded to two decimals by MaxNum.
     */
    private double jlJiage;
    /**
     * Sum of proNum over selected items, recomputed by MaxNum.
     */
    private int jlShuliang;
    /**
     * Number of selected items across all businesses; shown on the checkout button and compared
     * with zongNum for the select-all icon.
     */
    private int jlClickNum;
    /**
     * Total number of item rows across all businesses.
     */
    private int zongNum;
    /**
     * Scratch counter of items in the business MaxNum is currently scanning; reset to 0 after each
     * business.
     */
    private int busiSpNum;
    private TextView textDenglu;
    private AlertDialog.Builder builder;
    private EditText edit_SpNum;
    /**
     * Scratch counter of selected items in the current business; paired with busiSpNum and reset
     * the same way.
     */
    private int j2ClickBusiNum;
    /**
     * True only when at least one item is selected; gates both the delete button and the checkout
     * button.
     */
    private boolean isJiesuan;
    /**
     * Trimmed text of the quantity dialog, read when its confirm button is pressed.
     */
    private String spNum;

    /**
     * Ids read from the launching intent (-1 when absent) and sent back by fanHui so the product
     * detail page can reopen on the same item.
     */
    int productId;
    int prodetailId;
    int bussinessId;
    /**
     * Comma-joined ids of the selected rows sent with the last checkout request.
     */
    String shoppingcarIds;
    /**
     * Progress dialog shown while the checkout request runs; dismissed in its result callback.
     */
    SpotsDialog dialog;

    /**
     * Created during activity construction on the main thread, so its messages run on the UI
     * thread even though they are posted from network callbacks.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message stops the refresh spinner; only what == 1 rebinds the list, so
            // messages 0, 2 and 3 serve just to end a refresh.
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
            if (msg.what == 1) {
                // The first successful load creates the adapter; later loads hand the new list to
                // the same adapter so the ListView keeps its position.
                if (mAdapter == null) {
                    mAdapter = new MyListSecondAdapter(goucarData, ShangpGoucarSecondActivity.this);
                    listView.setAdapter(mAdapter);
                } else {
                    mAdapter.update(goucarData);
                    mAdapter.notifyDataSetChanged();
                }

                // The listener is set again after every load because the adapter reads goucarData
                // positions that MaxNum and the click cases index into.
                initNum();
                MaxNum();
                // An empty cart swaps the list for the blank-cart image; a non-empty cart brings
                // the list back.
                if (goucarData.size() == 0) {
                    kongbaiImgKong.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    kongbaiImgKong.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 遍历
     * 最大量的三个值
     */
    private void MaxNum() {
        //设置最大值
        {
            // All counters restart at zero so repeated calls never accumulate. Example: two
            // businesses, A with items priced 10.5 (selected) and 4 (not), B with one item priced
            // 9.499 (selected): jlJiage becomes 19.999, jlClickNum 2, zongNum 3, A unchecked, B
            // checked.
            jlJiage = 0d;
            jlShuliang = 0;
            jlClickNum = 0;
            j2ClickBusiNum = 0;
            busiSpNum = 0;
            zongNum = 0;
            for (int i = 0; i < goucarData.size(); i++) {//商家
                for (int k = 0; k < goucarData.get(i).cars.size(); k++) {//商品

                    zongNum++;//总商品数量

                    busiSpNum++;//商家商品数量
                    if (goucarData.get(i).cars.get(k).isClick == true) {
                        //遍历到改行商品就加其价格
                        jlJiage = jlJiage + goucarData.get(i).cars.get(k).price;
                        //计算商品的数量
                        jlShuliang = jlShuliang + goucarData.get(i).cars.get(k).proNum;
                        //有多少商品已选
                        jlClickNum++;
                        j2ClickBusiNum++;
                    }
                }

                // A business counts as checked only when it has at least one item and every item
                // is selected; with 3 items and 2 selected, or with 0 items, it stays unchecked.
                if (j2ClickBusiNum == 0 || j2ClickBusiNum != busiSpNum) {
                    //设置商家未点击
                    goucarData.get(i).isClickBusiness = false;
                } else {
                    goucarData.get(i).isClickBusiness = true;
                }
                busiSpNum = 0;
                j2ClickBusiNum = 0;
            }

            // Locale.US forces a dot as the decimal separator, which Double.parseDouble needs;
            // with a comma locale the parse would throw. Example: 19.999 formats to "20.00" and
            // parses back to 20.0, so the bar shows "合计：￥20.0".
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            jlJiage = Double.parseDouble(df.format(jlJiage));
            textZongji.setText("   合计：￥" + jlJiage);
            //结算按钮赋值
            textQueren.setText("去结算(" + jlClickNum + ")");
        }

        //全选赋值及状态
        {
            // The checked icon needs every item selected and a non-empty cart; an empty cart
            // always shows the unchecked icon.
            if (jlClickNum == zongNum && zongNum != 0) {
                imgQuanxuan.setImageResource(R.mipmap.goucai_xuanze_x);
            } else {
                imgQuanxuan.setImageResource(R.mipmap.goucai_xuanze_o);
            }
        }

        {
            // With nothing selected the checkout button turns grey and isJiesuan false, so both
            // delete and checkout refuse to act.
            if (jlClickNum == 0) {
                textQueren.setBackgroundColor(getResources().getColor(R.color.colorHuiseF1));
                isJiesuan = false;
            } else {
                textQueren.setBackgroundColor(getResources().getColor(R.color.colorHongseF1));
                isJiesuan = true;
            }
        }
    }

    private void initNum() {
        // pos1 indexes the business in goucarData and pos2 the item within its cars list; key
        // names the tapped control.
        mAdapter.setMOnClickListener(new MyListSecondAdapter.MOnClickListener() {
            @Override
            public void onClick(final int pos1, int pos2, String key) {

                switch (key) {
                    //点击跳转商品详情
                    case "item":{
                        // Opens the product detail page for the tapped row and finishes the cart,
                        // replacing this screen rather than stacking on it.
                        Intent intent = new Intent(ShangpGoucarSecondActivity.this, ShangpSecondActivity.class);
                        intent.putExtra("productId", goucarData.get(pos1).cars.get(pos2).proId);
                        intent.putExtra("prodetailId", goucarData.get(pos1).cars.get(pos2).prodetailId);
                        intent.putExtra("bussinessId", goucarData.get(pos1).cars.get(pos2).bussinessId);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.py_zy_a, R.anim.py_zy_b);
                        break;
                    }
                    //点击商品数量
                    case "商品数量": {
                        //点击后就显示软键盘
                        new Thread(new Runnable() {
                            // Runs on a worker thread and sleeps 200 ms so the dialog built below
                            // is already showing when the soft keyboard is toggled.
                            public void run() {
                                try {
                                    new Thread();
                                    Thread.sleep(200);//线程暂停200毫秒
                                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        // The dialog view is inflated fresh on each tap, and edit_SpNum is
                        // reassigned to the new field so the buttons and the dismiss listener read
                        // this dialog's input.
                        View v = LayoutInflater.from(ShangpGoucarSecondActivity.this).inflate(R.layout.dialog_num, null);
                        builder = new AlertDialog.Builder(ShangpGoucarSecondActivity.this);
                        builder.setView(v);
                        edit_SpNum = v.findViewById(R.id.edit_num);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // spNum always takes the trimmed field text. The empty-quantity
                                // message shows when that text is empty.
                                spNum = edit_SpNum.getText().toString().trim();
                                if (spNum.length() != 0)
                                {
                                    // Zero is raised to 1, so an entered "0" still updates the
                                    // row, to a quantity of one.
                                    if (Integer.parseInt(spNum) == 0)
                                        spNum = "1";
                                }
                                if (spNum == null || spNum.length() == 0) {
                                    Utils.showToast(ShangpGoucarSecondActivity.this, "商品数量不能为空！");
                                } else {
                                    // The value must not exceed the row's prodetailNum stock.
                                    // Example: with stock 10, entering 12 shows the stock message
                                    // and sends nothing, while 7 goes to the server.
                                    if (Integer.parseInt(spNum) <= goucarData.get(pos1).cars.get(pos2).prodetailNum) {

                                        modifyGoodsNum(pos1, pos2, Integer.parseInt(spNum));
                                    } else {
                                        Utils.showToast(ShangpGoucarSecondActivity.this, "库存数量不足！");
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // This dialog is the callback's parameter, the quantity dialog
                                    // itself, not the checkout progress field of the same name.
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        //在对话框取消后隐藏软键盘
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //隐藏软键盘;
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // Hides the keyboard on every dismissal, whether by confirm,
                                // cancel or back, using the window token of the field the keyboard
                                // was opened for.
                                imm.hideSoftInputFromWindow(edit_SpNum.getWindowToken(), 0);
                            }
                        });
                        builder.create().show();
                        break;
                    }
                    //点击商家的全选
                    case "imgClickBusiness": {
                        // Toggles the whole business: a checked business clears every item's flag,
                        // an unchecked one sets them all; MaxNum then recomputes the business flag
                        // from the items.
                        if (goucarData.get(pos1).isClickBusiness) {
                            goucarData.get(pos1).isClickBusiness = false;
                            for (int i = 0; i < goucarData.get(pos1).cars.size(); i++) {
                                if (goucarData.get(pos1).cars.get(i).isClick == true) {
                                    goucarData.get(pos1).cars.get(i).isClick = false;
                                }
                            }
                        } else {
                            goucarData.get(pos1).isClickBusiness = true;
                            for (int i = 0; i < goucarData.get(pos1).cars.size(); i++) {
                                if (goucarData.get(pos1).cars.get(i).isClick == false) {
                                    goucarData.get(pos1).cars.get(i).isClick = true;
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        MaxNum();

                        // Message 2 only stops any running refresh spinner; the list is already
                        // updated by the calls above.
                        uiHandler.sendEmptyMessage(2);
                        break;
                    }
                    //点击选中商品
                    case "imgClick": {
                        // Flips one item's selection, then MaxNum updates the business flag,
                        // totals and select-all icon to match.
                        if (goucarData.get(pos1).cars.get(pos2).isClick == true) {
                            goucarData.get(pos1).cars.get(pos2).isClick = false;
                        } else {
                            goucarData.get(pos1).cars.get(pos2).isClick = true;
                        }
                        mAdapter.notifyDataSetChanged();
                        MaxNum();
                        uiHandler.sendEmptyMessage(2);
                        break;
                    }
                    //点击+
                    case "jia": {
                        // 1 asks OLNum for an increment, 0 below for a decrement.
                        OLNum(pos1, pos2, 1);
                        break;
                    }
                    //点击-
                    case "jian": {
                        OLNum(pos1, pos2, 0);
                        break;
                    }

                    default:
                        break;
                }
            }
        });
    }

    // 修改商品数量
    private void modifyGoodsNum(final int pos1, final int pos2, int i) {
        // Sends the new quantity for one cart row; on success the row is refreshed through
        // OLNumGouCar, so the local proNum only changes after the server accepts it.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shoppingcarIds", goucarData.get(pos1).cars.get(pos2).shoppingCarId);
        params.put("numbers", i);
        client.post(Constants.URL_GouCarXiugai, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiHandler.sendEmptyMessage(0);
                Utils.showToast(ShangpGoucarSecondActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A body of "0" is treated as a rejected update and only stops the spinner; any
                // other body triggers a cart refetch.
                if (s.equals("0")) {
                    uiHandler.sendEmptyMessage(0);
                } else {
                    OLNumGouCar(pos1, pos2);
                }
            }
        });
    }
    /**
     * @param pos1 点击项
     * @param pos2 点击项按钮参数
     *             参数1为+ 0为-
     */
    private void OLNum(final int pos1, final int pos2, int key) {
        // Starts from the row's current quantity. Example: proNum 5 and prodetailNum 5, tapping +
        // shows the stock message and still sends 5; proNum 1 and tapping − stays at 1, so the
        // quantity never goes below 1.
        int num = goucarData.get(pos1).cars.get(pos2).proNum;
        switch (key) {
            case 1:
                if (num < goucarData.get(pos1).cars.get(pos2).prodetailNum) {
                    num++;
                } else {
                    Utils.showToast(ShangpGoucarSecondActivity.this, "抱歉,库存只有这么多");
                }
                break;
            case 0:
                if (num > 1) {
                    num--;
                }
                break;
        }

        // The request goes out on both branches and even when num did not change; the row is
        // updated only when the server answers.
        modifyGoodsNum(pos1, pos2, num);
    }

    /**
     * Refetches the whole cart but copies back only the touched row's proNum and price, so
     * selection flags on every other row survive the quantity change.
     */
    private void OLNumGouCar(final int pos1, final int pos2) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("bussinessId", Constants.BID);
        client.post(Constants.URL_GouCar, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Utils.showToast(ShangpGoucarSecondActivity.this, "网络失败");
                uiHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Goucar goucar = new Gson().fromJson(s, Goucar.class);
                if (goucar == null || goucar.code.equals("0") || s == null) {
                    uiHandler.sendEmptyMessage(0);
                } else {
                    // The server row is matched by shoppingCarId, not by position; when car
                    // returns null the local row keeps its old values.
                    Goucar.Cars row = goucarData.get(pos1).cars.get(pos2);
                    Goucar.Cars fresh = goucar.car(row.shoppingCarId);
                    if (fresh != null) {
                        row.proNum = fresh.proNum;
                        row.price = fresh.price;
                    }
                    // Message 1 rebinds the adapter and reruns MaxNum, so totals pick up the new
                    // price and quantity.
                    uiHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar becomes the action bar before ById looks up the other views.
        setContentView(R.layout.activity_shangp_goucar_second);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //获取到控件对象
        ById();
        //登录跳转事件
        textDenglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShangpGoucarSecondActivity.this, DengluActivity.class);
                startActivity(intent);
            }
        });
        //获取商品ID ,用于返回作用
        initData();
        //初始值
        Init();
        //初始加载刷新控件
        swipeReInit();


    }

    @Override
    public void onResume() {
        super.onResume();
        // A USER value of "-1" means no member is signed in, so the login prompt shows; it is
        // checked again each time the screen returns, for example after coming back from the login
        // page.
        textDenglu.setVisibility(Constants.USER.equals("-1") ? View.VISIBLE : View.GONE);
        //初始值
        Init();
        //初始加载刷新控件
        swipeReInit();
    }

    /***
     * 初始化加载值
     */
    private void initData() {
        Intent intentKey = getIntent();
        productId = intentKey.getIntExtra("productId", -1);
        prodetailId = intentKey.getIntExtra("prodetailId", -1);
        bussinessId = intentKey.getIntExtra("bussinessId", -1);


    }

    /**
     * 刷新控件初始化加载
     */
    private void swipeReInit() {
        //图标的颜色
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light);
        // A pull waits 1000 ms before loading; the spinner keeps turning until uiHandler receives
        // the result.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCart();
                    }
                }, 1000);

            }
        });
        // Posting defers this until the layout is attached, so setRefreshing(true) actually shows
        // the spinner for the initial load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadCart();
            }
        });
    }

    /**
     * Posts the member and business ids and replaces goucarData wholesale, so selection flags
     * reset to whatever the server sends.
     */
    private void loadCart() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("bussinessId", Constants.BID);
        client.post(Constants.URL_GouCar, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(ShangpGoucarSecondActivity.this, "网络失败");
                uiHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Goucar goucar = new Gson().fromJson(s, Goucar.class);
                // A null parse or code "0" counts as failure: goucarData is left as it was and
                // only the spinner stops.
                if (goucar == null || goucar.code.equals("0") || s == null) {
                    uiHandler.sendEmptyMessage(0);
                } else {
                    goucarData = goucar.data;
                    uiHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Caches the views used across the class; onCreate calls it before any listener setup that
     * touches them.
     */
    private void ById() {
        kongbaiImgKong = findViewById(R.id.kongbai_img_goucar);
        textBianji = findViewById(R.id.textView_bianji);
        linearLayoutFanhui = findViewById(R.id.shangp_goucar_linear_fanhui);
        listView = findViewById(R.id.listView);
        swipeRefreshLayout = findViewById(R.id.shangpgoucar_swipeRefreshLayout);

        textZongji = findViewById(R.id.textView_zongji);
        textQueren = findViewById(R.id.textView_queren);
        linearQuanxuan = findViewById(R.id.linear_quanxuan);
        imgQuanxuan = findViewById(R.id.imageView_quanxuan_click);
        textDenglu = findViewById(R.id.text_denglu);
    }

    /**
     * All four controls are routed to this activity's onClick and told apart there by view id.
     */
    private void Init() {
        linearLayoutFanhui.setOnClickListener(this);
        linearQuanxuan.setOnClickListener(this);
        textBianji.setOnClickListener(this);
        textQueren.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangp_goucar_linear_fanhui:
                fanHui();
                break;

            case R.id.textView_bianji: {
                // Deletion needs at least one selected row; the server receives the same
                // comma-joined id list that checkout uses.
                if (isJiesuan) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("确认删除吗？");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            AsyncHttpClient client = new AsyncHttpClient();
                            RequestParams params = new RequestParams();
                            params.put("shoppingcarId", getGouCarPingjie());
                            client.post(Constants.URL_GouCaiShanchu, params, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                    Utils.showToast(ShangpGoucarSecondActivity.this, "网络失败");
                                    uiHandler.sendEmptyMessage(0);
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, String s) {
                                    // The endpoint replies "1" on success; the cart is then
                                    // reloaded and message 3 stops the spinner.
                                    if (s.equals("1")) {
                                        dialog.dismiss();
                                        loadCart();
                                        Utils.showToast(ShangpGoucarSecondActivity.this, "删除成功");
                                        uiHandler.sendEmptyMessage(3);
                                    } else {
                                        Utils.showToast(ShangpGoucarSecondActivity.this, "删除失败");
                                        uiHandler.sendEmptyMessage(0);
                                    }
                                }
                            });

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Utils.showToast(ShangpGoucarSecondActivity.this, "请选择需要删除的商品");
                }

                break;
            }
            //点击全选
            case R.id.linear_quanxuan: {
                // goucarData stays null until the first successful load, so a tap before that does
                // nothing.
                if (goucarData != null) {

                    // Counts all items and selected items first to choose the action: if every
                    // item is selected all are cleared, otherwise all are selected. Example: 4
                    // items with 3 selected become 4 selected; with 4 of 4 they become 0.
                    int MlClickNum = 0;
                    int MzongNum = 0;
                    for (int i = 0; i < goucarData.size(); i++) {
                        for (int k = 0; k < goucarData.get(i).cars.size(); k++) {
                            MzongNum++;
                            if (goucarData.get(i).cars.get(k).isClick == true) {
                                MlClickNum++;
                            }
                        }
                    }
                    if (MzongNum == MlClickNum) {
                        for (int i = 0; i < goucarData.size(); i++) { //商家
                            for (int k = 0; k < goucarData.get(i).cars.size(); k++) {//商品
                                goucarData.get(i).cars.get(k).isClick = false;
                            }
                        }
                    } else {
                        for (int i = 0; i < goucarData.size(); i++) { //商家
                            for (int k = 0; k < goucarData.get(i).cars.size(); k++) {//商品
                                goucarData.get(i).cars.get(k).isClick = true;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    MaxNum();
                }
                break;
            }
            case R.id.textView_queren: {
                // isJiesuan was set by the last MaxNum, so checkout only starts with at least one
                // selected row.
                if (isJiesuan) {
                    //跳转订单页面
                    dialog = new SpotsDialog(this, "请稍候...");
                    dialog.show();

                    //调订单数据
                    getDataFromGoucar();
                }
                break;
            }
        }
    }

    private void getDataFromGoucar() {
        // Captured once here, so the request carries the selection as it was when the button was
        // pressed.
        shoppingcarIds = getGouCarPingjie();
        Log.e("购物车结算", "" + shoppingcarIds);
        API.post("CarInternet/api/Buy_shoppingcarBuy.htm?",
                ApiParams.asParam("shoppingcarIds", shoppingcarIds), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // The progress dialog closes on every result, success or failure.
                        dialog.dismiss();
                        if (result.isSuccess()) {
                            Log.e("购物车结算", result.getData().toString());
                            // copyOrderIds is pulled from the response data via GCDD, and the raw
                            // data JSON is passed along as well, so the order page gets both the
                            // ids and the full payload.
                            String copyOrderIds = JSON.fromJson(result.getData().toString(), GCDD.class).copyOrderIds;
                            Intent intent = new Intent(ShangpGoucarSecondActivity.this, GoucarDindanActivityNew.class);
                            intent.putExtra("from", "购物车");
                            intent.putExtra("copyOrderIds", copyOrderIds);
                            intent.putExtra("dataJson", result.getData().toString());
                            startActivity(intent);
                        } else {
                            Utils.showToast(ShangpGoucarSecondActivity.this, "网络失败");
                        }
                    }
                });
    }

    /**
     * 已选购物车ID拼接
     *
     * @return
     */
    private String getGouCarPingjie() {
        // Builds the ids of selected rows in business order, then item order, joined by commas
        // without spaces. Example: selected ids 12 and 30 give "12,30"; no selection gives an
        // empty string.
        StringBuffer gouCarId = new StringBuffer();
        gouCarId.setLength(0);
        int trueNum = 0;
        for (int i = 0; i < goucarData.size(); i++) { //商家
            for (int k = 0; k < goucarData.get(i).cars.size(); k++) {//商品
                // 标记是否点击
                if (goucarData.get(i).cars.get(k).isClick == true) {
                    trueNum++;
                    // The first id goes in bare and every later one gets a leading comma, so the
                    // string never begins or ends with a separator.
                    if (trueNum == 1) {
                        gouCarId.append(String.valueOf(goucarData.get(i).cars.get(k).shoppingCarId));
                    } else {
                        gouCarId.append("," + String.valueOf(goucarData.get(i).cars.get(k).shoppingCarId));
                    }
                }
            }
        }
        return gouCarId.toString();
    }

    /**
     * 手机返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key; requiring repeat count 0 handles a held key only once.
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
            fanHui();
            return true;// 已处理
        }
        // Every other key returns false without calling super, so the default key handling is
        // skipped here.
        return false;
    }

    /**
     * 手机返回键和返回键的返回处理
     */
    private void fanHui() {
        // Goes back by starting a new product detail page with the ids saved in initData; these
        // are -1 when the cart was opened without them.
        Intent intent = new Intent(ShangpGoucarSecondActivity.this, ShangpSecondActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("prodetailId", prodetailId);
        intent.putExtra("bussinessId", bussinessId);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.py_zy_a, R.anim.py_zy_b);
    }
}
