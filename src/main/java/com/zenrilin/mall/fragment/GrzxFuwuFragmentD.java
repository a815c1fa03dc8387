/*
 * Fetches the member's service orders, sent with status 3, when the view is created, lists them in
 * a RecyclerView, and handles each row's buttons by showing a service password dialog or opening
 * the rating screen. onCreateView binds the views through finBy and then calls loadServiceOrders.
 * Its HTTP callback parses the JSON with Gson into orderData and either reveals the empty image or
 * posts message 1 to the handler, which builds the list in initRecy. The click listener and olFwMm
 * both index orderData by row position, so it has to be filled before the adapter exists.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.GrzxDaipingjiaActivity;
import com.zenrilin.mall.adapter.GrzxFuwuRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Fuwu;
import com.zenrilin.mall.pojosql.FwuMm;
import com.zenrilin.mall.util.MyLog;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * The Context constructor serves only code that builds the fragment directly; a fragment the
 * system recreates goes through the empty constructor, so context stays null until the
 * getActivity() fallback in onCreateView.
 */
@SuppressLint("ValidFragment")
public class GrzxFuwuFragmentD extends Fragment {

    private LayoutInflater inflater;
    private Context context;
    private RecyclerView recyclerView;
    private GrzxFuwuRecyAdapter recyAdapter;
    private TextView text;
    private ImageView imgkong;
    private ArrayList<Fuwu.GrzxFw> orderData;


    public GrzxFuwuFragmentD() {
    }

    @SuppressLint("ValidFragment")
    public GrzxFuwuFragmentD(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed after recreation, because the toasts, the adapter, the rating intent and the
        // password dialog all read this field.
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_grzx_fuwu, container, false);
        finBy(view);
        // Runs after finBy because the response callback touches text and imgkong.
        loadServiceOrders();
        return view;
    }


    private void loadServiceOrders() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        // status is sent as the fixed value 3 alongside the member id from Constants.USER, so the
        // server returns only orders filed under that status.
        params.put("status", 3);
        asyncHttpClient.post(Constants.URL_Grzx_Fuwu, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The try keeps a bad response inside the callback: if the body doesn't map onto
                // Fuwu, or getOrder returns null and size() throws, MyLog records the error and
                // the list is not built.
                try {
                    Log.d("TTT", "成功4" + s);
                    Fuwu classify = new Gson().fromJson(s, Fuwu.class);
                    orderData = classify.getOrder();
                    // Hidden for both outcomes; on a network failure only a toast appears and the
                    // loading text stays.
                    text.setVisibility(View.GONE);
                    if (orderData.size() == 0) {
                        imgkong.setVisibility(View.VISIBLE);
                    } else {
                        // A non-empty list goes to the handler, which hides both placeholders and
                        // then calls initRecy.
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    MyLog.e(this, e);
                }

            }
        });
    }

    /**
     * 加载 更新UI
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    text.setVisibility(View.GONE);
                    imgkong.setVisibility(View.GONE);
                    initRecy();
                    break;
            }
        }
    };


    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.kuaidi_recy_a);
        text = view.findViewById(R.id.text_jiazai);  //加载
        imgkong = view.findViewById(R.id.img_kong);  //空
    }

    private void initRecy() {
        // The adapter wraps the orderData list as it is at this moment; each non-empty load builds
        // a new adapter instead of refreshing the old one.
        recyAdapter = new GrzxFuwuRecyAdapter(orderData, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyAdapter);
        //列表按钮 点击后事件
        recyAdapter.setOnClickListener(new GrzxFuwuRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                // key is the button label the adapter reports; any label other than the two below
                // is ignored.
                switch (key) {
                    case "服务密码":
                        olFwMm(postion);
                        break;
                    case "评价":
                        Intent intent = new Intent(context, GrzxDaipingjiaActivity.class);
                        // postion indexes the same orderData list the adapter was built from, so
                        // the detail id belongs to the tapped row.
                        intent.putExtra("orderdetailId", orderData.get(postion).getOrderdetailId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    //  服务密码
    private void olFwMm(int postion) {
        // Each tap sends a new request for that row's password and, on success, opens a new
        // dialog.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("orderdetailId", orderData.get(postion).getOrderdetailId());
        asyncHttpClient.post(Constants.URL_Grzx_Fuwu_Mm, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "获取服务密码失败-网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                FwuMm fwmm = new Gson().fromJson(s, FwuMm.class);
                // The password sits in a centred 18sp TextView that forms the dialog's whole body
                // under a blank title; the close button only dismisses it.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(" ");
                TextView text = new TextView(context);
                text.setTextSize(18);
                text.setGravity(Gravity.CENTER);
                text.setText("服务密码：" + fwmm.getPassword());
                dialog.setView(text);
                dialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }


}
