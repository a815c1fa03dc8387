/*
 * Feeds a ListView of grouped cart or order entries, where each row shows the name of the entry's
 * first business and a nested list of that business's items built by ShangplvXxList2Adapter. Taps
 * inside a nested list are passed on through MOnClickListener together with the outer row
 * position. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.pojosql.GoucarDingdan;

import java.util.List;

public class ShangplbXiangxiRecyAdapter extends BaseAdapter {

	private MOnClickListener onClickListener;

	private ShangplvXxList2Adapter adapter;

	private List<GoucarDingdan.GoucarDDs> goucarDidData;

	Context context;

	public ShangplbXiangxiRecyAdapter(List<GoucarDingdan.GoucarDDs> data, Context context) {
		this.goucarDidData=data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return goucarDidData.size();
	}

	@Override
	public Object getItem(int position) {
		return goucarDidData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy of the row position, captured by the nested tap callback below.
		final int pos = position;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goucar, parent, false);
			holder.linear_BusinessA = convertView.findViewById(R.id.linearLayout_business1);
			// The shared item layout has two business sections; this adapter hides the first and
			// shows the second.
			holder.linear_BusinessA.setVisibility(View.GONE);
			holder.linear_BusinessB = convertView.findViewById(R.id.linearLayout_business2);
			holder.linear_BusinessB.setVisibility(View.VISIBLE);
			holder.name = convertView.findViewById(R.id.gys2);
			holder.list = convertView.findViewById(R.id.list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows with an empty business list clear the name and the nested list.
		if(goucarDidData.get(position).bussinesss.size()!=0){
			holder.name.setText(goucarDidData.get(position).bussinesss.get(0).bussinessName);
			// A new child adapter is built on every bind; the field keeps only the most recent
			// one.
			adapter = new ShangplvXxList2Adapter(goucarDidData.get(position).bussinesss.get(0).cars, context);
			holder.list.setAdapter(adapter);
			adapter.setMOnClickListener(new ShangplvXxList2Adapter.MOnClickListener() {
				@Override
				public void onClick(int position, String key) {
					// Passes on the outer row (pos), the item position inside the nested list and
					// the child's key; onClickListener is called without a check, so it must be
					// set before rows are tapped.
					onClickListener.onClick(pos,position,key);
				}
			});
		} else {
			holder.name.setText("");
			holder.list.setAdapter(null);
		}
		return convertView;
	}

	public static class ViewHolder {

		LinearLayout linear_BusinessA;
		LinearLayout linear_BusinessB;

		TextView name;

		MyListView list;
	}

	public interface MOnClickListener {
		/**
		 * position is the outer row, p is the item within its nested list, and key comes from the
		 * child adapter.
		 */
		void onClick(int position, int p, String key);
	}

	public void setMOnClickListener(MOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
