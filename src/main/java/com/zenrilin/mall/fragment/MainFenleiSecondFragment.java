/*
 * Shows a two-level category browser. On view creation a pull-to-refresh load posts the business
 * id to the first-level endpoint and fills a list, with the first row marked as selected. It then
 * requests that row's second-level entries and shows them in a three-column grid. Tapping a list
 * row either opens the product list activity, when the row has no children, or reloads the grid
 * for that row; tapping a grid entry opens the product list for that entry. Each response branch
 * sends a message to uiHandler, which only stops the refresh spinner.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.activity.SosoSecondActivity;
import com.zenrilin.mall.adapter.FenleiListAdapter;
import com.zenrilin.mall.adapter.FenleiRecySecondAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Dianpu;
import com.zenrilin.mall.pojosql.FirstClassify;
import com.zenrilin.mall.util.MyLog;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * The context passed to the one-argument constructor is what the grid layout managers, the
 * second-level adapter, its toasts and the grid click navigation use.
 */
@SuppressLint("ValidFragment")
public class MainFenleiSecondFragment extends Fragment {
    private ListView listView;
    private LinearLayout linearLayoutSoso;
    private RecyclerView recy;
    private GridLayoutManager manager;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayoutRecy;
    private FenleiListAdapter listAdapter;
    private FenleiRecySecondAdapter recyAdapter;
    /**
     * First-level categories from the latest successful first-level response, indexed like the
     * list rows; isClick is -1 for the highlighted row and the row's own index otherwise.
     */
    private ArrayList<FirstClassify> listFenleiData;
    /**
     * Second-level entries for the currently selected first-level row; both the span lookup and
     * the grid click handler index into it.
     */
    private ArrayList<FirstClassify> fenLei2Data;
    private static final String TAG = "---MainFenleiSecondFragment";
    private TextView textShuaxin;

    /**
     * Leaves context unset.
     */
    public MainFenleiSecondFragment() {
    }

