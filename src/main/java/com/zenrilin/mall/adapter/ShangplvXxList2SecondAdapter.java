/*
 * Adapts one of two DingdanBean car-bean lists to a ListView. Each row shows a product's name,
 * price, image, six parameter values and quantity. Each constructor stores only one list and
 * leaves the other null. getCount and getItem use whichever list is non-null and non-empty.
 * getView, however, picks the list by matching key against two literal labels, so the key must
 * agree with the constructor that was used. Rows keep a ViewHolder in the view tag, so a recycled
 * row skips the findViewById lookups.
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
import com.zenrilin.mall.pojosql.DingdanBean;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShangplvXxList2SecondAdapter extends BaseAdapter
{

    /**
     * Only one of this and pickupCarsData is set, depending on which constructor ran; the other
     * stays null.
     */
    private List<DingdanBean.DataBean.BussinesssBean.ExpressBean.CarBean> expressCarsData;
    private List<DingdanBean.DataBean.BussinesssBean.PickupBean.CarBean> pickupCarsData;
    Context context;
    String key;
    private MOnClickListener onClickListener;

    /**
     * Pairs with the first case label in getView, which reads only expressCarsData.
     */
    public ShangplvXxList2SecondAdapter(String key, Context context, List<DingdanBean.DataBean.BussinesssBean.ExpressBean.CarBean> expressCarsData)
    {
        this.expressCarsData = expressCarsData;
        this.context = context;
        this.key = key;
    }

    /**
     * The parameter order is swapped relative to the other constructor because both List types
     * erase to List; identical orders would give two overloads with the same signature.
     */
    public ShangplvXxList2SecondAdapter(String key, List<DingdanBean.DataBean.BussinesssBean.PickupBean.CarBean> pickupCarsData, Context context)
    {
        this.pickupCarsData = pickupCarsData;
        this.context = context;
        this.key = key;
    }

    @Override
    public int getCount()
    {
        // Example: a null express list and a pickup list of 3 give 3. If both are null or empty
        // the count is 0, so getView is never called.
        return expressCarsData != null && expressCarsData.size() != 0 ? expressCarsData.size() :
                (pickupCarsData != null && pickupCarsData.size() != 0 ? pickupCarsData.size() : 0);
    }

    @Override
    public Object getItem(int position)
    {
        // Mirrors getCount's choice of list, so a position valid for the count indexes the same
        // list here.
        return expressCarsData != null && expressCarsData.size() != 0 ? expressCarsData.get(position) :
                (pickupCarsData != null && pickupCarsData.size() != 0 ? pickupCarsData.get(position) : null);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A fresh view gets its child widgets looked up once and cached in the tag; a recycled
        // view reuses that holder.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_splbxx_list2_second, parent, false);
            viewHolder.name = convertView.findViewById(R.id.sp_name);
            viewHolder.canshu = convertView.findViewById(R.id.sp_canshu);
            viewHolder.iv_Peisong = convertView.findViewById(R.id.iv_peisong);
            viewHolder.jiage = convertView.findViewById(R.id.sp_jiage);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            viewHolder.num = convertView.findViewById(R.id.textView_num);
            viewHolder.item = convertView.findViewById(R.id.item);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A String switch compares with equals and throws NullPointerException on a null key. A
        // key matching neither label leaves the recycled row's earlier text and image in place.
        switch (key)
        {
            case "快递":
                viewHolder.name.setText(expressCarsData.get(position).getProName());
                viewHolder.jiage.setText("￥" + expressCarsData.get(position).getProPrice());//价格
                // Picasso fetches the image asynchronously into the row's ImageView.
                Picasso.with(context)
                        .load(Utils.getImgUrl(expressCarsData.get(position).getProImg()))
                        .into(viewHolder.imageView);
                // The six parameter values are joined with two spaces between each.
                viewHolder.canshu.setText(expressCarsData.get(position).getCanshu1() + "  " +
                        expressCarsData.get(position).getCanshu2() + "  " +
                        expressCarsData.get(position).getCanshu3() + "  " +
                        expressCarsData.get(position).getCanshu4() + "  " +
                        expressCarsData.get(position).getCanshu5() + "  " +
                        expressCarsData.get(position).getCanshu6()
                );
                viewHolder.num.setText("×" + expressCarsData.get(position).getPronum() + "");
                break;
            case "自提":
                viewHolder.name.setText(pickupCarsData.get(position).getProName());
                viewHolder.jiage.setText("￥" + pickupCarsData.get(position).getProPrice());//价格
                Picasso.with(context)
                        .load(Utils.getImgUrl(pickupCarsData.get(position).getProImg()))
                        .into(viewHolder.imageView);
                viewHolder.canshu.setText(pickupCarsData.get(position).getCanshu1() + "  " +
                        pickupCarsData.get(position).getCanshu2() + "  " +
                        pickupCarsData.get(position).getCanshu3() + "  " +
                        pickupCarsData.get(position).getCanshu4() + "  " +
                        pickupCarsData.get(position).getCanshu5() + "  " +
                        pickupCarsData.get(position).getCanshu6()
                );
                viewHolder.num.setText("×" + pickupCarsData.get(position).getPronum() + "");
                break;


        }

        return convertView;
    }

    /**
     * Stores the callback in onClickListener, replacing any earlier one.
     */
    public void setMOnClickListener(MOnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    public static class ViewHolder
    {
        TextView name, canshu, jiage, num;
        ImageView iv_Peisong, imageView;
        LinearLayout item;
    }

    /**
     * Callback receiving a row position and a content string.
     */
    public interface MOnClickListener
    {
        void onClick(int position, String content);
    }

}
