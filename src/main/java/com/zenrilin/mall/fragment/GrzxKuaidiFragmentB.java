/*
 * Lists the member's orders, fetched with status 6 through API.post, and handles urging the seller
 * as its only row action. The list loads when the view is created and again each time
 * setUserVisibleHint reports the page visible. Each successful response replaces data, swaps the
 * list and the empty image, then creates or refreshes the adapter. The click handler reads the
 * order id from data by row position.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxKuaidiRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.OrderZiti;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

/**
 * A fragment the system recreates goes through the empty constructor, leaving context null until
 * the getActivity() fallback in onCreateView.
 */
@SuppressLint("ValidFragment")
public class GrzxKuaidiFragmentB extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private TextView text;
    private OnItemClickListener mListener;
    private ImageView imgkong;
    private AlertDialog.Builder builder;
    ArrayList<OrderZiti.Data> data;


    public void setOnClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    public interface OnItemClickListener {
        void ItemClickListener();
    }

    public GrzxKuaidiFragmentB() {
    }

    @SuppressLint("ValidFragment")
    public GrzxKuaidiFragmentB(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_b, container, false);
        finBy(view);
        loadDeliveryOrdersB();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads on each switch to visible, on top of the load in onCreateView, so a page
            // that is already built is refreshed when shown again.
            loadDeliveryOrdersB();
        }
    }


    private void loadDeliveryOrdersB() {
        API.post("CarInternet/api/Order_listOrder.htm?",
                ApiParams.asParam("memberId", "status", Constants.USER, 6),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // A result that is not a success changes nothing: the loading text stays
                        // and the previous rows remain.
                        if (result.isSuccess()) {
                            text.setVisibility(View.GONE);
                            Log.e("qiehuan6", result.getData().toString());
                            data = JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                            if (data.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                imgkong.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                imgkong.setVisibility(View.GONE);
                                initRecy();
                            }
                        }
                    }
                });
    }

    private void finBy(View view) {
        // The list id kuaidi_recy_b comes from fragment_grzx_kuaidi_b; text_jiazai and img_kong
        // match the ids the other pages bind.
        recyclerView = view.findViewById(R.id.kuaidi_recy_b);
        text = view.findViewById(R.id.text_jiazai);  //加载
        imgkong = view.findViewById(R.id.img_kong);  //空
    }

    private void initRecy() {
        if (recyAdapter == null) {
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            // A recreated view brings a new RecyclerView while recyAdapter stays on the fragment,
            // so the adapter is reattached whenever the current RecyclerView isn't holding it;
            // without this the rebuilt page would stay empty.
            if (recyclerView.getAdapter() != recyAdapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(recyAdapter);
            }
            recyAdapter.notifyDataSetChanged();
        }

        //列表按钮 点击后事件
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                int finPos = postion;
                switch (key) {
                    // Only this key is handled; taps on any other button do nothing on this page.
                    case "催促商家":
                        Utils.showToast(context, "催促商家");
                        cuicuOl(data.get(finPos).orderId);
                        break;
                }
            }
        });
    }



    /**
     * Sends the order id to the urge endpoint; success shows a fixed toast, failure shows the
     * server's remark.
     */
    private void cuicuOl(int oid) {
        API.post("CarInternet/api/Order_beQuick.htm?",
                ApiParams.asParam("orderId", oid),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Utils.showToast(context, "催促成功");
                        } else {
                            Utils.showToast(context, result.getRemark());
                        }
                    }
                });
    }


}
