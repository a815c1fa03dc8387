/*
 * Lists the articles the current user has collected and opens an article's detail screen when one
 * is tapped. initData posts Constants.USER to the collection endpoint on create and on every
 * resume. A successful, non-empty response is parsed into a DataBean that either creates the list
 * adapter with 4 or refreshes the existing one through upData4. A tap reported with key "4" starts
 * FindArticleDetailActivity with the item's bundle and also posts a hit for that article through
 * updateArticleHits.
 */
package com.zenrilin.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FindArticleListViewAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FindMyCollectionBean;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

public class FindMyCollectionActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FindMyCollectionActivity";
    private LinearLayout ll_Fanhui;
    private MyListView lv;
    /**
     * Created on the first successful load and reused afterwards, so resumes refresh the same
     * list.
     */
    private FindArticleListViewAdapter listViewAdapter;
    /**
     * The latest parsed collection, replaced on each successful load.
     */
    private FindMyCollectionBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_my_collection);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first open sends the collection request twice.
        initData();
    }

    private void initData() {

        //我的收藏
        API.post("CarInternet/api/Discover_articleByUserCollect.htm?",
                ApiParams.asParam("userId", Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            // A null or empty data payload shows the no-data toast and leaves the
                            // list untouched.
                            if (result.getData()==null||result.getData().length()==0){
                                Utils.showToast(FindMyCollectionActivity.this,"没有数据");
                            }else {
                                dataBean = JSON.fromJson(result.getData().toString(), FindMyCollectionBean.DataBean.class);
                                // An empty article list still reaches the adapter below after the
                                // toast, so the list reflects the latest load even when it is
                                // empty.
                                if (dataBean.getArticle().size()==0){
                                    Utils.showToast(FindMyCollectionActivity.this,"没有数据");
                                }
                                if (listViewAdapter == null) {
                                    // The value 4 is passed on both create and update, and the
                                    // listener below only acts on the key "4".
                                    listViewAdapter = new FindArticleListViewAdapter(dataBean, FindMyCollectionActivity.this, 4);
                                    lv.setAdapter(listViewAdapter);
                                } else {
                                    listViewAdapter.upData4(dataBean, 4);
                                    listViewAdapter.notifyDataSetChanged();
                                }

                                // A new listener is attached after each successful load, on
                                // whichever adapter is current.
                                listViewAdapter.setMOnClickListener(new FindArticleListViewAdapter.MOnClickListener() {
                                    @SuppressLint("LongLogTag")
                                    @Override
                                    public void onClick(String key, Bundle bundle, boolean collected, String collected2) {

                                        if (key == "4") {
                                            Intent intent = new Intent(FindMyCollectionActivity.this, FindArticleDetailActivity.class);
                                            // The detail screen gets tag 3, the tapped item's
                                            // bundle and the collected2 string as extras.
                                            intent.putExtra("tag", 3);
                                            intent.putExtra("bundle", bundle);
                                            intent.putExtra("collected2", collected2);

                                            //点击文章列表，更新文章点击量
                                            updateArticleHits(bundle.getInt("articleId"));
                                            // The hit post is started before the detail screen
                                            // opens, and its result does not affect navigation.
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }

                        } else {
                            Utils.showToast(FindMyCollectionActivity.this, "没有数据");
                        }
                    }
                });
    }

    //点击文章列表，更新文章点击量
    private void updateArticleHits(int articleId) {
        API.post("CarInternet/api/Discover_articleHits.htm?",
                ApiParams.asParam("articleId", articleId),
                new IResultHandler() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResult(ApiResult result) {
                        Log.e(TAG, "onResult() called with: result = [" + result + "]" + "result = [" + result.getCode() + "]" + "result = [" + result.getData() + "]");
                        // The result is only logged; code 1 and any other code leave the screen
                        // the same.
                        if (result.getCode() == 1) {
                        }
                    }
                });
    }

    private void initView() {

        ll_Fanhui = findViewById(R.id.ll_fanhui);
        // The back row closes this screen through onClick.
        ll_Fanhui.setOnClickListener(this);
        //收藏列表
        lv = findViewById(R.id.recy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }
}
