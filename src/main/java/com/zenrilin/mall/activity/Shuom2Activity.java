/*
 * Displays a web page whose address and title arrive as the "url" and "name" intent extras, under
 * a header row that closes the screen. onCreate binds the views before initIntent sets the title
 * text, and initWeb configures the WebView before it loads the page.
 */
package com.zenrilin.mall.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;

public class Shuom2Activity extends AppCompatActivity {

    LinearLayout fanhui;
    WebView webView;
    TextView textName;
    String url;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuom2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        finById();
        initIntent();
        initWeb();

    }

    private void finById() {
        webView = findViewById(R.id.web);
        fanhui = findViewById(R.id.item_fanhui);
        textName = findViewById(R.id.name);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initIntent() {
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        // Prefixing an empty string turns a missing name into the text "null" instead of passing
        // null to setText.
        textName.setText("" + name);
    }

    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//缩放
        // Overview mode is applied only from API level 7 upward; together with the wide viewport
        // it scales the page to fit the view's width.
        if (Build.VERSION.SDK_INT >= 7) {
            webSettings.setLoadWithOverviewMode(true);
        }
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webView.loadUrl(url);
    }

}
