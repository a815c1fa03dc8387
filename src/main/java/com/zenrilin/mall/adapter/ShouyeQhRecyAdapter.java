package com.zenrilin.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.ShouyeQiehuanData;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;

import java.util.ArrayList;

/**
 * 切换店铺 list (ShouyeQiehuanActivity): one row per shop, the current shop in red. Tapping a shop
 * makes it the current one (BID, BID_NAME, single-shop mode), saves it like the home page's shop
 * popup does and closes the screen; the home page reloads for the new shop when it resumes.
 * The context must be the Activity showing the list.
 */
public class ShouyeQhRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ShouyeQiehuanData.Data> data;
    private Context context;

    public ShouyeQhRecyAdapter(ArrayList<ShouyeQiehuanData.Data> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouye_qiehuan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final ShouyeQiehuanData.Data shop = data.get(position);
        vh.name.setText(shop.bussinessName);
        if (Constants.SIGN == 0 && Constants.BID.equals(shop.bussinessId + "")) {
            vh.name.setTextColor(context.getResources().getColor(R.color.colorHongseA1));
        } else {
            vh.name.setTextColor(context.getResources().getColor(R.color.colorHeise));
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.BID = shop.bussinessId + "";
                Constants.BID_NAME = shop.bussinessName;
                Constants.SIGN = 0;
                Prefs.setString("bussinessId", Constants.BID, true);
                Prefs.setString("bussinessName", Constants.BID_NAME, true);
                Prefs.setInt("api_sign", 0);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
