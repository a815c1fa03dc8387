/*
 * Shows only the member's level-3 distribution customers. It posts the member id to
 * URL_FenXiao_Kehu, the same endpoint as the other customer fragments. Any body other than exactly
 * "0" is parsed with Gson into Fenxiao, and the custom list is copied into a new customData list
 * keeping entries whose getLevel() is 3. The loading text is then hidden and init attaches a new
 * adapter. A failed request does nothing, so the loading text stays.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxFenxiaoKehuRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Fenxiao;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class GrzxFenxiaoDFragment extends Fragment {
    private TextView text;
    private Context context;
    private RecyclerView recy;
    private GrzxFenxiaoKehuRecyAdapter adapter;
    private ArrayList<Fenxiao.FenxiaoZH> customData;

    public GrzxFenxiaoDFragment() {
    }

    @SuppressLint("ValidFragment")
    public GrzxFenxiaoDFragment(Context context) {
        // Context passed by the creator; onCreateView falls back to the activity when this
        // constructor was not used.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.item_grzx_fenxiao_kehu_d, container, false);
        // byId must precede loadCustomers, since the callback writes to recy and text.
        byId(view);
        loadCustomers();
        return view;
    }

    private void byId(View view) {
        recy = view.findViewById(R.id.recy_d);
        text = view.findViewById(R.id.text_jiazai);
    }

    private void loadCustomers() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberid", Constants.USER);
        client.post(Constants.URL_FenXiao_Kehu, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!responseString.equals("0")){
                    Fenxiao fx = new Gson().fromJson(responseString, Fenxiao.class);
                    // A fresh list is created on each response, so a repeated load never adds to
                    // an earlier result.
                    customData = new ArrayList<>();
                    // keep only level-3 customers
                    for (int k=0;k<fx.getCustom().size();k++){
                        // For example, custom entries with levels 3, 1, 3, 2 leave two entries in
                        // customData, in server order.
                        if (fx.getCustom().get(k).getLevel()==3){
                            customData.add(fx.getCustom().get(k));
                        }
                    }
                    // The loading text is hidden even when no entry matches, leaving an empty list
                    // on screen.
                    text.setVisibility(View.GONE);
                    init();
                }
            }
        });
    }

    private void init() {
        // The adapter is rebuilt from customData on each call, with the layout manager set
        // alongside it.
        adapter = new GrzxFenxiaoKehuRecyAdapter(context, customData);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);
    }
}
