/*
 * Shows commission expense records in the shared customer row layout, with a mode number, key,
 * fixed at construction to choose how rows are filled. Mode 0 shows every record, with its
 * expendType number as the level text. Modes 1, 2 and 3 fill a row only when its expendType equals
 * the mode, and then show a fixed level label. getItemCount reports the full size of the caller's
 * list whatever the mode. A key outside 0 to 3 leaves every row as inflated.
 */
package com.zenrilin.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class GrzxFenxiaoYJRecyAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FenxiaoNewBean.DataBean.DataBeans> customData;
    private Context context;
    /**
     * Display mode chosen by the caller: 0 for all records, 1 to 3 for one expense level. It has
     * no setter, so changing the mode needs a new adapter.
     */
    int key;


    public GrzxFenxiaoYJRecyAdapterNew(Context context, List<FenxiaoNewBean.DataBean.DataBeans> customData, int key) {
        this.context = context;
        this.customData = customData;
        this.key = key;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grzx_fenxiaokehu_recy, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Whenever a row is filled, in any mode, it gets createTime as given, expendForName, a
        // level text and expendMoney, then the stripe colour for its position.
        if (holder instanceof ViewHolder) {
            // key selects the branch for every row. There is no default case, so an unknown key
            // binds nothing.
            switch (key){
                case 0:
                    if (customData.size() != 0) {
                        // createTime goes straight to setText. The other values get an
                        // empty-string prefix, so numbers such as expendType become text rather
                        // than resource ids.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ((ViewHolder) holder).textRiqi.setText(customData.get(position).getCreateTime());
                        ((ViewHolder) holder).textName.setText("" + customData.get(position).expendForName);
                        ((ViewHolder) holder).textDengji.setText("" + customData.get(position).getExpendType());
                        ((ViewHolder) holder).textQian.setText("" + customData.get(position).getExpendMoney());
                        // Stripes alternate by adapter position: 0 gets colorHuiseB1, 1 gets
                        // colorBaise. Both cases set a colour, so recycled rows are reset.
                        if (position % 2 == 0) {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorHuiseB1);
                        } else {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorBaise);
                        }
                    }
                    break;
                // Level 1 mode fills the row only when expendType is 1, and then shows the fixed
                // first-level label instead of the number. For any other type the row's views are
                // left untouched.
                case 1:
                    // The level tabs hand in only their own level's records, so every slot is
                    // filled.
                    if (customData.size() != 0&&customData.get(position).getExpendType()==1) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ((ViewHolder) holder).textRiqi.setText(customData.get(position).getCreateTime());
                        ((ViewHolder) holder).textName.setText("" + customData.get(position).expendForName);
                        ((ViewHolder) holder).textDengji.setText("一级");
                        ((ViewHolder) holder).textQian.setText("" + customData.get(position).getExpendMoney());
                        if (position % 2 == 0) {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorHuiseB1);
                        } else {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorBaise);
                        }
                    }
                    break;
                // Same as mode 1 but for expendType 2, with the second-level label.
                case 2:
                    if (customData.size() != 0&&customData.get(position).getExpendType()==2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ((ViewHolder) holder).textRiqi.setText(customData.get(position).getCreateTime());
                        ((ViewHolder) holder).textName.setText("" + customData.get(position).expendForName);
                        ((ViewHolder) holder).textDengji.setText("二级");
                        ((ViewHolder) holder).textQian.setText("" + customData.get(position).getExpendMoney());
                        if (position % 2 == 0) {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorHuiseB1);
                        } else {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorBaise);
                        }
                    }
                    break;
                // Same rule for expendType 3 with the third-level label, so across modes 1 to 3
                // the types 1, 2 and 3 show 一级, 二级 and 三级.
                case 3:
                    if (customData.size() != 0&&customData.get(position).getExpendType()==3) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ((ViewHolder) holder).textRiqi.setText(customData.get(position).getCreateTime());
                        ((ViewHolder) holder).textName.setText("" + customData.get(position).expendForName);
                        ((ViewHolder) holder).textDengji.setText("三级");
                        ((ViewHolder) holder).textQian.setText("" + customData.get(position).getExpendMoney());
                        if (position % 2 == 0) {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorHuiseB1);
                        } else {
                            ((ViewHolder) holder).linear.setBackgroundResource(R.color.colorBaise);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size in every mode. The level tabs filter by level before they
        // hand the list in.
        return customData.size();
    }

    /**
     * Holds the four text fields and the stripe container, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textRiqi;
        TextView textName;
        TextView textDengji;
        TextView textQian;
        LinearLayout linear;

        /**
         * Uses the same view ids as the other distribution adapters, since all of them inflate
         * item_grzx_fenxiaokehu_recy.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textRiqi = itemView.findViewById(R.id.fxkh_riqi);
            textName = itemView.findViewById(R.id.fxkh_name);
            textDengji = itemView.findViewById(R.id.fxkh_dengji);
            textQian = itemView.findViewById(R.id.fxkh_qian);
            linear = itemView.findViewById(R.id.fxkh_linear);
        }
    }
}
