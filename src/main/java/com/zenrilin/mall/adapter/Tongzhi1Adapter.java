/*
 * Lists notification groups, one row per entry, showing the date and content of the group's first
 * notice, an unread count badge, and a name chosen from the entry's type. upData swaps the list
 * reference without notifying the RecyclerView. setOnClickListener supplies the receiver for row
 * taps, which get the position and the tag "item".
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.Tongzhi1;

import java.util.ArrayList;

public class Tongzhi1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Each entry must carry a firstNotify object, because binding reads its date and content
     * directly.
     */
    private ArrayList<Tongzhi1.Data> data;

    public Tongzhi1Adapter(Context context,ArrayList<Tongzhi1.Data> data){
        this.context =context;
        this.data = data;
    }

    /**
     * Only replaces the reference; rows change when the caller triggers a rebind.
     */
    public void upData(ArrayList<Tongzhi1.Data> data){
         this.data = data;
    }

    public  void  setOnClickListener(OnItemClickListener mListener){
        this.mListener = mListener;

    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_tongzhi1, parent, false);
        ViewHolder1 holder = new ViewHolder1(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder1){

            ((ViewHolder1)holder).name.getPaint().setFakeBoldText(true);    //加粗
            ((ViewHolder1)holder).num.getPaint().setFakeBoldText(true);      //加粗

            ((ViewHolder1)holder).time.setText(""+data.get(position).firstNotify.date);
            ((ViewHolder1)holder).neirong.setText(""+data.get(position).firstNotify.content);


            // The badge shows only for a count above zero; for example, 3 shows "3", while 0 or
            // less hides the frame. The else branch also hides a badge left over from an earlier
            // bind of a recycled row.
            if (data.get(position).num >0 ){   //未读条数>0
                ((ViewHolder1)holder).frame_xiaoxi.setVisibility(View.VISIBLE);
                ((ViewHolder1)holder).num.setText(data.get(position).num+"");
            }else {
                ((ViewHolder1)holder).frame_xiaoxi.setVisibility(View.GONE);
            }


            // Type 1, 2 or 3 each map to a fixed name; any other type leaves the name empty.
            String tongzhiName = "";
            switch (data.get(position).type){
                case 1:
                    tongzhiName ="物流助手";
                    break;
                case 2:
                    tongzhiName ="活动通知";
                    break;
                case 3:
                    tongzhiName ="系推消息";
                    break;
            }
            ((ViewHolder1)holder).name.setText(""+tongzhiName);

            ((ViewHolder1)holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured when this bind ran, tagged "item".
                    mListener.ItemClickListener(position,"item");
                }
            });


        }


    }



    /**
     * Finds the title, content, time, count, row container and badge frame once per created view.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder{


        TextView name,neirong,time,num;
        LinearLayout item;
        FrameLayout frame_xiaoxi;

        public   ViewHolder1(View view){
            super(view);


            name = view.findViewById(R.id.xiaoxi_state);
            neirong = view.findViewById(R.id.xiaoxi_neirong);
            time = view.findViewById(R.id.xiaoxi_time);
            num = view.findViewById(R.id.num);


            item = view.findViewById(R.id.item);

            frame_xiaoxi = view.findViewById(R.id.frame_xiaoxi);
        }
    }


    private OnItemClickListener mListener;
    /**
     * Receives the tapped position and a tag naming what was tapped.
     */
    public interface OnItemClickListener {
        /**
         * 点击接口.
         *
         */

        void ItemClickListener( int position,String s);
    }

}
