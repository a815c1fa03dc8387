/*
 * Lays out a review form with one row per item of data, followed by a single submit row. Each
 * item's text and star rating are kept in the texts and stars arrays, indexed by adapter position.
 * onBindViewHolder writes those values into the row with the binding flag raised, so the row's own
 * listeners ignore them; the listeners then save real user changes and report them through
 * mListener. The arrays are sized in the constructor, so data must keep that size for as long as
 * the adapter is used.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.OrderZiti;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 订单评价 form: one row per ordered item (image, name, options, a 3-star rating that starts at 3
 * and cannot go below 1, and a text box), then a last row with the submit button. Reports to the
 * listener: "edit" (the item's text changed: vlue = text, f = its stars), "星星" (its stars
 * changed: f = stars) and "评价" (submit). Text and stars are kept here per item, so recycled rows
 * show what was entered.
 */
public class DingdanpjRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SUBMIT = 1;

    private ArrayList<OrderZiti.Data2> data;
    private Context context;
    private OnItemClickListener mListener;
    /**
     * texts[i] and stars[i] belong to data item i, so they must stay as long as data.
     */
    private String[] texts;
    private float[] stars;

    public DingdanpjRecyAdapter(ArrayList<OrderZiti.Data2> data, Context context) {
        this.data = data;
        this.context = context;
        texts = new String[data.size()];
        Arrays.fill(texts, "");
        stars = new float[data.size()];
        // Every item starts at 3 stars until the user changes it.
        Arrays.fill(stars, 3);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 items, positions 0 and 1 are item rows and position 2 is the submit row.
        return position < data.size() ? TYPE_ITEM : TYPE_SUBMIT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SUBMIT) {
            return new SubmitHolder(inflater.inflate(R.layout.item_dingdan_pingjia_tj, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_dingdan_pingjia, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder h = (ItemHolder) holder;
            OrderZiti.Data2 item = data.get(position);
            h.name.setText(item.productName);
            h.canshu.setText(item.canshu1 + " " + item.canshu2 + " " + item.canshu3 + " "
                    + item.canshu4 + " " + item.canshu5 + " " + item.canshu6);
            // Picasso loads the image asynchronously into the reused ImageView.
            Picasso.with(context).load(Utils.getImgUrl(item.type_img)).into(h.img);
            // Restoring the saved values must not be reported as user input.
            h.binding = true;
            h.edit.setText(texts[position]);
            h.ratingBar.setRating(stars[position]);
            // Lowered again right after the restore, so later edits by the user are saved and
            // reported.
            h.binding = false;
        } else if (holder instanceof SubmitHolder) {
            ((SubmitHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position reported here is data.size(), the submit row's own index,
                        // with empty text and 0 stars.
                        mListener.ItemClickListener(position, "评价", "", 0f);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the submit button.
        return data.size() + 1;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView canshu;
        RatingBar ratingBar;
        EditText edit;
        /**
         * True only while onBindViewHolder restores saved values. Both listeners return early
         * while it is set.
         */
        boolean binding;

        ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            canshu = itemView.findViewById(R.id.canshu);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            edit = itemView.findViewById(R.id.edit);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NO_POSITION shows up while the row is detached or pending a layout. The size
                    // check keeps the index inside the arrays.
                    int pos = getAdapterPosition();
                    if (binding || pos == RecyclerView.NO_POSITION || pos >= data.size()) {
                        return;
                    }
                    // The text is stored trimmed, so the listener receives the same trimmed value.
                    texts[pos] = s.toString().trim();
                    if (mListener != null) {
                        mListener.ItemClickListener(pos, "edit", texts[pos], stars[pos]);
                    }
                }
            });
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    int pos = getAdapterPosition();
                    if (binding || pos == RecyclerView.NO_POSITION || pos >= data.size()) {
                        return;
                    }
                    // At least one star.
                    if (rating < 1) {
                        // Setting the bar to 1 fires this listener again with 1, and that call
                        // stores and reports the 1. Returning here keeps the value below 1 from
                        // ever being stored.
                        bar.setRating(1);
                        return;
                    }
                    stars[pos] = rating;
                    if (mListener != null) {
                        mListener.ItemClickListener(pos, "星星", texts[pos], rating);
                    }
                }
            });
        }
    }

    static class SubmitHolder extends RecyclerView.ViewHolder {
        TextView btn;

        SubmitHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn_tj);
        }
    }

    public interface OnItemClickListener {
        /**
         * key tells which event fired ("edit", "星星" or "评价"), and vlue and f carry the text and
         * stars that go with it.
         */
        void ItemClickListener(int postion, String key, String vlue, Float f);
    }
}
