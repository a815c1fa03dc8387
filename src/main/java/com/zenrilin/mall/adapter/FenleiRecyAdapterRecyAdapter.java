/*
 * Fills the nested grid with child categories, one cell per item with its name and image. Tapping
 * a cell opens ShangpliebiaoActivity with that child's classifyId as an extra and applies a custom
 * transition animation.
 */
package com.zenrilin.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.pojosql.FirstClassify;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FenleiRecyAdapterRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, because getItemCount and onBindViewHolder read its size without checking.
     */
    private ArrayList<FirstClassify> fenLei3Data;
    private Context context;

    public FenleiRecyAdapterRecyAdapter(Context context, ArrayList<FirstClassify> fenLei3Data) {
        this.context = context;
        this.fenLei3Data = fenLei3Data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_rightgrid, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int finPos = position;
        // With an empty list getItemCount is 0 and no bind happens, so the size check never
        // actually skips a row.
        if (holder instanceof ViewHolder && fenLei3Data.size() != 0) {
            ((ViewHolder) holder).text.setText(fenLei3Data.get(position).getClassifyName() + "");
            // Utils.getImgUrl turns the item's imgUrl into the URL Picasso loads.
            Picasso.with(context).load(Utils.getImgUrl(fenLei3Data.get(position).getImgUrl())).into(((ViewHolder) holder).img);

            ((ViewHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShangpliebiaoActivity.class);
                    // finPos is the position captured when this cell was bound, so the classifyId
                    // sent is that of the bound item.
                    intent.putExtra("classifyId", fenLei3Data.get(finPos).getClassifyId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fenLei3Data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView img;
         LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.fenlei_textView);
            img = itemView.findViewById(R.id.fenlei_imageView);
            item= itemView.findViewById(R.id.item);
        }
    }
}
