/*
 * Feeds a ListView of replies from a list of FindCommentReplyGetBean comment beans held by
 * reference. getView inflates item_listview_commentdetail when no recycled row is offered and
 * caches its views in a ViewHolder. It then shows the avatar, the member name in bold,
 * reply_total_name, the content and a relative time. Tapping a row sends the string Reply and a
 * Bundle describing that reply to the listener set through setMOnClickListener.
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
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.pojosql.FindCommentReplyGetBean;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//评论详情
public class FindCommentDetailListViewAdapter extends BaseAdapter {

    private static final String TAG = "FindCommentDetailListViewAdapter";

    private String nameB;

    /**
     * The list passed in, not a copy; getCount and getView read it on every call, so it must not
     * be null.
     */
    private List<FindCommentReplyGetBean.DataBean.CommentBean> commentBeen;
    private Context context;

    @SuppressLint("LongLogTag")
    public FindCommentDetailListViewAdapter(String commentReplyTotal, List<FindCommentReplyGetBean.DataBean.CommentBean> comments, Context context) {

        nameB = commentReplyTotal;
        commentBeen = comments;
        this.context = context;

        // Logs the arguments for debugging. The tag is longer than 23 characters, which is why the
        // constructor carries the LongLogTag suppression.
        Log.d(TAG, "FindCommentDetailListViewAdapter() called with: member_name = [" + commentReplyTotal + "], commentBeen = [" + comments + "], context = [" + context + "]");


    }

    @Override
    public int getCount() {
        return commentBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return commentBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_commentdetail, null);
            viewHolder.cv_Head = convertView.findViewById(R.id.cv_head);
            viewHolder.tv_NameA = convertView.findViewById(R.id.tv_name_a);
            viewHolder.tv_NameB = convertView.findViewById(R.id.tv_name_b);
            viewHolder.tv_Content = convertView.findViewById(R.id.tv_content);
            viewHolder.tv_Time = convertView.findViewById(R.id.tv_time);
            viewHolder.ll_Item = convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, reused rows included; fake bold thickens the drawn text without
        // needing a bold font.
        viewHolder.tv_NameA.getPaint().setFakeBoldText(true);

        Picasso.with(context).load(Utils.getImgUrl(commentBeen.get(position).getMember_picture())).placeholder(R.mipmap.aaaa).into(viewHolder.cv_Head);
        viewHolder.tv_NameA.setText(commentBeen.get(position).getMember_name());
        viewHolder.tv_NameB.setText(commentBeen.get(position).getReply_total_name());
        viewHolder.tv_Content.setText(commentBeen.get(position).getContent());
        // create_date must be yyyy-MM-dd HH:mm:ss; on a parse failure t stays null and the time
        // label is left blank.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date t = null;
        try {
            t = format.parse(commentBeen.get(position).getCreate_date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.tv_Time.setText(t == null ? "" : "" + Utils.getStandardDate(t.getTime()));

        // The Bundle carries nameA as the member name, commentId as the parent comment,
        // replyToReply as this reply's id, replyTotal as its user_id, and Second_Reply always 1.
        // The listener must be set before a tap, since it is called directly.
        viewHolder.ll_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                bundle.putString("nameA", commentBeen.get(position).getMember_name());

                bundle.putInt("commentId", commentBeen.get(position).getComment_id());

                bundle.putInt("replyToReply", commentBeen.get(position).getId());

                bundle.putInt("replyTotal", commentBeen.get(position).getUser_id());

                bundle.putInt("Second_Reply", 1);

                onClickListener.onClick("Reply",bundle);
            }
        });



        return convertView;
    }

    public static class ViewHolder {

        private CircleImg cv_Head;
        private TextView tv_NameA;
        private TextView tv_NameB;
        private TextView tv_Content;
        private TextView tv_Time;

        private LinearLayout ll_Item;

    }

    /**
     * Receiver of row taps; it stays null until setMOnClickListener is called.
     */
    private MOnClickListener onClickListener;

    public void setMOnClickListener(MOnClickListener listener) {
        onClickListener = listener;
    }

    public interface MOnClickListener {
        void onClick(String returnData, Bundle id);
    }
}
