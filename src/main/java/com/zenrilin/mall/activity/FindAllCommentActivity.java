/*
 * Shows every comment on one article in a list and opens a detail screen when a comment is tapped.
 * The intent supplies the article id and a comment count, and initData builds a query URL from
 * them and posts it with an asynchronous HTTP client, both on create and on every resume. When the
 * reply holds a non-empty comment list, the first load creates the adapter and later loads hand it
 * the new list. A click listener is then attached that sends a tap either to DengluActivity or to
 * FindCommentDetailActivity.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FindRecyArticleCommentAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FindArticleCommentBean;
import com.zenrilin.mall.util.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class FindAllCommentActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FindAllCommentActivity";
    private ListView listview_Comment;
    /**
     * Created on the first successful load and reused afterwards, so a resume refreshes the same
     * list instead of replacing the adapter.
     */
    private FindRecyArticleCommentAdapter articleCommentAdapter;
    private LinearLayout ll_Fanhui;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_all_comment);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already called initData, so opening the screen sends two requests, and each
        // successful reply either creates or updates the adapter.
        initData();
    }

    private void initData() {
        // -1 is the fallback when the caller put no articleId extra, and it is still sent as
        // itemId.
        final int articleId = getIntent().getIntExtra("articleId", -1);
        // next stays 0, and the number parameter carries the sum extra; for articleId 12 and sum 5
        // the query ends with &itemId=12&next=0&number=5&sum=true.
        int next = 0;
        String url = Constants.URL_FIND_ARTICLE_COMMENT + "&itemId=" + articleId + "&next=" + next + "&number=" + getIntent().getLongExtra("sum",-1) + "&sum=true";
        Log.e(TAG, "initData: url= " + url);
        final int finalNext = next;
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new TextHttpResponseHandler() {

            // Failures do nothing, so the list keeps whatever it showed before.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e(TAG, "loadComment--s= " + s);
                FindArticleCommentBean findCommentBean = JSON.fromJson(s, FindArticleCommentBean.class);
                // Only code 1 with non-null data and a non-empty comment list reaches the adapter;
                // any other reply leaves the screen unchanged.
                if (findCommentBean.getCode() == 1) {
                    if (findCommentBean.getData() != null) {
                        if (findCommentBean.getData().getComment() != null) {
                            if (findCommentBean.getData().getComment().size() != 0) {
                                List<FindArticleCommentBean.DataBean.CommentBean> commentBean = findCommentBean.getData().getComment();
                                Log.e(TAG, "onResult: commentBean.size()= " + commentBean.size());
                                if (commentBean != null) {
                                    if (commentBean.size()!=0) {
                                        Log.e(TAG, "onResult: getReply= " + commentBean.get(0).getReply());
                                        if (articleCommentAdapter == null) {
                                            // The adapter gets next (0) and the sum extra narrowed
                                            // to int, which is -1 when the extra is missing.
                                            articleCommentAdapter = new FindRecyArticleCommentAdapter(commentBean, finalNext, (int) getIntent().getLongExtra("sum",-1), FindAllCommentActivity.this);
                                            listview_Comment.setAdapter(articleCommentAdapter);
                                        } else {
                                            articleCommentAdapter.upData(commentBean);
                                            articleCommentAdapter.notifyDataSetChanged();
                                        }

                                        FindArticleCommentBean.DataBean data = findCommentBean.getData();
                                        Log.e(TAG, "onSuccess: getSum" + data.getSum());
                                        // A new listener is attached after each successful load,
                                        // on whichever adapter is current.
                                        articleCommentAdapter.setMOnClickListener(new FindRecyArticleCommentAdapter.MOnClickListener() {
                                            @Override
                                            public void onClick(String key, int id, Bundle bundle) {
                                                Log.e(TAG, "loadComment--onClick() called with: key = [" + key + "]");
                                                switch (key) {
                                                    case "comment":
                                                        //评论
                                                        if(Constants.USER.equals("-1")){
                                                            Intent intent = new Intent(FindAllCommentActivity.this,DengluActivity.class);
                                                            startActivity(intent);
                                                        }else {
                                                            Intent intent = new Intent(FindAllCommentActivity.this, FindCommentDetailActivity.class);
                                                            // FindCommentDetailActivity reads commentId and
                                                            // these four string extras to fill its header, so
                                                            // the keys must match what it reads.
                                                            intent.putExtra("commentId", id);//评论ID
                                                            intent.putExtra("member_name", bundle.getString("member_name"));
                                                            intent.putExtra("content", bundle.getString("content"));
                                                            intent.putExtra("create_date", bundle.getString("create_date"));
                                                            intent.putExtra("member_picture", bundle.getString("member_picture"));
                                                            Log.e(TAG, "onClick: member_name= " + bundle.getString("member_name"));
                                                            startActivity(intent);
                                                            break;
                                                        }
                                                }
                                            }

                                        });

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    private void initView() {

        ll_Fanhui = findViewById(R.id.ll_fanhui);
        ll_Fanhui.setOnClickListener(this);
        // onCreate runs this before initData, so listview_Comment is set before any response can
        // arrive.
        listview_Comment = findViewById(R.id.recy);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }
}
