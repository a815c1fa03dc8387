/*
 * Renders article rows from one of two response beans, chosen by key. Key 1 reads the recommend
 * list of a FindRecommendBean, key 2 reads the article list of a FindOtherBean, and any other key
 * gives zero rows. Each constructor fills only one bean, so the constructor used must match the
 * key passed with it. Binding fills author, time, title, column, hit count and collect count, and
 * loads the main and head images with Picasso. A tap on a row sends that article's fields to the
 * listener set through setMOnClickListener.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.pojosql.FindOtherBean;
import com.zenrilin.mall.pojosql.FindRecommendBean;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FindMySubscriptionRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "---FindRecyAdapter";
    private FindRecommendBean findRecommendBean;
    private FindOtherBean findOtherBean;
    private Context c;
    private ViewHolder holder;
    /**
     * Chooses the data source for both getItemCount and onBindViewHolder; only the values 1 and 2
     * are handled.
     */
    private int key;
    /**
     * Must be set through setMOnClickListener before any row is tapped, because the click handlers
     * call it without a null check.
     */
    private MOnClickListener onClickListener;

    /**
     * Use with key 1. findOtherBean stays null here, so pairing this constructor with key 2 fails
     * on the first count.
     */
    public FindMySubscriptionRecyAdapter(FindRecommendBean findRecommendBean, Context c, int key) {
        this.findRecommendBean = findRecommendBean;
        this.c = c;
        this.key = key;
        Log.e(TAG, "FindRecyAdapter() called with: findRecommendBean = [" + findRecommendBean + "], c = [" + c + "], key = [" + key + "]");
    }

    /**
     * Use with key 2. findRecommendBean stays null here, so pairing this constructor with key 1
     * fails on the first count.
     */
    public FindMySubscriptionRecyAdapter(FindOtherBean findOtherBean, Context c, int key) {
        this.findOtherBean = findOtherBean;
        this.c = c;
        this.key = key;
        Log.e(TAG, "FindRecyAdapter() called with: findOtherBean = [" + findOtherBean + "], c = [" + c + "], key = [" + key + "]");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder: ");
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // its layout params.
        View v = LayoutInflater.from(c).inflate(R.layout.item_recycler_find, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // onCreateViewHolder always returns this adapter's ViewHolder, so the check here mainly
        // guards the casts below.
        if (holder instanceof ViewHolder) {
            switch (key) {
                case 1:
                    Log.e(TAG, "FindRecommendBean--onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
                    // Declared final so the click listener can read it. The listener looks up the
                    // entry when the row is tapped, not when it is bound.
                    final List<FindRecommendBean.DataBean.RecommendBean> recommendBeen = findRecommendBean.getData().getRecommend();
                    Log.e(TAG, "FindRecommendBean--onBindViewHolder: getEmpleyee_name=" + recommendBeen.get(position).getEmpleyee_name());
                    ((ViewHolder) holder).tv_Name.setText(recommendBeen.get(position).getEmpleyee_name());
                    ((ViewHolder) holder).tv_Time.setText(recommendBeen.get(position).getPublish_time());
                    String title = recommendBeen.get(position).getArticle_title();
                    Log.e(TAG, "onBindViewHolder: title=" + title);
                    ((ViewHolder) holder).tv_Title.setText(title);
                    ((ViewHolder) holder).tv_Source.setText("[" + recommendBeen.get(position).getColumn_name() + "]");
                    ((ViewHolder) holder).tv_See.setText(recommendBeen.get(position).getHits() + "");
                    ((ViewHolder) holder).tv_Follow.setText(recommendBeen.get(position).getCollect() + "");

                    Log.e(TAG, "onBindViewHolder:Utils.getImgUrl= " + Utils.getImgUrl(recommendBeen.get(position).getMain_img()));

                    // The main image goes into the left ImageView, with imag_no_picture shown
                    // while Picasso loads it.
                    Picasso.with(c).load(Utils.getImgUrl(recommendBeen.get(position).getMain_img()))
                            .placeholder(R.mipmap.imag_no_picture)
                            .into(((ViewHolder) holder).iv_Left);

                    // reserve_str2 is loaded as the round head image. The same field is sent under
                    // the key head when the row is tapped.
                    Picasso.with(c).load(Utils.getImgUrl(recommendBeen.get(position).getReserve_str2()))
                            .placeholder(R.mipmap.aaaa)
                            .into(((ViewHolder) holder).ci_Head);
                    Log.e(TAG, "Before onClick() called with: key = [" + key + "]");
                    ((ViewHolder) holder).ll_Item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured at bind time. Each bind sets a new listener on
                            // ll_Item, which replaces the one left from the row's earlier use.
                            Log.e(TAG, "onClick: articleId= " + recommendBeen.get(position).getId());
                            // The bundle carries four fields of the tapped article: head,
                            // articleId, hits and collect.
                            Bundle bundle = new Bundle();
                            bundle.putString("head", recommendBeen.get(position).getReserve_str2());
                            bundle.putInt("articleId", recommendBeen.get(position).getId());
                            bundle.putInt("hits", recommendBeen.get(position).getHits());
                            bundle.putInt("collect", recommendBeen.get(position).getCollect());
                            // The type "1" tells the listener that the row came from the recommend
                            // list.
                            onClickListener.onClick("1", bundle);
                        }
                    });
                    break;
                case 2:
                    Log.e(TAG, "?FindContentBean--onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
                    // This branch does the same work as key 1 but reads findOtherBean's article
                    // list, with the same field names.
                    final List<FindOtherBean.DataBean.ArticleBean> articleBeen = findOtherBean.getData().getArticle();
                    Log.e(TAG, "FindContentBean--onBindViewHolder: getArticle_title=" + articleBeen.get(position).getArticle_title());
                    ((ViewHolder) holder).tv_Name.setText(articleBeen.get(position).getEmpleyee_name());
                    ((ViewHolder) holder).tv_Time.setText(articleBeen.get(position).getPublish_time());

                    String title2 = articleBeen.get(position).getArticle_title();
                    Log.e(TAG, "onBindViewHolder: title2=" + title2);
                    ((ViewHolder) holder).tv_Title.setText(title2);
                    ((ViewHolder) holder).tv_Source.setText("[" + articleBeen.get(position).getColumn_name() + "]");
                    ((ViewHolder) holder).tv_See.setText(articleBeen.get(position).getHits() + "");
                    ((ViewHolder) holder).tv_Follow.setText(articleBeen.get(position).getCollect() + "");

                    Log.e(TAG, "onBindViewHolder:Utils.getImgUrl= " + Utils.getImgUrl(articleBeen.get(position).getMain_img()));
                    Picasso.with(c).load(Utils.getImgUrl(articleBeen.get(position).getMain_img()))
                            .placeholder(R.mipmap.imag_no_picture)
                            .into(((ViewHolder) holder).iv_Left);

                    Picasso.with(c).load(Utils.getImgUrl(articleBeen.get(position).getReserve_str2()))
                            .placeholder(R.mipmap.aaaa)
                            .into(((ViewHolder) holder).ci_Head);
                    Log.e(TAG, "Before onClick() called with: key = [" + key + "]");
                    ((ViewHolder) holder).ll_Item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, "onClick: articleId= " + articleBeen.get(position).getId());
                            Bundle bundle = new Bundle();
                            bundle.putString("head", articleBeen.get(position).getReserve_str2());
                            bundle.putInt("articleId", articleBeen.get(position).getId());
                            bundle.putInt("hits", articleBeen.get(position).getHits());
                            bundle.putInt("collect", articleBeen.get(position).getCollect());
                            // The type "2" tells the listener that the row came from the article
                            // list.
                            onClickListener.onClick("2", bundle);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: key 1 with three recommend entries gives 3. Key 2 with an empty article list
        // gives 0. Any other key gives 0 without reading either bean.
        return key == 1 ? findRecommendBean.getData().getRecommend().size() :
                key == 2 ? findOtherBean.getData().getArticle().size() : 0;
    }

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives row taps. type is "1" or "2" depending on which list the row came from, and the
     * bundle holds that article's head, id, hit count and collect count.
     */
    public interface MOnClickListener {
        void onClick(String type, Bundle bundle);
    }


    /**
     * Looks up the row's views once, when the row is created. tv_Follow points at tv_item_collect
     * and shows the collect count.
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
        private LinearLayout ll_Item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Name = itemView.findViewById(R.id.tv_item_name);
            tv_Time = itemView.findViewById(R.id.tv_item_time);
            tv_Title = itemView.findViewById(R.id.tv_item_title);
            tv_Source = itemView.findViewById(R.id.tv_item_source);
            // INVISIBLE rather than GONE keeps the label's space in the row, so the other views do
            // not shift while the label stays hidden.
            tv_Source.setVisibility(View.INVISIBLE);
            tv_See = itemView.findViewById(R.id.tv_item_see);
            tv_Follow = itemView.findViewById(R.id.tv_item_collect);
            tv_Comment = itemView.findViewById(R.id.tv_item_comment);
            iv_Left = itemView.findViewById(R.id.iv_item_left);
            ci_Head = itemView.findViewById(R.id.iv_item_head);
            // ll_Item is the tap target; onBindViewHolder attaches the click listener to this view
            // rather than to the whole itemView.
            ll_Item = itemView.findViewById(R.id.ll_item);
        }
    }
}
