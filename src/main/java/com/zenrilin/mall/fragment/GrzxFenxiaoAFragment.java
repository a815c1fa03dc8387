/*
 * Lists every distribution customer of the current member without filtering. onCreateView finds
 * the views and calls loadCustomers. That method posts the member id to URL_FenXiao_Kehu with
 * AsyncHttpClient. Any response body other than exactly "0" is parsed with Gson into Fenxiao, its
 * custom list is stored in customData, the loading text is hidden and init attaches a new adapter.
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
public class GrzxFenxiaoAFragment extends Fragment {
    private Context context;
    private RecyclerView recy;
    private TextView text;
    private GrzxFenxiaoKehuRecyAdapter adapter;
    /**
     * Holds the full customer list as parsed, unlike the level-filtered lists in the B, C and D
     * fragments.
     */
    private ArrayList<Fenxiao.FenxiaoZH> customData;

    public GrzxFenxiaoAFragment() {
    }

    public GrzxFenxiaoAFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            // Fallback for the no-argument constructor, which leaves context null.
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.item_grzx_fenxiao_kehu_a, container, false);
        // byId must run before loadCustomers, because the success callback uses recy and text.
        byId(view);
        loadCustomers();
        return view;
    }

    private void byId(View view) {
        recy = view.findViewById(R.id.recy_a);
        text = view.findViewById(R.id.text_jiazai);
    }

    private void loadCustomers() {
        // A new client is created for each load; the request is posted as form parameters keyed
        // "memberid".
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberid", Constants.USER);
        client.post(Constants.URL_FenXiao_Kehu, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged, so the loading text stays on screen.
                Log.d("FX", "客户失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("FX", "客户=" + responseString);
                // "0" means the server returned no customers
                if (!responseString.equals("0")){
                    Log.d("FX", "客户=" + responseString);
                    Fenxiao fx = new Gson().fromJson(responseString, Fenxiao.class);
                    customData = fx.getCustom();
                    text.setVisibility(View.GONE);
                    init();
                }
            }
        });
    }

    private void init() {
        // init builds a new adapter and layout manager on each call; here it runs once per
        // successful load.
        adapter = new GrzxFenxiaoKehuRecyAdapter(context, customData);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);
    }

}
