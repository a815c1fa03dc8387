/*
 * Shows one row per order group (GCDD.Data): shipping method, pick-up address, coupon, freight,
 * total, item count, a nested list of the group's products and a message box. Taps on the pick-up
 * and coupon rows, and every edit of the message box, go to one MOnClickListener as a type string
 * ("自提点", "优惠券" or "留言") with the row position. Typed messages are kept in liuyanTexts keyed by
 * position, so they survive view recycling and rebinding. updata swaps the backing list without
 * notifying, so the list redraws only after notifyDataSetChanged is called.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.net.GCDD;

import java.util.ArrayList;

/**
 * 订单的新adapter
 */
public class GoucarDingdanListAdapterNew extends BaseAdapter {
    Context context;
    ArrayList<GCDD.Data> data;
    private MOnClickListener mListener;
    private GoucarDingdanList2AdapterNew adapter;
    /**
     * Holds the text typed into each row's message box, keyed by row position; getView reads it
     * back with "" as the default.
     */
    private SparseArray<String> liuyanTexts = new SparseArray<>();

    public GoucarDingdanListAdapterNew(ArrayList<GCDD.Data> data, Context context) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the list reference is replaced; liuyanTexts keeps its entries, so saved messages stay
     * tied to positions, not to groups.
     */
    public void updata(ArrayList<GCDD.Data> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gcdd_list1, parent, false);
            holder.gys = convertView.findViewById(R.id.gys);
            holder.peisong = convertView.findViewById(R.id.peisong);
            holder.zitid = convertView.findViewById(R.id.text_zitid);
            holder.youhui = convertView.findViewById(R.id.text_youhui);
            holder.yunfei = convertView.findViewById(R.id.yunfei);
            holder.num = convertView.findViewById(R.id.text_num);
            holder.heji = convertView.findViewById(R.id.text_heji);
            holder.liuyan = convertView.findViewById(R.id.edit_liuyan);
            holder.itemZitid = convertView.findViewById(R.id.item_zitid);
            holder.itemYouhui = convertView.findViewById(R.id.item_youhui);
            holder.list = convertView.findViewById(R.id.list);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // shippingMethod 1 hides the pick-up row and labels express delivery, and 2 shows the
        // pick-up row and labels self pick-up.
        switch (data.get(position).shippingMethod) {
            case 1:
                holder.itemZitid.setVisibility(View.GONE);
                holder.peisong.setText("配送方式:快递");
                break;
            case 2:
                holder.itemZitid.setVisibility(View.VISIBLE);
                holder.peisong.setText("配送方式:自提");
                break;
        }
        // The item count sums pronum over the group's products; for example, quantities 2 and 3
        // display as 5.
        int num = 0;
        for (int k = 0; k < data.get(position).car.size(); k++) {
            num = num + data.get(position).car.get(k).pronum;
        }
        holder.gys.setText(data.get(position).bussinessName + "");
        holder.heji.setText(data.get(position).payMoney + "");
        // A negative yunfei is shown as a dash instead of a number.
        if (data.get(position).yunfei < 0) {
            holder.yunfei.setText("-");
        } else {
            holder.yunfei.setText(data.get(position).yunfei + "");
        }
        // An empty couponDetail or pickAddress shows 未选择 in place of the value.
        if (data.get(position).couponDetail.equals("")) {
            holder.youhui.setText("未选择");
        } else {
            holder.youhui.setText(data.get(position).couponDetail);
        }
        if (data.get(position).pickAddress.equals("")) {
            holder.zitid.setText("未选择");
        } else {
            holder.zitid.setText(data.get(position).pickAddress);
        }
        holder.num.setText(num + "");
        // Each bind builds a fresh child adapter over this group's car list; the field keeps only
        // the one built last.
        adapter = new GoucarDingdanList2AdapterNew(context, data.get(position).car);
        holder.list.setAdapter(adapter);

        holder.itemZitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both int arguments carry the same row position.
                mListener.onClick(position, position, "自提点", v, "");
            }
        });
        holder.itemYouhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position, position, "优惠券", v, "");
            }
        });
        // A recycled row (MyListView measures by binding one row to several parts) drops the
        // watcher of the part it showed before, so each box reports only its own part.
        holder.liuyan.removeTextChangedListener(holder.watcher);
        // The saved text is restored after the old watcher is removed and before the new one is
        // added, so this setText fires no callback and sends no "留言" event just for rebinding.
        holder.liuyan.setText(liuyanTexts.get(position, ""));
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The untrimmed text is stored so that restoring shows exactly what was typed,
                // while the listener gets the trimmed text and a null view.
                liuyanTexts.put(position, s.toString());
                mListener.onClick(position, position, "留言", null, s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.liuyan.addTextChangedListener(holder.watcher);

        return convertView;
    }

    public static class ViewHolder {
        TextView gys, peisong, zitid, youhui, yunfei, num, heji;
        LinearLayout itemZitid, itemYouhui;
        EditText liuyan;
        MyListView list;
        TextWatcher watcher;
    }

    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    public interface MOnClickListener {
        /**
         * In every call shown, JarPosition and position are both the group row index; view is the
         * tapped row, or null for 留言 events.
         */
        void onClick(int JarPosition, int position, String type, View view, String editstr);
    }
}
