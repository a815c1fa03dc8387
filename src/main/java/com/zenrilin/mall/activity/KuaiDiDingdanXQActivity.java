/*
 * Shows the details of one delivery order. onCreate binds the views and reads orderid, ordernum
 * and orderPrice from the Intent, showing the price as both the total and the amount paid. It
 * posts the id to Constants.URL_Dingdan_Xiangq only when an id is present. The JSON reply fills
 * the first address entry, up to three product thumbnails, the item count and the first product's
 * time. After that, tapping the product row opens QueRenDDShangPActivity with the product list.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DingDanXQ;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

import org.apache.http.Header;

public class KuaiDiDingdanXQActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds -1 when the "orderid" extra is missing, and in that case the details request is
     * skipped.
     */
    private int orderId;
    private String orderNum;
    private String orderPrice;
    private LinearLayout linearImg1;
    private LinearLayout linearImg2;
    private LinearLayout linearImg3;
    private LinearLayout linearShangp;
    private TextView textGengD;
    private LinearLayout fanhui;
    private TextView textBianhao;
    private TextView textName;
    private TextView textPhone;
    private TextView textDizhi;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView textNum;
    private TextView textZonge;
    private TextView textShifuk;
    private TextView textTime;
    private DingDanXQ dingDanXQData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuai_di_dingdan_xq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // finBy must run before intentData, because intentData writes into textZonge and
        // textShifuk.
        finBy();
        intentData();
        init();

        Log.d("ZXA", "orderId=" + orderId);
        if (orderId != -1) {
            OL();
        }

    }

    private void intentData() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderid", -1);
        orderNum = intent.getStringExtra("ordernum");
        orderPrice = intent.getStringExtra("orderPrice");
        // orderPrice is appended as a string, so a missing extra displays as "￥null".
        textZonge.setText("￥" + orderPrice);
        textShifuk.setText("￥" + orderPrice);
    }

    private void finBy() {
        linearImg1 = findViewById(R.id.linear_ddxq_img1);
        linearImg2 = findViewById(R.id.linear_ddxq_img2);
        linearImg3 = findViewById(R.id.linear_ddxq_img3);
        textGengD = findViewById(R.id.text_ddxq_gengduo);
        fanhui = findViewById(R.id.linear_fanhui);
        linearShangp = findViewById(R.id.linear_shangp);

        textBianhao = findViewById(R.id.ddxq_id);
        textName = findViewById(R.id.ddxq_name);
        textPhone = findViewById(R.id.ddxq_phone);
        textDizhi = findViewById(R.id.ddxq_dizhi);
        textNum = findViewById(R.id.ddxq_num);
        textZonge = findViewById(R.id.ddxq_jiage_zonge);
        textShifuk = findViewById(R.id.ddxq_jiage_shifukuan);
        textTime = findViewById(R.id.ddxq_time);
        img1 = findViewById(R.id.ddxq_img1);
        img2 = findViewById(R.id.ddxq_img2);
        img3 = findViewById(R.id.ddxq_img3);

    }

    private void init() {
        fanhui.setOnClickListener(this);
    }

    private void OL() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        client.post(Constants.URL_Dingdan_Xiangq, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(KuaiDiDingdanXQActivity.this, "快递详情获取失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("ZXA", "快递详情=" + s);
                dingDanXQData = new Gson().fromJson(s, DingDanXQ.class);
                textBianhao.setText("订单编号：" + orderNum);
                // Name, phone and address all come from index 0 of the address list, so the reply
                // must contain at least one address.
                textName.setText("" + dingDanXQData.getAddress().get(0).getMemberName());
                textPhone.setText("" + dingDanXQData.getAddress().get(0).getMemberphone());
                textDizhi.setText("" + dingDanXQData.getAddress().get(0).getMemberaddress());
                // Only three image slots exist, so the "more" label appears once the list holds
                // four or more products.
                if (dingDanXQData.getProduct().size() > 3) {
                    textGengD.setVisibility(View.VISIBLE);
                }
                //显示订单图片
                for (int k = 0; k < dingDanXQData.getProduct().size(); k++) {
                    switch (k) {
                        case 0:
                            linearImg1.setVisibility(View.VISIBLE);
                            Picasso.with(KuaiDiDingdanXQActivity.this).load(Constants.Img_URL + dingDanXQData.getProduct().get(k).getType_img()).into(img1);
                            break;
                        case 1:
                            linearImg2.setVisibility(View.VISIBLE);
                            Picasso.with(KuaiDiDingdanXQActivity.this).load(Constants.Img_URL + dingDanXQData.getProduct().get(k).getType_img()).into(img2);
                            break;
                        case 2:
                            linearImg3.setVisibility(View.VISIBLE);
                            Picasso.with(KuaiDiDingdanXQActivity.this).load(Constants.Img_URL + dingDanXQData.getProduct().get(k).getType_img()).into(img3);
                            break;
                    }
                }
                textNum.setText("共" + dingDanXQData.getProduct().size() + "件");

                //转换时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The order time is taken from the first product, which is converted to
                // milliseconds and then formatted as yyyy-MM-dd HH:mm:ss.
                textTime.setText("下单时间：" + sdf.format(dingDanXQData.getProduct().get(0).getTime().getTime()));
                //调到对应商品
                linearShangp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(KuaiDiDingdanXQActivity.this, QueRenDDShangPActivity.class);
                        // This listener is attached only after a successful load, so tapping the
                        // product row before the data arrives does nothing.
                        intent.putExtra("dingDanXQData", dingDanXQData.getProduct());
                        startActivity(intent);
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back row is routed here; it closes the screen.
        switch (v.getId()) {
            case R.id.linear_fanhui:
                finish();
                break;
        }
    }
}
