/*
 * Adapts the article list held in a FindOtherBean to a RecyclerView. The row count is the size of
 * that list, and each row is inflated from item_recycler_find. A ViewHolder looks up the row's
 * text, image and CircleImg views once, when the row is created.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.pojosql.FindOtherBean;

public class FindContentRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FindOtherBean findOtherBean;
    private Context c;
    private ViewHolder holder;

    /**
     * Keeps the bean and the context. getItemCount reads findOtherBean.getData().getArticle() with
     * no null checks, so the bean and its article list must be present before the RecyclerView
     * first asks for a count.
     */
    public FindContentRecyAdapter(FindOtherBean findOtherBean, Context c) {

        this.findOtherBean = findOtherBean;
        this.c = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the inflated root gets layout params suited to the list.
        View v = LayoutInflater.from(c).inflate(R.layout.item_recycler_find, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

        }
    }

    @Override
    public int getItemCount() {

        // The row count follows the list size: five articles give five rows, and onBindViewHolder
        // then sees positions 0 to 4.
        return findOtherBean.getData().getArticle().size();
    }

    /**
     * Caches the row's child views so a recycled row does not repeat the findViewById lookups.
     * Every id it reads comes from the item_recycler_find layout inflated above.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Name;
        private TextView tv_Time;
        private TextView tv_Title;
        private TextView tv_Source;
        private ImageView iv_Left;
        private TextView tv_See;
        private TextView tv_Follow;
        private TextView tv_Comment;
        private ImageView iv_See;
        private ImageView iv_Follow;
        private ImageView iv_Comment;
        private CircleImg ci_Head;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Name = itemView.findViewById(R.id.tv_item_name);
            tv_Time = itemView.findViewById(R.id.tv_item_time);
            tv_Title = itemView.findViewById(R.id.tv_item_title);
            tv_Source = itemView.findViewById(R.id.tv_item_source);
            tv_See = itemView.findViewById(R.id.tv_item_see);
            tv_Follow = itemView.findViewById(R.id.tv_item_title);
            tv_Comment = itemView.findViewById(R.id.tv_item_comment);
            iv_Left = itemView.findViewById(R.id.iv_item_left);
            iv_See = itemView.findViewById(R.id.iv_item_see);
            iv_Follow = itemView.findViewById(R.id.iv_item_collect);
            iv_Comment = itemView.findViewById(R.id.iv_item_comment);
            ci_Head = itemView.findViewById(R.id.iv_item_head);

        }
    }
}
