/*
 * Binds a list of article comments to list-view rows and shows at most a fixed number of them. The
 * constructor and upData supply the comment list, and getCount caps how many rows appear. getView
 * fills each recycled row through a ViewHolder kept in the view's tag. Tapping a row's comment
 * area sends a Bundle of that comment's fields, with its id and the type "comment", to the
 * MOnClickListener set through setMOnClickListener.
 */
package com.zenrilin.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.FindArticleCommentBean;
import com.zenrilin.mall.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FindRecyArticleCommentAdapter extends BaseAdapter {
    private static final String TAG = "FindRecyArticleCommentAdapter";
    /**
     * Backing list, read by every row bind and again by the click handler at click time, so
     * replacing it changes what a later click on an already-drawn row sends.
     */
    private List<FindArticleCommentBean.DataBean.CommentBean> commentBeen;
    private int next;
    /**
     * Upper bound on the number of rows shown; getCount compares it with the list size.
     */
    private int num;
    private Context context;
    private MOnClickListener onClickListener ;

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @SuppressLint("LongLogTag")
    public FindRecyArticleCommentAdapter(List<FindArticleCommentBean.DataBean.CommentBean> commentBeen, int next, int num, Context c) {
        Log.e(TAG, "FindRecyArticleCommentAdapter() called with: commentBeen = [" + commentBeen + "], next = [" + next + "], num = [" + num + "], c = [" + c + "]");
        this.commentBeen = commentBeen;
        this.next = next;
        this.num = num;
        this.context = c;
    }

    /**
     * Only swaps the list reference; the list view redraws only after the caller calls
     * notifyDataSetChanged on this adapter.
     */
    public void upData(List<FindArticleCommentBean.DataBean.CommentBean> commentBeen) {
        this.commentBeen = commentBeen;
    }

    @Override
    public int getCount() {
        // Shows the smaller of num and the list size: with num 3 and 10 comments three rows
        // appear, and with 2 comments only two.
        return num <= commentBeen.size() ? num : commentBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return commentBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Log.e(TAG, "getView() called with: i = [" + position + "], view = [" + view + "], viewGroup = [" + viewGroup + "]");
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout params declared on the item's root in XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_recy_article_comment, null);
            viewHolder.tv_Name = view.findViewById(R.id.name);
            viewHolder.tv_Comment = view.findViewById(R.id.comment);
            viewHolder.tv_Time = view.findViewById(R.id.time);
            viewHolder.tv_CommentCount = view.findViewById(R.id.commentcount);
            viewHolder.ll_Comment = view.findViewById(R.id.ll_comment);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_Name.setText(commentBeen.get(position).getMember_name()+ ":");
        Log.e(TAG, "onBindViewHolder: commentBeen.get(position).getMember_name()" +commentBeen.get(position).getMember_name());
        viewHolder.tv_Comment.setText(commentBeen.get(position).getContent());
        String date = commentBeen.get(position).getCreate_date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            // create_date is expected as "yyyy-MM-dd HH:mm:ss"; a null date, or one that fails to
            // parse, leaves parse null.
            parse = date == null ? null : simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parsed time is passed to Utils.getStandardDate as epoch milliseconds; otherwise the
        // text is set empty so a recycled row never keeps an old time.
        viewHolder.tv_Time.setText(parse != null ? Utils.getStandardDate(parse.getTime()) + "" : "");
        // The reply count goes in parentheses after the label, so 5 replies shows as "评论(5)".
        viewHolder.tv_CommentCount.setText("评论(" + commentBeen.get(position).getReply() + ")");
        // The listener is set again on every bind, so a recycled row reports its current position.
        viewHolder.ll_Comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bundle carries the comment's picture, name, content and date, plus its reply
                // count as a string under "plnum".
                Bundle bundle = new Bundle();
                bundle.putString("member_picture", commentBeen.get(position).getMember_picture());
                bundle.putString("member_name", commentBeen.get(position).getMember_name());
                bundle.putString("content", commentBeen.get(position).getContent());
                bundle.putString("create_date", commentBeen.get(position).getCreate_date());
                bundle.putString("plnum", "" + commentBeen.get(position).getReply());
                onClickListener.onClick("comment",commentBeen.get(position).getId(), bundle);
            }
        });
        return view;
    }

    public interface MOnClickListener {
        void onClick(String type, int id, Bundle bundle);
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById lookups.
     */
    public static class ViewHolder {
        private TextView tv_Name;
        private TextView tv_Comment;
        private TextView tv_Time;
        private TextView tv_CommentCount;
        private LinearLayout ll_Comment;
    }
}
