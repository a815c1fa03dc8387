/*
 * Lists the products of one order's detail in a ListView through BaseAdapter, one row per
 * DdingDXq.Data2. Each row shows the product name, the joined parameters, the discounted unit
 * price, the quantity and an image. Rows reuse convertView and keep their looked-up views in a
 * ViewHolder stored as the view's tag, so a row is inflated only when no recycled view is offered.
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
import com.zenrilin.mall.net.DdingDXq;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GrzxDingdanXqListAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView always read the caller's current list.
     */
    private ArrayList<DdingDXq.Data2> data;
    Context context;

    public GrzxDingdanXqListAdapter(ArrayList<DdingDXq.Data2> data, Context context) {
        this.data = data;
        this.context = context;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its views in a
        // tag. Otherwise reuse the cached holder, which is valid because every row uses the same
        // layout.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grzx_ziti_list2, parent, false);

            holder.name = convertView.findViewById(R.id.ziti2_name);
            holder.canshu = convertView.findViewById(R.id.ziti2_canshu);
            holder.jiage = convertView.findViewById(R.id.ziti2_danjia);

            holder.imageView = convertView.findViewById(R.id.ziti2_img);
            holder.num = convertView.findViewById(R.id.ziti2_num);
            holder.item = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(data.get(position).productName);
        // canshu1 to canshu6 are joined with single spaces and a trailing space. A null parameter
        // would print as the text null, for example "red L null null null null ".
        holder.canshu.setText(data.get(position).canshu1 + " " + data.get(position).canshu2 + " "
                + data.get(position).canshu3 + " " + data.get(position).canshu4 + " " + data.get(position).canshu5 + " "
                + data.get(position).canshu6 + " ");
        // The price is prefixed with "￥:" and the quantity with "X", so a productNumber of 2 shows
        // as X2.
        holder.jiage.setText("￥:" + data.get(position).discountMoney);
        holder.num.setText("X" + data.get(position).productNumber);

        //加载图片
        Picasso.with(context).load(Utils.getImgUrl(data.get(position).type_img)).into(holder.imageView);

        return convertView;
    }

    /**
     * Views cached per row and stored as the convertView tag, so getView skips findViewById on
     * reuse.
     */
    public static class ViewHolder {
        TextView name,
                canshu,
                jiage,
                num;

        ImageView imageView;

        LinearLayout item;
    }


    public interface MOnClickListener {
        void onClick(int position, String label);
    }

    private MOnClickListener onClickListener;

    public void setMOnClickListener(MOnClickListener listener) {
        this.onClickListener = listener;
    }
}
