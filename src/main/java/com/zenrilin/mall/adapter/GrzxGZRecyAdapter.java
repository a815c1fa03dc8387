/*
 * Shows the user's followed products as rows with name, price and image. Tapping a row starts
 * ShangpSecondActivity with the product's productId and bussinessId as extras. Tapping the cancel
 * view only reports the position and the "qxgz" action to the registered listener, which must be
 * set before the user taps it.
 */
package com.zenrilin.mall.adapter;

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
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.pojosql.Guanzhu;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Uses a single row layout, so getItemViewType is not overridden.
 */
public class GrzxGZRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private ArrayList<Guanzhu.Guanzs> gzdata;
  private GrzxGZRecyAdapter.OnItemClickListener mListener;

  public GrzxGZRecyAdapter(Context context,ArrayList<Guanzhu.Guanzs> gzdata) {
    this.context = context;
    this.gzdata = gzdata;
  }

  /**
   * Only "qxgz" is sent, and only from the cancel view.
   */
  public interface OnItemClickListener {
    void ItemClickListener(int position, String action);
  }

  public void setOnClickListener(GrzxGZRecyAdapter.OnItemClickListener listener) {
    mListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_grzx_gz_recy, parent, false);
    RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final int finalPos = position;
    if (holder instanceof ViewHolder) {
      if (gzdata.size() != 0) {
        ((ViewHolder) holder).name.setText(gzdata.get(position).getProductName());
        ((ViewHolder) holder).jiage.setText("￥" + gzdata.get(position).getProductPrice());
        // The product image path goes through Utils.getImgUrl before Picasso loads it into the
        // row.
        Picasso.with(context)
            .load(Utils.getImgUrl(gzdata.get(position).getProductImg()))
            .into(((ViewHolder) holder).imageView);
        ((ViewHolder) holder).linearDianji.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(context, ShangpSecondActivity.class);
            // The list is read again by finalPos when the tap happens, so the extras come from
            // whatever entry sits at that position at that moment.
            intent.putExtra("productId", gzdata.get(finalPos).getProductId());
            intent.putExtra("bussinessId", gzdata.get(finalPos).getBussinessId());
            context.startActivity(intent);
          }
        });
        ((ViewHolder) holder).quxiao.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.ItemClickListener(finalPos, "qxgz");
          }
        });
      }
    }
  }

  @Override
  public int getItemCount() {
    return gzdata.size();
  }

  /**
   * Inner, not static, class; it holds only child views looked up once per inflated row.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView quxiao;
    private TextView name;
    private TextView jiage;
    private ImageView imageView;
    private LinearLayout linearDianji;

    public ViewHolder(View itemView) {
      super(itemView);
      quxiao = itemView.findViewById(R.id.quxiaoguanzhu);
      name = itemView.findViewById(R.id.sp_name);
      jiage = itemView.findViewById(R.id.sp_jiage);
      imageView = itemView.findViewById(R.id.imageView);
      linearDianji = itemView.findViewById(R.id.linear_dianji);
    }
  }
}
