/*
 * Builds RecyclerView rows from item_recy_shouhuodizhi, and the holder caches three TextViews
 * found by id. getItemCount returns 0, so RecyclerView creates and binds no row through this
 * adapter.
 */
package com.zenrilin.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;

public class ShouHuoDiZhiRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_shouhuodizhi, parent, false);
        ViewHolderM viewHolder = new ViewHolderM(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Only holders of type ViewHolderM are handled, which is the only type onCreateViewHolder
        // returns.
        if (holder instanceof ViewHolderM)
        {

        }
    }

    @Override
    public int getItemCount()
    {
        return 0;
    }

    /**
     * Finds the three TextViews once per inflated view, so binding need not search the view tree.
     */
    public static class ViewHolderM extends RecyclerView.ViewHolder
    {
        private TextView textName;
        private TextView textDizhi;
        private TextView textDianhua;

        public ViewHolderM(View itemView)
        {
            super(itemView);
            textName = itemView.findViewById(R.id.dizhi_a_name);
            textDizhi = itemView.findViewById(R.id.dizhi_a_dizhi);
            textDianhua = itemView.findViewById(R.id.dizhi_a_dianhua);


        }
    }
}
