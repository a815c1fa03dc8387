/*
 * Lists the member's orders fetched with status 1 and lets the user cancel one or go to payment
 * for it. loadOrders posts the request and stores the parsed orders in data. It then either shows
 * an empty image or passes the list to initRecy, which creates the adapter once and later just
 * refreshes it. Item buttons are told apart by their label. Cancel asks for confirmation, after
 * which cancelOrder posts the order id and reloads the list on success. Pay opens JieSuanActivity
 * with the order's id, number and amount.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class GrzxDingdanDaifukActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView text;
    private ImageView imgkong;
    private LinearLayout fanhui;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private AlertDialog.Builder builder;
    /**
     * Holds the confirm dialog between the button tap and the server reply so cancelOrder's
     * callback can close it.
     */
    DialogInterface mDialog;
    /**
     * Latest order list from the server; adapter positions index into it, and each load replaces
     * it as a whole.
     */
    ArrayList<OrderZiti.Data> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_dingdan_daifuk);
        findViews();
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again each time the screen returns to the foreground, including
        // right after onCreate.
        loadOrders();
    }

    private void loadOrders() {
        API.post("CarInternet/api/Order_listOrder.htm?",ApiParams.asParam("memberId","status",Constants.USER,1), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // On failure nothing changes: the loading text stays visible and any earlier list
                // remains on screen.
                if (result.isSuccess()){
                    text.setVisibility(View.GONE);
                    Log.e("qiehuan4",result.getData().toString());
                    data =JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                    // An empty list hides the RecyclerView and shows the empty-state image
                    // instead.
                    if (data.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        imgkong.setVisibility(View.VISIBLE);
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                        imgkong.setVisibility(View.GONE);
                        initRecy();
                    }
                }
            }
        });
    }
    private void findViews(){
        recyclerView= findViewById(R.id.kuaidi_recy_a);
        text= findViewById(R.id.text_jiazai);
        imgkong= findViewById(R.id.img_kong);
        fanhui= findViewById(R.id.sz_linear_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initRecy(){
        // The adapter is built only on the first non-empty load; later loads pass the new list to
        // upData and redraw instead of creating a new adapter.
        if(recyAdapter == null){
            recyAdapter = new GrzxKuaidiRecyAdapter(data,this,0);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(recyAdapter);
        }else{
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }
        // Set again on every load; the callbacks read the data field when clicked, so positions
        // refer to the latest list.
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                // Copied to a final local so the dialog's anonymous listener can use it after this
                // method returns.
                final int finPos = postion;
                switch (key){
                    case "取消订单":
                        builder = new AlertDialog.Builder(GrzxDingdanDaifukActivity.this);
                        builder.setMessage("取消订单吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialog = dialog ;
                                // The dialog is left open here; cancelOrder's callback dismisses
                                // it once the server answers.
                                cancelOrder(data.get(finPos).orderId);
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
                    case "去支付":
                        Intent intent = new Intent(GrzxDingdanDaifukActivity.this, JieSuanActivity.class);
                        intent.putExtra("from","0");
                        // The order id and order number are sent as strings, while payMoney is
                        // passed in its own type.
                        intent.putExtra("orderId",String.valueOf(data.get(postion).orderId));
                        intent.putExtra("orderNumber",String.valueOf(data.get(postion).orderNum));
                        intent.putExtra("money",data.get(postion).payMoney);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
    private void cancelOrder(int oid){
        API.post("CarInternet/api/Order_cancelOrder.htm?",ApiParams.asParam("orderId",oid), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()){
                    Utils.showToast(GrzxDingdanDaifukActivity.this,"取消订单成功");
                    // A successful cancel refetches the list so the rows reflect the server's
                    // current state.
                    loadOrders();
                }else {
                    Utils.showToast(GrzxDingdanDaifukActivity.this,"取消订单失败");
                }
                // Runs on success and failure alike, closing the confirm dialog saved in mDialog.
                mDialog.dismiss();
            }
        });
    }
}
