/*
 * Fetches the member's delivery orders, sent with wuliustatus 0, from Constants.URL_Kuaidi once
 * per view creation, and swaps the loading text for the empty image when none come back.
 * onCreateView binds the views through finBy, resolves context, then starts loadDeliveryOrders,
 * whose callback keeps the Gson-parsed list in orderData.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxKuaidiRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.GeRenZX;
import com.zenrilin.mall.pojosql.Order;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * This fragment's view creation inflates the layout, binds the views and starts loading the delivery orders.
 */
@SuppressLint("ValidFragment")
public class GrzxKuaidiFragmentA extends Fragment {

    private LayoutInflater inflater;
    private Context context;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private TextView text;
    private OnItemClickListener mListener;
    private ImageView imgkong;

    private AlertDialog.Builder builder;
    private ArrayList<Order> orderData;


    public void setOnClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    public interface OnItemClickListener {
        void ItemClickListener();
    }

    public GrzxKuaidiFragmentA() {
    }

    /**
     * The given Context is kept; a fragment the system recreates uses the empty constructor
     * instead, and onCreateView then takes getActivity().
     */
    public GrzxKuaidiFragmentA(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_a, container, false);
        finBy(view);
        // Resolved before the request starts, so the failure toast in the callback has a Context.
        if (context == null) {
            context = getActivity();
        }
        loadDeliveryOrders();
        return view;
    }



    private void loadDeliveryOrders() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        // wuliustatus is sent as the fixed value 0, so the server returns only orders filed under
        // that value.
        params.put("wuliustatus", 0);
        asyncHttpClient.post(Constants.URL_Kuaidi, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("KDSP", "0" + s);
                // Nothing catches exceptions around this parse, so a body that doesn't map onto
                // GeRenZX, or a null order list reaching size(), throws out of the callback.
                GeRenZX classifies = new Gson().fromJson(s, GeRenZX.class);
                orderData = classifies.getOrder();
                // The loading text is hidden whatever the list size; on a network failure it stays
                // and only a toast appears.
                text.setVisibility(View.GONE);
                if (orderData.size() == 0) {
                    imgkong.setVisibility(View.VISIBLE);

                } else {
                    imgkong.setVisibility(View.GONE);
                    initRecy();
                }
            }
        });
    }

    private void finBy(View view) {
        // This fragment and GrzxKuaidiFragmentASecond both inflate fragment_grzx_kuaidi_a and bind
        // the same three ids.
        recyclerView = view.findViewById(R.id.kuaidi_recy_a);
        text=view.findViewById(R.id.text_jiazai);  //加载
        imgkong=view.findViewById(R.id.img_kong);  //空
    }

    private void initRecy() {
    }

}
