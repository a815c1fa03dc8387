/*
 * Lists the notices of one notification type, one row each showing its date and content, and
 * forwards a tap on a row to the listener with its position and the tag "item". The list is held
 * by reference; upData only swaps it and does not notify the RecyclerView.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.TongzhiType;

import java.util.ArrayList;

public class TongzhiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<TongzhiType.Data> data;
 /**
    * @param   data    数据源
    */

    public TongzhiTypeAdapter(Context context, ArrayList<TongzhiType.Data> data){
        this.context =context;
        this.data = data;
    }

    /**
     * 更新数据.

     */

    public void upData(ArrayList<TongzhiType.Data> data){
        // Rows change only after the caller triggers a rebind.
        this.data = data;
    }

    public  void  setOnClickListener(OnItemClickListener mListener){
        this.mListener = mListener;

    }

    /**
     * Row count follows the current list; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return data.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_tongzhitype, parent, false);
        ViewHolder1 holder = new ViewHolder1(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only creates ViewHolder1, so every row passes this check.
        if (holder instanceof ViewHolder1){

            ((ViewHolder1)holder).time.setText(""+data.get(position).date);
            ((ViewHolder1)holder).neirong.setText(""+data.get(position).content);


            ((ViewHolder1)holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this bind ran.
                    mListener.ItemClickListener(position,"item");
                }
            });


        }


    }



    /**
     * Finds the time, content, image and row container once, when the row view is created.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder{

        TextView  time;
        TextView  neirong;
        ImageView img;

        LinearLayout item;

        public   ViewHolder1(View view){
            super(view);

            time = view.findViewById(R.id.time);
            neirong = view.findViewById(R.id.xiaoxi_neirong);
            img = view.findViewById(R.id.img);

            item = view.findViewById(R.id.item);


        }
    }

    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        /**
         * 点击接口.
         *
         */

        void ItemClickListener( int position,String s);
    }




}
