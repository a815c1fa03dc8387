/*
 * Lists the member's orders with status 8 and wuliustatus 2 and opens the rating screen for the
 * goods in an order that have not been rated yet. loadRatableOrders runs on view creation, on
 * every onResume and whenever the fragment becomes visible. Because onResume follows onCreateView,
 * the first display sends the request from both. Results go into data and are shown by the adapter
 * through initRecy. A row click with the rate key gathers that order's unrated details into
 * noPdata and starts GrzxDingdanPingjiaActivity with them.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class GrzxKuaidiFragmentESecond extends Fragment {

    private Context context;
    private TextView text;
    private OnItemClickListener mListener;
    private ImageView imgkong;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    ArrayList<OrderZiti.Data> data;
    /**
     * Rebuilt on each rate click, holding only the details of the tapped order whose rating is 2.
     */
    ArrayList<OrderZiti.Data2> noPdata;

    public interface OnItemClickListener {
        void ItemClickListener();
    }

    public void setOnClickListener(final OnItemClickListener onClickListener) {
        this.mListener = onClickListener;

    }


    /**
     * Used when the framework re-creates the fragment; onCreateView then takes context from the
     * host activity.
     */
    public GrzxKuaidiFragmentESecond() {
    }

    public GrzxKuaidiFragmentESecond(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_e, container, false);
        finBy(view);
        loadRatableOrders();
        return view;

    }

    /**
     * Also runs when returning from an activity this fragment started, such as the rating screen,
     * so the list is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadRatableOrders();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadRatableOrders();
        }
    }

    private void loadRatableOrders() {
        // Sends memberId, status and wuliustatus with the values Constants.USER, 8 and 2.
        API.post("CarInternet/api/Order_listOrder.htm?", ApiParams.asParam("memberId", "status", "wuliustatus", Constants.USER, 8, 2), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // Failure leaves the loading text and any earlier list as they were.
                if (result.isSuccess()) {
                    text.setVisibility(View.GONE);
                    Log.e("qiehuan4", result.getData().toString());
                    data = JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                    // For an empty list initRecy is not called; the adapter keeps its old rows but
                    // the recycler is hidden.
                    if (data.size() == 0) {
                        imgkong.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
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
        recyclerView = view.findViewById(R.id.kuaidi_recy_e);
        text = view.findViewById(R.id.text_jiazai);
        imgkong = view.findViewById(R.id.img_kong);
    }

    private void initRecy() {
        // The adapter is created on the first non-empty load; later loads push the new list into
        // it and redraw.
        if (recyAdapter == null) {
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int pposition, String key) {
                // Example: details with ratings 1, 2, 2 put the second and third into noPdata, num
                // becomes 2 and the activity opens; if every detail has another rating, num stays
                // 0 and only the already-rated toast appears.
                final int finPos = pposition;
                switch (key) {
                    case "评价":
                        Utils.showToast(context, "评价");
                        noPdata = new ArrayList<>();
                        int num = 0;
                        for (int i = 0; i < data.get(finPos).details.size(); i++) {
                            if (data.get(finPos).details.get(i).rating == 2) {
                                noPdata.add(data.get(finPos).details.get(i));
                                num++;
                            }
                        }
                        if (num == 0) {
                            Utils.showToast(context, "商品已经评价");
                            // Leaves the switch without starting any activity.
                            break;
                        } else {
                            Intent intent2 = new Intent(context, GrzxDingdanPingjiaActivity.class);
                            // The list goes through the Serializable overload of putExtra, so its
                            // elements must be serializable for the intent to carry them.
                            intent2.putExtra("data", noPdata);
                            startActivity(intent2);
                        }
                        break;
                }
            }
        });
    }

}
