/*
 * About screen that shows the installed version name prefixed with "v" and closes when the back
 * area is tapped.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.util.Utils;

public class GrzxShezhiGYActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView textBanben;
    private LinearLayout fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_shezhi_gy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Views must be bound before init and ver, because both use them.
        finBy();
        init();
        ver();
    }

    private void finBy() {
        textBanben = findViewById(R.id.gyu_banben);
        fanhui = findViewById(R.id.linear_fanhui);
    }

    private void init() {
        fanhui.setOnClickListener(this);
    }

    private void ver() {
        textBanben.setText("v" + Utils.getVerName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_fanhui:
                finish();
                break;
        }
    }
}
