/*
 * Shows one article with its author header, its page in a WebView, the first five comments and a
 * sideways strip of recommended products. onCreate binds the views, then reads the article id,
 * collect count and collect flags from the launching Intent and starts the detail and
 * recommendation requests. A successful detail response fills the header, loads the article page
 * and then calls loadComment; onResume also calls loadComment, so comments can be requested more
 * than once when the screen opens. Every click goes through one onClick switch. When
 * Constants.USER equals "-1", the subscribe, collect, comment and more-comments actions open
 * DengluActivity instead. The collect state lives in three fields, collected, collected3 and
 * collect, which the collect callbacks update together.
 */
package com.zenrilin.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FindRecyArticleCommentAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.customview.MyGridLayoutManager;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FindArticleCommentBean;
import com.zenrilin.mall.pojosql.FindArticleDetailBean;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as its own click listener, so the single onClick method handles the back, comment, send,
 * subscribe, collect and more views that initView registers.
 */
public class FindArticleDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_Title;
    private CircleImg cv_Head;
    /**
     * tv_CommentCount and tv_CommentCount2 both show the comment total from loadComment; the
     * second wraps it in a label. tv_Subscribe's text is switched by loadData and by the subscribe
     * callbacks.
     */
    private TextView tv_Name, tv_SubCount, tv_Time, tv_SeeCount, tv_CommentCount,tv_CommentCount2, tv_More, tv_SendComment, tv_CollectCount,tv_Subscribe;
    private ImageView iv_Collect;
    private WebView webView;

    private EditText et_Comment;
    //底部悬浮布
    private LinearLayout ll_Fanhui, ll_Comment, ll_Collect;

    private RelativeLayout relatl_Content;

    private MyListView listview_Comment;

    /**
     * Stays -1 unless the Intent's bundle supplies a value; initIntentData starts the network
     * loads only when it differs from -1. Bundle.getInt returns 0 for a missing key, so an absent
     * "articleId" yields 0, not -1.
     */
    private int articleId = -1;

    /**
     * Kept as a field because loadData later reads the "head" string from it to load the author
     * avatar.
     */
    private Bundle bundle;
    private ImageView iv_Main;
    private FindRecyArticleCommentAdapter articleCommentAdapter;
    /**
     * Comment total from the last successful loadComment; onClick passes it as the "sum" extra to
     * FindAllCommentActivity.
     */
    private long numAll;
    /**
     * Null until loadData gets a response with code 1. The subscribe branch of onClick and both
     * subscription requests read article 0 from it.
     */
    private FindArticleDetailBean.DataBean dataBean;
    /**
     * Set from the "collected" Intent extra. onClick treats the article as collected when either
     * this or collected3 says so.
     */
    private boolean collected;

    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, and initView must run before initIntentData,
        // because initIntentData sets iv_Collect's image at once and its requests write into the
        // bound views.
        setContentView(R.layout.activity_find_acticle_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initView();
        initIntentData();
    }

    private void initView() {
        tv_Title = findViewById(R.id.tv_title);
        cv_Head = findViewById(R.id.cv_head);
        tv_Name = findViewById(R.id.tv_name);
        tv_SubCount = findViewById(R.id.tv_subscribecount);
        tv_Subscribe = findViewById(R.id.tv_subscribe);
        tv_Subscribe.setOnClickListener(this);
        tv_Time = findViewById(R.id.tv_time);
        tv_SeeCount = findViewById(R.id.tv_see);
        webView = findViewById(R.id.wv);

        ll_Fanhui = findViewById(R.id.ll_fanhui);
        ll_Fanhui.setOnClickListener(this);
        ll_Comment = findViewById(R.id.ll_comment);
        ll_Comment.setOnClickListener(this);
        relatl_Content = findViewById(R.id.relatl_content);
        // Hidden until a detail response with code 1 arrives; loadData then shows it.
        relatl_Content.setVisibility(View.GONE);

        tv_CommentCount = findViewById(R.id.tv_comment);
        listview_Comment = findViewById(R.id.recy);
        tv_CommentCount2 = findViewById(R.id.tv_commentcount);
        tv_More = findViewById(R.id.tv_more);
        tv_More.setOnClickListener(this);
        et_Comment = findViewById(R.id.et_comment);

        tv_SendComment = findViewById(R.id.tv_send_comment);
        tv_SendComment.setOnClickListener(this);


        ll_Collect = findViewById(R.id.ll_colllect);
        tv_CollectCount = findViewById(R.id.tv_collect);
        iv_Collect = findViewById(R.id.iv_collect);
        ll_Collect.setOnClickListener(this);
        // tjRecy is declared lower in the class but assigned here, so it exists before loadTjSp's
        // callback sets its layout manager and adapter.
        tjRecy = findViewById(R.id.tj_recy);



    }



    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard for the comment field every time the activity resumes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager  imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_Comment.getWindowToken(), 0);

            }
        }).start();

        // Runs on every resume, so returning from FindAllCommentActivity or
        // FindCommentDetailActivity re-fetches the first page of comments and the total.
        loadComment();

    }

    /**
     * String form of the collect flag, taken from the "collected2" extra when present and
     * otherwise left as "false". Only the exact text "true" counts as collected in the comparisons
     * below.
     */
    private String collected3 = "false";
    @SuppressLint("LongLogTag")
    private void initIntentData() {
        Intent intent =getIntent();
        bundle = intent.getBundleExtra("bundle");
        // Missing the "bundle" extra would make this line fail, since bundle is used without a
        // null check.
        articleId = bundle.getInt("articleId");
        // Collect count shown in tv_CollectCount; collectArticle and cancelCollectArticle adjust
        // it by one.
        collect = bundle.getInt("collect");

        if(intent.getStringExtra("collected2")!=null){
            collected3 = intent.getStringExtra("collected2");
        }

        // The icon first follows the boolean extra; the tag 3 branch below may replace it.
        collected = intent.getBooleanExtra("collected",false);
        if(collected){
            iv_Collect.setImageResource(R.mipmap.imag_havecollect);
        }else {
            iv_Collect.setImageResource(R.mipmap.imag_follow);
        }


        // When "tag" is 3, the icon follows collected3 instead. Example: "collected" false, "tag"
        // 3, "collected2" "true" gives the have-collect icon.
        if (intent.getIntExtra("tag", -1) == 3) {
            if (collected3.equals("true")) {
                iv_Collect.setImageResource(R.mipmap.imag_havecollect);
            } else {
                iv_Collect.setImageResource(R.mipmap.imag_follow);
            }
        }

        // The detail and recommendation requests start together; neither waits for the other.
        if (articleId != -1) {
            loadData();
            loadTjSp();
        }

        intent.getIntExtra("columnPosition",-1);
    }

    /**
     * Created on the first successful recommendation response. Later responses only notify it,
     * because it reads the data field directly.
     */
    TestRectAdapter testRectAdapter;

    /**
     * Posts with no parameters. On success it replaces data and either builds the horizontal list
     * or refreshes it. On failure the strip stays empty.
     */
    private void loadTjSp() {
        API.post("CarInternet/api/Discover_recommendedPro.htm?", ApiParams.asParam(), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()){
                    Log.e("推荐商品",result.getData().toString());
                    // Replaces the list object; an existing adapter picks up the new list through
                    // the shared data field on notifyDataSetChanged.
                    data = JSON.fromJson(result.getData().toString(), Probuss.class).probuss;
                    if (testRectAdapter == null){

                        tjManager = new MyGridLayoutManager(FindArticleDetailActivity.this,1,1.0f);
                        // Horizontal orientation makes the recommended products scroll sideways.
                        tjManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        tjRecy.setLayoutManager(tjManager);
                        testRectAdapter = new TestRectAdapter();
                        tjRecy.setAdapter(testRectAdapter);
                    }else {
                        testRectAdapter.notifyDataSetChanged();

                    }

                }
            }
        });

    }

    /**
     * Inner adapter over the activity's data field; each row is one product image that opens
     * ShangpSecondActivity.
     */
    public class TestRectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_tjsp_recy, parent, false);

            ViewHolder1 holder = new ViewHolder1(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolder1) {
                // getItemCount returns data.size(), so binding only happens for a non-empty list
                // and the else branch is the one that runs.
                if (data.size() == 0) {

                } else {
                    // The image URL comes from Utils.getImgUrl on the item's type_img, with
                    // img_holder shown while it loads.
                    Picasso.with(FindArticleDetailActivity.this).load(Utils.getImgUrl(data.get(position).type_img)).placeholder(R.mipmap.img_holder).into(((ViewHolder1) holder).img);

                    ((ViewHolder1) holder).img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the product's productID and bussinessID under the extras
                            // "productId" and "bussinessId".
                            Intent intent = new Intent(FindArticleDetailActivity.this, ShangpSecondActivity.class);
                            intent.putExtra("productId",data.get(position).productID);
                            intent.putExtra("bussinessId",data.get(position).bussinessID);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the single ImageView with id img from item_find_tjsp_recy.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {

            ImageView img;
            public ViewHolder1(View view) {
                super(view);
                img = view.findViewById(R.id.img);

            }
        }
    }
    /**
     * Null until the first successful loadTjSp response; after that it is replaced on each
     * success.
     */
    ArrayList<Probuss.Data2> data;
    /**
     * Shape that JSON.fromJson fills from the recommendation data: an object holding a probuss
     * list of Data2 items.
     */
    public class Probuss{

        ArrayList<Data2> probuss;

        public class Data2{

            public int bussinessID;
            public int id;
            public int productID;
            public String type_img;


        }


    }

    MyGridLayoutManager tjManager;

    RecyclerView tjRecy;
    /**
     * Collect count from the Intent's bundle; loadData displays it, and the collect callbacks
     * change it.
     */
    int collect;

    @SuppressLint("LongLogTag")
    private void loadData() {

        // Builds the query by appending articleId and the current Constants.USER to the constant
        // base URL. Example: articleId 12 and user "7" add "&articleId=12&userId=7".
        String url = Constants.URL_FIND_ARTICLE_DETAIL + "&articleId=" + articleId + "&userId=" + Constants.USER;
        Log.e("文章详情", "url = " + url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new TextHttpResponseHandler() {
            // Failures are ignored, so the content area stays hidden.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // Any code other than 1 hides the content area and skips the rest.
                FindArticleDetailBean findArticleDetailBean = (new Gson()).fromJson(s,FindArticleDetailBean.class);
                if(findArticleDetailBean.getCode() != 1){
                    relatl_Content.setVisibility(View.GONE);
                    return;
                }
                relatl_Content.setVisibility(View.VISIBLE);
                dataBean = findArticleDetailBean.getData();
                // An empty or missing article list returns after the area has been made visible,
                // leaving its views unfilled.
                if (dataBean == null || dataBean.getArticle() == null || dataBean.getArticle().size() == 0){
                    return;
                }
                // Only the first article in the list is used for every view below.
                List<FindArticleDetailBean.DataBean.ArticleBean> articleBean = dataBean.getArticle();
                //标题
                tv_Title.setText(articleBean.get(0).getArticle_title());
                //名字
                tv_Name.setText(articleBean.get(0).getEmpleyee_name()+"");
                //头像
                Picasso.with(FindArticleDetailActivity.this).load(Utils.getImgUrl(bundle.getString("head"))).placeholder(R.mipmap.aaaa).into(cv_Head);

                //订阅人数
                tv_SubCount.setText("已有" + dataBean.getSubscriptNum() + "人订阅");

                // A real user sees the label that matches article 0's isSubscript flag; the "-1"
                // user always sees the subscribe label. The 14sp size is only set on the
                // subscribed branch.
                if(!Constants.USER.equals("-1")){
                    if(dataBean.getArticle().get(0).isSubscript()){
                        tv_Subscribe.setText("取消订阅");
                        tv_Subscribe.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    }else {
                        tv_Subscribe.setText("订阅");
                    }
                }else {
                    tv_Subscribe.setText("订阅");
                }
                // JavaScript, zoom, overview mode and wide viewport are set before loadUrl so the
                // page loads with them.
                WebSettings webSettings = webView.getSettings();
                //设置WebView属性，能够执行Javascript脚本
                webSettings.setJavaScriptEnabled(true);
                // 设置显示webView可缩放控件
                webSettings.setSupportZoom(true);
                // 缩放至屏幕的大小
                if (Build.VERSION.SDK_INT >= 7) {
                    // API level 7 is when setLoadWithOverviewMode was added, hence the version
                    // check.
                    webSettings.setLoadWithOverviewMode(true);
                }
                //将图片调整到适合webView的大小
                webSettings.setUseWideViewPort(true);
                // Example: view_url "a/p.html" and articleId 12 load Constants.IP +
                // "/a/p.html?&articleId=12".
                webView.loadUrl(Constants.IP+"/"+articleBean.get(0).getView_url()+"?&articleId="+articleId);
                //时间
                tv_Time.setText(articleBean.get(0).getPublish_time());
                //看过次数
                tv_SeeCount.setText(articleBean.get(0).getHits()+ "");
                //收藏数
                tv_CollectCount.setText(collect+"");
                // Comments are fetched again after the detail arrives, in addition to the onResume
                // call.
                loadComment();
            }
        });

    }


    @SuppressLint("LongLogTag")
    private void loadComment() {

        // Always asks for the first page (next 0) of 5 comments, with sum=true requesting the
        // total count as well.
        final int next = 0;
        final int num = 5;
        String url = Constants.URL_FIND_ARTICLE_COMMENT + "&itemId=" + articleId + "&next=" + next + "&number=" + num + "&sum=true";
        Log.e("获取文章评论", "url= " + url);
        final AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The raw response is logged before parsing.
                Log.e("获取文章评论","结果= "+s);
                FindArticleCommentBean findArticleCommentBean = JSON.fromJson(s, FindArticleCommentBean.class);
                // Other codes, and an empty comment list, leave the current list and counters
                // unchanged.
                if (findArticleCommentBean.getCode() == 1) {

                    if (findArticleCommentBean.getData() == null || findArticleCommentBean.getData().getComment() == null || findArticleCommentBean.getData().getComment().size() == 0) {


                    }else {
                        final List<FindArticleCommentBean.DataBean.CommentBean> commentBean = findArticleCommentBean.getData().getComment();
                        if (commentBean == null || commentBean.size() == 0) {
                            return;
                        }
                        // Builds a new adapter on every successful call, passing next and num,
                        // rather than updating the old one.
                        articleCommentAdapter = new FindRecyArticleCommentAdapter(commentBean,next,num,FindArticleDetailActivity.this);
                        listview_Comment.setAdapter(articleCommentAdapter);
                        FindArticleCommentBean.DataBean dataBeen = findArticleCommentBean.getData();

                        tv_CommentCount.setText(dataBeen.getSum()+"");
                        tv_CommentCount2.setText("评论  ("+dataBeen.getSum()+")条");
                        // The total is stored for the more-comments screen and compared with the
                        // page size. Example: a sum of 5 hides tv_More; a sum of 6 shows it.
                        FindArticleDetailActivity.this.numAll = dataBeen.getSum();
                        if (dataBeen.getSum() <= num){
                            tv_More.setVisibility(View.GONE);
                        }else {
                            tv_More.setVisibility(View.VISIBLE);
                        }
                        // Only the "comment" key is acted on; any other key falls through the
                        // switch and does nothing.
                        articleCommentAdapter.setMOnClickListener(new FindRecyArticleCommentAdapter.MOnClickListener() {
                            @Override
                            public void onClick(String key, int id,Bundle bundle) {
                                switch (key) {
                                    case "comment":

                                        if(!Constants.USER.equals("-1")){
                                            // Passes the comment id plus the name, content, date,
                                            // picture and plnum strings from the adapter's bundle.
                                            Intent intent = new Intent(FindArticleDetailActivity.this, FindCommentDetailActivity.class);
                                            intent.putExtra("commentId", id);
                                            intent.putExtra("member_name",bundle.getString("member_name"));
                                            intent.putExtra("content",bundle.getString("content"));
                                            intent.putExtra("create_date", bundle.getString("create_date"));
                                            intent.putExtra("member_picture", bundle.getString("member_picture"));
                                            intent.putExtra("plnum", bundle.getString("plnum"));
                                            startActivity(intent);
                                        }else {
                                            // The "-1" user is sent to DengluActivity instead of
                                            // the comment detail.
                                            Intent intent = new Intent(FindArticleDetailActivity.this, DengluActivity.class);
                                            startActivity(intent);
                                        }


                                        break;
                                }

                            }
                        });

                    }

                }
            }
        });


    }

    /**
     * 评论
     */
    private void addComment() {

        // Trimming means input of only spaces counts as empty: it shows the empty toast and sends
        // nothing.
        final String content = et_Comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(this, "评论内容不能为空!");

            return;
        }

        API.post("CarInternet/api/Discover_addComment.htm?", ApiParams.asParam("content", "itemId", "userId", content, articleId, Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // Code 1 clears the field, hides the keyboard and reloads comments so the new one
                // can appear. Code 0 shows a failure toast and hides the keyboard. Any other code
                // does nothing.
                if(result.getCode() == 1){
                    Utils.showToast(FindArticleDetailActivity.this, "您已提交评论!");
                    et_Comment.setText("");
                    InputMethodManager  imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_Comment.getWindowToken(), 0);
                    loadComment();
                }else if(result.getCode() == 0){
                    Utils.showToast(FindArticleDetailActivity.this, "评论失败!");
                    InputMethodManager  imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_Comment.getWindowToken(), 0);
                }

            }
        });



    }

    @Override
    public void onClick(View v) {
        // Each case below checks Constants.USER itself, except the back case, which just finishes
        // the activity.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_comment:
                // A real user gets the soft keyboard toggled after a 200 ms pause on a background
                // thread; the "-1" user is sent to DengluActivity.
                if(!Constants.USER.equals("-1")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread thread2 =new Thread();
                                thread2.sleep(200);
                                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }else {
                    Intent intent = new Intent(this, DengluActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_send_comment:
                // Only a real user can post; addComment then checks for empty text.
                if(!Constants.USER.equals("-1")){
                    addComment();
                }else {
                    Intent intent = new Intent(this, DengluActivity.class);
                    startActivity(intent);
                }
                break;
            // Chooses between subscribing and cancelling from article 0's isSubscript flag as last
            // loaded by loadData.
            case R.id.tv_subscribe:
                if(!Constants.USER.equals("-1")){
                    //判断是否已经订阅
                    if(dataBean.getArticle() == null || dataBean.getArticle().size() == 0){
                        return;
                    }
                    if(!dataBean.getArticle().get(0).isSubscript()){
                        subscribeWriter();
                    }else {
                        Utils.showToast(this,"您已订阅");
                        cancelSubscribeWriter();
                    }
                }else {
                    Intent intent = new Intent(this, DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_colllect:
                if(!Constants.USER.equals("-1")){
                    // The article counts as collected if either flag says so, and then the click
                    // cancels. Example: collected false but collected3 "true" calls
                    // cancelCollectArticle.
                    if(!collected && !collected3.equals("true")){
                        collectArticle();
                    }else {
                        cancelCollectArticle();
                    }
                }else {
                    Intent intent = new Intent(this, DengluActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_more:


                if(!Constants.USER.equals("-1")){
                    // Passes articleId and the stored total numAll, a long, as "sum".
                    Intent i = new Intent(FindArticleDetailActivity.this, FindAllCommentActivity.class);
                    i.putExtra("articleId", articleId);
                    i.putExtra("sum", numAll);
                    startActivity(i);

                }else {
                    Intent intent = new Intent(this, DengluActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 取消订阅作者
     */
    private void cancelSubscribeWriter() {
        // Uses article 0's employee id and the current user. On success it reloads the detail and
        // sets the subscribe label at once, without waiting for the reload.
        API.post("CarInternet/api/Discover_disSubscriptWriter.htm?", ApiParams.asParam("employeeId","userId", dataBean.getArticle().get(0).getEmployee_id(),Constants.USER),new IResultHandler() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()){
                    Utils.showToast(FindArticleDetailActivity.this,"成功取消订阅");
                    loadData();
                    tv_Subscribe.setText("订阅");
                }else {
                    Utils.showToast(FindArticleDetailActivity.this,"暂时无法取消订阅");
                }
            }
        });

    }

    /**
     * 订阅作者
     */
    private void subscribeWriter(){

        // On success it reloads the detail and at once sets the cancel label at 14sp, matching
        // what loadData shows for a subscribed article.
        API.post("CarInternet/api/Discover_subscriptWriter.htm?", ApiParams.asParam("employeeId", "userId",dataBean.getArticle().get(0).getEmployee_id(),Constants.USER,Constants.USER),new IResultHandler() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()){
                    Utils.showToast(FindArticleDetailActivity.this,"订阅成功！");
                    loadData();
                    tv_Subscribe.setText("取消订阅");
                    tv_Subscribe.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);


                }else {
                    Utils.showToast(FindArticleDetailActivity.this,"订阅失败！");
                }
            }
        });
    }

    /**
     * 收藏文章
     */
    private void collectArticle() {
        // Code 1 marks the article collected and adds one to the count, e.g. 3 becomes 4. Code 0
        // shows the not-collected icon and sets both flags false. Other codes change nothing.
        API.post("CarInternet/api/Discover_collectArticle.htm?", ApiParams.asParam("articleId", "userId", articleId, Constants.USER),new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if(result.getCode() == 1){
                    Utils.showToast(FindArticleDetailActivity.this,"收藏成功！");
                    iv_Collect.setImageResource(R.mipmap.imag_havecollect);
                    collect++;
                    tv_CollectCount.setText(""+collect);
                    collected3 = "true";
                    collected = true;
                }else if(result.getCode() == 0){
                    Utils.showToast(FindArticleDetailActivity.this,"收藏失败！");
                    iv_Collect.setImageResource(R.mipmap.imag_follow);
                    collected3 = "false";
                    collected = false;
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollectArticle() {
        // Code 1 marks the article not collected and subtracts one, e.g. 4 becomes 3. Code 0
        // restores the collected icon and sets both flags back. Other codes change nothing.
        API.post("CarInternet/api/Discover_cancelCollectArticle.htm?", ApiParams.asParam("articleId", "userId", articleId, Constants.USER),new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if(result.getCode() == 1){
                    Utils.showToast(FindArticleDetailActivity.this,"取消收藏！");
                    iv_Collect.setImageResource(R.mipmap.imag_follow);
                    collect--;
                    tv_CollectCount.setText(""+collect);
                    collected3 = "false";
                    collected = false;
                }else if(result.getCode() == 0){
                    Utils.showToast(FindArticleDetailActivity.this,"取消收藏失败！");
                    iv_Collect.setImageResource(R.mipmap.imag_havecollect);
                    collected3 = "true";
                    collected = true;
                }
            }
        });
    }



}
