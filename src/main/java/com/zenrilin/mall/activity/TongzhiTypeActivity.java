/*
 * Shows the messages of a single type for the member in Constants.USER; the type comes from the
 * "type" intent extra. onCreate binds the views, reads the type and then posts the Member_report
 * request. The callback parses a TongzhiType and either fills the RecyclerView or shows a
 * no-messages notice. Tapping a row whose fromType is 1 opens DingdanXiangqActivity for its order
 * when that order id is positive.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.TongzhiTypeAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.TongzhiType;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class TongzhiTypeActivity extends AppCompatActivity {

    TextView jiazai;
    RecyclerView recy;
    TongzhiTypeAdapter recyAdapter;
    LinearLayout fanhui;
    ArrayList<TongzhiType.Data> data;
    /**
     * Message type taken from the intent. It is -1 when the extra is absent and is sent unchanged
     * in the request.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongzhi_type);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finBy();
        initIntent();
        // initIntent must run first so the request carries the received type instead of the
        // field's default of 0.
        loadMessagesByType();

    }

    private void initIntent() {
        type = getIntent().getIntExtra("type", -1);
        Log.e("type", "" + type);
    }

    private void finBy() {
        jiazai = findViewById(R.id.jiazai);
        recy = findViewById(R.id.recy);
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadMessagesByType() {
        API.post("CarInternet/api/Member_report.htm?", ApiParams.asParam("memberId", "type",
                Constants.USER, type), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("具体消息", "" + result.getData().toString());
                    TongzhiType entity = JSON.fromJson(result.getData().toString(), TongzhiType.class);
                    data = entity.details;
                    // Non-empty: hide the loading text and show the list. Empty: show "没有消息" in
                    // jiazai and hide the list.
                    if (data.size() != 0) {
                        jiazai.setVisibility(View.GONE);
                        recy.setVisibility(View.VISIBLE);
                        initRecy();
                    } else {
                        jiazai.setText("没有消息");
                        jiazai.setVisibility(View.VISIBLE);
                        recy.setVisibility(View.GONE);
                    }
                } else {
                    Utils.showToast(TongzhiTypeActivity.this, "获取消息失败-网络失败");
                }
            }
        });
    }



    private void initRecy() {
        // The adapter and layout manager are created only once. Later loads pass the new list to
        // upData and refresh the existing adapter.
        if (recyAdapter == null) {
            recyAdapter = new TongzhiTypeAdapter(this, data);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        recyAdapter.setOnClickListener(new TongzhiTypeAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                // The branch depends on the clicked entry's fromType, not on key. Only fromType 1
                // reacts; other values ignore the tap.
                switch (data.get(postion).fromType){
                    case 1:
                        // An orderId of 0 or below means the message has no order, so a toast is
                        // shown instead of the order detail. For example, orderId 15 opens
                        // DingdanXiangqActivity with 15 under "orderId".
                        if (data.get(postion).orderId>0){
                            Log.e("物流助手订单ID",""+data.get(postion).orderId);
                            Intent intent = new Intent(TongzhiTypeActivity.this, DingdanXiangqActivity.class);
                            intent.putExtra("orderId",data.get(postion).orderId);
                            startActivity(intent);
                        }else {
                            Utils.showToast(TongzhiTypeActivity.this,"没有订单信息");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
