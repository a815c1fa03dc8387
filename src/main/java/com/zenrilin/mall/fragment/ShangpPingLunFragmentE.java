/*
 * Inflates a layout holding a RecyclerView and reads the product and shop ids from Prefs. It also
 * defines a request for delivery orders. loadOrders posts the shop id as memberId with wuliustatus
 * 0 to Constants.URL_Kuaidi, parses the reply as GeRenZX and stores its order list. It then sends
 * message 1 to handler, which calls initRecy; initRecy has an empty body, so no list is bound to
 * the RecyclerView here.
 */
package com.zenrilin.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxKuaidiRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.GeRenZX;
import com.zenrilin.mall.pojosql.Order;
import com.zenrilin.mall.util.Prefs;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShangpPingLunFragmentE extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Filled only by a successful order response, and replaced whole each time.
     */
    private ArrayList<Order> orderData;
    private GrzxKuaidiRecyAdapter recyAdapter;

    private int productId;//商品的id
    int bussinessId;//店铺的id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        productId = Prefs.getInt("SPFCproductId");
        bussinessId = Prefs.getInt("SPFCbussinessId");
        View view = layoutInflater.inflate(R.layout.fragment_shangp_pinglun_e, container, false);
        finBy(view);
        return view;
    }

    /**
     * 请求网络 从网络中获取快递订单的数据
     */
    private void loadOrders() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The shop id read from Prefs is what is sent under the memberId key.
        params.put("memberId", bussinessId);
        params.put("wuliustatus", 0);
        httpClient.post(Constants.URL_Kuaidi, params, new TextHttpResponseHandler() {
            // A failed request is ignored, so orderData keeps its previous value, or null if
            // nothing has loaded yet.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("TTT", "成功1" + s);

                GeRenZX classifies = new Gson().fromJson(s, GeRenZX.class);
                // The parsed list replaces orderData outright; nothing is appended.
                orderData = classifies.getOrder();
                handler.sendEmptyMessage(1);
            }
        });

    }

    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.pinglun_recy_e);


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, the code sent after orders load, leads to initRecy; other messages
            // are ignored.
            if (msg.what == 1) {
                initRecy();
            }
        }
    };

    private void initRecy() {

    }
}
