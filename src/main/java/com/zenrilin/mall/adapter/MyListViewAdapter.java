/*
 * Lists the records of the given bean list with the last element at the top. Each row shows the
 * date, number, amount and state, and rows alternate between two background colors. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.TixianJiluBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyListViewAdapter extends BaseAdapter {
    private static final String TAG = "---MyListViewAdapter";
    /**
     * Only the reference is stored and there is no update method, so changes to this list show
     * only after notifyDataSetChanged on this adapter.
     */
    private List<TixianJiluBean.DataJiluBean> dataJiluBeanList;
    private Context context;
    private LayoutInflater inflater;

    public MyListViewAdapter(List<TixianJiluBean.DataJiluBean> dataJiluBeanList,Context context) {
        this.dataJiluBeanList = dataJiluBeanList;
        this.context = context;
        // Created once here and reused by getView for every row.
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return dataJiluBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataJiluBeanList.get(dataJiluBeanList.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the displayed position, not the element index, so id 0 belongs to the last
        // list element.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflated with the parent and attachToRoot false, so the XML layout params apply. The
        // five child views are looked up only once per inflated row and kept in the holder.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_lv_tixianjilu,parent,false);
            viewHolder = new ViewHolder();
            TextView tv_CtRiqi = convertView.findViewById(R.id.tv_ctriqi);
            TextView tv_Num = convertView.findViewById(R.id.tv_num);
            TextView tv_Money = convertView.findViewById(R.id.tv_money);
            TextView tv_Status = convertView.findViewById(R.id.tv_status);
            LinearLayout ll_Item = convertView.findViewById(R.id.ll_item);
            viewHolder.tv_CtRiqi = tv_CtRiqi;
            viewHolder.tv_Num = tv_Num;
            viewHolder.tv_Money = tv_Money;
            viewHolder.tv_Status = tv_Status;
            viewHolder.ll_Item = ll_Item;
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) convertView.getTag();
        }

        // 记录按倒序显示
        if(dataJiluBeanList.size()!=0){
            // Displayed row k reads element n - k - 1. For n = 5, row 0 shows element 4 and row 4
            // shows element 0. getItem(position) reads the same element, so it matches the
            // shown row.
            int n =dataJiluBeanList.size();
            // A new formatter for every bound row, giving a 24-hour timestamp with seconds in the
            // default locale and time zone.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            viewHolder.tv_CtRiqi.setText(sdf.format(dataJiluBeanList.get( n - position - 1).getCreateTime()));
            viewHolder.tv_Num.setText(dataJiluBeanList.get(n - position - 1).getNum());
            // Appending an empty string turns the amount into text before setText.
            viewHolder.tv_Money.setText(dataJiluBeanList.get(n - position - 1).getMoney()+"");
            viewHolder.tv_Status.setText(dataJiluBeanList.get(n - position - 1).getState());
        }
        // Logs the number text of each bound row at error level under TAG.
        Log.e(TAG, "getView: "+viewHolder.tv_Num.getText().toString() );
            // Stripes follow the displayed position, not the element index. Rows 0, 2 and 4 get
            // colorHuiseB1 and odd rows get colorBaise, and the color is set on every bind so
            // recycled views are restriped.
            if (position % 2 == 0) {
                viewHolder.ll_Item.setBackgroundResource(R.color.colorHuiseB1);
            } else {
                viewHolder.ll_Item.setBackgroundResource(R.color.colorBaise);
            }
        return convertView;
    }
    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder{
        TextView tv_CtRiqi;
        TextView tv_Num;
        TextView tv_Money;
        TextView tv_Status;
        LinearLayout ll_Item;

    }
}
