/*
 * Fetches records from Constants.URL_FenXiao_Yongj for the id in Constants.USER and lists those
 * whose expend type is 1. onCreateView resolves the context, binds the views through byId, then
 * starts loadData. The asynchronous POST callback parses the response, filters it into customData,
 * hides the loading text and calls init, which builds a fresh adapter over that list. Because the
 * callback writes to text and recy, byId must run before loadData.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxFenxiaoYJRecyAdapterNew;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class GrzxFenxiaoYJBFragment extends Fragment {

	private RecyclerView recy;
	private GrzxFenxiaoYJRecyAdapterNew adapter;
	private TextView text;
	/**
	 * Rebuilt on every successful response, so it holds only the rows of the latest load; it is
	 * null until the first success, and init runs only after it is assigned.
	 */
	private List<FenxiaoNewBean.DataBean.DataBeans> customData;
	/**
	 * Either the context given to the second constructor or, when the no-argument constructor was
	 * used, the hosting activity taken in onCreateView.
	 */
	private Context context;

	/**
	 * The framework calls the empty constructor when it recreates a fragment, so context starts
	 * null and is filled from getActivity.
	 */
	public GrzxFenxiaoYJBFragment() {
	}

	@SuppressLint("ValidFragment")
	public GrzxFenxiaoYJBFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.item_grzx_fenxiao_yj_b,container,false);

		byId(view);

		loadData();

		return view;
	}

	private void byId(View view){
		recy = view.findViewById(R.id.recy_a);
		text = view.findViewById(R.id.text_jiazai);
	}


	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The server selects records by the expendForId parameter.
		params.put("expendForId",Constants.USER);
		client.post(Constants.URL_FenXiao_Yongj, params,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Log.e("---FX", "佣金"+response);
				// Only the first element of data is read, and an empty data list leaves
				// customData empty.
				FenxiaoNewBean fx = new Gson().fromJson(response,FenxiaoNewBean.class);
				// keep only level-1 records
				customData = new ArrayList<>();
				if (!fx.getData().isEmpty()) {
					for (FenxiaoNewBean.DataBean.DataBeans d : fx.getData().get(0).getExpend()) {
						// Example: entries with types 1, 2, 1, 3 keep the two type-1 entries in
						// their original order, and an empty expend list gives an empty
						// customData.
						if (d.getExpendType() == 1) {
							customData.add(d);
						}
					}
				}
				// The loading text is hidden only here, once parsing and filtering have finished.
				text.setVisibility(View.GONE);
				init();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				Log.e("---FX", "佣金获取失败");
			}
		});
	}

	private void init(){
		// The third argument, 1, is the same value used by the filter above and is passed to the
		// adapter; each successful load replaces the previous adapter.
		adapter = new GrzxFenxiaoYJRecyAdapterNew(context, customData,1);
		recy.setLayoutManager(new LinearLayoutManager(context));
		recy.setAdapter(adapter);
	}
}
