/*
 * Shows the member's orders filtered by wuliustatus 1 in a RecyclerView and handles the buttons on
 * each row. loadOrders runs when the view is created, on every onResume and whenever the fragment
 * becomes visible. Each successful reply replaces the shared data list before initRecy builds or
 * refreshes the adapter. Row clicks read the clicked order from data by position. Pay and cancel
 * go to GrzxKuaidiRecyAdapter.payOrCancel with a reload callback. Receipt confirmation asks in a
 * dialog and then posts to sureGet, and urging posts to beQuick. Review and logistics start other
 * activities with the order's items or its id.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.zenrilin.mall.activity.GrzxDingdanPingjiaActivity;
import com.zenrilin.mall.activity.WuliuActivity;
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
 * Lists orders for Constants.USER filtered only by wuliustatus 1. Each row can cancel or pay an
 * unpaid order, confirm receipt, urge the merchant, open reviews, or show logistics.
 */
@SuppressLint("ValidFragment")
public class GrzxDingdanQuanbuSecondFragment extends Fragment {
    private Context context;
    private OnItemClickListener mListener;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private TextView text;
    private ImageView imgkong;
    private AlertDialog.Builder builder;
    ArrayList<OrderZiti.Data2> noPdata;
    //点击具体的按钮后实现相应的监听,需要定义一个提供点击条目的接口:
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public GrzxDingdanQuanbuSecondFragment() {
    }
    @SuppressLint("ValidFragment")
    public GrzxDingdanQuanbuSecondFragment(Context context) {
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a constructor context, as after the framework recreates the fragment, the
        // activity is taken here, before any load or adapter needs it.
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_a, container, false);
        finBy(view);
        loadOrders();
        return view;
    }

    /**
     * Reloading on resume brings the list up to date after returning from the activities started
     * by the row actions below.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            loadOrders();
        }
    }

    /**
     * Current order list. Every row action indexes it with the adapter position, and loadOrders
     * replaces it on each successful reply.
     */
    ArrayList<OrderZiti.Data> data;

    private void loadOrders() {
        API.post("CarInternet/api/Order_listOrder.htm?",
                ApiParams.asParam("memberId", "wuliustatus", Constants.USER, 1), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // A failed reply leaves the previous list and the loading text as they
                        // were.
                        if (result.isSuccess()) {
                            text.setVisibility(View.GONE);
                            Log.e("qiehuan0", result.getData().toString());
                            data = JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                            if (data.size() == 0) {
                                imgkong.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                imgkong.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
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
        // The adapter is created once per view. Later loads push the new list through upData and
        // notifyDataSetChanged.
        if (recyAdapter == null || recyclerView.getAdapter() == null) {
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context, 1);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // The listener is registered again on each load. Handlers read data when clicked, so they
        // act on the newest list.
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                final int finPos = postion;
                switch (key) {
                    // Both keys take the same path. The Runnable passed to payOrCancel reloads the
                    // list when it is run.
                    case "取消订单":
                    case "去支付":
                        GrzxKuaidiRecyAdapter.payOrCancel(context, data.get(finPos), key, new Runnable() {
                            @Override
                            public void run() {
                                loadOrders();
                            }
                        });
                        break;
                    case "确认收货":
                        // The dialog asks before anything is posted. Only the positive button
                        // calls confirmReceipt, and it reads the order from data when pressed.
                        builder = new AlertDialog.Builder(context);
                        builder.setMessage("确认收货吗？");
                        builder.setTitle("提示");

                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmReceipt(data.get(finPos).orderId);
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    case "催促商家":
                        Utils.showToast(context, "催促商家");
                        cuicuOl(data.get(finPos).orderId);
                        break;
                    case "评价":
                        Utils.showToast(context, "评价");
                        // Collects the order's detail items whose rating is 2 and counts them in
                        // num. If num is 0, a toast is shown and the handler returns without
                        // opening the review screen. Example: details rated 1, 2, 2 give num 2,
                        // and those two items are passed on.
                        noPdata = new ArrayList<OrderZiti.Data2>();
                        int num=0;
                        for (int i = 0; i <data.get(finPos).details.size() ; i++) {
                            if(data.get(finPos).details.get(i).rating==2){
                                noPdata.add(data.get(finPos).details.get(i));
                                num++;
                            }
                        }
                        if(num==0){
                            Utils.showToast(context, "商品已经评价");
                            return;
                        }
                        Intent intent2 = new Intent(context, GrzxDingdanPingjiaActivity.class);
                        // The list travels through the Serializable putExtra overload under the
                        // key data.
                        intent2.putExtra("data", noPdata);
                        startActivity(intent2);
                        break;
                    case "查看物流":
                        Intent intent = new Intent(context, WuliuActivity.class);
                        // Only the order id is passed, under the key orderId.
                        intent.putExtra("orderId", data.get(finPos).orderId);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Posts the order id to beQuick. Success shows a fixed toast; failure shows the server's
     * remark.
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

    /**
     * Posts the id to sureGet. On success it reloads so the row shows the new state; on failure it
     * shows a fixed message instead of the server remark.
     */
    private void confirmReceipt(int oid) {
        API.post("CarInternet/api/Order_sureGet.htm?", ApiParams.asParam("orderId", oid), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Utils.showToast(context, "确认收货成功");
                    loadOrders();
                } else {
                    Utils.showToast(context, "确认收货失败");
                }
            }
        });
    }

    public interface OnItemClickListener {
        void ItemClickListener();
    }
}
