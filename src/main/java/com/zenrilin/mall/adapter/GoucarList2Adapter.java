/*
 * Binds shopping cart items (Goucar.Cars) to rows showing name, delivery method, total price,
 * specs, quantity, image and a selection icon. The adapter changes no data itself. Taps on the
 * selection area, plus, minus and the row body are reported to an MLOnClickListener as "imgClick",
 * "jia", "jian" and "item" with the row position, and that listener must be set before the first
 * tap. Rows are rebuilt from CarsData on each bind, so changes made by the caller show once the
 * list is refreshed.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Goucar;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 购物车
 */
public class GoucarList2Adapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so edits the caller makes to these items appear on the next bind.
     */
    private List<Goucar.Cars> CarsData;
    private MLOnClickListener onClickListener;
    private MyListAdapter myListAdapter;

    public GoucarList2Adapter(List<Goucar.Cars> CarsData, Context context) {
        this.CarsData = CarsData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return CarsData.size();
    }

    @Override
    public Object getItem(int position) {
        return CarsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The final copy lets the click handlers below capture the position.
        final int pos = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goucar_x, parent, false);
            holder.name = convertView.findViewById(R.id.sp_name);
            holder.canshu = convertView.findViewById(R.id.sp_canshu);
            holder.peisong = convertView.findViewById(R.id.sp_peisong);
            holder.jiage = convertView.findViewById(R.id.sp_jiage);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.jian = convertView.findViewById(R.id.textView_jian);
            holder.jia = convertView.findViewById(R.id.textView_jia);
            holder.num = convertView.findViewById(R.id.textView_num);
            holder.imgClick = convertView.findViewById(R.id.imgClick);
            holder.imgLinear = convertView.findViewById(R.id.linearLayout_img);
            holder.item = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(CarsData.get(position).proName);
        holder.peisong.setText("配送方式：" + CarsData.get(position).proDeliveryName);
        // The price is shown as it is after a fixed prefix, so 12.5 displays as 总价:￥12.5.
        holder.jiage.setText("总价:￥" + CarsData.get(position).price + "");
        Picasso.with(context).load(Utils.getImgUrl(CarsData.get(position).proImg)).into(holder.imageView);
        // The six spec fields are joined with two spaces each, in order proCanshu1 to proCanshu6.
        holder.canshu.setText(CarsData.get(position).proCanshu1 + "  " + CarsData.get(position).proCanshu2 + "  " + CarsData.get(position).proCanshu3 + "  " + CarsData.get(position).proCanshu4 + "  " + CarsData.get(position).proCanshu5 + "  " + CarsData.get(position).proCanshu6);
        holder.num.setText("" + CarsData.get(position).proNum);

        // isClick picks one of two icons, and it is set on every bind so a recycled view does not
        // keep the previous row's icon.
        if (CarsData.get(position).isClick) {
            holder.imgClick.setImageResource(R.mipmap.goucai_xuanze_x);
        } else {
            holder.imgClick.setImageResource(R.mipmap.goucai_xuanze_o);
        }
        // Handlers are rebound on each bind so a recycled view reports its current position.
        holder.imgLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(pos, "imgClick");
            }
        });
        //加
        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(pos, "jia");
            }
        });
        //减
        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(pos, "jian");
            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(pos, "item");
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        TextView name, canshu, jiage, jia, jian, num, peisong;
        ImageView imageView, imgClick;
        LinearLayout imgLinear, item;
    }

    public void setMLOnClickListener(MLOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface MLOnClickListener {
        void onClick(int position, String type);
    }

}
