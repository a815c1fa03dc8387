/*
 * Shows distribution customer records as table rows with creation date, name, level and
 * commission, and stripes alternate rows with two background colours. The adapter keeps the
 * caller's list and reads it on each bind and count, so rows follow whatever that list holds when
 * RecyclerView asks. onCreateViewHolder inflates item_grzx_fenxiaokehu_recy, and the ViewHolder
 * caches its five views once per row.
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

public class GrzxFenxiaoKehuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Fenxiao.FenxiaoZH> customData;
    private Context context;

    public GrzxFenxiaoKehuRecyAdapter(Context context, ArrayList<Fenxiao.FenxiaoZH> customData) {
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
                // A new formatter is made on each bind and writes the creation date as
                // year-month-day hour:minute:second in the device's default time zone. The
                // empty-string prefix on each value turns it into text, so setText takes a
                // CharSequence and a numeric level or amount is never read as a resource id.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ((ViewHolder) holder).textRiqi.setText("" + sdf.format(customData.get(position).getCreateDate().getTime()));
                ((ViewHolder) holder).textName.setText("" + customData.get(position).getName());
                ((ViewHolder) holder).textDengji.setText("" + customData.get(position).getLevel());
                ((ViewHolder) holder).textQian.setText("" + customData.get(position).getYongjin());
                // Both branches set a colour, so a recycled row always gets the stripe for its new
                // position: position 0 gets colorHuiseB1, 1 gets colorBaise, 2 gets colorHuiseB1
                // again.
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
         * Looks up the four text views and the row container once, so binding needs no repeated
         * findViewById calls.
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
