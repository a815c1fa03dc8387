/*
 * Binds each child category in the list to a grid cell and reuses cells through a ViewHolder kept
 * in the view's tag. Picasso loads the category image into the cell, with a placeholder shown
 * while it loads. Each bind also sets the cell's click listener, which starts the product list for
 * that category and then applies the custom transition. The adapter stores the caller's list
 * reference, so after a change to that list the caller must call notifyDataSetChanged.
 */
package com.zenrilin.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.pojosql.FirstClassify;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 二级分类 grid shown under the opened row of FenleiListAdapterNew: image and name of each child
 * category. A tap opens that category's product list (ShangpliebiaoActivity with its classifyId).
 * The context must be an Activity.
 */
public class Fenlei2GridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FirstClassify> fenLei2Data;

    public Fenlei2GridAdapter(Context context, ArrayList<FirstClassify> fenLei2Data) {
        this.context = context;
        this.fenLei2Data = fenLei2Data;
    }

    @Override
    public int getCount() {
        return fenLei2Data.size();
    }

    @Override
    public Object getItem(int position) {
        return fenLei2Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its three views are cached in a holder. Later binds of a recycled cell skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_rightgrid, parent, false);
            holder = new ViewHolder();
            holder.item = convertView.findViewById(R.id.item);
            holder.img = convertView.findViewById(R.id.fenlei_imageView);
            holder.text = convertView.findViewById(R.id.fenlei_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The + "" turns a null name into the text "null" instead of passing null to setText.
        holder.text.setText(fenLei2Data.get(position).getClassifyName() + "");
        // Picasso drops any earlier request for the same ImageView, so a recycled cell does not
        // end up showing the previous category's image.
        Picasso.with(context).load(Utils.getImgUrl(fenLei2Data.get(position).getImgUrl()))
                .placeholder(R.mipmap.img_holder)
                .into(holder.img);
        // A new listener is set on every bind, so a recycled cell opens the category for its
        // current position and not for the one it was first built for.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入商品列表
                Intent intent = new Intent(context, ShangpliebiaoActivity.class);
                // The list is read at tap time, so the id is whatever entry sits at this position
                // when the user taps, which may differ from the bound entry if the list changed in
                // between.
                intent.putExtra("classifyId", fenLei2Data.get(position).getClassifyId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout item;
        ImageView img;
        TextView text;
    }
}
