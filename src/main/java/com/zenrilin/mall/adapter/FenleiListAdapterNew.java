/*
 * Lays out first-level categories three to a list row and lets each row expand to show a grid of
 * second-level categories beneath it. The row count is the category count divided by three,
 * rounded up. numList, built once in the constructor, lets getView turn a row number into the flat
 * index of that row's first category. itemList holds one entry per row, saying whether the row is
 * open and which of its three cells carries the selection marker; fenLei2Data supplies the open
 * row's grid. Cell taps reach the MOnClickListener as the flat category index, with -1 as
 * subPosition.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.fragment.MainFenleiFragmentNew;
import com.zenrilin.mall.pojosql.FirstClassify;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FenleiListAdapterNew extends BaseAdapter {
    Context context;
    private ArrayList<FirstClassify> listFenleiData;
    /**
     * Per-row open state and marker column; it must hold at least getCount() entries, because
     * getView reads the entry for every row.
     */
    private ArrayList<MainFenleiFragmentNew.ItemNums> itemList;
    /**
     * Entry i is 2*i, so numList.get(i) + i gives 3*i, the flat index of row i's first category.
     */
    private ArrayList<Integer> numList; //点击后需要对应的行
    /**
     * Replaced by a new adapter each time an open row is drawn while fenLei2Data is set.
     */
    private Fenlei2GridAdapter gridAdapter;
    boolean isOne = true;
    private MOnClickListener mListener;
    /**
     * Second-level categories for the open row; null until upData is called, and while it is null
     * an open row's grid keeps whatever adapter it already has.
     */
    private ArrayList<FirstClassify> fenLei2Data;


    public FenleiListAdapterNew(Context context, ArrayList<FirstClassify> listFenleiData, ArrayList<MainFenleiFragmentNew.ItemNums> itemList) {
        this.context = context;
        this.listFenleiData = listFenleiData;
        this.itemList = itemList;

        //计算对应行需要的数量List
        numList = new ArrayList<>();
        int num1;
        int num2 = 0;
        // Rounds the row count up: 7 categories give 7/3 + 1 = 3 rows, while 6 give exactly 2.
        if (listFenleiData.size() % 3 == 0) {
            num1 = listFenleiData.size() / 3;
        } else {
            num1 = listFenleiData.size() / 3 + 1;
        }
        // For 3 rows numList becomes [0, 2, 4]; adding the row number gives first indices 0, 3 and
        // 6.
        for (int i = 0; i < num1; i++) {
            numList.add(num2);
            num2 = num2 + 2;
        }
    }


    /**
     * Stores new second-level data and row states; nothing is redrawn here, so the caller must
     * call notifyDataSetChanged for the change to show.
     */
    public void upData(ArrayList<FirstClassify> fenLei2Data, ArrayList<MainFenleiFragmentNew.ItemNums> itemList) {
        this.fenLei2Data = fenLei2Data;
        this.itemList = itemList;
        isOne = false;
    }

    /**
     * Replaces only the row states and keeps the current second-level data; the same redraw
     * requirement as upData applies.
     */
    public void upDataClick( ArrayList<MainFenleiFragmentNew.ItemNums> itemList) {

        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // Uses the same rounding as the constructor, so getCount() equals numList.size(); an empty
        // category list gives 0 rows.
        if (listFenleiData.size() % 3 == 0) {
            return listFenleiData.size() / 3;
        } else {
            return listFenleiData.size() / 3 + 1;

        }
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag; cell visibilities and markers
        // are set on every path below, so a reused row does not keep them from its previous
        // position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_list_new, parent, false);
            holder.item1 = convertView.findViewById(R.id.item_1);
            holder.item2 = convertView.findViewById(R.id.item_2);
            holder.item3 = convertView.findViewById(R.id.item_3);

            holder.gridView = convertView.findViewById(R.id.gridView);

            holder.name1 = convertView.findViewById(R.id.name_1);
            holder.name2 = convertView.findViewById(R.id.name_2);
            holder.name3 = convertView.findViewById(R.id.name_3);

            holder.img1 = convertView.findViewById(R.id.img1);
            holder.img2 = convertView.findViewById(R.id.img2);
            holder.img3 = convertView.findViewById(R.id.img3);

            holder.imgCk1 = convertView.findViewById(R.id.img_click_1);
            holder.imgCk2 = convertView.findViewById(R.id.img_click_2);
            holder.imgCk3 = convertView.findViewById(R.id.img_click_3);


            holder.itemX = convertView.findViewById(R.id.item_x);
            holder.itemNull2 = convertView.findViewById(R.id.item_null_2);
            holder.itemNull3 = convertView.findViewById(R.id.item_null_3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e("分类test", "position=" + position + "/num="+numList.size());
        // Only the last row can be partial, and size % 3 picks how many cells it shows. Example:
        // with 7 categories, row 2 starts at flat index 4 + 2 = 6, and 7 % 3 = 1, so only the
        // first cell is filled.
        if (position == numList.size()-1) {
            switch (listFenleiData.size() % 3) {
                case 0: {
                    holder.name1.setText(listFenleiData.get(numList.get(position) + position).getClassifyName() + "");
                    holder.name2.setText(listFenleiData.get(numList.get(position) + position + 1).getClassifyName() + "");
                    holder.name3.setText(listFenleiData.get(numList.get(position) + position + 2).getClassifyName() + "");

                    Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position).getImgUrl()))
                            .placeholder(R.mipmap.img_holder)
                            .into(holder.img1);
                    Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position + 1).getImgUrl()))
                            .placeholder(R.mipmap.img_holder)
                            .into(holder.img2);
                    Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position + 2).getImgUrl()))
                            .placeholder(R.mipmap.img_holder)
                            .into(holder.img3);

                    holder.item1.setVisibility(View.VISIBLE);
                    holder.item2.setVisibility(View.VISIBLE);
                    holder.item3.setVisibility(View.VISIBLE);

                    holder.itemNull2.setVisibility(View.GONE);
                    holder.itemNull3.setVisibility(View.GONE);

                    break;
                }
                // One category left: cells two and three are hidden, and their blank fillers are
                // shown in their place.
                case 1: {
                    holder.name1.setText(listFenleiData.get(numList.get(position) + position).getClassifyName() + "");
                    Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position).getImgUrl()))
                            .placeholder(R.mipmap.img_holder)
                            .into(holder.img1);

                    holder.item1.setVisibility(View.VISIBLE);
                    holder.item2.setVisibility(View.GONE);
                    holder.item3.setVisibility(View.GONE);

                    holder.itemNull2.setVisibility(View.VISIBLE);
                    holder.itemNull3.setVisibility(View.VISIBLE);

                    break;
                }
                // Two categories left: only the third cell is swapped for its blank filler.
                case 2: {
                    holder.name1.setText(listFenleiData.get(numList.get(position) + position).getClassifyName() + "");
                    holder.name2.setText(listFenleiData.get(numList.get(position) + position + 1).getClassifyName() + "");

                    Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position).getImgUrl()))
                            .placeholder(R.mipmap.img_holder)
                            .into(holder.img1);
                    Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position + 1).getImgUrl()))
                            .placeholder(R.mipmap.img_holder)
                            .into(holder.img2);

                    holder.item1.setVisibility(View.VISIBLE);
                    holder.item2.setVisibility(View.VISIBLE);
                    holder.item3.setVisibility(View.GONE);

                    holder.itemNull2.setVisibility(View.GONE);
                    holder.itemNull3.setVisibility(View.VISIBLE);

                    break;
                }
            }

        } else {
            // A full row shows categories 3*position, 3*position+1 and 3*position+2.
            holder.name1.setText(listFenleiData.get(numList.get(position) + position).getClassifyName() + "");
            holder.name2.setText(listFenleiData.get(numList.get(position) + position + 1).getClassifyName() + "");
            holder.name3.setText(listFenleiData.get(numList.get(position) + position + 2).getClassifyName() + "");

            Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position).getImgUrl()))
                    .placeholder(R.mipmap.img_holder)
                    .into(holder.img1);
            Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position + 1).getImgUrl()))
                    .placeholder(R.mipmap.img_holder)
                    .into(holder.img2);
            Picasso.with(context).load(Utils.getImgUrl(listFenleiData.get(numList.get(position) + position + 2).getImgUrl()))
                    .placeholder(R.mipmap.img_holder)
                    .into(holder.img3);

            holder.item1.setVisibility(View.VISIBLE);
            holder.item2.setVisibility(View.VISIBLE);
            holder.item3.setVisibility(View.VISIBLE);

            holder.itemNull2.setVisibility(View.GONE);
            holder.itemNull3.setVisibility(View.GONE);
        }

        //展开行的gridView及选中标记
        if (itemList.get(position).isOpen) {
            // A fresh Fenlei2GridAdapter is built each time an open row is drawn, so the grid
            // shows the current fenLei2Data.
            if (fenLei2Data != null) {
                gridAdapter = new Fenlei2GridAdapter(context, fenLei2Data);
                holder.gridView.setAdapter(gridAdapter);
            }
            holder.itemX.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.VISIBLE);
            // posItemNum picks the marked cell: 1 marks the first, 2 the second and 0 the third,
            // which matches a 1-based column number taken mod 3; any other value leaves the
            // markers as they were.
            switch (itemList.get(position).posItemNum) {
                case 0:
                    holder.imgCk3.setBackgroundResource(R.mipmap.fenlei_click);
                    holder.imgCk2.setBackgroundResource(R.color.colorTouMing);
                    holder.imgCk1.setBackgroundResource(R.color.colorTouMing);
                    break;
                case 1:
                    holder.imgCk1.setBackgroundResource(R.mipmap.fenlei_click);
                    holder.imgCk2.setBackgroundResource(R.color.colorTouMing);
                    holder.imgCk3.setBackgroundResource(R.color.colorTouMing);
                    break;
                case 2:
                    holder.imgCk2.setBackgroundResource(R.mipmap.fenlei_click);
                    holder.imgCk1.setBackgroundResource(R.color.colorTouMing);
                    holder.imgCk3.setBackgroundResource(R.color.colorTouMing);
                    break;
            }
        } else {
            // Closed rows clear all three markers and hide itemX and the grid.
            holder.imgCk1.setBackgroundResource(R.color.colorTouMing);
            holder.imgCk2.setBackgroundResource(R.color.colorTouMing);
            holder.imgCk3.setBackgroundResource(R.color.colorTouMing);
            holder.itemX.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
        }


        // Listeners are reattached on every bind, so the captured position belongs to the row now
        // shown; the first cell reports flat index 3*position.
        holder.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position + numList.get(position), -1, "item1");
            }
        });

        holder.item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last row, the second cell exists only when size % 3 is 0 or 2, so taps
                // are ignored when it is 1.
                if (position == numList.size()-1){
                    if (listFenleiData.size()%3 != 1){
                        mListener.onClick(position + numList.get(position) + 1, -1, "item2");
                    }else {
                        //数量mod3=1时不响应点击
                    }
                }else {
                    mListener.onClick(position + numList.get(position) + 1, -1, "item2");
                }
            }
        });

        holder.item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last row, the third cell exists only when size % 3 is 0.
                if (position == numList.size()-1){
                    if (listFenleiData.size()%3 == 0){
                        mListener.onClick(position + numList.get(position) + 2, -1, "item3");
                    }else {
                        //数量mod3不为0时不响应点击
                    }
                }else {
                    mListener.onClick(position + numList.get(position) + 2, -1, "item3");
                }
            }
        });

        return convertView;
    }


    /**
     * Must be called before any cell is tapped, because the click handlers call mListener without
     * a null check.
     */
    public void setMOnClickListener(MOnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * position is the flat category index; this adapter always passes -1 as subPosition.
     */
    public interface MOnClickListener {
        public void onClick(int position, int subPosition, String tag);
    }

    /**
     * Holds a row's child views and is stored as the row view's tag, so recycled rows skip the
     * lookups.
     */
    public static class ViewHolder {
        LinearLayout item1;
        LinearLayout item2;
        LinearLayout item3;

        LinearLayout itemX;

        LinearLayout itemNull2;
        LinearLayout itemNull3;

        GridView gridView;
        TextView name1;
        TextView name2;
        TextView name3;

        ImageView img1;
        ImageView img2;
        ImageView img3;

        ImageView imgCk1;
        ImageView imgCk2;
        ImageView imgCk3;
    }
}
