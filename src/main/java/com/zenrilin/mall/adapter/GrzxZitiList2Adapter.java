/*
 * A ListView adapter for an order's detail lines, nested inside order cards. Each OrderZiti.Data2
 * row shows the product name, its six spec values followed by spaces, the unit price after "￥",
 * the quantity after "X" and an image loaded through Picasso. Rows are inflated once and their
 * views kept in a ViewHolder stored as the row's tag, so scrolled-away rows are refilled instead
 * of re-inflated.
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
import com.zenrilin.mall.net.OrderZiti;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GrzxZitiList2Adapter extends BaseAdapter {
    Context context;
    private ArrayList<OrderZiti.Data2> data;

    public GrzxZitiList2Adapter(ArrayList<OrderZiti.Data2> data, Context context) {
        this.data = data;
        this.context = context;
    }


    public int getCount() {

        return data.size();
    }

    public Object getItem(int position) {

        return data.get(position);
    }

    /**
     * The row id is simply the position.
     */
    public long getItemId(int position) {

        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // convertView is null only for a row that has not been inflated yet; otherwise the cached
        // holder is taken from its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grzx_ziti_list2, parent, false);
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
        // Each spec value gets a trailing space, so the text always ends in a space. A null value
        // is printed as the text "null" by string concatenation.
        holder.canshu.setText(data.get(position).canshu1 + " " + data.get(position).canshu2 + " " + data.get(position).canshu3 + " " +
                data.get(position).canshu4 + " " + data.get(position).canshu5 + " " + data.get(position).canshu6 + " ");
        holder.jiage.setText("￥" + data.get(position).singlePrice);
        holder.num.setText("X" + data.get(position).productNumber);
        // Loads asynchronously into the reused ImageView, which Picasso retargets when the row is
        // rebound.
        Picasso.with(context).load(Utils.getImgUrl(data.get(position).type_img)).into(holder.imageView);
        return convertView;
    }

    private MOnClickListener onClickListener;

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface MOnClickListener {
        void onClick(int position, String text);

    }


    public static class ViewHolder {
        TextView name, canshu, jiage, num;
        ImageView imageView;
        LinearLayout item;

    }


}
