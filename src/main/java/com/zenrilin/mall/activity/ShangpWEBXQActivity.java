/*
 * Shows a product's web description. The product id from the intent is appended as a productId
 * query parameter to Constants.URL_Shangp_WEB and loaded into the WebView, and the back bar
 * finishes the screen. Views are looked up before init runs because init uses both of them.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;

public class ShangpWEBXQActivity extends AppCompatActivity {
    private WebView webView;
    private LinearLayout fanhui;
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangp_webxq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        byId();
        intentData();
        init();
    }

    private void byId() {
        webView = findViewById(R.id.webview);
        fanhui = findViewById(R.id.linear_fanhui);
    }

    private void intentData() {
        productId = getIntent().getIntExtra("productId", -1);
    }

    private void init() {
        // A missing id (-1) leaves the WebView blank instead of loading a page without it.
        if (productId != -1) {
            webView.loadUrl(Constants.URL_Shangp_WEB + "&productId=" + productId);
        }

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
