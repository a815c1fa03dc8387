/*
 * Shows a store's first-level product categories in rows of three and expands a row to reveal the
 * second-level categories of a tapped item. loadFirstLevel posts the business id, parses the reply
 * and calls initList, which builds one ItemNums per row and wires the adapter's click listener. A
 * tap on a category with status 1 opens the product list. Otherwise, a tap on a new item calls
 * loadSecondLevel, and a repeat tap on the same item toggles its row open or closed without
 * fetching. posItemNumOld links these steps, and pull-to-refresh reloads the first level after a
 * 500 ms delay.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.activity.SosoSecondActivity;
import com.zenrilin.mall.adapter.FenleiListAdapterNew;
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

@SuppressLint("ValidFragment")
public class MainFenleiFragmentNew extends Fragment {

    private View rootView;
    private ListView list;
    private LinearLayout soso;//搜索框
    private SwipeRefreshLayout upDataShuaxin;

    /**
     * Set to the hosting activity when the no-argument constructor was used; it is later cast to
     * Activity for transition animations.
     */
    private Context context;

    private ArrayList<FirstClassify> listFenleiData;
    private FenleiListAdapterNew listAdapter;

    /**
     * Second-level categories from the latest successful load, handed to the adapter together with
     * the row states.
     */
    private ArrayList<FirstClassify> fenLei2Data;
    /**
     * One entry per row of three first-level items, indexed by row.
     */
    private ArrayList<ItemNums> itemList;

    /**
     * Index of the last tapped first-level item; -1 matches no index, so the next tap always
     * fetches second-level data.
     */
    int posItemNumOld = -1;

    public MainFenleiFragmentNew(Context context) {
        this.context=context;
    }

    public MainFenleiFragmentNew() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (context == null) {
            context = getActivity();
        }
        rootView = inflater.inflate(R.layout.fragment_main_fenlei_new, container, false);
        findViewsById();
        loadFirstLevel();
        return rootView;
    }

    /**
     * 加载一级分类
     */
    private void loadFirstLevel(){
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params=new RequestParams();
        params.put("bussinessId", Constants.BID);
        client.post(Constants.URL_FenLei1,params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
                // Clears the pull-to-refresh spinner; the success path clears it too.
                upDataShuaxin.setRefreshing(false);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                upDataShuaxin.setRefreshing(false);
                Log.e("一级分类数据", s);
                // A null body or a body of "0" leaves the current list unchanged and shows no
                // message.
                if(s!=null && !s.equals("0")){
                    Dianpu dianpu=new Gson().fromJson(s, Dianpu.class);
                    listFenleiData=dianpu.getFirstClassify();
                    if(listFenleiData.size()!=0){
                        //联网数据成功，initList
                        initList();
                    }else{
                        Utils.showToast(context, "无数据");
                    }

                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void findViewsById(){
        list = rootView.findViewById(R.id.list);
        soso = rootView.findViewById(R.id.layout_sosuo);

        upDataShuaxin = rootView.findViewById(R.id.up_data);
        // 设置下拉进度的颜色
        upDataShuaxin.setColorSchemeResources(android.R.color.holo_red_light);
        // 设置下拉刷新监听器
        upDataShuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Refreshing rebuilds itemList through initList, so every expanded row closes.
            @Override
            public void onRefresh() {

                //实现刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //网络请求

                        loadFirstLevel();

                    }
                }, 500);
            }
        });


        soso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 搜索索引
                Intent intent = new Intent(getActivity(), SosoSecondActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);

            }
        });

    }

    /**
     * 初始化分类list
     */
    private void initList() {
        // New data resets tap tracking, so the first tap on any item fetches fresh second-level
        // data.
        posItemNumOld=-1;

        int num1;
        // Rounds the row count up: 7 categories give 7/3 = 2 full rows plus 1 for the remainder,
        // so 3 rows.
        if (listFenleiData.size()%3==0){
            num1=listFenleiData.size()/3;
        }else {
            num1=listFenleiData.size()/3+1;
        }

        // Every row starts closed, with posItemNum at -1.
        itemList=new ArrayList<>();
        for (int k=0;k<num1;k++){
            itemList.add(new ItemNums());
        }

        listAdapter = new FenleiListAdapterNew(context, listFenleiData,itemList);
        list.setAdapter(listAdapter);

        listAdapter.setMOnClickListener(new FenleiListAdapterNew.MOnClickListener() {
            @Override
            public void onClick(int pos1,int pos2,String cName) {

                // Categories with status 1 go straight to the product list instead of expanding a
                // row.
                if (listFenleiData.get(pos1).getStatus()==1){
                    //进入商品列表
                    Intent intent = new Intent(context, ShangpliebiaoActivity.class);
                    // The chosen first-level id tells the product list which category to show.
                    intent.putExtra("classifyId", listFenleiData.get(pos1).getClassifyId());
                    startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                }else {
                    //判断是否重复点击同一项
                    if (posItemNumOld==pos1){
                        // The second-level data for this item is already held, so the row is only
                        // toggled.
                        Log.e("点击","外重复");
                        int posNum;
                        // Turns the 0-based item index into a 1-based row number. pos1 4 gives 5/3
                        // = 1 with remainder 2, so row 2, which is itemList index 1; pos1 5 gives
                        // 6/3 = 2 exactly.
                        if ((pos1+1)%3==0){
                            posNum =(pos1+1)/3;
                        }else {
                            posNum =((pos1+1)/3)+1;
                        }

                        // A repeat tap closes an open row, or opens it and closes all others.
                        if (itemList.get(posNum-1).isOpen) {
                            itemList.get(posNum-1).isOpen=false;
                        }else {
                            for (int i=0;i<itemList.size();i++){
                                if (i==posNum -1){
                                    itemList.get(posNum -1).isOpen=true;
                                }else {
                                    itemList.get(i).isOpen=false;
                                }
                            }
                        }

                        // The adapter gets the changed row states and is redrawn, and the list
                        // scrolls to the tapped row.
                        listAdapter.upDataClick(itemList);
                        listAdapter.notifyDataSetChanged();
                        list.smoothScrollToPosition(posNum -1);

                    }else {
                        //加载二级分类，显示在一级分类下方

                        loadSecondLevel(pos1);

                    }

                }

                // Recorded after both branches, including status-1 taps. A failed second-level
                // load resets it to -1.
                posItemNumOld=pos1;

            }
        });

    }

    /**
     * 加载二级分类数据
     */
    private void loadSecondLevel(final int pos1){
        try {
            AsyncHttpClient client = new AsyncHttpClient();

            RequestParams params=new RequestParams();
            // The tapped category's id selects which second-level list the server returns.
            params.put("classifyId", listFenleiData.get(pos1).getClassifyId());
            params.put("bussinessId", Constants.BID);
            client.post(Constants.URL_FenLei2,params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    // This callback runs after onClick has stored pos1, so resetting to -1 makes
                    // the next tap on this item fetch again instead of toggling a row that has no
                    // data.
                    posItemNumOld=-1;
                    Utils.showToast(context, "网络失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    Log.e("---MFLF_getSecoData-s,=", s);
                    if(s!=null && !s.equals("0")){
                        // The reply is parsed as a single FirstClassify, and its nested list holds
                        // the second-level categories.
                        FirstClassify fc=new Gson().fromJson(s,FirstClassify.class);
                        fenLei2Data=fc.getFirstClassify();
                        //二级分类数据，展示在list下
                        if(fenLei2Data.size()!=0){

                            // Column of the tap within its row: 1 for the first item, 2 for the
                            // second and 0 for the third. For example, pos1 5 gives 6 % 3 = 0.
                            int posItemNum=(pos1+1)%3;
                            int posNum;
                            if ((pos1+1)%3==0){
                                posNum=(pos1+1)/3;
                            }else {
                                posNum=((pos1+1)/3)+1;
                            }

                            itemList.get(posNum-1).posItemNum=posItemNum;
                            // After this loop only the tapped row is open, and every other row is
                            // closed whatever its previous state.
                            for (int k=0;k<itemList.size();k++){
                                if (itemList.get(k).isOpen){
                                    if (k!=posNum -1){
                                        itemList.get(k).isOpen=false;
                                    }
                                }else {
                                    if (k==posNum -1){
                                        itemList.get(posNum -1).isOpen=true;
                                    }else {
                                        itemList.get(k).isOpen=false;
                                    }
                                }
                            }

                            // upData passes both the new second-level list and the row states to
                            // the adapter before the redraw.
                            listAdapter.upData(fenLei2Data,itemList);
                            listAdapter.notifyDataSetChanged();
                            list.smoothScrollToPosition(posNum -1);
                        }else{
                            // An empty list resets tap tracking, so a later tap on this item
                            // retries the load.
                            posItemNumOld=-1;
                            Utils.showToast(context, "无数据");
                        }
                    }else{
                        posItemNumOld=-1;
                        Utils.showToast(context, "无数据");
                    }
                }
            });
        }
        catch (Exception e){
            // Catches only errors raised while the request is built and sent; the callbacks run
            // later, outside this block.
            MyLog.e(this,e);
        }
    }

    /**
     * Per-row state that the adapter reads: which column was tapped and whether the row's
     * second-level area is shown.
     */
    public class ItemNums{
        /**该行中被点击的item位置*/
        public int posItemNum=-1;
        /**标志该行是否展开*/
        public boolean isOpen=false;
    }
}
