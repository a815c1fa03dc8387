/*
 * Shows one comment with its replies and lets the user reply either to the comment itself or to
 * one of its replies. The header (author, avatar, text, time, count) comes from the intent extras,
 * and getCommentReply fetches the replies and installs a fresh list adapter each time. key2 and
 * bundle2 hold the current reply target. When they are null, the send button posts to the comment
 * through addCommentReply; when a reply bundle is stored, the send goes through addCommentReply2
 * with that reply's ids. After a successful send, the input is cleared, the keyboard hidden and
 * the replies fetched again.
 */
package com.zenrilin.mall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FindCommentDetailListViewAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FindCommentReplyGetBean;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FindCommentDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FindCommentDetailActivity";
    private LinearLayout ll_Fanhui;
    private MyListView myListView;
    /**
     * Stays null until a fetch returns at least one reply; it is then replaced by a new adapter on
     * every such fetch.
     */
    private FindCommentDetailListViewAdapter adapter;

    private TextView pinglunNum, tv_SendComment, tv_Name, tv_Content, tv_Time;
    /**
     * Read from the intent and set to -1 when absent, in which case no replies are requested.
     */
    private int commentId;
    private EditText et_Comment;
    private CircleImg ci_Head;
    private LinearLayout ll_Comment,ll_Comment_Content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header is re-read from the intent, sends go to the comment
        // again, and the replies are fetched again.
        initData();
    }

    private void initView() {

        ll_Fanhui = findViewById(R.id.ll_fanhui);
        ll_Fanhui.setOnClickListener(this);
        //评论数
        pinglunNum = findViewById(R.id.pinglun_num);

        ll_Comment_Content = findViewById(R.id.ll_comment_content);
        ll_Comment_Content.setOnClickListener(this);

        myListView = findViewById(R.id.listview);
        //评论者昵称
        tv_Name = findViewById(R.id.name);
        //评论内容
        tv_Content = findViewById(R.id.comment);
        //评论时间
        tv_Time = findViewById(R.id.time);
        //评论者头像
        ci_Head = findViewById(R.id.headpicture);
        //回复
        et_Comment = findViewById(R.id.et_comment);
        //发送回复
        tv_SendComment = findViewById(R.id.tv_send_comment);
        tv_SendComment.setOnClickListener(this);
        //回复
        ll_Comment = findViewById(R.id.ll_comment);
    }

    /**
     * The intent's extras. The header tap in onClick reads member_name from it again, so
     * initIntentData must have run before any click.
     */
    private Bundle bundle;
    /**
     * The last parsed reply data; addCommentReply checks it before notifying the adapter.
     */
    private FindCommentReplyGetBean.DataBean dataBean;

    private void initData() {
        initIntentData();

        // Only a real comment id triggers the reply request; with -1 the screen shows just the
        // header from the extras.
        if (commentId != -1) {
            getCommentReply();
        }

    }

    /*
    评论数据
     */
    @SuppressLint("LongLogTag")
    private void initIntentData() {
        Intent intent = getIntent();
        commentId = intent.getIntExtra("commentId", -1);
        //评论者头像
        bundle = intent.getExtras();
        // The member_picture extra goes through Utils.getImgUrl before Picasso loads it into the
        // round avatar, showing the placeholder until the image arrives.
        Picasso.with(this).load(Utils.getImgUrl(bundle.getString("member_picture"))).placeholder(R.mipmap.aaaa).into(ci_Head);
        //评论者昵称
        tv_Name.setText(bundle.getString("member_name") + ":");
        tv_Name.getPaint().setFakeBoldText(true);
        //评论内容
        tv_Content.setText(bundle.getString("content"));
        //评论时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The create_date extra must follow the yyyy-MM-dd HH:mm:ss pattern, and the parsed time
        // in milliseconds is passed to Utils.getStandardDate for the label.
        Date date = null;
        try {
            date = simpleDateFormat.parse(bundle.getString("create_date"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_Time.setText("" + Utils.getStandardDate(date.getTime()));
        //回复
        key2 = null;
        // bundle2 is cleared along with key2, and key2 is what the send button tests to choose
        // addCommentReply.
        bundle2 = null;
        et_Comment.setHint(" 回复  " + bundle.getString("member_name") + " :");
        //评论数
        pinglunNum.setText(bundle.getString("plnum"));

    }


    //发布回复
    private void addCommentReply() {
        // Posts commentId, the trimmed input and Constants.USER; onClick has already rejected
        // blank text before calling this.
        API.post("CarInternet/api/Discover_addCommentReply.htm?",
                ApiParams.asParam("commentId", "content", "userId",
                        commentId, et_Comment.getText().toString().trim(), Constants.USER),
                new IResultHandler() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResult(ApiResult result) {
                        Log.e(TAG, "addCommentReply--onResult() called with: result = [" + result + "]");
                        if (result.getCode() == 1) {
                            Utils.showToast(FindCommentDetailActivity.this, "回复成功！");
                            et_Comment.setText("");
                            getCommentReply();
                            // These checks are enough to know adapter is set, because
                            // getCommentReply creates an adapter whenever it stores a non-empty
                            // reply list in dataBean.
                            if (dataBean != null) {
                                if (dataBean.getComment() != null) {
                                    if (dataBean.getComment().size() != 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            //隐藏虚拟键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_Comment.getWindowToken(), 0);
                        } else {
                            Utils.showToast(FindCommentDetailActivity.this, "回复失败！");
                        }
                    }
                });
    }

    //获取某条评论的所有回复
    private void getCommentReply() {
        // Posts only commentId, and the data of a successful result is parsed straight into the
        // DataBean type.
        API.post("CarInternet/api/Discover_commentReply.htm?",
                ApiParams.asParam("commentId", commentId),
                new IResultHandler() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResult(ApiResult result) {
                        Log.e(TAG, "getCommentReply--onResult() called with: result。getData = [" + result.getData() + "]");
                        // On failure, or when no replies come back, the current adapter and list
                        // stay as they were.
                        if (result.isSuccess()) {

                            dataBean = JSON.fromJson(result.getData().toString(), FindCommentReplyGetBean.DataBean.class);
                            if (dataBean != null) {
                                if (dataBean.getComment() != null) {
                                    if (dataBean.getComment().size() != 0) {
                                        List<FindCommentReplyGetBean.DataBean.CommentBean> commentBeen = dataBean.getComment();
                                        Log.e(TAG, "getView: getMember_name=" + commentBeen.get(0).getMember_name() + ",getComment_id=" + commentBeen.get(0).getComment_id());
                                        Log.e(TAG, "getView: getReply_to_reply=" + commentBeen.get(0).getId() + "，getReply_total=" + commentBeen.get(0).getUser_id());
                                        // Each fetch installs a new adapter and a new listener
                                        // rather than updating the old one; the comment author's
                                        // name from the extras is passed along.
                                        adapter = new FindCommentDetailListViewAdapter(bundle.getString("member_name"), commentBeen, FindCommentDetailActivity.this);
                                        myListView.setAdapter(adapter);
                                        adapter.setMOnClickListener(new FindCommentDetailListViewAdapter.MOnClickListener() {
                                            @Override
                                            public void onClick(String key, Bundle bundle) {

                                                switch (key) {
                                                    case "Reply":
                                                        //回复二级评论
                                                        Log.e(TAG, "onClick: key2=" + key + "bundle=" + bundle.getInt("commentId") + "bundle=" + bundle.getInt("replyToReply") + "bundle=" + bundle.getInt("replyTotal"));
                                                        // key2 and bundle2 are set on every "Reply" tap,
                                                        // even when Second_Reply is not 1. Until the header
                                                        // is tapped or the screen resumes, every send goes
                                                        // through addCommentReply2.
                                                        key2 = key;
                                                        bundle2 = bundle;
                                                        // Only a bundle with Second_Reply equal to 1 changes
                                                        // the hint to nameA and opens the keyboard; other
                                                        // taps just store the target.
                                                        if (bundle.getInt("Second_Reply") == 1) {
                                                            Log.e(TAG, "onClick: nameA= " + bundle.getString("nameA"));
                                                            et_Comment.setHint(" 回复  " + bundle.getString("nameA") + " :");
                                                            //调起虚拟键盘
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        new Thread();
                                                                        Thread.sleep(200);
                                                                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                                                                    } catch (InterruptedException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }).start();
                                                        }
                                                        break;
                                                }
                                            }
                                        });
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The reply target picked from the list. bundle2 carries the commentId, replyToReply and
     * replyTotal ints that addCommentReply2 sends.
     */
    Bundle bundle2;
    String key2;

    //对二级评论进行回复
    @SuppressLint("LongLogTag")
    private void addCommentReply2(String key, final Bundle bundle) {
        // The commentId sent here comes from the tapped reply's bundle, not from the commentId
        // field, together with its replyToReply and replyTotal values; the key argument is only
        // logged.
        Log.e(TAG, "2onClick: key2=" + key + "bundle=" + bundle.getInt("commentId")
                + "bundle=" + bundle.getInt("replyToReply") + "bundle=" + bundle.getInt("replyTotal"));

        //对二级评论进行回复
        API.post("CarInternet/api/Discover_addCommentReply.htm?",
                ApiParams.asParam("commentId", "content", "userId", "replyToReply", "replyTotal",
                        bundle.getInt("commentId"), et_Comment.getText().toString().trim(),
                        Constants.USER, bundle.getInt("replyToReply"), bundle.getInt("replyTotal")),
                new IResultHandler() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResult(ApiResult result) {
                        Log.e(TAG, "addCommentReply2--onResult() called with: result = [" + result + "]");
                        if (result.getCode() == 1) {
                            Log.e(TAG, "addCommentReply2--onResult() called with: result.getData() = [" + result.getData() + "]");
                            Utils.showToast(FindCommentDetailActivity.this, "回复成功！");
                            et_Comment.setText("");
                            //隐藏虚拟键盘
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_Comment.getWindowToken(), 0);
                                }
                            }).start();
                            getCommentReply();
                            // adapter is non-null here, because a reply bundle can only come from
                            // a listener that was set on an existing adapter.
                            adapter.notifyDataSetChanged();
                        } else {
                            Utils.showToast(FindCommentDetailActivity.this, "回复失败！");
                        }
                    }
                });

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            // Tapping the header points the hint back at the comment author and resets key2.
            case R.id.ll_comment_content://回复一级评论
                // Clearing the target means the next send goes through addCommentReply to the
                // top-level comment.
                key2 = null;
                bundle2 = null;
                et_Comment.setHint(" 回复  " + bundle.getString("member_name") + " :");
                //调起虚拟键盘
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new Thread();
                            Thread.sleep(200);
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.tv_send_comment:  //发送回复(对一级评论回复，对二级评论回复，根据key2判断)
                Log.e(TAG, "onClick: et= " + et_Comment.getText());
                // Both branches reject null or whitespace-only input with the same toast; for
                // example, "  " trims to length 0 and nothing is posted.
                if (key2 == null) {//对一级评论的回复
                    if (et_Comment.getText() == null || et_Comment.getText().toString().trim().length() == 0) {
                        Utils.showToast(this, "回复内容不能为空！");
                    } else {
                        addCommentReply();
                    }
                } else {
                    if (et_Comment.getText() == null || et_Comment.getText().toString().trim().length() == 0) {
                        Utils.showToast(this, "回复内容不能为空！");
                    } else {//对二级评论的回复
                        addCommentReply2(key2, bundle2);
                    }
                }
                break;
        }

    }

}
