/*
 * Shows one tab of articles in a pull-to-refresh list, and `tag` picks the source: 1 loads
 * recommended articles, 2 loads one column's articles and 3 loads subscribed articles for the
 * current `Constants.USER`. A load starts on first layout, on each pull gesture and in `onResume`,
 * and each callback sends a message to `uiHandler` so the refresh spinner stops. The first result
 * with items creates the single list adapter, and later results refill that adapter. Clicking an
 * item posts a hit for that article and then opens `FindArticleDetailActivity`.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.FindArticleDetailActivity;
import com.zenrilin.mall.adapter.FindArticleListViewAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FindOtherBean;
import com.zenrilin.mall.pojosql.FindRecommendBean;
import com.zenrilin.mall.pojosql.FindSubscriptionBean;
import com.zenrilin.mall.pojosql.MainFindUserColumnBean;
import com.zenrilin.mall.util.JSON;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class FindArticleListFragment extends Fragment {

    /**
     * Inflated layout root; `initView` reads every child view from it, so it must be assigned
     * before `initView` runs.
     */
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayoutRecy;
    /**
     * Any message, whatever its `what` value, only turns the spinner off; each loader sends one
     * before it looks at the result, so the spinner stops on success, empty data and failure
     * alike.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshLayoutRecy.setRefreshing(false);
        }
    };
    private MyListView listView;
    /**
     * `textKong` is shown only by the subscribed tab when no request is made; `imgKong` is the
     * empty-state image shown when a load returns no items or a non-success code.
     */
    TextView textKong;
    private ImageView imgKong;
    private FindArticleListViewAdapter listViewAdapter;
    private FindRecommendBean findRecommendBean;
    /**
     * Chooses the branch in `initData`; a fragment built by the no-argument constructor keeps 0
     * and falls to the default branch, which only stops the spinner.
     */
    private int tag;
    private LinearLayout ll_ArticleList;
    private FindOtherBean findOtherBean;
    /**
     * `position` is this tab's index among the columns, and the column tab reads its banner from
     * `findDataBean` columns at `position - 2`; `columnId` is sent as the `column` query value.
     */
    private MainFindUserColumnBean.DataBean findDataBean;
    private int position;
    private int columnId;

    public FindArticleListFragment() {
    }

    /**
     * The arguments live only in fields, not in a Bundle, so an instance recreated through the
     * no-argument constructor has `tag` 0, `position` 0 and a null `findDataBean`.
     */
    @SuppressLint({"ValidFragment", "LongLogTag"})
    public FindArticleListFragment(int position, int columnId, MainFindUserColumnBean.DataBean findDataBean, int tag) {
        this.position = position;
        this.columnId = columnId;
        this.findDataBean = findDataBean;
        this.tag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up right after inflation because `swipeReInit`, called next, uses
        // `swipeRefreshLayoutRecy`.
        rootView = inflater.inflate(R.layout.fragment_find_articlelist, container, false);
        initView();
        swipeReInit();
        return  rootView;
    }

    private void swipeReInit() {
        swipeRefreshLayoutRecy.setColorSchemeResources( android.R.color.holo_red_light);// 设置演示颜色通道
        // The pull listener queues `initData` with a zero delay, so the load runs on a later pass
        // of the main message loop rather than inside the refresh callback.
        swipeRefreshLayoutRecy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();

                    }
                }, 0);
            }
        });
        // 默认调用一次刷新
        swipeRefreshLayoutRecy.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the view delays this until it is attached, so the spinner can be
                // shown before the first load starts.
                swipeRefreshLayoutRecy.setRefreshing(true);
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, on top of the first-layout load, so the list is fetched again
        // when the user returns from the detail screen.
        initData();
    }

    private void initData() {
        switch (tag) {
            case 1:
                loadRecommendData();

                break;
            case 2:
                loadContentData();

                break;
            case 3:
                // With a `USER` of "-1" no request is made; `textKong` is shown and the spinner is
                // stopped directly.
                if (!Constants.USER.equals("-1")){
                    textKong.setVisibility(View.GONE);
                    loadSubscribeData();
                }else {
                    textKong.setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessage(1);
                }
                break;
            default:
                // Any `tag` other than 1, 2 or 3 loads nothing.
                uiHandler.sendEmptyMessage(1);
                break;
        }

    }

    @SuppressLint("LongLogTag")
    private void loadSubscribeData() {
        // Sends `userId` to the subscription endpoint; `onResult` stops the spinner first, so that
        // happens on every path below.
        API.post("CarInternet/api/Discover_getArticleBySubscript.htm?", ApiParams.asParam(
                "userId", Constants.USER),
            new IResultHandler() {
                @Override
                public void onResult(ApiResult result) {
                    uiHandler.sendEmptyMessage(1);
                    if (result.isSuccess()){
                        // The data counts as empty when it is null or has length 0, and then the
                        // empty image replaces the list.
                        if (result.getData() == null || result.getData().length() == 0){
                            imgKong.setVisibility(View.VISIBLE);
                            ll_ArticleList.setVisibility(View.GONE);
                        }else {
                            imgKong.setVisibility(View.GONE);
                            ll_ArticleList.setVisibility(View.VISIBLE);
                            FindSubscriptionBean.DataBean dataBean = JSON.fromJson(result.getData().toString(), FindSubscriptionBean.DataBean.class);
                            // `tag` never changes after construction, so the adapter is always
                            // created in mode 3 here and later loads pass new data through
                            // `upData3` to the same instance.
                            if (listViewAdapter == null){
                                listViewAdapter = new FindArticleListViewAdapter(dataBean, getActivity(), 3);
                                listView.setAdapter(listViewAdapter);
                            }else {
                                listViewAdapter.upData3(dataBean, 3);
                                listViewAdapter.notifyDataSetChanged();
                            }
                            // The listener is set again after every successful load; key "3" posts
                            // the hit for the bundle's `articleId`, then opens details with `tag`
                            // 3, the bundle, the collected string as `collected2` and this tab's
                            // `position`.
                            listViewAdapter.setMOnClickListener(new FindArticleListViewAdapter.MOnClickListener() {
                                @Override
                                public void onClick(String key, Bundle bundle, boolean isCollected, String collected) {
                                    if (key == "3"){
                                        Intent intent = new Intent(getActivity(), FindArticleDetailActivity.class);
                                        intent.putExtra("tag", 3);
                                        intent.putExtra("bundle", bundle);
                                        intent.putExtra("collected2", collected);
                                        intent.putExtra("columnPosition", position);
                                        updateArticleHits(bundle.getInt("articleId"));
                                        startActivity(intent);
                                    }
                                }
                            });
                            listViewAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A non-success result gets the same screen as an empty one: empty image
                        // shown, list hidden.
                        imgKong.setVisibility(View.VISIBLE);
                        ll_ArticleList.setVisibility(View.GONE);
                    }
                }
        });
    }

    @SuppressLint("LongLogTag")
    private void loadRecommendData() {
        // The base constant gets `bussinessId` and `userId` appended with `&`; unlike the column
        // tab, `userId` is sent even when `USER` is "-1".
        String url = Constants.URL_FIND_RECOMMEND + "&bussinessId=" + Constants.BID + "&userId=" + Constants.USER;
        Log.e("推荐栏目列表", "url=" + url);
        // A new client is built for each request, and both callbacks below change views directly.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the list is hidden; `imgKong` keeps whatever visibility it
                // already had.
                ll_ArticleList.setVisibility(View.GONE);
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("推荐栏目列表", "结果=" + responseString);
                uiHandler.sendEmptyMessage(1);
                // The parsed bean is kept in `findRecommendBean`; only code 1 goes on to the item
                // checks, and any other code shows the empty image.
                findRecommendBean = new Gson().fromJson(responseString, FindRecommendBean.class);
                if (findRecommendBean.getCode() == 1){
                    // A null or zero-size recommend list shows the empty image instead of the
                    // list.
                    if (findRecommendBean.getData().getRecommend() == null || findRecommendBean.getData().getRecommend().size() == 0){
                        imgKong.setVisibility(View.VISIBLE);
                        ll_ArticleList.setVisibility(View.GONE);
                    }else {
                        imgKong.setVisibility(View.GONE);
                        ll_ArticleList.setVisibility(View.VISIBLE);
                        // Same create-once, refill-later pattern as the subscribed tab, here in
                        // mode 1 through `upData1`.
                        if (listViewAdapter == null){
                            listViewAdapter = new FindArticleListViewAdapter(findRecommendBean, getActivity(), 1);
                            listView.setAdapter(listViewAdapter);
                        }else {
                            listViewAdapter.upData1(findRecommendBean, 1);
                            listViewAdapter.notifyDataSetChanged();
                        }
                        // Key "1" opens details with the boolean `isCollected` as `collected` and
                        // the tab `position`, and sets no `tag` extra.
                        listViewAdapter.setMOnClickListener(new FindArticleListViewAdapter.MOnClickListener() {
                            @Override
                            public void onClick(String key,Bundle bundle,boolean isCollected, String extra) {
                                if (key == "1"){
                                    Intent intent = new Intent(getActivity(), FindArticleDetailActivity.class);
                                    intent.putExtra("bundle",bundle);
                                    intent.putExtra("collected", isCollected);
                                    intent.putExtra("columnPosition", position);
                                    updateArticleHits(bundle.getInt("articleId"));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }else {
                    imgKong.setVisibility(View.VISIBLE);
                    ll_ArticleList.setVisibility(View.GONE);
                }

            }
        });

    }


    @SuppressLint("LongLogTag")
    private void loadContentData() {
        String url;
        // With `columnId` 7 and a signed-in user, the URL ends with `&column=7&userId=` followed
        // by `USER`; when `USER` is "-1" the `userId` part is left off.
        if (!Constants.USER.equals("-1")){//已登录
            url = Constants.URL_FIND_OTHER + "&bussinessId=" + Constants.BID + "&column=" + columnId
                    + "&userId=" + Constants.USER;
        }else {//未登录
            url = Constants.URL_FIND_OTHER + "&bussinessId=" + Constants.BID + "&column=" + columnId;
        }
        Log.e("其他栏目", "url=" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // As in the recommend tab, a failure hides the list without touching `imgKong`.
                ll_ArticleList.setVisibility(View.GONE);
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                uiHandler.sendEmptyMessage(1);
                Log.e("其他栏目", "结果=" + responseString);
                findOtherBean = new Gson().fromJson(responseString, FindOtherBean.class);
                // Only code 1 with a non-empty article list shows the list; a null or empty list
                // and any other code show the empty image.
                if (findOtherBean.getCode() == 1){
                    if (findOtherBean.getData().getArticle() == null || findOtherBean.getData().getArticle().size() == 0){
                        imgKong.setVisibility(View.VISIBLE);
                        ll_ArticleList.setVisibility(View.GONE);
                    }else {
                        ll_ArticleList.setVisibility(View.VISIBLE);
                        imgKong.setVisibility(View.GONE);
                        // The banner index is `position` minus 2: `position` 3 reads column index
                        // 1, so this tab needs `position` of at least 2 and a matching entry in
                        // `findDataBean`.
                        String urlImag = findDataBean.getColumns().get(position - 2).getColumn_banner();
                        // The adapter is built in mode 2 with the banner URL, and `upData2` passes
                        // both again on later loads.
                        if (listViewAdapter == null){
                            listViewAdapter = new FindArticleListViewAdapter(findOtherBean, getActivity(), 2, urlImag);
                            listView.setAdapter(listViewAdapter);
                        }else {
                            listViewAdapter.upData2(findOtherBean, 2, urlImag);
                            listViewAdapter.notifyDataSetChanged();
                        }
                        listViewAdapter.setMOnClickListener(new FindArticleListViewAdapter.MOnClickListener() {
                            @Override
                            public void onClick(String key, Bundle bundle, boolean isCollected, String extra) {
                                // Key "2" sends the same extras as the recommend tab and posts the
                                // hit before starting the activity.
                                if (key == "2"){
                                    Intent intent2 = new Intent(getActivity(), FindArticleDetailActivity.class);
                                    intent2.putExtra("bundle",bundle);
                                    intent2.putExtra("collected", isCollected);
                                    intent2.putExtra("columnPosition", position);
                                    updateArticleHits(bundle.getInt("articleId"));
                                    startActivity(intent2);
                                }
                            }
                        });
                    }
                }else {
                    imgKong.setVisibility(View.VISIBLE);
                    ll_ArticleList.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 进入详情页面，文章被点击一次后，数量+1
     */
    private void updateArticleHits(int articleId) {
        // Only `articleId` is sent and the handler is empty, so neither success nor failure
        // changes the screen, and the detail screen starts without waiting for this call.
        API.post("CarInternet/api/Discover_articleHits.htm?", ApiParams.asParam(
                        "articleId", articleId),
                new IResultHandler() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResult(ApiResult result) {

                    }
                });
    }

    private void initView() {
        textKong = rootView.findViewById(R.id.text_kong);
        imgKong = rootView.findViewById(R.id.img_kong);
        listView = rootView.findViewById(R.id.list_content);
        swipeRefreshLayoutRecy = rootView.findViewById(R.id.srefreshl_find);
        ll_ArticleList = rootView.findViewById(R.id.ll_articlelist);
        // The list stays hidden until a load brings items; a failed first load leaves it hidden.
        ll_ArticleList.setVisibility(View.GONE);
    }
}
