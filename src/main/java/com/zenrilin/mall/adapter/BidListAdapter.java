/*
 * Backs a ListView of shops and shows each shop's bussinessName in an item_bid_list row. Views are
 * reused through a ViewHolder stored in the row's tag, so a row is inflated only when the ListView
 * has no view to recycle.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.Bid;

import java.util.ArrayList;

/**
 * 店铺列表 of the shop popup (dlog_bid): one row per shop showing its name. The caller handles
 * the taps through the ListView.
 */
public class BidListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list as passed in. The count and rows are read from it every time the
     * ListView asks.
     */
    private ArrayList<Bid.Data> bidData;

    public BidListAdapter(Context context, ArrayList<Bid.Data> bidData) {
        this.bidData = bidData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bidData.size();
    }

    @Override
    public Object getItem(int position) {
        return bidData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its TextView looked up once. Recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bid_list, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(bidData.get(position).bussinessName);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
