/*
 * Binds one spec group's options as text chips, giving the chip whose index equals intClick a
 * different background. On the first bind of an option list, it matches the product's preset spec
 * ids against the options. Each match index is written into the corresponding Canshu of
 * canshuData, and the list is marked done through isOne on its first option. Taps are forwarded to
 * the Utils.OnRecyItemClickListener with the bound position and key item.
 */
package com.zenrilin.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Canshu;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class ShangpDlogListAdapterRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction from the group's stored index. A value of -1 highlights nothing,
     * because no position equals it.
     */
    private int intClick =-1;//点击的index 初始值为-1代表未点击
    ArrayList<Canshu.ZdCanshu> data;
    private ArrayList<ShoppingDetails>shoppingDetailsData;
    ArrayList<Canshu>canshuData;

    public ShangpDlogListAdapterRecyAdapter( ArrayList<Canshu> canshuData,ArrayList<ShoppingDetails>shoppingDetailsData,ArrayList<Canshu.ZdCanshu>data,int intClick){
        super();
        this.data=data;
        this.shoppingDetailsData=shoppingDetailsData;
        this.canshuData=canshuData;
        this.intClick =intClick;
    }

    private Utils.OnRecyItemClickListener mListener;

    public void setOnClickListener(Utils.OnRecyItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.dlog_shangp_list_item_recy,null);
        RecyclerView.ViewHolder holder1=new ViewHolder1(view);
        return holder1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder1 holder1;
        final RecyclerView.ViewHolder finalViewHolder=holder;
        if (holder instanceof ViewHolder1){
            holder1= (ViewHolder1) holder;
            holder1.recyText.setText(data.get(position).getCanshuSelectName());
            // The match at product index i is written to canshuData.get(i), so the product's
            // canshu list and canshuData must share the same order. data must also be non-empty
            // for get(0) to work.
            if (!data.get(0).isOne()) {
                for (int i = 0; i < shoppingDetailsData.get(0).getCanshu().size(); i++) {
                    for (int k = 0; k< data.size(); k++) {
                        if (shoppingDetailsData.get(0).getCanshu().get(i).getCanshuId() == data.get(k).getCanshuSelectId()) {
                            canshuData.get(i).setIntClick(k);
                        }
                    }
                }
                data.get(0).setIsOne(true);
            }

            // Positions are unique, so at most one chip in the group gets the selected background.
            if (position== intClick){
                holder1.recyText.setBackgroundResource(R.drawable.btn_juhuang_bai);
            }else{
                holder1.recyText.setBackgroundResource(R.drawable.btn_bai_juhuang);
            }

            holder1.recyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this holder was bound.
                    mListener.RecyItemClickListener(finalViewHolder.itemView,position,"item");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder
    {
        LinearLayout linearItem;
        TextView recyText;
        public ViewHolder1(View itemView)
        {
            super(itemView);
            linearItem = itemView.findViewById(R.id.dlog_item);
            recyText = itemView.findViewById(R.id.dlog_recy_text);
        }
    }
}
