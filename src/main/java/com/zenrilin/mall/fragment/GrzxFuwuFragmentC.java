/*
 * Shows orders from the Product_check endpoint, requested with status 5 for the id in
 * Constants.USER. It toggles between the recy list and the kong empty image. Loading happens once
 * in onCreateView after finBy has bound the views, and again whenever setUserVisibleHint reports
 * the fragment visible. A successful response replaces data. When the list is non-empty, initRecy
 * creates the adapter in mode 3 on the first pass and on later passes pushes the new list into
 * that adapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxShRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.OrderDpj;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GrzxFuwuFragmentC extends Fragment {

    /**
     * Replaced on each successful response and handed to the adapter through its constructor or
     * upData.
     */
    ArrayList<OrderDpj.Data> data;
    private Context context;
    RecyclerView recy;
    TextView jiazai;
    ImageView kong;
    /**
     * Lives as long as the fragment, not its view, so a recreated recy may not hold it yet.
     */
    private GrzxShRecyAdapter recyAdapter;

    public GrzxFuwuFragmentC() {
    }

    @SuppressLint("ValidFragment")
    public GrzxFuwuFragmentC(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_fuwu,container, false);

        finBy(view);

        // finBy must come first, because the response callback sets visibility on jiazai, kong and
        // recy.
        loadData();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment is shown it requests the records again.
        if (isVisibleToUser) {
            loadData();
        }
    }

    private void loadData(){
        // Status 5 is the value this fragment sends; the fragment using status 3 calls the same
        // endpoint.
        API.post("CarInternet/api/Product_check.htm?",
                ApiParams.asParam("memberId","status", Constants.USER, 5),
                new IResultHandler() {

                    @Override
                    public void onResult(ApiResult result) {
                        // Nothing changes on a failed result, so the loading text stays visible.
                        if (result.isSuccess()) {
                            jiazai.setVisibility(View.GONE);
                            Log.e("服务记录", result.getData().toString());
                            data = JSON.fromJson(result.getData().toString(), OrderDpj.class).detail;
                            // Example: an empty detail list shows kong and hides recy; a list of
                            // three entries shows recy and binds it through initRecy.
                            if (data.size() == 0) {
                                kong.setVisibility(View.VISIBLE);
                                recy.setVisibility(View.GONE);
                            }else {
                                kong.setVisibility(View.GONE);
                                recy.setVisibility(View.VISIBLE);
                                initRecy();
                            }
                        } 
                    }
                });
    }

    private void finBy(View view){
        recy = view.findViewById(R.id.recy);
        jiazai = view.findViewById(R.id.text_jiazai);
        kong = view.findViewById(R.id.img_kong);
    }

    private void initRecy(){
        // The adapter is created once and reused, so later loads swap its data before
        // notifying, and attach it again when the list view has been recreated.
        if (recyAdapter == null) {
            recyAdapter = new GrzxShRecyAdapter(data, context,3);
            recy.setLayoutManager(new LinearLayoutManager(context));
            recy.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
            // A recreated view brings a fresh RecyclerView with no adapter set, which makes this
            // check true, so the existing adapter is attached with a new layout manager.
            if (recy.getAdapter() != recyAdapter) {
                recy.setLayoutManager(new LinearLayoutManager(context));
                recy.setAdapter(recyAdapter);
            }
        }

        recyAdapter.setOnClickListener(new GrzxShRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                switch (key) {
                }

            }
        });

    }
}
