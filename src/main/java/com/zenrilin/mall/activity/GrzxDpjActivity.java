/*
 * Lists the member's order items still waiting for a review and opens the review screen for one of
 * them. Each time the activity resumes, it looks up its views and posts a request for the pending
 * list. The reply either shows an empty image or goes to initRecy, which builds the adapter once
 * and refreshes it on later loads. Tapping an item's review button passes its orderDetailId and
 * image to GrzxDaipingjiaActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDpjRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.OrderDpj;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class GrzxDpjActivity extends AppCompatActivity {

    RecyclerView recy;
    TextView jiazai;
    ImageView kong;
    LinearLayout fanhui;
    private GrzxDpjRecyAdapter recyAdapter;
    /**
     * Current pending items; adapter positions index into this list.
     */
    ArrayList<OrderDpj.Data> data ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_dpj);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up here rather than in onCreate, so they are found again and the back
        // listener is re-attached on every resume. The list is refetched each time too, so coming
        // back from the review screen reloads it.
        findViews();
        loadPendingEvaluate();
    }

    /**
     * 寻找控件
     */
    private void findViews() {
        recy = findViewById(R.id.recy);
        jiazai = findViewById(R.id.text_jiazai);
        kong = findViewById(R.id.img_kong);
        fanhui = findViewById(R.id.sz_linear_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载待评价
     */
    private void loadPendingEvaluate() {
        API.post("CarInternet/api/Order_waitForEvaluate.htm?", ApiParams.asParam("memberId",Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // A failed request leaves the loading text showing and any earlier list unchanged.
                if (result.isSuccess()) {
                    jiazai.setVisibility(View.GONE);
                    Log.e("待评价", result.getData().toString());
                    // Only the detail array of the reply is kept.
                    data = JSON.fromJson(result.getData().toString(), OrderDpj.class).detail;
                    if (data.size() == 0) {
                        recy.setVisibility(View.GONE);
                        kong.setVisibility(View.VISIBLE);
                    } else {
                        recy.setVisibility(View.VISIBLE);
                        kong.setVisibility(View.GONE);
                        initRecy();
                    }
                }
            }
        });
    }

    /**
     * 初始化recy
     */
    private void initRecy() {
        // The first non-empty load creates the adapter and layout manager; later loads hand the
        // new list to upData and redraw.
        if (recyAdapter == null) {
            recyAdapter = new GrzxDpjRecyAdapter(data, this);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // Set again on each load; the callback reads the data field at click time, so positions
        // match the latest list.
        recyAdapter.setOnClickListener(new GrzxDpjRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                switch (key) {
                    case "评价":
                        Utils.showToast(GrzxDpjActivity.this, "评价");
                        Intent intent = new Intent(GrzxDpjActivity.this, GrzxDaipingjiaActivity.class);
                        // Only orderDetailId and type_img of the tapped item are passed to the
                        // review screen.
                        intent.putExtra("orderDetailId",data.get(postion).orderDetailId);
                        intent.putExtra("img",data.get(postion).type_img);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

}
