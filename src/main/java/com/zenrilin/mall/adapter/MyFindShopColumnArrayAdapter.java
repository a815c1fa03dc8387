/*
 * Shows shop column names as toggle tags whose look and tap action come from a parallel int array:
 * 2 draws the selected style and 1 the normal style. A tap swaps the tag's style at once and
 * reports "addColumn" or "deleteColumn" to the listener set through setMOnClickListener. The
 * report carries the column id from the data bean's columns at the same position. The string list,
 * the color array and the bean's columns are all read by the same row position, so the array and
 * the bean's columns must be at least as long as the string list.
 */
package com.zenrilin.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.MainFindShopColumnBean;

import java.util.List;

public class MyFindShopColumnArrayAdapter extends BaseAdapter {
    private List<String> shopColumnList;
    private List<String> userColumnList;
    /**
     * One entry per row: 2 means selected and 1 means not selected. Any other value leaves the
     * background and text color a recycled view already had, and a tap on that row does nothing.
     */
    private int[] columColor;
    private Context c;
    private MainFindShopColumnBean.DataBean findShopColumnDataBean;
    private MOnClickListener onClickListener;



    @SuppressLint("LongLogTag")
    public MyFindShopColumnArrayAdapter(MainFindShopColumnBean.DataBean findShopColumnDataBean, Context c, List<String> shopColumnList, List<String> userColumnList, int []columColor)  {

        this.findShopColumnDataBean = findShopColumnDataBean;
        this.c = c;
        this.shopColumnList = shopColumnList;
        this.userColumnList = userColumnList;
        this.columColor = columColor;
    }

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged to redraw.
     * columColor and the bean's columns still have to cover every position of the new list.
     */
    public void upData(List<String> shopColumnList){
        this.shopColumnList = shopColumnList;
    }
    @Override
    public int getCount() {
        return shopColumnList.size();
    }


    @Override
    public Object getItem(int position) {
        return shopColumnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ViewHolder holder;
        // Inflates with a null parent, so the root layout params from the XML are not applied.
        // Recycled rows reuse the holder stored in the view's tag.
        if(convertView ==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_find_shopcolumn,null);
            viewHolder.tv_columnName =  convertView.findViewById(R.id.tv_column);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        holder = viewHolder;
        if(shopColumnList.size()!=0){
            viewHolder.tv_columnName.setText(shopColumnList.get(position));
            if(columColor[position] == 2){
                viewHolder.tv_columnName.setBackgroundResource(R.drawable.selector_find_shopcolumn);
                viewHolder.tv_columnName.setTextColor(Color.WHITE);
            }else if(columColor[position] == 1){
                viewHolder.tv_columnName.setBackgroundResource(R.drawable.selector_find_shopcolumn_normal);
                viewHolder.tv_columnName. setTextColor(c.getResources().getColor(R.color.find_word_back666));
            }

            // Read on every bind, so the click handler below reports the id for this row and not
            // for the row a recycled view showed before.
            final int columnId = findShopColumnDataBean.getColumns().get(position).getColumnId();
            viewHolder.tv_columnName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Decided from columColor at tap time. This handler never changes the array
                    // entry, so a second tap reads the same value and sends the same action again
                    // unless the listener changes the array.
                    switch (columColor[position]){
                        case 1:

                            holder.tv_columnName.setTextColor(Color.WHITE);
                            holder.tv_columnName.setBackgroundResource(R.drawable.selector_find_shopcolumn);
                            onClickListener.onClick("addColumn",columnId,position);
                            break;
                        case 2:
                            holder.tv_columnName.setTextColor(c.getResources().getColor(R.color.find_word_back666));
                            holder.tv_columnName.setBackgroundResource(R.drawable.selector_find_shopcolumn_normal);
                            onClickListener.onClick("deleteColumn",columnId,position);
                            break;
                    }
                }
            });
        }
        return convertView;
    }
    public interface MOnClickListener{
        void onClick(String data, int id,int position);
    }

    /**
     * Must be set before the first tap, because the click handler calls the listener without a
     * null check.
     */
    public void setMOnClickListener(MOnClickListener onClickListener){
        this.onClickListener = onClickListener;

    }
    public static class ViewHolder{
        private TextView tv_columnName;

    }
}
