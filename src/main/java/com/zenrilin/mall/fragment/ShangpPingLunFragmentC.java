/*
 * Shows one product's reviews with status 2 in a list that loads more pages as the user scrolls.
 * Each non-empty response goes into evaluateData and then to handler, which moves page forward,
 * reopens isOK and calls initRecy to bind or refresh the RecyclerView. The scroll listener set
 * there asks for the next page near the end of the list. As a result, page, isOK and evaluateData
 * are shared by the request callbacks, the handler and the listener.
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

public class ShangpPingLunFragmentC extends Fragment {
    private RecyclerView recyclerView;
    private ArrayList<Pingjias.PingJia> evaluateData;
    private ShangpPingLunRecyAdapter recyAdapter;
    private int productId;//商品的id
    int bussinessId;//店铺的id
    /**
     * Gate for loading another page. It starts false and becomes true after a page arrives or a
     * later page fails. It is set false while a request is in flight and after an empty later
     * page.
     */
    boolean isOK;
    LinearLayoutManager manager;

    /**
     * Next page to request. It goes up by one per non-empty response, so after page 1 is shown the
     * next scroll asks for page 2.
     */
    int page = 1;//页数

    /**
     * 数据加载成功后 page++
     * 并刷新列表
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs only after a non-empty page was stored, so page is never advanced past an empty
            // or failed page.
            page++;
            isOK = true;
            initRecy();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Both ids come from Prefs on every view creation, so they follow whatever product was
        // stored there last.
        productId = Prefs.getInt("SPFCproductId");
        bussinessId = Prefs.getInt("SPFCbussinessId");
        View view = layoutInflater.inflate(R.layout.fragment_shangp_pinglun_c, container, false);
        finBy(view);
        // A null adapter means nothing has been shown yet, so page 1 is fetched. Otherwise the
        // view was rebuilt while the fragment kept its fields. Dropping the adapter makes initRecy
        // bind a new one to the new RecyclerView with the rows already held, and page is kept, so
        // paging resumes where it stopped.
        if (recyAdapter == null) {
            loadEvaluates();
        } else {
            recyAdapter = null;
            initRecy();
        }
        return view;
    }

    /**
     * 请求网络 从网络中获取评价的数据
     */
    private void loadEvaluates() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("bussinessId", bussinessId); //店铺id
        params.put("productId", productId); //产品Id
        params.put("status", 2);
        params.put("page", page); //页数
        httpClient.post(Constants.URL_Pingjias2, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e("page", "加载评价失败", throwable);
                // Only a failed later page reopens the gate so the next scroll retries it. After a
                // failed first page, isOK stays false and no list is set up.
                if (page > 1) {
                    isOK = true;
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("---SpPLF-C--OL--s=", s);
                Pingjias classifies = new Gson().fromJson(s, Pingjias.class);
                // An empty page 1 leaves nothing to show. An empty later page closes the gate, and
                // nothing reopens it, so paging ends.
                if (classifies.getEvaluate().size() == 0) {
                    if (page == 1) {
                        Log.e("page", "没有评价");
                    } else {
                        Log.e("page", "没有更多的评价");
                        isOK = false;
                    }
                } else {
                    // Page 1 replaces the list and later pages append to it, so the adapter always
                    // gets every row fetched so far.
                    if (page == 1) {
                        evaluateData = classifies.getEvaluate();
                    } else {
                        evaluateData.addAll(classifies.getEvaluate());
                    }
                    handler.sendEmptyMessage(1);
                }

            }
        });


    }

    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.pinglun_recy_c);
    }

    private void initRecy() {
        if (recyAdapter == null) {
            // First call creates the adapter and the layout manager that the scroll listener
            // queries. Later calls only push the grown list and redraw.
            recyAdapter = new ShangpPingLunRecyAdapter(evaluateData, getContext());
            manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(evaluateData);
            recyAdapter.notifyDataSetChanged();
        }
        // Set on each call; it replaces the previous listener, so only one listener is active.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                //滚动到倒数第二项附近时加载下一页
                if (lastVisiblePosition >= totalItemCount - 2 && isOK) {
                    // Closing the gate before requesting stops further scroll events from firing
                    // duplicate requests for the same page. Example: with 10 rows, a last visible
                    // position of 8 meets 8 >= 10 - 2 and triggers one load.
                    isOK = false;
                    loadEvaluates();
                }
            }
        });
    }
}
