/*
 * Shows one order's details. It reads the orderId extra, posts it to the order-detail endpoint
 * through API.post, and on success parses the data into a DdingDXq. It then builds the item list
 * and fills the text and visibility of the status, shop, delivery, address, money, invoice, number
 * and time views. Views are looked up in finBy before the request starts because the callback
 * writes to them. initList and initS run only after data has been assigned. If the result is not a
 * success, nothing is filled in.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanXqListAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.net.DdingDXq;
import com.zenrilin.mall.util.JSON;

/*
* 订单详情页面
*/
public class DingdanXiangqActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout fanhui, fap_ok;
    private TextView dd_zhuangt2, dp, peisong, ddxq_name, ddxq_phone, ddxq_dizhi;

    private GrzxDingdanXqListAdapter adapter;
    private DdingDXq data;

    private int orderId;
    private Object state;
    private TextView money_yunfei, money_shifuk, fap_kong, dd_bianhao, dd_time;
    private MyListView list;
    private LinearLayout ziti, dizhi;
    private TextView zitiDp, zitiName, zitiXiangxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_xiangq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finBy();
        intentData();
        OL();
    }

    private void finBy() {
        fap_ok = findViewById(R.id.fap_ok);
        fap_kong = findViewById(R.id.fap_kong);
        fanhui = findViewById(R.id.linear_fanhui);
        list = findViewById(R.id.list);
        dd_zhuangt2 = findViewById(R.id.dd_zhuangt2);
        dp = findViewById(R.id.dp);
        peisong = findViewById(R.id.peisong);
        ddxq_name = findViewById(R.id.ddxq_name);
        ddxq_phone = findViewById(R.id.ddxq_phone);
        ddxq_dizhi = findViewById(R.id.ddxq_dizhi);
        money_yunfei = findViewById(R.id.money_yunfei);
        money_shifuk = findViewById(R.id.money_shifuk);
        dd_bianhao = findViewById(R.id.dd_bianhao);
        dd_time = findViewById(R.id.dd_time);
        ziti = findViewById(R.id.goucar_dingdan_ziti);
        dizhi = findViewById(R.id.goucar_dingdan_dizhi);
        zitiDp = findViewById(R.id.zitid_dp);
        zitiName = findViewById(R.id.zitid_lianxi);
        zitiXiangxi = findViewById(R.id.zitid_dizhi);
        fanhui.setOnClickListener(this);
    }

    private void intentData() {
        // Defaults to -1 when the extra is missing, and that -1 is still sent in the request.
        orderId = getIntent().getIntExtra("orderId", -1);
        Log.e("ZXA", "orderId=" + orderId);
    }

    private void OL() {
        API.post("CarInternet/api/Order_orderDetail.htm?",
                ApiParams.asParam("orderId", orderId), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Logs the payload before checking success, so getData() has to be
                        // non-null even on failure.
                        Log.e("订单详情", result.getData().toString());
                        if (result.isSuccess()) {
                            //json解析
                            data = JSON.fromJson(result.getData().toString(), DdingDXq.class);
                            initList();
                            initS();
                        }
                    }
                });


    }


    /**
     * shippingMethod 1 (express) shows the address block and 2 (pickup) shows the pickup block.
     * Other values leave both blocks as the layout defines them. Both blocks' texts are filled
     * from address.get(0) either way, which requires at least one address entry with a non-null
     * pickAddress.
     */
    private void initS() {//设置页面文字
        dd_zhuangt2.setText(getState(data.action));
        dp.setText(data.bussinessName);
        switch (data.shippingMethod) {
            case 1:
                peisong.setText("配送方式:快递");
                dizhi.setVisibility(View.VISIBLE);
                ziti.setVisibility(View.GONE);
                break;
            case 2:
                peisong.setText("配送方式:自提");
                dizhi.setVisibility(View.GONE);
                ziti.setVisibility(View.VISIBLE);
                break;
        }

        ddxq_name.setText(data.address.get(0).memberName);
        ddxq_phone.setText(data.address.get(0).memberphone);
        ddxq_dizhi.setText(data.address.get(0).memberaddress);

        zitiDp.setText(data.address.get(0).pickAddress.name);
        zitiName.setText(data.address.get(0).pickAddress.phone);
        zitiXiangxi.setText(data.address.get(0).pickAddress.address);

        // Plain string concatenation: the "￥" sign is prefixed to each value's default string form
        // with no formatting applied.
        money_yunfei.setText("￥" + data.yunfei);
        money_shifuk.setText("￥" + data.payMoney);

        // A receiptId of -1 on the first receipt entry is treated as "no invoice" and shows
        // fap_kong in place of fap_ok. The receipt list must have at least one entry.
        if (data.receipt.get(0).receiptId == -1) {
            fap_ok.setVisibility(View.GONE);
            fap_kong.setVisibility(View.VISIBLE);
        } else {
            fap_ok.setVisibility(View.VISIBLE);
            fap_kong.setVisibility(View.GONE);
        }


        dd_bianhao.setText("" + data.orderNum);
        dd_time.setText("" + data.createTime);
    }

    /**
     * details is handed straight to the adapter, and the list shows its entries in that order.
     */
    private void initList() {
        adapter = new GrzxDingdanXqListAdapter(data.details, this);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back link is registered with this listener.
        switch (v.getId()) {
            case R.id.linear_fanhui:
                finish();
                break;
        }
    }
    /**
     * Maps the order's action code to a status label. For example, action 6 returns "商家发货". Codes
     * outside 1–11 return an empty string, so the status view shows blank.
     */
    public String getState(int id){
        String s;
        switch (id){
            case  1:
                s = "用户下单";
                break;
            case  2:
                s = "用户关闭";
                break;
            case  3:
                s = "商家关闭";
                break;
            case  4:
                s = "商家改价";
                break;
            case  5:
                s = "用户付款";
                break;
            case  6:
                s = "商家发货";
                break;
            case  7:
                s = "商家备货";
                break;
            case  8:
                s = "用户收货";
                break;
            case  9:
                s = "用户提货";
                break;
            case  10:
                s = "系统超时";
                break;
            case  11:
                s = "系统关闭";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
}
