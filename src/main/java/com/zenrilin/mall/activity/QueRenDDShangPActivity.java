/*
 * Shows the goods of an order being confirmed in a vertical list. onCreate sets the layout and
 * toolbar, binds the views and wires the back button. It then reads three lists from the launching
 * Intent and hands them to one adapter.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.DingDanRecyAdapter;
import com.zenrilin.mall.pojosql.Cars;
import com.zenrilin.mall.pojosql.DingDanXQ;
import com.zenrilin.mall.pojosql.LiJiJieSuan;

import java.util.ArrayList;

public class QueRenDDShangPActivity extends AppCompatActivity {
    private LinearLayout linearFanhui;
    private RecyclerView recy;
    private ArrayList<Cars> datas;
    private DingDanRecyAdapter recyAdapter;
    private ArrayList<Cars> carsData;
    /**
     * Counts how many cars in the "data" extra are selected; it stays 0 when that extra is absent.
     */
    private int num;
    private ArrayList<LiJiJieSuan.LiJiJieSuanData> ljjsData;
    private ArrayList<DingDanXQ.Product> dingDanXQData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_que_ren_ddshang_p);

        /* 布局显示 */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
//        接受数据
        finBId();
        // Needs finBId to run first, since it attaches the listener to linearFanhui.
        init();
        dataInit();
    }

    /*
     初始化id
     */
    private void finBId() {
        recy = findViewById(R.id.recy);
        linearFanhui = findViewById(R.id.linear_fanhui);
    }

    /**
     * 各种监听事件
     */
    private void init() {
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化传递来的数据
     */
    private void dataInit() {
        Intent intentKey = getIntent();
        carsData = (ArrayList<Cars>) intentKey.getSerializableExtra("data");
        ljjsData = (ArrayList<LiJiJieSuan.LiJiJieSuanData>) intentKey.getSerializableExtra("datajs");
        dingDanXQData = (ArrayList<DingDanXQ.Product>) intentKey.getSerializableExtra("dingDanXQData");

        // Only selected entries are kept, e.g. three cars with the second unselected give a datas
        // of two and a num of 2; without the "data" extra, datas stays null.
        if (carsData != null) {
            datas = new ArrayList<>();
            for (int i = 0; i < carsData.size(); i++) {
                if (carsData.get(i).getIsXuanzhong()) {
                    num++;
                    datas.add(carsData.get(i));
                }
            }
        }
        //生成订单购物车信息适配器
        recyAdapter = new DingDanRecyAdapter(this, datas,ljjsData,dingDanXQData);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(recyAdapter);
    }
}
