/*
 * Shows a list of service check boxes, one per Fuwu entry. Each box's checked state mirrors its
 * entry's isClick flag: 0 is unchecked and any other value is checked. Rows are recycled through a
 * HolderView tag. A tap flips the flag between 0 and 1, reports the row through
 * OnItemClickListener and shows a toast with the new value.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class ShangpDlogListAdapterListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<ShoppingDetails.Fuwu>fuwuData;//服务数据

    public ShangpDlogListAdapterListAdapter(ArrayList<ShoppingDetails.Fuwu>fuwuData,Context context){
        this.fuwuData=fuwuData;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    private OnItemClickListener mListener;

    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 优化view
     */
    class HolderView{
        CheckBox checkBox;
    }

    @Override
    public int getCount() {
        return fuwuData.size();
    }

    @Override
    public Object getItem(int position) {
        return fuwuData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int finalPos=position;

        HolderView holderView;
        // Only a fresh row inflates the layout; recycled rows reuse the holder stored in the tag.
        // Because of this, every bound value below must be reset on each call.
        if (convertView==null){

            holderView=new HolderView();
            convertView=inflater.inflate(R.layout.dlog_shangp_list_item_list,null);
            holderView.checkBox= convertView.findViewById(R.id.dlog_fuwu_checkBox);
            convertView.setTag(holderView);
        }else{
            holderView= (HolderView) convertView.getTag();
        }

        holderView.checkBox.setText(fuwuData.get(position).getFuwuName());
        if (fuwuData.get(finalPos).getIsClick()==0) {
            holderView.checkBox.setChecked(false);
        } else {
            holderView.checkBox.setChecked(true);
        }
        // The listener is replaced on each bind, so it always refers to the current position.
        // setOnClickListener must have been called before a tap, because mListener is used without
        // a check.
        holderView.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns 0 into 1 and any nonzero value into 0, so a stored 2 becomes 0.
                if (fuwuData.get(finalPos).getIsClick()==0){
                    fuwuData.get(finalPos).setIsClick(1);
                }else{
                    fuwuData.get(finalPos).setIsClick(0);
                }
                mListener.ItemClickListener(finalPos,"CheckBox");
                Utils.showToast(context,"点击CheckBox/ "+fuwuData.get(finalPos).getIsClick());
            }
        });

        return convertView;
    }

    public interface OnItemClickListener{
        /**
         * 接口回调
         * @param position 点击
         * @param key  类型
         */
        void ItemClickListener(int position,String key);
    }
}
