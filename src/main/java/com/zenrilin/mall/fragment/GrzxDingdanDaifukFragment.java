/*
 * Fetches the orders of the member in Constants.USER for status 2 and wuliustatus 1 and shows them
 * in a RecyclerView, or an empty-state image when the list comes back empty. A load runs when the
 * view is created and again whenever setUserVisibleHint reports the fragment visible. Both paths
 * call loadOrders, whose callback replaces the shared data field and then has initRecy build or
 * refresh the adapter. The one row action handled here reads the clicked order from that same data
 * list and posts its orderId to the beQuick endpoint.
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
 * Lists orders for Constants.USER filtered by status 2 and wuliustatus 1. The Context comes from
 * the constructor, or from the attached activity when none was given.
 */
@SuppressLint("ValidFragment")
public class GrzxDingdanDaifukFragment extends Fragment {
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private TextView text;
    private ImageView imgkong;
    private AlertDialog.Builder builder;
    private Context context;
    private OnItemClickListener mListener;
    //点击具体的按钮后实现相应的监听,需要定义一个提供点击条目的接口:
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public GrzxDingdanDaifukFragment() {
    }
    @SuppressLint("ValidFragment")
    public GrzxDingdanDaifukFragment(Context context) {
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the framework recreates the fragment it uses the no-argument constructor, leaving
        // context null. The activity is taken here so the adapter and toasts have a context.
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_a, container, false);
        finBy(view);
        loadOrders();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a reload, so switching to this page refreshes the
        // list. This can run in addition to the load started by onCreateView.
        if (isVisibleToUser) {
            loadOrders();
        }
    }

    /**
     * Latest order list from the server. Row clicks index it by adapter position, so it must be
     * the same list the adapter is showing.
     */
    ArrayList<OrderZiti.Data> data;

    private void loadOrders() {
        API.post("CarInternet/api/Order_listOrder.htm?", ApiParams.asParam("memberId", "status", "wuliustatus", Constants.USER, 2, 1), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // A failed reply changes nothing, so the loading text stays on screen.
                if (result.isSuccess()) {
                    text.setVisibility(View.GONE);
                    Log.e("qiehuan2", result.getData().toString());
                    // Parses the response data as OrderZiti and keeps only its orders list,
                    // replacing the previous one.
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
        recyclerView = view.findViewById(R.id.kuaidi_recy_a);
        text = view.findViewById(R.id.text_jiazai);
        imgkong = view.findViewById(R.id.img_kong);
    }

    private void initRecy() {
        // The first successful load creates the adapter in mode 1 and attaches it. Later loads
        // pass the new list to upData and notify. If the view was inflated again, recyclerView is
        // a new widget without this adapter, so the check below re-attaches it with a fresh layout
        // manager.
        if (recyAdapter == null) {
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context, 1);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
            if (recyclerView.getAdapter() != recyAdapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(recyAdapter);
            }
        }
        // The listener is registered again on every load. The handler reads data at click time, so
        // it always indexes the newest list.
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                final int finPos = postion;
                switch (key) {
                    // This is the only key handled; any other key from the adapter has no effect.
                    case "催促商家":
                        Utils.showToast(context, "催促商家");
                        cuicuOl(data.get(finPos).orderId);
                        break;

                }
            }
        });
    }

    /**
     * Posts the order id to beQuick. Success shows a fixed toast; failure shows the server's
     * remark text.
     */
    private void cuicuOl(int oid) {
        API.post("CarInternet/api/Order_beQuick.htm?", ApiParams.asParam("orderId", oid), new IResultHandler() {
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

    public interface OnItemClickListener {
        void ItemClickListener();
    }
}
