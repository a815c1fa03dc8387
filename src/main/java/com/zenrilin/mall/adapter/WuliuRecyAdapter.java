/*
 * Supplies one row inflated from item_wuliu_recy for each entry in a list it holds by reference.
 * upData swaps that list without notifying the RecyclerView. setOnClickListener stores a listener
 * that takes a position and a tag.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.Wuliu;

import java.util.ArrayList;

/**
 * 物流recycler
 *
 */

public class WuliuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<Wuliu.Data> data;
    private Context context;

    /**
     * 构造函数
     *
      */
    public WuliuRecyAdapter(ArrayList<Wuliu.Data> data, Context context) {
        // Stores the caller's list itself, not a copy.
        this.data = data;
        this.context = context;
    }


    /**
     * 更新数据源.
     *
     */
    public void upData(ArrayList<Wuliu.Data> data){
         // Only the reference changes; rows change after the caller triggers a rebind.
         this.data = data;
    }


    public void setOnClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

      // Every row uses the same layout, whatever the viewType.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wuliu_recy, parent, false);
      ViewHolder1 viewHolder = new ViewHolder1(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder1) {



        }

    }

    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows nothing.
        return data.size();
    }


    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        public ViewHolder1(View view) {

            super(view);
        }


    }


    private OnItemClickListener mListener;

    /**
     * Takes a position and a tag string, like the listeners of the other adapters.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, String s);
    }

}
