/*
 * Shows the member's orders, fetched with wuliustatus 2 through API.post, and turns each row's
 * buttons into order actions: cancel or pay, urge the seller, rate unrated items, or show a
 * pick-up code. The list is fetched again on view creation, on every onResume and whenever
 * setUserVisibleHint reports the page visible. Each successful response replaces data and either
 * creates or refreshes the single adapter. Every click handler reads data by row position, and the
 * cancel and pay actions hand a reload back to the adapter's static payOrCancel.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.GrzxDingdanPingjiaActivity;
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

public class GrzxKuaidiFragmentASecond extends Fragment {

    private static final String TAG = "---GrzxKuaidiFragmentASecond";
    private LayoutInflater inflater;
    private Context context;
    private RecyclerView recyclerView;
    private GrzxKuaidiRecyAdapter recyAdapter;
    private TextView text;
    private OnItemClickListener mListener;
    private ImageView imgkong;

    private AlertDialog.Builder builder;
    /**
     * Replaced on every successful load and read at tap time by the click handlers, so a handler
     * always sees the newest response.
     */
    ArrayList<OrderZiti.Data> data;

    EditText edit_Name, edit_Phone, edit_Money, edit_Reason;
    private AlertDialog.Builder builderTh;
    String money;
    String name;
    String reason;

    public void setOnClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public GrzxKuaidiFragmentASecond() {
    }

    /**
     * The null check keeps a Context given to the constructor in preference to the one passed at
     * attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
    }

    @SuppressLint("ValidFragment")
    public GrzxKuaidiFragmentASecond(Context context) {
        // This constructor sets context and inflater; onAttach sets them when the system recreates the fragment.
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grzx_kuaidi_a, container, false);
        finBy(view);
        // onResume also loads, so the first display sends two identical requests; whichever
        // answers last sets data and the list.
        loadDeliveryOrdersSecond();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDeliveryOrdersSecond();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible reloads; being hidden does nothing.
        if (isVisibleToUser) {
            loadDeliveryOrdersSecond();
        }
    }



    private void loadDeliveryOrdersSecond() {
        API.post("CarInternet/api/Order_listOrder.htm?",
                ApiParams.asParam("memberId", "wuliustatus", Constants.USER, 2),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // A result that is not a success is ignored: the loading text stays and
                        // the list keeps its previous rows.
                        if (result.isSuccess()) {
                            text.setVisibility(View.GONE);
                            Log.e("qiehuan0", result.getData().toString());
                            // The payload is turned back into JSON text and parsed as OrderZiti;
                            // its orders list becomes data.
                            data = JSON.fromJson(result.getData().toString(), OrderZiti.class).orders;
                            // The list and the empty image swap visibility both ways, so a page
                            // that had rows and then reloads empty hides the stale rows.
                            if (data.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                imgkong.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                imgkong.setVisibility(View.GONE);
                                initRecy();
                            }
                        }
                    }
                });
    }

    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.kuaidi_recy_a);
        text = view.findViewById(R.id.text_jiazai);  //加载
        imgkong = view.findViewById(R.id.img_kong);  //空
    }

    private void initRecy() {
        // The adapter is created on the first non-empty load only; later loads pass the new list
        // to upData and notify, keeping the adapter and layout manager.
        if (recyAdapter == null) {
            recyAdapter = new GrzxKuaidiRecyAdapter(data, context, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(recyAdapter);
        } else {
            recyAdapter.upData(data);
            recyAdapter.notifyDataSetChanged();
        }

        //列表按钮 点击后事件
        recyAdapter.setOnClickListener(new GrzxKuaidiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                int finPos = postion;
                switch (key) {
                    case "取消订单":
                    case "去支付":
                        // Cancel and pay share one adapter helper that receives the key to tell
                        // them apart, plus a Runnable that reloads this list.
                        GrzxKuaidiRecyAdapter.payOrCancel(context, data.get(finPos), key, new Runnable() {
                            @Override
                            public void run() {
                                loadDeliveryOrdersSecond();
                            }
                        });
                        break;
                    case "催促商家":
                        Utils.showToast(context, "催促商家");
                        cuicuOl(data.get(finPos).orderId);
                        break;
                    case "评价":
                        Utils.showToast(context, "评价");
                        /*
                          选出未评价的商品详情，列出传至评价页
                         */
                        noPdata = new ArrayList<>();
                        int num = 0;
                        // rating == 2 picks the unrated items; e.g. an order whose three details
                        // have ratings 1, 2 and 2 sends the last two, while one with no detail at
                        // 2 shows a toast and leaves the switch.
                        for (int i = 0; i < data.get(finPos).details.size(); i++) {
                            if (data.get(finPos).details.get(i).rating == 2) {
                                noPdata.add(data.get(finPos).details.get(i));
                                ++num;
                            }
                        }
                        if (num == 0) {
                            Utils.showToast(context, "商品已经评价");
                            break;
                        }

                        Intent intent = new Intent(context, GrzxDingdanPingjiaActivity.class);
                        // The list goes in as a Serializable extra, so each OrderZiti.Data2
                        // element must be serializable when the intent is sent.
                        intent.putExtra("data", noPdata);
                        startActivity(intent);

                        break;
                    case "查看自提码":
                        Utils.showToast(context, "查看自提码");
                        getYzmOl(data.get(postion).orderId);
                        break;
                }
            }
        });
    }

    /**
     * Rebuilt on each rating tap and only used between the filter loop and the intent.
     */
    ArrayList<OrderZiti.Data2> noPdata;

    /**
     * Sends the order id to the urge endpoint; success shows a fixed toast, failure shows the
     * server's remark.
     */
    private void cuicuOl(int oid) {
        API.post("CarInternet/api/Order_beQuick.htm?",
                ApiParams.asParam("orderId", oid),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Utils.showToast(context, "催促成功");
                        } else {
                            Utils.showToast(context, result.getRemark());
                        }
                    }
                });
    }

    /**
     * Fetches one order's pick-up code and shows it as the title of a dialog with a single confirm
     * button; any unsuccessful result gives only a generic toast.
     */
    public void getYzmOl(int oId) {
        API.post("CarInternet/api/Order_getCode.htm?",
                ApiParams.asParam("orderId", oId),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Log.e("自提码", result.getData().toString());

                            builder = new AlertDialog.Builder(context);
                            // The payload is parsed into the inner Code class, whose only field is
                            // the code string.
                            builder.setTitle("自提码:" + JSON.fromJson(result.getData().toString(), Code.class).code);
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            Utils.showToast(context, "失败");
                        }
                    }
                });
    }

    class Code {
        public String code;
    }

    public interface OnItemClickListener {
        void ItemClickListener();
    }
}
