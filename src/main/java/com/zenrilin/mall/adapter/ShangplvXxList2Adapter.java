/*
 * Fills the nested list of one business's goods: each entry shows the product name, the price
 * after ￥, an image loaded by Picasso, six parameter fields and the quantity. Row views are reused
 * through a ViewHolder kept in the view's tag, so each bind overwrites every shown text.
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
import com.zenrilin.mall.pojosql.GoucarDingdan;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShangplvXxList2Adapter extends BaseAdapter {

	private MOnClickListener onClickListener;

	private List<GoucarDingdan.Cars> CarsData;
	Context context;

	public ShangplvXxList2Adapter(List<GoucarDingdan.Cars> data, Context context) {
		this.CarsData = data;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_splbxx_list2, parent, false);
			holder.name = convertView.findViewById(R.id.sp_name);
			holder.canshu = convertView.findViewById(R.id.sp_canshu);
			holder.peisong = convertView.findViewById(R.id.sp_peisong);
			holder.jiage = convertView.findViewById(R.id.sp_jiage);
			holder.imageView = convertView.findViewById(R.id.imageView);
			holder.num = convertView.findViewById(R.id.textView_num);
			holder.item = convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(CarsData.size()!=0){
			holder.name.setText(CarsData.get(position).proName);
			// The delivery text is cleared on every bind.
			holder.peisong.setText("");
			holder.jiage.setText("￥"+CarsData.get(position).proPrice);
			// Unlike the product header, no placeholder or error image is given for this load.
			Picasso.with(context).load(Utils.getImgUrl(CarsData.get(position).proImg)).into(holder.imageView);
			// All six parameter fields are always joined with two spaces, so canshu1 红色 and
			// canshu2 XL start the text as "红色  XL  " before the other four.
			holder.canshu.setText(CarsData.get(position).canshu1 + "  "
					+ CarsData.get(position).canshu2 + "  "
					+ CarsData.get(position).canshu3+ "  "
					+ CarsData.get(position).canshu4+ "  "
					+ CarsData.get(position).canshu5+ "  "
					+ CarsData.get(position).canshu6);
			// Quantity is shown as ×n, e.g. pronum 3 gives "×3".
			holder.num.setText("×" + CarsData.get(position).pronum);
		}
		return convertView;
	}

	public static class ViewHolder {

		LinearLayout item;

		TextView name;
		TextView num;
		TextView peisong;
		TextView jiage;
		TextView canshu;

		ImageView imageView;

	}

	/**
	 * Callback with a key, set by the enclosing adapter so that taps on items can be passed
	 * outward.
	 */
	public interface MOnClickListener {
		void onClick(int position, String key);
	}

	public void setMOnClickListener(MOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
