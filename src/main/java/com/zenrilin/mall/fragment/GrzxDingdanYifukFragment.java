/*
 * Shows the current member's orders fetched with status 3 and wuliustatus 1, and lets each row
 * either confirm receipt behind a dialog or open the logistics screen. loadOrders runs when the
 * view is created and again each time the fragment becomes visible. Its callback stores the parsed
 * orders in data, switches between the empty image and the list, and builds or refreshes the
 * adapter through initRecy. The adapter and the click handler share data and index into it by row
 * position. A successful confirmation calls loadOrders again so the list is re-read from the
 * server.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.zenrilin.mall.activity.WuliuActivity;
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
public class GrzxDingdanYifukFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView text;
    private ImageView imgkong;
    /**
     * Latest order list from the server; initRecy hands the same list to the adapter, so a tapped
     * position and data.get(position) refer to the same order.
     */
    ArrayList<OrderZiti.Data> data;
    /**
     * Comes from the one-argument constructor, or from the hosting activity in onCreateView when
     * the no-argument constructor was used.
     */
    private Context context;
    private GrzxKuaidiRecyAdapter recyAdapter;
    /**
     * A fresh builder is assigned on each confirm tap, so it holds only the most recent dialog
     * setup.
     */
    private AlertDialog.Builder builder;
    public GrzxDingdanYifukFragment(){
    }
    @SuppressLint("ValidFragment")
    public GrzxDingdanYifukFragment(Context context){
        this.context=context;
    }
    private OnItemClickListener mListener;
    /**
     * No-argument callback a host can register through setOnClickListener; the listener is kept in
     * mListener.
     */
    public interface OnItemClickListener{
        void ItemClickListener();
    }
    public void setOnClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context==null) context=getActivity();
        View view=inflater.inflate(R.layout.fragment_grzx_kuaidi_a, container, false);
        // findViews must run before loadOrders, because the request callback touches text, imgkong
        // and recyclerView.
        findViews(view);
        loadOrders();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            loadOrders();
        }
    }
    private void loadOrders(){
        // Three parameter names followed by three values in matching order: the current user, 3
        // and 1.
        API.post("CarInternet/api/Order_listOrder.htm?", ApiParams.asParam("memberId","status","wuliustatus",Constants.USER,3,1), new IResultHandler() {

            @Override
            public void onResult(ApiResult result) {
                // Only a successful result changes the screen; on failure the loading text and any
                // earlier list stay as they were.
                if (result.isSuccess()){
                text.setVisibility(View.GONE);
                Log.e("qiehuan3", result.getData().toString());
                data = JSON.fromJson(result.getData().toString(),OrderZiti.class).orders;
                    // An empty order list hides the RecyclerView and shows the empty-state image
                    // instead.
                    if (data.size()==0){
                        imgkong.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        imgkong.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        initRecy();
                    }
                }
            }
        });
    }
    private void findViews(View view) {
        recyclerView= view.findViewById(R.id.kuaidi_recy_a);
        text= view.findViewById(R.id.text_jiazai);
        imgkong= view.findViewById(R.id.img_kong);
    }
    private void initRecy(){
        // The first load creates the adapter with mode 1 and attaches the layout manager once.
        // Later loads hand over the new list through upData and notifyDataSetChanged, so the
        // RecyclerView keeps the same adapter.
        if (recyAdapter==null) {
            recyAdapter=new GrzxKuaidiRecyAdapter(data,context,1);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        }else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // The row listener is registered again after every load, so its handler always reads the
        // data field as it stands at tap time.
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(final int postion, String key) {
                final int finPos =postion;
                // The adapter reports which button was tapped as a label string; only the two
                // labels below are handled and any other key does nothing.
                switch (key){
                    case "确认收货":
                        //确认收货
                        final int confirmOid = data.get(finPos).orderId;
                         builder = new AlertDialog.Builder(context);
                        builder.setMessage("确认收货吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order id is read from data when the dialog opens, so it
                                // matches the row that was tapped.
                                confirmReceipt(confirmOid);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    case "查看物流":
                        // The logistics screen receives the tapped row's order id as the "orderId"
                        // extra.
                        Intent intent=new Intent(context, WuliuActivity.class);
                        intent.putExtra("orderId",data.get(finPos).orderId);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Posts the order id to the receipt endpoint and shows a toast either way; only a success
     * triggers a reload of the list.
     */
    private void confirmReceipt(int oid){
        API.post("CarInternet/api/Order_sureGet.htm?",ApiParams.asParam("orderId",oid), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()){
                    Utils.showToast(context,"确认收货成功");
                    loadOrders();
                }else {
                    Utils.showToast(context,"确认收货失败");
                }
            }
        });
    }


}
