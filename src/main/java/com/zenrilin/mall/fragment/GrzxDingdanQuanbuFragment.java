/*
 * Loads the orders of the member in Constants.USER with status 0 from Constants.URL_Dingdan using
 * AsyncHttpClient. It parses the reply with Gson into GeRenZX and lists that object's order
 * details in a RecyclerView. The request starts in onCreateView only after finBy has bound the
 * views, because the success callback writes to text, imgkong and recy. onAttach supplies the
 * context when the no-argument constructor left it null. cancelOrder posts one order's id to the
 * cancel URL and, when the reply is an exact status-1 body, calls mListener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.GeRenZX;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 我的订单
 */
@SuppressLint("ValidFragment")
public class GrzxDingdanQuanbuFragment extends Fragment {
    private Context context;
    private RecyclerView recy;
    private GrzxDingdanRecyAdapter myRecyAdapter;
    private TextView text;
    private OnItemClickListener mListener;
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }//点击具体的按钮后实现相应的监听,需要定义一个提供点击条目的接口:
    public GrzxDingdanQuanbuFragment() {
    }
    @SuppressLint("ValidFragment")
    public GrzxDingdanQuanbuFragment(Context context) {
        this.context = context;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The constructor's context takes priority. The attached one is used only when none was
        // passed, which is the case after the framework recreates the fragment.
        if (this.context == null) {
            this.context = context;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grzx_dingdan_quanbu, container, false);
        finBy(view);
        loadAllOrders();
        return view;
    }
    private void finBy(View view) {
        recy = view.findViewById(R.id.dingdan_recy_quanbu);
        text = view.findViewById(R.id.text_jiazai);
        imgkong = view.findViewById(R.id.img_kong);
    }
    /**
     * Last parsed order list. cancelOrder takes a row index into it, so an index is only
     * meaningful against this list.
     */
    private ArrayList<GeRenZX.Orderdetail> dingdanAllData;

    private void loadAllOrders() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("status", 0);
        client.post(Constants.URL_Dingdan, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("---GrzxQbF_s", "订单全部" + s);
                Gson gson = new Gson();
                GeRenZX gzx = gson.fromJson(s, GeRenZX.class);
                dingdanAllData = gzx.getOrderdetail();
                // The loading text is hidden on any successful reply, empty or not. With an empty
                // list only the empty image is shown, and the recycler is left as it was.
                text.setVisibility(View.GONE);
                if (dingdanAllData.size() == 0) {
                    imgkong.setVisibility(View.VISIBLE);
                } else {
                    imgkong.setVisibility(View.GONE);
                    initRecy();
                }
            }
        });
    }

    private ImageView imgkong;

    /**
     * Each load builds a new adapter and layout manager, so the list is replaced rather than
     * updated in place.
     */
    private void initRecy() {
        myRecyAdapter = new GrzxDingdanRecyAdapter(dingdanAllData, context);
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(myRecyAdapter);
        myRecyAdapter.setOnClickListener(new GrzxDingdanRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                switch (key) {
                }
            }
        });
    }

    /**
     * Sends the order id at position finPos in dingdanAllData. Success is recognised only when the
     * body is exactly {"status":1}. Any other text, even with spaces or extra fields, shows the
     * already-shipped toast, and a failed request shows nothing.
     */
    private void cancelOrder(final int finPos) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("orderId", dingdanAllData.get(finPos).getOrderid());
        client.post(Constants.URL_Dingdan_QX, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString.equals("{\"status\":1}")) {
                    Utils.showToast(context, "取消订单成功");
                    // mListener must have been set through setOnClickListener before a cancel
                    // succeeds. The host's callback runs only after a successful cancel.
                    mListener.ItemClickListener();

                } else {
                    Utils.showToast(context, "已经发货,不能取消订单!");
                }
            }
        });
    }

    public interface OnItemClickListener {
        void ItemClickListener();
    }
}
