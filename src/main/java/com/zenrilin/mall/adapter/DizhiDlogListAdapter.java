package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.city.CityJson;

import java.util.ArrayList;

/**
 * 省 list of the area picker (dlog_city). Shows each area's name; the row given to
 * setSelectItem is drawn in red, the others in black. The 市 and 区 lists use the same adapter.
 */
public class DizhiDlogListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CityJson.CtData> ctData;
    private int selectItem = -1;

    public DizhiDlogListAdapter(Context context, ArrayList<CityJson.CtData> ctData) {
        this.context = context;
        this.ctData = ctData;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Marks the picked row; call notifyDataSetChanged to redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return ctData.size();
    }

    @Override
    public Object getItem(int position) {
        return ctData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dizhi_dlog_list, parent, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(ctData.get(position).name);
        if (position == selectItem) {
            holder.text.setTextColor(context.getResources().getColor(R.color.colorHongseA1));
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.colorHeise));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }
}
