/*
 * Draws each first-level category as one text row and reuses rows through a ViewHolder tag. The
 * highlight comes from each category's isClick value, so the selection is kept in the data and not
 * in the adapter.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.FirstClassify;

import java.util.ArrayList;

/**
 * 一级分类 list on the left of MainFenleiSecondFragment. The caller marks the selected category
 * with isClick -1 (the others keep their own index) and calls notifyDataSetChanged; the selected
 * row is drawn white with red text, the others grey with black text.
 */
public class FenleiListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FirstClassify> listFenleiData;

    public FenleiListAdapter(Context context, ArrayList<FirstClassify> listFenleiData) {
        this.context = context;
        this.listFenleiData = listFenleiData;
    }

    @Override
    public int getCount() {
        return listFenleiData.size();
    }

    @Override
    public Object getItem(int position) {
        return listFenleiData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_list, parent, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The + "" shows a null name as "null" instead of passing null to setText.
        holder.text.setText(listFenleiData.get(position).getClassifyName() + "");
        // Both branches set the background and the text colour because recycled rows keep their
        // last look. Without the else branch, a row reused from the selected category would stay
        // white with red text.
        if (listFenleiData.get(position).getIsClick() == -1) {
            convertView.setBackgroundResource(R.color.colorBaise);
            holder.text.setTextColor(context.getResources().getColor(R.color.colorHongseA1));
        } else {
            // Any isClick other than -1, such as 0 or 3, counts as not selected.
            convertView.setBackgroundResource(R.color.colorHuiseB1);
            holder.text.setTextColor(context.getResources().getColor(R.color.colorHeise));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }
}
