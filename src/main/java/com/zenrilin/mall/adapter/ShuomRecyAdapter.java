/*
 * Shows ShuomList.Data entries in a RecyclerView, one about_title per row, and reports taps on a
 * title to a listener. The adapter keeps the list given to its constructor and takes its row count
 * from it, so later changes to that list need a RecyclerView notify call before they appear. The
 * listener receives the tapped position and the fixed string "item".
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.ShuomList;

import java.util.ArrayList;

public class ShuomRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<ShuomList.Data> data;
    private Context context;
    private ShuomRecyAdapter.OnItemClickListener mListener;

    public ShuomRecyAdapter(ArrayList<ShuomList.Data> data, Context context)
    {
        this.data = data;
        this.context = context;
    }

    /**
     * Replaces any earlier listener; binding reads mListener only when a title is tapped.
     */
    public void setOnClickListener(ShuomRecyAdapter.OnItemClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuom_recy, parent, false);
        ViewHolder1 viewHolder = new ViewHolder1(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ViewHolder1)
        {
            ((ViewHolder1) holder).name.setText("" + data.get(position).about_title);

            ((ViewHolder1) holder).name.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // mListener is used without a null check, so setOnClickListener must be called
                    // before any title can be tapped. The position passed is the one captured when
                    // the row was bound.
                    mListener.ItemClickListener(position, "item");
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // data must be non-null; its size is the row count.
        return data.size();
    }


    /**
     * Caches the title TextView and row layout found by id once per inflated view.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder
    {
        TextView name;
        LinearLayout item;

        public ViewHolder1(View itemView)
        {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            item = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Callback taking the row position and a string tag.
     */
    public interface OnItemClickListener
    {
        void ItemClickListener(int position, String v);


    }
}
