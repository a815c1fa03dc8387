/*
 * Shows one paged list of reviews, requested with status 0, for the product and business whose ids
 * ShangpFragmentC stored in Prefs. The first page is requested when the view is created. Each
 * non-empty reply is stored or appended and then passed through a Handler, which advances the page
 * number, reopens loading and refreshes the RecyclerView. A scroll listener near the end of the
 * list requests the next page while isOK allows it, and an empty later page closes loading for
 * good.
 */
package com.zenrilin.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.ShangpPingLunRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Pingjias;
import com.zenrilin.mall.util.Prefs;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShangpPingLunFragmentA extends Fragment {
    private int productId, bussinessId;
    LinearLayoutManager manager;
    private RecyclerView recyclerView;
    private ShangpPingLunRecyAdapter recyAdapter;
    private ArrayList<Pingjias.PingJia> evaluateData;
    /**
     * This is the next page number to request; it starts at 1 and rises only after a non-empty
     * reply.
     */
    int page=1;
    /**
     * This flag gates scroll-triggered loading: it is true while a next page may be requested, and
     * false while a request is in flight or after an empty page.
     */
    boolean isOK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        View view = inflater1.inflate(R.layout.fragment_shangp_pinglun_a, container, false);
        // The ids come from Prefs rather than from fragment arguments; ShangpFragmentC writes
        // these keys before creating this fragment.
        productId = Prefs.getInt("SPFCproductId");
        bussinessId = Prefs.getInt("SPFCbussinessId");
        finBy(view);
        // These are reset because the view can be recreated on the same instance, so a new view
        // starts again from page 1 with a new adapter.
        page = 1;
        isOK = false;
        recyAdapter = null;
        loadReviews();
        return view;
    }

    private void loadReviews() {
        AsyncHttpClient ash = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("bussinessId",bussinessId);
        params.put("productId",productId);
        params.put("status",0);
        params.put("page",page);
        Log.e("商品","bussinessId="+bussinessId+"  productId="+productId+"page="+page);
        ash.post(Constants.URL_Pingjias2,params,new TextHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("page", "评价加载失败 statusCode=" + statusCode, throwable);
                // A failed first page leaves isOK false, and no scroll listener exists yet; a
                // failed later page reopens loading so the next scroll retries the same page
                // number.
                if (page > 1) {
                    isOK = true;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s  ) {
                Log.e("---SpPLF-A--OL--s=",s);
                Pingjias pjs=new Gson().fromJson(s,Pingjias.class);
                if(pjs.getEvaluate().size()==0){
                    if(page==1){
                        Log.e("page","没有评价");
                    }else {
                        Log.e("page","没有更多的评价");
                        // page is not increased here, so loading stays closed and the list keeps
                        // what it already shows.
                        isOK=false;
                    }
                }else {
                        if(page==1){
                            // Page 1 replaces the list and later pages append to it, so 10 reviews
                            // on page 1 and 4 on page 2 leave the adapter holding 14.
                            evaluateData = pjs.getEvaluate();
                        }else {
                            evaluateData.addAll(pjs.getEvaluate());
                        }
                        handler.sendEmptyMessage(1);

                }
            }
        });


    }

    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.pinglun_recy_a);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs only after a non-empty reply, so once page 1 arrives, page becomes 2 and
            // the next scroll asks for page 2.
            page++;
            isOK=true;
            initRecy();
        }
    };

    private void initRecy() {
        if (recyAdapter == null) {
            // The first data creates the adapter and layout manager; later pages reuse them and
            // hand over the grown list through upData.
            recyAdapter = new ShangpPingLunRecyAdapter(evaluateData, getContext());
            manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(evaluateData);
            recyAdapter.notifyDataSetChanged();
        }
        //RecyclerView滚动加载
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // This fires when the last visible row is within the final two; with 14 items,
                // showing row index 12 or 13 qualifies.
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2 ) {
                    if(isOK){
                        // Cleared before the request so further scroll events send no duplicate. A
                        // failed request sets it back to true so a later scroll retries.
                        isOK=false;
                        loadReviews();
                    }
                }
            }
        });
    };
}
