/*
 * STAND-IN screen for the customer-service chat. The chat runs on an outside instant-messaging
 * service (the account id the callers keep in Constants.KFID), which is not part of this app and
 * is not rebuilt here: this screen only says so at its top and shows whom the chat would be with.
 * Opened by ShangpSecondActivity (id_linearLayout_kefu) and MainGRZXSecondFragment
 * (grzx_linear_lianxikefu) after they store the account id in Constants.KFID.
 */
package com.zenrilin.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;

public class ShangpKefuActivity extends AppCompatActivity {

    private TextView textZhanghao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangp_kefu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("客服");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 聊天对象：调用方放在 Constants.KFID 里的客服账号
        textZhanghao = findViewById(R.id.kefu_zhanghao);
        textZhanghao.setText(Constants.KFID);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
