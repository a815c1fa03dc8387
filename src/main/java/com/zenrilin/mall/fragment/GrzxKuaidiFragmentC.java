/*
 * Shows the member's orders that have status 7 and lets a row reveal that order's pickup code in a
 * dialog. loadPickupOrders runs when the view is created and again each time setUserVisibleHint
 * reports the fragment visible. A successful result replaces data and shows either the empty-state
 * image or the list, which initRecy builds or refreshes. A row click with the view-pickup-code key
 * passes that row's orderId to getYzmOl, which fetches the code and shows it as a dialog title.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxKuaidiRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.OrderZiti;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GrzxKuaidiFragmentC extends Fragment {

    /**
     * Comes from the Context constructor, or from the host activity in onCreateView when still
     * null, as after re-creation through the empty constructor.
     */
    private Context context;
    private OnItemClickListener mListener;
    private TextView text;
    private ImageView imgkong;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    /**
     * Latest order list from the last successful load; item clicks index into it by adapter
     * position, so it must hold the rows the adapter shows.
     */
    ArrayList<OrderZiti.Data> data;
    /**
     * A new builder is made for every successful code fetch.
     */
    private AlertDialog.Builder builder;

    public interface OnItemClickListener {
        void ItemClickListener();
    }

    public void setOnClickListener(final OnItemClickListener onClickListener) {
        this.mListener = onClickListener;

    }

    /**
     * Used when the framework re-creates the fragment; context stays null until onCreateView fills
     * it.
     */
    public GrzxKuaidiFragmentC() {
    }

    @SuppressLint("ValidFragment")
    public GrzxKuaidiFragmentC(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_c, container, false);
        // Views are bound before the load starts because the result callback writes to text,
        // imgkong and recyclerView.
        finBy(view);
        loadPickupOrders();
        return view;

    }

    /**
     * Reloads whenever the fragment becomes the visible page, so the list reflects the current
     * server state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadPickupOrders();
        }
    }

    private void loadPickupOrders() {
        // Sends memberId and status with the values Constants.USER and 7.
        API.post("CarInternet/api/Order_listOrder.htm?", ApiParams.asParam("memberId", "status", Constants.USER, 7), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // On failure nothing changes: the loading text stays and the list keeps what it
                // showed before.
                if (result.isSuccess()) {
                    // The loading text is hidden on any successful response, including an empty
                    // list.
                    text.setVisibility(View.GONE);
                    Log.e("qiehuan7", result.getData().toString());
                    data = JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                    // An empty list shows the placeholder and hides the recycler; initRecy is
                    // skipped, so the adapter still holds the older rows, only hidden.
                    if (data.size() == 0) {
                        imgkong.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        imgkong.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        initRecy();
                    }
                }
            }
        });
    }

    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.kuaidi_recy_c);
        text = view.findViewById(R.id.text_jiazai);
        imgkong = view.findViewById(R.id.img_kong);
    }

    private void initRecy() {
        // The adapter and layout manager are set up once per view. Later loads push the new list
        // into the same adapter and redraw it.
        if (recyAdapter == null || recyclerView.getAdapter() == null) {
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every call and replaces the old one; it reads the data
        // field at click time, so it sees the latest list.
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                switch (key) {
                    case "查看自提码":
                        Utils.showToast(context, "查看自提码");
                        // postion indexes data, so this fetches the code for the order in the
                        // tapped row.
                        getYzmOl(data.get(postion).orderId);
                        break;
                }
            }
        });
    }

    /**
     * Posts the order id; on success the response is parsed into Code and its code becomes the
     * dialog title, with a confirm button that only dismisses it; on failure a toast is shown.
     */
    public void getYzmOl(int oId) {
        API.post("CarInternet/api/Order_getCode.htm?", ApiParams.asParam("orderId", oId), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("自提码", result.getData().toString());
                    builder = new AlertDialog.Builder(context);
                    builder.setTitle("自提码:" + JSON.fromJson(result.getData().toString(), Code.class).code);
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    //显示dialog
                    builder.create().show();
                } else {
                    Utils.showToast(context, "失败");
                }
            }
        });

    }

    /**
     * Target type for parsing the code response; only its code field is read.
     */
    class Code {
        public String code;
    }
}
