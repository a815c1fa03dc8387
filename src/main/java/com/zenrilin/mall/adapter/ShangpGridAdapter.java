/*
 * Reads its cells from the BQ object's data list on every call instead of copying it. A null list
 * is shown as an empty grid. Each cell is a recycled text view that shows one entry's name.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.BQ;

/**
 * 标签 grid in the header of the product page: one cell per tag word of the shop.
 */
public class ShangpGridAdapter extends BaseAdapter {
    private Context context;
    private BQ bq;

    public ShangpGridAdapter(Context context, BQ bq) {
        this.context = context;
        this.bq = bq;
    }

    @Override
    public int getCount() {
        // A null data list gives 0 cells, so getItem and getView, which do not check for null, are
        // never asked for a position in that case.
        return bq.getData() == null ? 0 : bq.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return bq.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shangp_bq_grid, parent, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is looked up again by position, so a recycled cell always shows the name for
        // the position it is bound to now.
        holder.text.setText(bq.getData().get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }
}
