/*
 * Lists the product lines of one order group as read-only rows, each showing a name, joined spec
 * values, a price, an X-prefixed quantity and an image loaded with Picasso.
 * GoucarDingdanListAdapterNew builds one instance per group row from that group's car list and
 * sets it on the nested list.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.GCDD;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 订单新
 */
public class GoucarDingdanList2AdapterNew extends BaseAdapter {
    Context context;
    ArrayList<GCDD.Data2> data;
    private MOnClickListener mListener;

    public GoucarDingdanList2AdapterNew(Context context, ArrayList<GCDD.Data2> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but false keeps the parent's layout params while leaving
            // attachment to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_splbxx_list2_second, parent, false);
            holder.name = convertView.findViewById(R.id.sp_name);
            holder.canshu = convertView.findViewById(R.id.sp_canshu);
            holder.jiage = convertView.findViewById(R.id.sp_jiage);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.num = convertView.findViewById(R.id.textView_num);

            holder.item = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText("" + data.get(position).bussinessName);
        // The six spec fields are joined with single spaces, in order canshu1 to canshu6.
        holder.canshu.setText(data.get(position).canshu1 + " " + data.get(position).canshu2 + " " + data.get(position).canshu3 + " " + data.get(position).canshu4 + " " + data.get(position).canshu5 + " " + data.get(position).canshu6);
        holder.jiage.setText("" + data.get(position).proPrice);
        // The quantity is prefixed with X, so pronum 3 shows as X3.
        holder.num.setText("X" + data.get(position).pronum);
        // The URL comes from Utils.getImgUrl applied to proImg; Picasso loads it asynchronously,
        // and a new request into a reused ImageView replaces the earlier one.
        Picasso.with(context).load(Utils.getImgUrl(data.get(position).proImg)).into(holder.imageView);
        return convertView;
    }

    public static class ViewHolder {
        TextView name, canshu, jiage, num;
        ImageView imageView;
        LinearLayout item;
    }

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    public interface MOnClickListener {
        void onClick(int position, String type);
    }
}
