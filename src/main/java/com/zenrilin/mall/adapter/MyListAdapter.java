/*
 * Builds a cart screen with one row per shop: each row shows the shop name and a select-all icon,
 * and embeds a MyListView that lists the shop's cars through its own GoucarList2Adapter. Taps on
 * the shop header go to OnClickBusinessListener with the row position and the key
 * "imgClickBusiness". Taps inside the nested list come back from GoucarList2Adapter with the inner
 * position and a key, and are passed to MOnClickListener together with the shop row position. The
 * update method only replaces the list, so redrawing also needs notifyDataSetChanged.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.Goucar;

import java.util.List;

public class MyListAdapter extends BaseAdapter {
	private MOnClickListener onClickListener;
	private List<Goucar.Goucars> goucarData;
	Context context;
	/**
	 * Holds only the nested adapter from the latest getView call; each bind creates a fresh one
	 * for its own row.
	 */
	private GoucarList2Adapter adapter;
	private OnClickBusinessListener onClickBusinessListener;
	public MyListAdapter(List<Goucar.Goucars> goucarData,Context context)
	{

		this.goucarData=goucarData;
		this.context=context;

	}

	public void update(List<Goucar.Goucars> goucarData) {
		this.goucarData=goucarData;
	}
	@Override
	public int getCount() {
		return goucarData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return goucarData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		final int pos = position;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_goucar,arg2,false);
			holder.linear_BusinessA =  view.findViewById(R.id.linearLayout_business1);
			// The A/B visibility is set only when a row is inflated; rebinding a recycled row
			// leaves it as it is.
			holder.linear_BusinessA.setVisibility(View.VISIBLE);
			holder.linear_BusinessB =  view.findViewById(R.id.linearLayout_business2);
			holder.linear_BusinessB.setVisibility(View.GONE);
			holder.imgClick_Business =  view.findViewById(R.id.imgClick_bussiness);//点击全选所有商品
			holder.name=view.findViewById(R.id.gys);//显示商家名字（文本框）
			holder.list =  view.findViewById(R.id.list);//数据来源  列表 cars[]
			holder.linear_Business =  view.findViewById(R.id.linearLayout_business);
			view.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) view.getTag();
		}

		holder.name.setText(goucarData.get(position).bussinessName);
		Log.e("---MLAisClickBusiness",""+goucarData.get(position).isClickBusiness);
		// Both branches set the icon, so a recycled row never keeps the previous shop's selection
		// image.
		if (goucarData.get(pos).isClickBusiness == true) {
			holder.imgClick_Business.setImageResource(R.mipmap.goucai_xuanze_x);
		} else {
			holder.imgClick_Business.setImageResource(R.mipmap.goucai_xuanze_o);
		}
		holder.linear_Business.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The header listener is optional; with none set, a tap does nothing.
				if(onClickBusinessListener != null){
					onClickBusinessListener.onClick(pos,"imgClickBusiness");
				}
			}
		});
		// A new nested adapter on each bind makes a recycled row show this shop's cars.
		adapter = new GoucarList2Adapter(goucarData.get(position).cars,context);
		adapter.setMLOnClickListener(new GoucarList2Adapter.MLOnClickListener() {
			@Override
			public void onClick(int position, String key) {
				// The inner position shadows the outer one, and pos carries the shop row. Unlike
				// the header click, this call has no null check, so setMOnClickListener must come
				// before any tap in the nested list.
				onClickListener.onClick(pos,position,key);
			}
		});
		holder.list.setAdapter(adapter);
		return view;
	}

	//商铺内商品点击回调
	public interface MOnClickListener{
		void onClick(int groupPosition, int position, String key);
	}

	public void setMOnClickListener(MOnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

	//商铺列表接口回调
	public interface OnClickBusinessListener{
		void onClick(int position, String key);
	}

	public void setOnClickBusinessListener(OnClickBusinessListener onClickBusinessListener){
		this.onClickBusinessListener = onClickBusinessListener;
	}

	public static class ViewHolder {
		TextView name;
		MyListView list;
		LinearLayout linear_Business;
		ImageView imgClick_Business;//点击全选所有商品
		LinearLayout linear_BusinessA;
		LinearLayout linear_BusinessB;
	}

}
