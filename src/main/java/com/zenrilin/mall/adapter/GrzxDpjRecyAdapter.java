/*
 * Shows a list of order items, each row with a product name, a space-joined line of six parameter
 * fields, a remotely loaded image and a button, and reports button clicks to a registered
 * listener. The adapter keeps the caller's list reference. onCreateViewHolder inflates
 * item_dpj_recy into a ViewHolder1, and onBindViewHolder fills it from the list entry at that
 * row's position. setOnClickListener has to be called before any button is clicked, because the
 * click handler calls the listener directly.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class GrzxDpjRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<OrderDpj.Data> data;
    private Context context;
    private OnItemClickListener mListener;

    public GrzxDpjRecyAdapter(ArrayList<OrderDpj.Data> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must trigger a
     * refresh such as notifyDataSetChanged for the rows and getItemCount to follow the new list.
     */
    public void upData(ArrayList<OrderDpj.Data> data) {
        this.data = data;
    }

    /**
     * Maps status id 1 to one fixed label and every other id to a fallback label, e.g. 1 gives the
     * first label while 0 or 5 give the fallback.
     */
    public String getStatus(int id) {
        String s;
        switch (id) {
            case 1:
                s = "待付款";
                break;
            default:
                s = "其他";
                break;
        }
        return s;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout parameters from the
        // RecyclerView without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dpj_recy, parent, false);
        ViewHolder1 holder = new ViewHolder1(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates ViewHolder1, so this check always passes. The
        // parameter line joins canshu1 to canshu6 with single spaces, e.g. values A, B, C, D, E, F
        // give "A B C D E F".
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).name.setText(data.get(position).productName);
            ((ViewHolder1) holder).canshu.setText(data.get(position).canshu1 + " " + data.get(position).canshu2 + " "
                    + data.get(position).canshu3 + " " + data.get(position).canshu4 + " " + data.get(position).canshu5
                    + " " + data.get(position).canshu6);
            // Picasso loads the URL that Utils.getImgUrl builds from type_img asynchronously and
            // sets the image into img when it arrives.
            Picasso.with(context).load(Utils.getImgUrl(data.get(position).type_img)).into(((ViewHolder1) holder).img);
            ((ViewHolder1) holder).btn.setText(" 评 价 ");
            ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, together with a fixed
                    // action label that tells the listener which action fired.
                    mListener.ItemClickListener(position, "评价");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView name;
        TextView btn;
        TextView canshu;
        ImageView img;

        public ViewHolder1(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            btn = itemView.findViewById(R.id.btn);
            canshu = itemView.findViewById(R.id.canshu);
            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Row action callback: position is the bound row index and name is the action label.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, String name);
    }
}
