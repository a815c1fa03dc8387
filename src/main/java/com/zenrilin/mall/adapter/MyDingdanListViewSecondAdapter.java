/*
 * A ListView adapter over GeRenZX.Orderdetail entries. Each row inflates layout_dingdansp and
 * keeps its name text view and nested MyListView in a ViewHolder stored as the row's tag. getView
 * inflates a new row or reuses a cached one and returns it. Two listener types, one reporting a
 * position, count and type and one reporting a position and text, are stored through their
 * setters.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.GeRenZX;

import java.util.ArrayList;

public class MyDingdanListViewSecondAdapter extends BaseAdapter {

    //声明一个上下文指针
    Context context;
    private ArrayList<GeRenZX.Orderdetail> dingDanData;
    private GoucarList2SecondAdapter adapter;

    public MyDingdanListViewSecondAdapter(ArrayList<GeRenZX.Orderdetail> dingDanData, Context context) {
        this.dingDanData = dingDanData;
        this.context = context;
    }

    /**
     * Swaps the list reference only and calls no notify method, so the ListView redraws only after
     * the caller notifies the adapter.
     */
    public void update(ArrayList<GeRenZX.Orderdetail> dingDanData) {
        this.dingDanData = dingDanData;
    }

    @Override
    public int getCount() {
        return dingDanData.size();
    }

    @Override
    public Object getItem(int position) {

        return dingDanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its holder attached; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_dingdansp, parent, false);
            holder.name = convertView.findViewById(R.id.gys);
            holder.list = convertView.findViewById(R.id.list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    private MyDingdanListViewSecondAdapter.MOnClickListener onClickListener;

    /**
     * Stores the listener that reports a position, a count and a type string; a later call
     * replaces the earlier one.
     */
    public void setMOnClickListener(MyDingdanListViewSecondAdapter.MOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface MOnClickListener {
        void onClick(int position, int count, String type);
    }

    private MyDingdanListViewSecondAdapter.OnClickBusinessListener onClickBusinessListener;

    /**
     * Stores the listener that reports a position and a text; a later call replaces the earlier
     * one.
     */
    public void setOnClickBusinessListener(MyDingdanListViewSecondAdapter.OnClickBusinessListener onClickBusinessListener) {
        this.onClickBusinessListener = onClickBusinessListener;
    }

    public interface OnClickBusinessListener {
        void onClick(int position, String text);
    }


    public static class ViewHolder {
        TextView name;
        MyListView list;
    }

}
