/*
 * Lists orders from the Order_returns endpoint for the id in Constants.USER and lets the user
 * submit a return with a typed reason. loadData parses the detail list of OrderDpj into data, then
 * shows either recy or the kong image; initRecy creates or refreshes the adapter. When an item's
 * key is the return action, a dialog with a single-line EditText opens. Confirming it calls
 * shenqOl, which posts the orderDetailId of the tapped row and the reason, and reloads the list on
 * success. loadData runs when the view is created and again whenever the fragment becomes visible.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxShRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.OrderDpj;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GrzxFuwuFragmentA extends Fragment {

	/**
	 * Holds the latest parsed list; shenqOl indexes into it with the tapped position, so it must
	 * match what the adapter shows.
	 */
	ArrayList<OrderDpj.Data> data;

	private Context context;

	RecyclerView recy;
	TextView jiazai;
	ImageView kong;

	private GrzxShRecyAdapter recyAdapter;
	private AlertDialog.Builder builder;
	/**
	 * Shared by the dialog and shenqOl: the reason is read from it when the request is built, and
	 * each new dialog replaces it.
	 */
	EditText editText;
	DialogInterface mDialog;

	public GrzxFuwuFragmentA() {
	}

	@SuppressLint("ValidFragment")
	public GrzxFuwuFragmentA(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.fragment_grzx_fuwu,container, false);

		finBy(view);

		loadData();

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible it loads again, on top of the load in
		// onCreateView, so the list is refreshed.
		if (isVisibleToUser) {
			loadData();
		}
	}

	private void loadData(){
		API.post("CarInternet/api/Order_returns.htm?", ApiParams.asParam("memberId", Constants.USER),
				new IResultHandler() {

					@Override
					public void onResult(ApiResult result) {
						// A failed result changes no view, so the loading text and any earlier
						// list stay as they were.
						if (result.isSuccess()) {
							jiazai.setVisibility(View.GONE);
							Log.e("售后申请", result.getData().toString());
							data = JSON.fromJson(result.getData().toString(), OrderDpj.class).detail;
							// An empty detail list shows the kong image and skips initRecy
							// entirely.
							if (data.size() == 0) {
								recy.setVisibility(View.GONE);
								kong.setVisibility(View.VISIBLE);
							}else {
								recy.setVisibility(View.VISIBLE);
								kong.setVisibility(View.GONE);
								initRecy();
							}
						} 
					}
				}); 

	}

	private void finBy(View view){
		recy = view.findViewById(R.id.recy);
		jiazai = view.findViewById(R.id.text_jiazai);
		kong = view.findViewById(R.id.img_kong);
	}

	private void initRecy(){
		// The first non-empty load creates the adapter in mode 1 and attaches it; later loads hand
		// the new list to upData and refresh the same adapter.
		if (recyAdapter == null) {
			recyAdapter = new GrzxShRecyAdapter(data, context,1);
			recy.setLayoutManager(new LinearLayoutManager(context));
			recy.setAdapter(recyAdapter);
		} else {
			recyAdapter.upData(data);
			recyAdapter.notifyDataSetChanged();
		}

		recyAdapter.setOnClickListener(new GrzxShRecyAdapter.OnItemClickListener() {
			@Override
			public void ItemClickListener(final int postion, String key) {
				final int finPos = postion;
				switch (key) {
				case "退换货":
					// Ask for a return reason, then submit the return request
					Utils.showToast(context, key);
					builder = new AlertDialog.Builder(context);
					builder.setTitle("请填写退货理由");
					editText = new EditText(context);
					editText.setSingleLine(true);
					// The reason is capped at 6 characters as it is typed.
					editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
					editText.setHint("退货理由");
					builder.setView(editText);
					builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							mDialog = dialog;
							// Confirming starts the request with the captured position; the
							// AlertDialog positive button closes the dialog by itself.
							shenqOl(finPos);
						}
					});
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
					break;
				// Any other key the adapter reports is ignored.
				default:
					break;
				}

			}
		});

	}


	/**
	 * Sends the orderDetailId of data at pos together with the trimmed reason. For example, " size
	 * " is sent as "size".
	 */
	private void shenqOl(int pos){
		API.post("CarInternet/api/Product_returnGoods.htm?",
				ApiParams.asParam("orderDetailId","reason",
						data.get(pos).orderDetailId,editText.getText().toString().trim())
				, new IResultHandler() {

					@Override
					public void onResult(ApiResult result) {
						if (result.isSuccess()) {
							// A successful request triggers a reload, so the list shows the
							// server's state after the request.
							Utils.showToast(context, "申请成功");
							loadData();
						}else {
							Utils.showToast(context, "申请失败");
						}
					}
				});
	}

}
