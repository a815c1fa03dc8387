/*
 * Shows the current member's commission records. onCreateView finds the views and calls
 * loadCommission. That method posts the member id as "expendForId" to URL_FenXiao_Yongj. The
 * response is parsed with Gson into FenxiaoNewBean, and only the expend list of the first data
 * entry is displayed through GrzxFenxiaoYJRecyAdapterNew. Every early exit and every failure
 * leaves the loading text visible.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxFenxiaoYJRecyAdapterNew;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class GrzxFenxiaoYJAFragment extends Fragment {
    private TextView text;
    private Context context;
    private RecyclerView recy;
    private GrzxFenxiaoYJRecyAdapterNew adapter;
    /**
     * Commission rows taken from the first data entry of the last parsed response.
     */
    private List<FenxiaoNewBean.DataBean.DataBeans> customData;

    public GrzxFenxiaoYJAFragment() {
    }

    @SuppressLint("ValidFragment")
    public GrzxFenxiaoYJAFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            // Fallback for the no-argument constructor, which leaves context null.
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.item_grzx_fenxiao_yj_a, container, false);
        // byId must run before loadCommission, because the success callback uses recy and text.
        byId(view);
        loadCommission();
        return view;
    }

    private void byId(View view) {
        recy = view.findViewById(R.id.recy_a);
        text = view.findViewById(R.id.text_jiazai);
    }

    private void loadCommission() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("expendForId", Constants.USER);
        client.post(Constants.URL_FenXiao_Yongj, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged; nothing on screen changes.
                Log.e("---FX", "佣金获取失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("---FX", "佣金" + responseString);
                // As with the customer lists, a "0" body means there is nothing to show.
                if (responseString == null || "0".equals(responseString.trim())) {
                    return;
                }
                FenxiaoNewBean fx = new Gson().fromJson(responseString, FenxiaoNewBean.class);
                // A missing or empty data array also exits early, which keeps get(0) below in
                // range.
                if (fx == null || fx.getData() == null || fx.getData().isEmpty()) {
                    return;
                }
                // Only the first data entry is read; for a response with two entries, the second
                // entry's expend rows are not shown.
                customData = fx.getData().get(0).getExpend();
                text.setVisibility(View.GONE);
                init();
            }
        });
    }

    private void init() {
        // The third adapter argument is passed as 0; the layout manager and adapter are set
        // together on each call.
        adapter = new GrzxFenxiaoYJRecyAdapterNew(context, customData,0);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);
    }
}
