/*
 * Feeds a dialog list that shows either coupon rows or pick-up point rows from one shared row
 * layout, chosen by the key string given to the constructor. The key ("优惠券" or "自提点") decides
 * which of the two lists getCount, getItem and getView read, and the other list is held but not
 * read. getView fills the visible section and binds a click handler that reports the row position
 * and the key through MOnClickListener. That listener must be set with setMOnClickListener before
 * any row is tapped.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.net.GrzxYouhuiMy;
import com.zenrilin.mall.net.Zitid;

import java.util.ArrayList;

/**
 * 和订单列表一样，这里有优惠卷也有自提点，所以也分类，根据点击返回不同的信息
 */
public class GoucarDingdanDlogListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private MOnClickListener mListener;
    private Context context;
    /**
     * Fixed at construction, and any value other than the two case strings makes getCount return
     * 0, so the list shows no rows.
     */
    String key;
    ArrayList<GrzxYouhuiMy.Data> youhuiData;
    ArrayList<Zitid.Data> ztdData;

    @Override
    public int getCount() {
        int i = 0;
        switch (key) {
            case "优惠券":
                i = youhuiData.size();
                break;
            case "自提点":
                i = ztdData.size();
                break;
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // If key matches neither case, the boxed position itself is returned instead of a data
        // object.
        Object o = position;
        switch (key) {
            case "优惠券":
                o = youhuiData.get(position);
                break;
            case "自提点":
                o = ztdData.get(position);
                break;
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both sections are looked up once per new view and cached in the holder, because one
        // layout serves both kinds of row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_youhui_dlog, parent, false);
            holder.couponType = convertView.findViewById(R.id.couponType);
            holder.money = convertView.findViewById(R.id.money);
            holder.xianj = convertView.findViewById(R.id.xianj);
            holder.zhekou = convertView.findViewById(R.id.zhekou);
            holder.couponCondition = convertView.findViewById(R.id.couponCondition);
            holder.item = convertView.findViewById(R.id.item);

            holder.ztdDizhi = convertView.findViewById(R.id.zitid_dizhi);
            holder.ztdDp = convertView.findViewById(R.id.zitid_dp);
            holder.ztdLianxi = convertView.findViewById(R.id.zitid_lianxi);
            holder.itemZtd = convertView.findViewById(R.id.item_zitid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both sections live in one layout, so each bind sets both visibilities: the section for
        // this key is shown and the other is hidden.
        switch (key) {
            case "优惠券":
                holder.itemZtd.setVisibility(View.GONE);
                holder.item.setVisibility(View.VISIBLE);
                // Code 1 shows the zhekou view and code 2 shows the xianj view; getCouponType maps
                // the same codes to the label text.
                switch (youhuiData.get(position).couponType) {
                    case 1:
                        holder.zhekou.setVisibility(View.VISIBLE);
                        holder.xianj.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.zhekou.setVisibility(View.GONE);
                        holder.xianj.setVisibility(View.VISIBLE);
                        break;
                }
                // The condition is wrapped in fixed text, so couponCondition 100 displays as
                // 满100元可用.
                holder.couponCondition.setText("满" + youhuiData.get(position).couponCondition + "元可用");
                holder.couponType.setText(getCouponType(youhuiData.get(position).couponType));
                holder.money.setText("" + youhuiData.get(position).couponMoney);
                // The handler is rebound on every bind so that a recycled view reports the
                // position it now shows, not the one it was created for.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position, "优惠券");
                    }
                });
                break;
            case "自提点":
                holder.itemZtd.setVisibility(View.VISIBLE);
                holder.item.setVisibility(View.GONE);
                holder.ztdDp.setText("" + ztdData.get(position).name);
                holder.ztdLianxi.setText("" + ztdData.get(position).phone);
                holder.ztdDizhi.setText("" + ztdData.get(position).address);
                holder.itemZtd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position, "自提点");
                    }
                });
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView couponType, money, xianj, zhekou, couponCondition;
        LinearLayout item, itemZtd;
        //自提点
        TextView ztdDp, ztdLianxi, ztdDizhi;
    }

    public GoucarDingdanDlogListAdapter(Context context, ArrayList<Zitid.Data> zaitd, ArrayList<GrzxYouhuiMy.Data> data, String leixing) {
        this.context = context;
        youhuiData = data;
        ztdData = zaitd;
        inflater = LayoutInflater.from(context);
        key = leixing;
    }

    /**
     * Returns 折扣券 for code 1 and 现金劵 for every other code, including 2 and unknown codes.
     */
    public String getCouponType(int types) {
        String type = "现金劵";
        switch (types) {
            case 1:
                type = "折扣券";
                break;
        }
        return type;
    }

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    /**
     * Receives the tapped row position and the key string of the section the row belongs to.
     */
    public interface MOnClickListener {
        void onClick(int position, String type);
    }

}
