/*
 * Message box screen that requests per-type message entries for the member in Constants.USER. It
 * then shows either the list or a "没有消息" (no messages) notice in jiazai. Tapping a row with the
 * key "item" opens TongzhiTypeActivity for that row's type. finBy must run before loadMessages
 * because the callback toggles jiazai and recy.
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
import com.zenrilin.mall.adapter.Tongzhi1Adapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.Tongzhi1;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class TongzhiActivity extends AppCompatActivity {

    TextView jiazai;
    RecyclerView recy;
    Tongzhi1Adapter recyAdapter;
    LinearLayout fanhui;
    /**
     * Entries from the last successful reply. The click listener reads this field at tap time, so
     * each position maps to the list that was last bound.
     */
    ArrayList<Tongzhi1.Data> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongzhi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finBy();
        loadMessages();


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

    private void loadMessages() {
        API.post("CarInternet/api/Member_reportNum.htm?", ApiParams.asParam("memberId",
                Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // On failure the views are left unchanged and only a network-error toast is shown.
                if (result.isSuccess()) {
                    Log.e("消息盒子", "" + result.getData().toString());
                    Tongzhi1 entity = JSON.fromJson(result.getData().toString(), Tongzhi1.class);
                    data = entity.details;
                    // A non-empty list hides the loading text and shows the RecyclerView. An empty
                    // one turns jiazai into the no-messages notice and hides the list.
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
                    Utils.showToast(TongzhiActivity.this, "获取消息失败-网络失败");
                }
            }
        });
    }

    private void initRecy() {
        // The first call creates the adapter and its layout manager. Later calls pass the new list
        // to the existing adapter through upData and refresh it, so the RecyclerView is configured
        // only once.
        if (recyAdapter == null) {
            recyAdapter = new Tongzhi1Adapter(this, data);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // Set after either branch, so the adapter has a listener whether it was just created or
        // reused.
        recyAdapter.setOnClickListener(new Tongzhi1Adapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                // Only the "item" key opens the detail screen; any other key is ignored.
                switch (key) {
                    case "item":
                        Intent intent = new Intent(TongzhiActivity.this, TongzhiTypeActivity.class);
                        // Passed under "type", the key that TongzhiTypeActivity reads in
                        // initIntent.
                        intent.putExtra("type", data.get(postion).type);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
    }
}
