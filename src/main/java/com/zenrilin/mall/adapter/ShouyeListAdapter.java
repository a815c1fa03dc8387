/*
 * Drives a ListView whose first row is a header view supplied by ShouyeListA. Each following row
 * shows two products from hotData side by side. Two view types keep header and product rows in
 * separate recycling pools, so a recycled product row always carries its HolderTb tag. Row p, for
 * p ≥ 1, shows products 2(p−1) and 2(p−1)+1, and the right half is hidden when the list ends on an
 * odd item. Tapping either half opens ShangpSecondActivity with that product's id in the productId
 * extra.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.ProductInfo;
import com.zenrilin.mall.viewui.ShouyeListA;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShouyeListAdapter extends BaseAdapter
{
    /**
     * View type of the header row at position 0.
     */
    static final int TYPE_0 = 0;

    /**
     * View type of every two-product row after the header.
     */
    static final int TYPE_1 = 1;


    private ShouyeListA shouyeListA;
    private List<ProductInfo> hotData;


    private Context context;
    private LayoutInflater inflater;

    public ShouyeListAdapter(ShouyeListA shouyeListA, List<ProductInfo> hotData, Context context)
    {
        this.shouyeListA = shouyeListA;
        this.hotData = hotData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getCount()
    {
        int max = hotData.size();
        // One header row plus ceil(n/2) product rows. With 5 products, (5+1)/2 + 1 = 4 rows, and
        // the last holds only product 4; with 0 products only the header remains.
        return (max + 1) / 2 + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Row 0 is the header; a product row is represented by its left product.
        return position == 0 ? null : hotData.get((position - 1) * 2);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Stays null for the header type; it is only dereferenced in the TYPE_1 branches.
        HolderTb holderTb = null;
        int type = getItemViewType(position);

        if (convertView == null)
        {
            switch (type)
            {
                case TYPE_0:
                    // The header view is taken from ShouyeListA when its slot is first created and
                    // is returned unchanged when recycled; nothing here rebinds it.
                    convertView = shouyeListA.getView();
                    break;
                case TYPE_1:
                    holderTb = new HolderTb();
                    convertView = inflater.inflate(R.layout.item_shouye_list_b, null);
                    holderTb.textNameA = convertView.findViewById(R.id.textView_a_name);
                    holderTb.textNameB = convertView.findViewById(R.id.textView_b_name);
                    holderTb.textJiage1A = convertView.findViewById(R.id.textView_a_jiage1);
                    holderTb.textJiage2A = convertView.findViewById(R.id.textView_a_jiage2);
                    holderTb.textJiage1B = convertView.findViewById(R.id.textView_b_jiage1);
                    holderTb.textJiage2B = convertView.findViewById(R.id.textView_b_jiage2);
                    holderTb.imageViewA = convertView.findViewById(R.id.imageView_a);
                    holderTb.imageViewB = convertView.findViewById(R.id.imageView_b);
                    holderTb.linearLayoutA = convertView.findViewById(R.id.linear_a);
                    holderTb.linearLayoutB = convertView.findViewById(R.id.linear_b);
                    convertView.setTag(holderTb);
                    break;
            }
        } else
        {
            switch (type)
            {
                case TYPE_1:
                    holderTb = (HolderTb) convertView.getTag();
                    break;
            }
        }


        switch (type)
        {
            case TYPE_1:

                // Reset to visible because a recycled row may have had its right half hidden by
                // the odd-tail case below.
                holderTb.linearLayoutB.setVisibility(View.VISIBLE);
                // Example: position 3 maps to product 4 on the left and product 5 on the right.
                final int couL = (position - 1) * 2;
                final int couR = (position - 1) * 2 + 1;

                if (couL < hotData.size())
                {
                    holderTb.textNameA.setText(hotData.get(couL).getCommodity_name());
                    holderTb.textJiage1A.setText("￥" + hotData.get(couL).getMember_price());
                    holderTb.textJiage2A.setText("￥" + hotData.get(couL).getMarket_price());

                    // OR-ing in the strike-through bit keeps the paint's other flags; repeating it
                    // on each rebind changes nothing, since the bit is already set.
                    holderTb.textJiage2A.getPaint().setFlags(holderTb.textJiage2A.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    //typeImg
                    Picasso.with(context)
                            .load(Constants.Img_URL + hotData.get(couL).getType_img())
                            .into(holderTb.imageViewA);

                }
                if (couR < hotData.size())
                {
                    holderTb.textNameB.setText(hotData.get(couR).getCommodity_name());
                    holderTb.textJiage1B.setText("￥" + hotData.get(couR).getMember_price());
                    holderTb.textJiage2B.setText("￥" + hotData.get(couR).getMarket_price());

                    holderTb.textJiage2B.getPaint().setFlags(holderTb.textJiage2B.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    //typeImg
                    Picasso.with(context)
                            .load(Constants.Img_URL + hotData.get(couR).getType_img())
                            .into(holderTb.imageViewB);

                }

                // With 5 products, position 3 gives couR = 5, which equals the size, so the right
                // half is hidden. A GONE view receives no clicks, so the right listener cannot
                // fire for the missing product.
                if (couR == hotData.size())
                {
                    holderTb.linearLayoutB.setVisibility(View.GONE);
                }


                // couL and couR are final so each anonymous listener captures this row's indices;
                // every bind replaces the previous listeners.
                holderTb.linearLayoutA.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        Intent intent = new Intent(context, ShangpSecondActivity.class);
                        intent.putExtra("productId",hotData.get(couL).getProductId());
                        context.startActivity(intent);
                    }
                });

                holderTb.linearLayoutB.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        Intent intent = new Intent(context, ShangpSecondActivity.class);
                        intent.putExtra("productId",hotData.get(couR).getProductId());
                        context.startActivity(intent);
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * 根据position返回不同类型的view
     */
    @Override
    public int getItemViewType(int position)
    {
        // Types must stay within 0..getViewTypeCount()−1, which is why only 0 and 1 are used.
        return position == 0 ? TYPE_0 : TYPE_1;
    }


    /**
     * Widgets for the left (A) and right (B) product of a row, cached in the row view's tag.
     */
    class HolderTb
    {
        TextView textNameA, textJiage1A, textJiage2A, textNameB, textJiage1B, textJiage2B;
        ImageView imageViewA, imageViewB;
        LinearLayout linearLayoutA, linearLayoutB;
    }


}
