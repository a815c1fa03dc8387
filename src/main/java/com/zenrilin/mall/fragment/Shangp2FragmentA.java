/*
 * Renders a product description HTML string, passed in through the constructor, in a WebView that
 * fits the page to the screen width and lets the user zoom.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenrilin.mall.R;

@SuppressLint("ValidFragment")
public class Shangp2FragmentA extends Fragment {
    View view;
    Context context;
    String productDetail;
    private WebView webView;

    @SuppressLint("ValidFragment")
    public Shangp2FragmentA(Context context,String productDetail) {
        this.context = context;
        this.productDetail = productDetail;
    }

    @SuppressLint("LongLogTag")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container because the fragment manager
        // adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_shangp2_a, container,
                false);
        webView = view.findViewById(R.id.webview);
        WebSettings webSeting = webView.getSettings();
        webSeting.setJavaScriptEnabled(true);
        webSeting.setSupportZoom(true); // 显示缩放工具
        if (Build.VERSION.SDK_INT >= 7) {
            // Together with the wide viewport below, overview mode zooms out so that a page wider
            // than the screen is shown at full width at first.
            webSeting.setLoadWithOverviewMode(true);
        }

        webSeting.setUseWideViewPort(true);//适应屏幕
        // With a null base URL, relative links and images in the HTML resolve against about:blank,
        // and the string is read as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, productDetail, "text/html", "utf-8", null);
        Log.e("---Shangp2FragmentA--html", "productDetail="+productDetail);
        return view;
    }
}
