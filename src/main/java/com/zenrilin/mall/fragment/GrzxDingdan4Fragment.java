/*
 * Fetches the order list through `API.post` when the view is created, on every resume and whenever
 * the fragment is marked visible, then shows either the list or an empty image. The RecyclerView
 * adapter is created on the first non-empty result and refilled after that. Its item clicks read
 * the `data` field by position to open order tracking or a screen for items still to be rated.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
 * Lists the current member's orders and lets each be tracked or reviewed. The Context comes from
 * the constructor, or from the host activity when the fragment is recreated by the system.
 */
@SuppressLint("ValidFragment")
public class GrzxDingdan4Fragment extends Fragment {
    private static final String TAG = "---GrzxDingdan4Fragment";
    /**
     * Supplied by the constructor or filled from `getActivity` in `onCreateView`; toasts, the
     * adapter and both intents use it.
     */
    private Context context;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private TextView text;
    private ImageView imgkong;
    private AlertDialog.Builder builder;
    /**
     * Replaced on each successful load, and clicks index it with the adapter position, so it must
     * hold the same list the adapter was last given.
     */
    ArrayList<OrderZiti.Data> data;
    /**
     * Rebuilt on each review click from the order's details whose `rating` is 2.
     */
    ArrayList<OrderZiti.Data2>noPdata;

    private OnItemClickListener mListener;

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public GrzxDingdan4Fragment() {
    }

    @SuppressLint("ValidFragment")
    public GrzxDingdan4Fragment(Context context) {
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An instance made with the no-argument constructor has no Context, so the host activity
        // is used instead.
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_a, container, false);
        initViews(view);
        loadOrderList();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        loadOrderList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Together with the calls in `onCreateView` and `onResume`, this can request the list
            // several times while the fragment is being shown.
            loadOrderList();
        }
    }

    private void loadOrderList() {
        API.post("CarInternet/api/Order_listOrder.htm?",
                ApiParams.asParam("memberId", "status", "wuliustatus",Constants.USER, 8, 1), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Any result hides the loading text; a failure also shows a notice.
                        if (result.isSuccess()) {
                            text.setVisibility(View.GONE);
                            Log.e("qiehuan4",result.getData().toString());
                            // Only the `orders` field of the parsed `OrderZiti` is kept, and an
                            // empty list shows the empty image instead of the RecyclerView.
                            data = JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                            if (data.size() == 0){
                                recyclerView.setVisibility(View.GONE);
                                imgkong.setVisibility(View.VISIBLE);
                            }else {
                                recyclerView.setVisibility(View.VISIBLE);
                                imgkong.setVisibility(View.GONE);
                                initRecy();
                            }

                        } else {
                            text.setVisibility(View.GONE);
                            Utils.showToast(context, "加载失败");
                        }


                    }
                });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.kuaidi_recy_a);
        text = view.findViewById(R.id.text_jiazai);
        imgkong= view.findViewById(R.id.img_kong) ;
    }

    private void initRecy() {

        // The layout manager and adapter are set only once, in mode 1; later loads hand the new
        // list to `upData` and refresh.
        if (recyAdapter == null){
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context,1);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        }else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every load; keys are the adapter's button labels, and other
        // keys do nothing.
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                final int finPos = postion;
                switch (key){
                    case "查看物流":
                        Intent intent=new Intent(context, WuliuActivity.class);
                        // Passes the clicked order's `orderId` to the tracking screen.
                        intent.putExtra("orderId",data.get(finPos).orderId);
                        startActivity(intent);
                        break;
                    case "评价":
                        Utils.showToast(context,"评价");
                            noPdata = new ArrayList<>();
                            int num=0;
                            // Collects the details with `rating` 2; for ratings [1, 2, 2],
                            // `noPdata` gets the last two and `num` becomes 2.
                            for (int i=0;i<data.get(finPos).details.size();i++){
                                if (data.get(finPos).details.get(i).rating==2){
                                    noPdata.add(data.get(finPos).details.get(i));
                                    num++;
                                }
                            }
                        // If no detail has `rating` 2, only a notice is shown and no screen opens.
                        if (num==0){
                            Utils.showToast(context,"商品已经评价");
                        }else {
                            Intent intent2=new Intent(context,GrzxDingdanPingjiaActivity.class);
                                // `ArrayList` goes through the `Serializable` overload of
                                // `putExtra`, so its elements must be serializable for the extra
                                // to be written.
                                intent2.putExtra("data",noPdata);
                                startActivity(intent2);
                        }

                        break;
                }
            }
        });
    }



    /**
     * Listener type stored through `setOnClickListener`; its callback takes no arguments.
     */
    public interface OnItemClickListener {
        public void ItemClickListener();
    }
}
