/*
 * Lists order items passed in by the caller. The intent's "data" extra is cast to a list of
 * GoucarDingdan.GoucarDDs and shown in a ListView through ShangplbXiangxiRecyAdapter. The back bar
 * finishes the screen. Row clicks reported by the adapter are received but not acted on here.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.ShangplbXiangxiRecyAdapter;
import com.zenrilin.mall.pojosql.GoucarDingdan;

import java.util.List;

/**
 * 商品列表界面
 */

public class ShangplbXiangxiActivity extends AppCompatActivity {
    private ListView list;
    private ShangplbXiangxiRecyAdapter adapter;

    private List<GoucarDingdan.GoucarDDs> goucarDidData;

    private LinearLayout linearFanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangplb_xiangxi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finBId();
        init();
        dataInit();
    }

    private void finBId() {
        list = findViewById(R.id.list);
        linearFanhui = findViewById(R.id.linear_fanhui);
    }

    private void init() {
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void dataInit() {
        // The caller must put a serializable List of GoucarDDs under "data". The cast is
        // unchecked, so a wrong element type only fails when an element is read as GoucarDDs.
        goucarDidData = (List<GoucarDingdan.GoucarDDs>) getIntent().getSerializableExtra("data");
        adapter = new ShangplbXiangxiRecyAdapter(goucarDidData, this);
        list.setAdapter(adapter);
        adapter.setMOnClickListener(new ShangplbXiangxiRecyAdapter.MOnClickListener() {
            @Override
            public void onClick(int pos1, int pos2, String flag) {
            }
        });
    }

}
