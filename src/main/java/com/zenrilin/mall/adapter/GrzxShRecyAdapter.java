/*
 * Shows product rows from OrderDpj.Data on after-sale screens: the product name, its six spec
 * values joined by spaces and its image loaded with Picasso. key is fixed at construction and
 * picks the extra view. With 1, a return/exchange button sends the position and "退换货" to the
 * listener. With 2 or 3, a text shows getState's label for returnType. With any other value,
 * neither is shown.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.OrderDpj;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GrzxShRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OrderDpj.Data> data;
    private Context context;
    /**
     * Decides per row whether the button (1) or the return-state text (2 or 3) is shown; it stays
     * fixed for the adapter's lifetime.
     */
    int key;
    private String state;

    public GrzxShRecyAdapter(ArrayList<OrderDpj.Data> data, Context context, int key) {
        this.data = data;
        this.context = context;
        this.key = key;
    }

    /**
     * Swaps the list reference only and calls no notify method, so the caller must notify the
     * adapter to redraw.
     */
    public void upData(ArrayList<OrderDpj.Data> data) {
        this.data = data ;
    }

    /**
     * Codes 1 to 5 map to labels, for example 4 gives "审核不通过". Any other code gives an empty
     * string, so the text view is visible but blank.
     */
    public String getState(int state) {
        String s;
        switch (state) {
            case 1:
                s = "待处理";
                break;
            case 2:
                s = "不能退货";
                break;
            case 3:
                s = "待审核";
                break;
            case 4:
                s = "审核不通过";
                break;
            case 5:
                s = "完成";
                break;
            default:
                s = "";
        }
        return s;
    }

    //  点击item事件
    private OnItemClickListener mListener;

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    //定义事件接口
    public interface OnItemClickListener {
        public void ItemClickListener(int position, String text);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dpj_recy, parent, false);
        RecyclerView.ViewHolder holder;
        holder = new ViewHolder1(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).name.setText(data.get(position).productName);
            ((ViewHolder1) holder).canshu.setText(data.get(position).canshu1 + " " + data.get(position).canshu2
                    + " "+ data.get(position).canshu3
                    + " "+data.get(position).canshu4
                    + " "+data.get(position).canshu5
                    + " "+data.get(position).canshu6);
            // Picasso loads the address that Utils.getImgUrl builds from type_img into img
            // asynchronously, so the picture may appear after the row is shown.
            Picasso.with(context).load(Utils.getImgUrl(data.get(position).type_img)).into(((ViewHolder1) holder).img);
            ((ViewHolder1)holder).btn.setVisibility(View.GONE);
            ((ViewHolder1)holder).text.setVisibility(View.GONE);
            // The button and text were hidden just above, so a recycled row shows only what this
            // key enables.
            switch (key) {
                case 1:
                    ((ViewHolder1)holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1)holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the final parameter captured at bind time, not a
                            // position looked up when the tap happens.
                            mListener.ItemClickListener(position, "退换货");
                        }
                    });
                    break;
                case 2:
                    ((ViewHolder1)holder).text.setVisibility(View.VISIBLE);
                    ((ViewHolder1)holder).text.setText(getState(data.get(position).returnType));
                    break;
                case 3:
                    ((ViewHolder1)holder).text.setVisibility(View.VISIBLE);
                    ((ViewHolder1)holder).text.setText(getState(data.get(position).returnType));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, canshu,text;
        TextView btn;
        public ViewHolder1(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            name = view.findViewById(R.id.name);
            btn = view.findViewById(R.id.btn);
            canshu = view.findViewById(R.id.canshu);
            img = view.findViewById(R.id.img);
        }
    }
}
