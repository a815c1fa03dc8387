/*
 * Shows the guide list. It requests entries with type 1 from Discover_about, hides the loading
 * text on success and fills a single-column RecyclerView with the parsed about list. Tapping an
 * entry builds a page address from a host, the entry's view_url and its id, then opens
 * Shuom2Activity with that address and the entry title. The data field holds the list shared by
 * the adapter and the click handler, so a click position indexes into the same list.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.ShuomRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.ShuomList;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

/**
 * 说明页
 */

public class ShoumActivity extends AppCompatActivity {
    RecyclerView recy;
    ShuomRecyAdapter recyAdapter;
    ArrayList<ShuomList.Data> data;
    TextView jiazai;
    LinearLayout fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoum);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finBy();
        loadGuideData();
    }

    private void finBy() {
        recy = findViewById(R.id.recy);
        jiazai = findViewById(R.id.text_jiazai);
        fanhui = findViewById(R.id.item_fanhui);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadGuideData() {
        API.post("CarInternet/api/Discover_about.htm?",
                ApiParams.asParam("type", 1),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // On failure the loading text stays visible and only a toast appears.
                        if (result.isSuccess()) {
                            jiazai.setVisibility(View.GONE);
                            Log.e("购买指南", result.getData().toString());
                            data = JSON.fromJson(result.getData().toString(), ShuomList.class).about;
                            // An empty list hides the recycler and never creates the adapter.
                            if (data.size() == 0) {
                                recy.setVisibility(View.GONE);
                                Utils.showToast(ShoumActivity.this, "没有数据");
                            } else {
                                recy.setVisibility(View.VISIBLE);
                                initRecy();
                            }
                        } else {
                            Utils.showToast(ShoumActivity.this, "网络失败");
                        }
                    }
                });
    }

    private void initRecy() {
        recyAdapter = new ShuomRecyAdapter(data, this);
        // A span count of 1 lays the grid out as a single column.
        recy.setLayoutManager(new GridLayoutManager(this, 1));
        recy.setAdapter(recyAdapter);
        recyAdapter.setOnClickListener(new ShuomRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int position, String flag) {
                // Only the "item" flag is handled; any other flag does nothing.
                switch (flag) {
                    case "item":
                        // The host comes from the mall.host system property, or from a built-in
                        // default. For example, view_url "guide.html" and id 5 give the host
                        // followed by "CarInternet/guide.html?id=5".
                        String url = System.getProperty("mall.host", "http://manager.shop.example:80/") + "CarInternet/"+ data.get(position).view_url+"?id="+data.get(position).id;
                        Log.e("url",url);
                        // Shuom2Activity gets the title under "name" and the full address under
                        // "url".
                        Intent intent = new Intent(ShoumActivity.this, Shuom2Activity.class);
                        intent.putExtra("name", data.get(position).about_title);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
