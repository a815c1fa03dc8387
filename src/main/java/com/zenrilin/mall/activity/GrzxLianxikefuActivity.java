/*
 * Customer-service contact screen: it inflates its layout, installs the toolbar, and finishes when
 * the back area is tapped.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;

public class GrzxLianxikefuActivity extends AppCompatActivity{

    private LinearLayout fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_lianxikefu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initView();
    }

    /**
     * Binds the back area with an anonymous listener instead of implementing OnClickListener on
     * the activity.
     */
    private void initView() {
        fanhui = findViewById(R.id.linear_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GrzxLianxikefuActivity.this.finish();
            }
        });
    }
}
