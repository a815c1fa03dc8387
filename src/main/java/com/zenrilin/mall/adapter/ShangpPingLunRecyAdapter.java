/*
 * Displays product reviews in a RecyclerView, one row per PingJia with body text, nickname,
 * timestamp, avatar and star rating. Rows are inflated against the parent without attaching to it.
 * The holder caches its five views, so binding only sets values. upData swaps the list reference
 * without calling any notify method, so new data appears only after the RecyclerView is told to
 * refresh.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.image.CircularImage;
import com.zenrilin.mall.pojosql.Pingjias;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Describe:商品评价的适配器
 */
public class ShangpPingLunRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 评价数据 对象
     */
    private ArrayList<Pingjias.PingJia> evaluateData;
    /**
     * 上下文对象
     */
    private Context context;

    public ShangpPingLunRecyAdapter(ArrayList<Pingjias.PingJia> evaluateData,Context context) {
        this.evaluateData = evaluateData;
        this.context=context;
    }

    public void upData(ArrayList<Pingjias.PingJia> evaluateData) {
        this.evaluateData = evaluateData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shangp_pinglun_second,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShangpPingLunRecyAdapter.ViewHolder viewHolder;
        // For a null list, binding is skipped and the recycled row keeps its old contents.
        if (holder instanceof ViewHolder &&evaluateData!=null ) {
            viewHolder = (ViewHolder) holder;
            viewHolder.textViewNeirong.setText(evaluateData.get(position).getDeailt());
            viewHolder.textViewName.setText(evaluateData.get(position).getName());
            // A new formatter is built for each bind. It takes the millisecond value of the
            // review's time object and shows it as date and 24-hour time in the device's default
            // time zone.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            viewHolder.textViewRiqi.setText(""+sdf.format(Long.valueOf(evaluateData.get(position).getTime().getTime())));
            // Picasso loads the avatar from the URL built by Utils.getImgUrl and shows the
            // placeholder image until it arrives.
            Picasso.with(context).load(Utils.getImgUrl(evaluateData.get(position).getMemberPic()))
                    .placeholder(R.mipmap.aaaa)
                    .into(viewHolder.cirIv_Touxiang);
            // The review level goes straight to the rating bar as its star value.
            viewHolder.ratingBar.setRating(evaluateData.get(position).getLevel());
        }
    }

    @Override
    public int getItemCount() {
        return evaluateData.size();
    }

    //ViewHolder优化 避免重复调用findViewById
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNeirong;//内容
        TextView textViewRiqi;//日期
        TextView textViewName;//昵称
        RatingBar ratingBar;//星级
        CircularImage cirIv_Touxiang;//头像

        public ViewHolder(View view){
            super(view);
            textViewNeirong= view.findViewById(R.id.textView_neirong);
            textViewRiqi= view.findViewById(R.id.textView_riqi);
            textViewName= view.findViewById(R.id.textView_name);
            cirIv_Touxiang= view.findViewById(R.id.ciriv_touxiang);
            ratingBar= view.findViewById(R.id.ratingBar);
        }
    }
}
