/*
 * Shows the same per-shop cart rows as MyListAdapter, but inflates item_goucar_second and nests a
 * GoucarList2SecondAdapter for each shop's cars. Both kinds of tap reach the single
 * MOnClickListener. A header tap passes the shop row position twice with the key
 * "imgClickBusiness". A tap in the nested list passes the shop row position, the inner position
 * and the key from the inner adapter, so the listener can tell the two apart only by the key.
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

public class MyListSecondAdapter extends BaseAdapter {
	private MOnClickListener onClickListener;
	private List<Goucar.Goucars> goucarData;
	Context context;
	/**
	 * Overwritten on each bind, so only the adapter of the latest bound row stays referenced here.
	 */
	private GoucarList2SecondAdapter adapter;
	public MyListSecondAdapter(List<Goucar.Goucars> goucarData,Context context)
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
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		final int pos = position;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_goucar_second,arg2,false);
			holder.linear_BusinessA =  view.findViewById(R.id.linearLayout_business1);
			// Set at inflation only; recycled rows keep whatever visibility they already had.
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
		Log.e("---MLAisClickBusiness2",""+goucarData.get(position).isClickBusiness);
		// Both branches set the icon, so a reused view always shows this shop's state.
		if (goucarData.get(pos).isClickBusiness == true){
			holder.imgClick_Business.setImageResource(R.mipmap.goucai_xuanze_x);
		}
		else{
			holder.imgClick_Business.setImageResource(R.mipmap.goucai_xuanze_o);
		}
		holder.linear_Business.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Here pos and position are the same value, so the second argument is not an inner
				// item index. There is no null check, so a listener must be set before the first
				// tap.
				onClickListener.onClick(pos,position,"imgClickBusiness");
			}
		});
		// Rebuilt on every bind so a recycled row cannot show another shop's cars.
		adapter = new GoucarList2SecondAdapter(goucarData.get(position).cars,context);
		adapter.setMLOnClickListener(new GoucarList2SecondAdapter.MLOnClickListener() {
			@Override
			public void onClick(int position, String key) {

				// The inner position shadows the outer one; pos is the shop row.
				onClickListener.onClick(pos,position,key);
			}
		});
		holder.list.setAdapter(adapter);
		return view;
	}
	public interface MOnClickListener{
		void onClick(int groupPosition, int position, String key);
	}

	public void setMOnClickListener(MOnClickListener onClickListener){
		this.onClickListener = onClickListener;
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