    @SuppressLint("ValidFragment")
    public MainFenleiSecondFragment(Context context) {
        this.context=context;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v=inflater.inflate(R.layout.fragment_main_fenlei,container,false);
        // Views must be looked up before swipeReInit, which uses the refresh layout and posts the
        // first load.
        finById(v);
        swipeReInit();
        init();
        // Initial grid with no span lookup; getSecondClassifyData replaces it on every successful
        // response.
        manager=new GridLayoutManager(context,3);
        recy.setLayoutManager(manager);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void finById(View view) {
        swipeRefreshLayoutRecy= view.findViewById(R.id.fenlei_swipeRefreshLayout_recy);
        textShuaxin = view.findViewById(R.id.text_shuaxin);
        listView= view.findViewById(R.id.listview);
        recy= view.findViewById(R.id.id_recy_fenlei);
        linearLayoutSoso = view.findViewById(R.id.id_linearLayout_soso);
    }
    private void swipeReInit() {
        /*设置下拉控件刷新的颜色*/
        swipeRefreshLayoutRecy.setColorSchemeResources(
                android.R.color.holo_red_light);
        // 实现SwipeRefreshLayout的OnRefreshListener接口, 下拉时触发
        swipeRefreshLayoutRecy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /*延时执行 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 此处执行网络请求更新数据,并处理
                        getFirstClassifyData();
                    }
                }, 0);
            }
        });
        // 下拉刷新数据时动画
        swipeRefreshLayoutRecy.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayoutRecy.setRefreshing(true);
                getFirstClassifyData();//获取数据
            }
        });
    }
    /**
     * 点击搜索 跳转到搜索页面
     */
    private void init() {
        linearLayoutSoso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SosoSecondActivity.class);
                startActivity(intent);
                // Same enter and exit animation pair used for every navigation in this fragment.
                getActivity().overridePendingTransition(R.anim.shouye_soso_a,R.anim.shouye_soso_b);
            }
        });
    }

    /**
     * 一级分类数据
     */
    private void getFirstClassifyData(){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        params.put("bussinessId",Constants.BID);
        client.post(Constants.URL_FenLei1, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The -1 message, like every other one, only stops the spinner; the refresh hint
                // stays visible so the user knows to pull again.
                Utils.showToast(getActivity(),"网络失败");
                textShuaxin.setVisibility(View.VISIBLE);
                uiHandler.sendEmptyMessage(-1);
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("---MFLF--getFirData-s=", s);
                // A body of "0" means the server has no categories for this business.
                if (s.equals("0") || s==null){
                    textShuaxin.setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessage(0);
                }else{
                    textShuaxin.setVisibility(View.GONE);
                    Dianpu dianpu=new Gson().fromJson(s,Dianpu.class);
                    listFenleiData = dianpu.getFirstClassify();
                    // Example: three categories get isClick values -1, 1, 2, so only the first row
                    // is drawn as selected.
                    if (listFenleiData.size()!=0){//分类数据不为空时
                        //默认第一项背景变化
                        for (int k = 0; k < listFenleiData.size(); k++) {
                            if (k == 0) {
                                listFenleiData.get(k).setIsClick(-1);
                            } else {
                                listFenleiData.get(k).setIsClick(k);
                            }
                        }
                        // Runs on every successful load, replacing the adapter and click listener
                        // and requesting second-level data for index 0.
                        initView();
                        // Stops the spinner now, while the second-level request started in
                        // initView is still pending; its response stops it again.
                        uiHandler.sendEmptyMessage(1);
                    }else{
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }
    /**
     * 初始化listview
     */
    private void initView() {
        // Loads children of the first row to match its default highlight; the caller has already
        // checked the list is non-empty, so index 0 exists.
        getSecondClassifyData(0);
        listAdapter = new FenleiListAdapter(getContext(), listFenleiData);
        listView.setAdapter(listAdapter);
        //listView item 点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
                // The spinner stays on until a response arrives or navigation sends a message
                // below.
                swipeRefreshLayoutRecy.setRefreshing(true);
                // Example: tapping position 2 in a four-row list yields isClick 0, 1, -1, 3, so
                // only the tapped row is highlighted.
                for (int i = 0; i < listFenleiData.size(); i++) {
                    listFenleiData.get(i).setIsClick(i);
                    if (i == position) {
                        listFenleiData.get(position).setIsClick(-1);
                    }
                }
                listAdapter.notifyDataSetChanged();

                //判断一级菜单下有无二级菜单  status: 0: 有  1: 无. 无跳转商品列表
                if (listFenleiData.get(position).getStatus() == 1) {
                    Intent intent = new Intent(getActivity(), ShangpliebiaoActivity.class);
                    intent.putExtra("classifyId", listFenleiData.get(position).getClassifyId());  //点击item获取Id 用来标志
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    // No request is made on this path, so the spinner is stopped here.
                    uiHandler.sendEmptyMessage(0);
                }else{
                    getSecondClassifyData(position);
                }
            }
        });

    }

    /**
     * 二级分类数据
     */
    private void getSecondClassifyData(final int position) {
        // Catches failures while building and sending the request, such as a position outside
        // listFenleiData, and only logs them.
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The selected first-level row's id identifies which children to fetch.
            params.put("classifyId", listFenleiData.get(position).getClassifyId());
            client.post(Constants.URL_FenLei2, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Utils.showToast(context, "网络失败");
                    textShuaxin.setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessage(-1);
                }
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.e("---MFLF_getSecoData-s,=", s);
                    if (s.equals("0") || s == null) {
                        uiHandler.sendEmptyMessage(0);
                        textShuaxin.setVisibility(View.VISIBLE);
                        Utils.showToast(context, "无数据");
                    } else {
                        textShuaxin.setVisibility(View.GONE);
                        // The second-level body has the same shape as a first-level category; its
                        // child list is read through getFirstClassify.
                        FirstClassify fc = new Gson().fromJson(s, FirstClassify.class);
                        fenLei2Data = fc.getFirstClassify();
                        recyAdapter = new FenleiRecySecondAdapter(context, fenLei2Data);
                        // A fresh manager per response keeps the span lookup tied to the
                        // fenLei2Data that was just parsed.
                        manager=new GridLayoutManager(context,3);
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                Log.e("---2pos=", "" + position);
                                // Entries with status 0 take all three columns, others one.
                                // Example: statuses 0, 1, 1, 1, 0, 1 give a full row, a row of
                                // three cells, another full row, then a single cell.
                                return fenLei2Data.get(position).getStatus() == 0 ? 3 : 1;
                            }
                        });
                        recy.setLayoutManager(manager);
                        recy.setAdapter(recyAdapter);
                        // pos indexes fenLei2Data; key is only logged.
                        recyAdapter.setOnItemRecyClickListener(new Utils.OnFenleiRecyItemClickListener() {
                            @Override
                            public void OnFenleiRecyItemClickListener(View view, int pos, String key) {
                                Log.e("---1pos=", "" + pos);
                                Log.e("---key=", "" + key);
                                Intent intent=new Intent(context,ShangpliebiaoActivity.class);
                                intent.putExtra("classifyId",fenLei2Data.get(pos).getClassifyId());
                                startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.shouye_soso_a,R.anim.shouye_soso_b);
                            }
                        });
                        // Message 2 stops the spinner once the grid has its new adapter.
                        uiHandler.sendEmptyMessage(2);
                    }
                }
            });

        }catch (Exception e){
            MyLog.e(this,e);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment;
     * msg.what (-1, 0, 1 or 2) is ignored.
     */
    private Handler uiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its result code, ends the pull-to-refresh animation.
            swipeRefreshLayoutRecy.setRefreshing(false);
        }
    };


}
