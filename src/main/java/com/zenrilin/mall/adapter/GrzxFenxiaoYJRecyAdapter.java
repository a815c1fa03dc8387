/*
 * Shows distribution commission records as table rows with order time, member name, level and
 * commission, and stripes alternate rows. It reuses the customer row layout
 * item_grzx_fenxiaokehu_recy and its four text fields, but fills them from other getters of the
 * same record type. The list is the caller's own reference and is read on every bind and count.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Fenxiao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GrzxFenxiaoYJRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Fenxiao.FenxiaoZH> customData;
    private Context context;

    public GrzxFenxiaoYJRecyAdapter(Context context, ArrayList<Fenxiao.FenxiaoZH> customData) {
        this.context = context;
        this.customData = customData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grzx_fenxiaokehu_recy, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (customData.size()!=0) {
                // Order time is formatted on each bind as year-month-day hour:minute:second with
                // the default locale and time zone. The empty-string prefix converts the other
                // values to text, so setText never gets a bare int that it would treat as a
                // resource id.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ((ViewHolder) holder).textRiqi.setText("" + sdf.format(customData.get(position).getOrderTime().getTime()));
                ((ViewHolder) holder).textName.setText("" + customData.get(position).getMemberName());
                ((ViewHolder) holder).textDengji.setText("" + customData.get(position).getLevel());
                ((ViewHolder) holder).textQian.setText("" + customData.get(position).getYongjin());
                // Even positions get colorHuiseB1 and odd ones colorBaise, so rows 0, 1, 2 run B1,
                // Baise, B1. Because both cases set a colour, recycled rows are reset.
                if (position % 2 == 0) {
                    ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorHuiseB1);
                } else {
                    ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorBaise);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return customData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textRiqi;
        TextView textName;
        TextView textDengji;
        TextView textQian;
        LinearLayout linear;

        /**
         * Caches the row's views once, under the same ids the customer adapter uses for this
         * shared layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textRiqi = itemView.findViewById(R.id.fxkh_riqi);
            textName = itemView.findViewById(R.id.fxkh_name);
            textDengji = itemView.findViewById(R.id.fxkh_dengji);
            textQian = itemView.findViewById(R.id.fxkh_qian);
            linear = itemView.findViewById(R.id.fxkh_linear);
        }
    }
}
