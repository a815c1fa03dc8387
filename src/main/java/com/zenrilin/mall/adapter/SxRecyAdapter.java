/*
 * Shows a list of filter options as text buttons and gives each one of two backgrounds according
 * to its click value. The list is held by reference from construction. Binding writes the option
 * name, picks the background, and routes a tap to the listener with the position and the constant
 * "recy1".
 */
package com.zenrilin.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Shaixuan;

/**
 * 弹框 筛选 adapter
 *
 */
import java.util.ArrayList;

public class SxRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference, so changes the caller makes to the items, including their click values,
     * appear when rows are rebound.
     */
    ArrayList<Shaixuan.RecyA> sxAdata;
    /**
     * @param sxAdata    筛选项
     *
     */
    public SxRecyAdapter(ArrayList<Shaixuan.RecyA> sxAdata){

        this.sxAdata = sxAdata;
    }
    public void setOnClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sxrecy_a,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
         return  viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder creates only this ViewHolder, so this branch runs for every row.
        if (holder instanceof ViewHolder) {


            ((ViewHolder) holder).recyText.setText(sxAdata.get(position).getCanshuName());
            ((ViewHolder) holder).recyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter changes no click value itself; a different background appears
                    // only after the data changes and the row is bound again.
                    mListener.ItemClickListener(position, "recy1");
                }
            });

            // A click value of -1 selects btn_juhuang_bai; any other value, such as 0 or 2,
            // selects btn_bai_juhuang.
            if (sxAdata.get(position).getClick() ==-1){
                ((ViewHolder) holder).recyText.setBackgroundResource(R.drawable.btn_juhuang_bai);
            }else {
                ((ViewHolder) holder).recyText.setBackgroundResource(R.drawable.btn_bai_juhuang);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per option; an empty list shows nothing.
        return sxAdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView recyText;

        LinearLayout dlog_item;

        public ViewHolder(View itemView) {
            super(itemView);

            recyText = itemView.findViewById(R.id.dlog_recy_text);
            dlog_item = itemView.findViewById(R.id.dlog_item);
        }
    }


    private OnItemClickListener mListener;
    /**
     * Receives the position captured at bind time and a tag naming the source list.
     */
    public interface OnItemClickListener {
        /**
         * 点击接口.
         *
         */

        void ItemClickListener( int position , String s);
    }



}
