/*
 * Turns one of two article lists into tappable RecyclerView rows, choosing the list by key. Key 1
 * reads the recommend entries of a FindRecommendBean, key 2 reads the article entries of a
 * FindOtherBean, and other keys show nothing. Each row shows author, time, title, bracketed column
 * name, hit count and collect count, plus a main image and a round head image loaded through
 * Picasso. Tapping a row passes a type string and a bundle of that article's fields to the
 * MOnClickListener.
 */
package com.zenrilin.mall.adapter;

import android.annotation.SuppressLint;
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

public class FindRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "---FindRecyAdapter";
    private FindRecommendBean findRecommendBean;
    private FindOtherBean findOtherBean;
    private Context c;
    private ViewHolder holder;
    /**
     * Read by both getItemCount and onBindViewHolder; it must match the constructor that filled a
     * bean.
     */
    private int key;
    /**
     * Called without a null check when a row is tapped, so it must be set through
     * setMOnClickListener first.
     */
    private MOnClickListener onClickListener;

    /**
     * Fills only findRecommendBean, which suits key 1; with key 2 the null findOtherBean fails in
     * getItemCount.
     */
    public FindRecyAdapter(FindRecommendBean findRecommendBean, Context c, int key) {
        this.findRecommendBean = findRecommendBean;
        this.c = c;
        this.key = key;
    }

    /**
     * Fills only findOtherBean, which suits key 2; with key 1 the null findRecommendBean fails in
     * getItemCount.
     */
    public FindRecyAdapter(FindOtherBean findOtherBean, Context c, int key) {
        this.findOtherBean = findOtherBean;
        this.c = c;
        this.key = key;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached; the
        // RecyclerView adds it itself.
        View v = LayoutInflater.from(c).inflate(R.layout.item_recycler_find, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            switch (key) {
                case 1:
                    // Final so the click listener below can reach the list. Entries are read again
                    // at tap time, not copied at bind time.
                    final List<FindRecommendBean.DataBean.RecommendBean> recommendBeen = findRecommendBean.getData().getRecommend();
                    ((ViewHolder) holder).tv_Name.setText(recommendBeen.get(position).getEmpleyee_name());
                    ((ViewHolder) holder).tv_Time.setText(recommendBeen.get(position).getPublish_time());

                    String title = recommendBeen.get(position).getArticle_title();
                    Log.e(TAG, "onBindViewHolder: title=" + title);
                    ((ViewHolder) holder).tv_Title.setText(title);
                    ((ViewHolder) holder).tv_Source.setText("[" + recommendBeen.get(position).getColumn_name() + "]");
                    ((ViewHolder) holder).tv_See.setText(recommendBeen.get(position).getHits() + "");
                    ((ViewHolder) holder).tv_Follow.setText(recommendBeen.get(position).getCollect() + "");

                    // imag_no_picture fills the left image while Picasso fetches the URL that
                    // Utils.getImgUrl returns.
                    Picasso.with(c).load(Utils.getImgUrl(recommendBeen.get(position).getMain_img()))
                            .placeholder(R.mipmap.imag_no_picture)
                            .into(((ViewHolder) holder).iv_Left);

                    // The head image comes from reserve_str2, and that same value is sent as head
                    // in the tap bundle.
                    Picasso.with(c).load(Utils.getImgUrl(recommendBeen.get(position).getReserve_str2()))
                            .placeholder(R.mipmap.aaaa)
                            .into(((ViewHolder) holder).ci_Head);

                    ((ViewHolder) holder).ll_Item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the one captured at this bind. Because every bind
                            // replaces the row's listener, a recycled row reports its current
                            // article.
                            Log.e(TAG, "onClick: articleId= " + recommendBeen.get(position).getId());
                            // The bundle holds head, articleId, hits and collect for the tapped
                            // article.
                            Bundle bundle = new Bundle();
                            bundle.putString("head", recommendBeen.get(position).getReserve_str2());
                            bundle.putInt("articleId", recommendBeen.get(position).getId());
                            bundle.putInt("hits", recommendBeen.get(position).getHits());
                            bundle.putInt("collect", recommendBeen.get(position).getCollect());
                            onClickListener.onClick("1", bundle);
                        }
                    });
                    break;
                case 2:
                    // Mirrors key 1, field for field, over findOtherBean's article list.
                    final List<FindOtherBean.DataBean.ArticleBean> articleBeen = findOtherBean.getData().getArticle();
                    ((ViewHolder) holder).tv_Name.setText(articleBeen.get(position).getEmpleyee_name());
                    ((ViewHolder) holder).tv_Time.setText(articleBeen.get(position).getPublish_time());

                    String title2 = articleBeen.get(position).getArticle_title();
                    Log.e(TAG, "onBindViewHolder: title2=" + title2);
                    ((ViewHolder) holder).tv_Title.setText(title2);
                    ((ViewHolder) holder).tv_Source.setText("[" + articleBeen.get(position).getColumn_name() + "]");
                    ((ViewHolder) holder).tv_See.setText(articleBeen.get(position).getHits() + "");
                    ((ViewHolder) holder).tv_Follow.setText(articleBeen.get(position).getCollect() + "");

                    Picasso.with(c).load(Utils.getImgUrl(articleBeen.get(position).getMain_img()))
                            .placeholder(R.mipmap.imag_no_picture)
                            .into(((ViewHolder) holder).iv_Left);

                    Picasso.with(c).load(Utils.getImgUrl(articleBeen.get(position).getReserve_str2()))
                            .placeholder(R.mipmap.aaaa)
                            .into(((ViewHolder) holder).ci_Head);

                    ((ViewHolder) holder).ll_Item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, "onClick: articleId= " + articleBeen.get(position).getId());
                            Bundle bundle = new Bundle();
                            bundle.putString("head", articleBeen.get(position).getReserve_str2());
                            bundle.putInt("articleId", articleBeen.get(position).getId());
                            bundle.putInt("hits", articleBeen.get(position).getHits());
                            bundle.putInt("collect", articleBeen.get(position).getCollect());
                            // The type "2" marks the tap as coming from the article list;
                            // recommend rows send "1".
                            onClickListener.onClick("2", bundle);
                        }
                    });
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: key 2 with four articles gives 4 rows, and an unknown key gives 0 without
        // reading either bean.
        return key == 1 ? findRecommendBean.getData().getRecommend().size() :
                key == 2 ? findOtherBean.getData().getArticle().size() : 0;
    }

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Tap callback: type tells which list the row came from, and bundle carries that article's
     * fields.
     */
    public interface MOnClickListener {
        void onClick(String type, Bundle bundle);
    }

    /**
     * Looks up the row's views once per created row, so binding only sets their values.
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
            tv_See = itemView.findViewById(R.id.tv_item_see);
            // tv_Follow reads tv_item_collect and shows the collect count during binding.
            tv_Follow = itemView.findViewById(R.id.tv_item_collect);
            tv_Comment = itemView.findViewById(R.id.tv_item_comment);
            iv_Left = itemView.findViewById(R.id.iv_item_left);
            ci_Head = itemView.findViewById(R.id.iv_item_head);
            ll_Item = itemView.findViewById(R.id.ll_item);
        }
    }
}
