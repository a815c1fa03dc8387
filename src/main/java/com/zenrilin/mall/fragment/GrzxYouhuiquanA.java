/*
 * Shows the member's coupons from the myCoupon endpoint in a RecyclerView and links to the
 * coupon-claiming screen. loadCoupons runs once per view creation and parses the response with
 * Gson into data. When the list is non-empty, initRecy installs a new MyRecyAdapter. Because the
 * adapter is an inner class, it reads the fragment's data and context directly at bind time. Each
 * row is styled by the coupon's couponType and status, and its label comes from getCouponType.
 * Tapping linearGet starts GrzxYouhuiLingquActivity.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.GrzxYouhuiLingquActivity;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.GrzxYouhuiMy;
import com.zenrilin.mall.pojosql.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GrzxYouhuiquanA extends Fragment {
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private Context context;
    private LinearLayout imgNull;
    private LinearLayout linearGet;
    /**
     * Replaced with a new instance after each successful non-empty load.
     */
    private MyRecyAdapter recyAdapter;
    /**
     * Shared with MyRecyAdapter, which reads its size and items on every bind, so this field
     * decides what the list shows.
     */
    private ArrayList<GrzxYouhuiMy.Data> data;

    /**
     * Empty constructor for framework re-creation. On that path context is taken from the host activity when the view is created.
     */
    public GrzxYouhuiquanA() {
    }


    /**
     * Keeps the given context for inflating rows, colors and starting the claim activity.
     */
    @SuppressLint("ValidFragment")
    public GrzxYouhuiquanA(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_grzx_youhuiquan_a, null);
        // Set after inflation but before finBy and loadCoupons, both of which use context.
        if (context == null) context = getActivity();
        finBy(view);
        // No resume or visibility reload exists here, so the list is fetched again only when the
        // view is recreated.
        loadCoupons();
        return view;
    }

    private void loadCoupons() {
        Log.e("优惠A",Constants.USER+"/"+Constants.BID);
        // Sends only memberId, set to Constants.USER.
        API.post("CarInternet/NewServlet.servlet?api=myCoupon", ApiParams.asParam("memberId", Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                // Failure leaves the views untouched.
                if (result.isSuccess()) {
                    Log.e("优惠A",result.getData().toString());
                    // Reads the coupon array of the parsed response.
                    data = new Gson().fromJson(result.getData().toString(), GrzxYouhuiMy.class).coupon;
                    // A non-empty list shows the recycler and builds a fresh adapter; an empty
                    // list shows the imgNull placeholder and hides the recycler.
                    if (data.size()!=0) {
                        imgNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        initRecy();
                    } else {
                        imgNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void finBy(View view) {
        recyclerView = view.findViewById(R.id.youhuiquan_recy_a);
        imgNull = view.findViewById(R.id.img_null);
        linearGet = view.findViewById(R.id.linear_get);
        // The listener is attached in finBy, so it exists before any coupons load, even when the
        // list is empty.
        linearGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,GrzxYouhuiLingquActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only after a non-empty load, so data is non-null and non-empty whenever this adapter
     * exists.
     */
    private void initRecy() {
        recyAdapter = new MyRecyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyAdapter);
    }

    /**
     * Non-static so it can read the outer data and context fields; it is only created through
     * initRecy.
     */
    public class MyRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youhuiquan_a, parent, false);
            ViewHolder holder = new ViewHolder(view1);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates this ViewHolder type, so the check passes for every
            // row.
            if (holder instanceof ViewHolder) {
                // Type 1 shows zhekou and hides xianj, type 2 does the reverse; any other value
                // leaves both visibilities as they were.
                switch (data.get(position).couponType) {
                    case 1:
                        ((ViewHolder) holder).zhekou.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).xianj.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((ViewHolder) holder).zhekou.setVisibility(View.GONE);
                        ((ViewHolder) holder).xianj.setVisibility(View.VISIBLE);
                        break;
                }
                // Status 1 uses the orange backgrounds and time colors and hides img; status 2
                // uses the red ones and shows img; other values leave the styling unchanged.
                switch (data.get(position).status) {
                    case 1:
                        ((ViewHolder) holder).item.setBackgroundResource(R.mipmap.youhui_juhuang);
                        ((ViewHolder) holder).couponType.setBackgroundResource(R.mipmap.youhui_juhuang_changfangx);
                        ((ViewHolder) holder).img.setVisibility(View.GONE);
                        ((ViewHolder) holder).time.setTextColor(ContextCompat.getColor(context, R.color.colorZiJuhuangD1));
                        ((ViewHolder) holder).timeTop.setTextColor(ContextCompat.getColor(context, R.color.colorZiJuhuangD1));
                        break;
                    case 2:
                        ((ViewHolder) holder).item.setBackgroundResource(R.mipmap.youhui_hong);
                        ((ViewHolder) holder).couponType.setBackgroundResource(R.mipmap.youhui_hong_changfangx);
                        ((ViewHolder) holder).img.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).time.setTextColor(ContextCompat.getColor(context, R.color.colorHongseA1));
                        ((ViewHolder) holder).timeTop.setTextColor(ContextCompat.getColor(context, R.color.colorHongseA1));
                        break;
                }
                ((ViewHolder) holder).couponType.setText(getCouponType(data.get(position).couponType));
                ((ViewHolder) holder).money.setText(data.get(position).couponMoney + "");
                ((ViewHolder) holder).couponCondition.setText("满" + data.get(position).couponCondition + "元可用");
                ((ViewHolder) holder).name.setText(data.get(position).bussName);
                ((ViewHolder) holder).time.setText(data.get(position).couponCreateDate + "-" + data.get(position).couponLoseDate);
            }
        }

        @Override
        public int getItemCount() {
            // data is never null here because initRecy runs only after data has been assigned a
            // non-empty list.
            return data.size();
        }
    }

    /**
     * Caches each row's views once so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        ImageView img;
        TextView couponType;
        TextView couponCondition;
        TextView name;
        TextView time;
        TextView timeTop;
        TextView money;
        TextView zhekou;
        TextView xianj;

        public ViewHolder(View view) {
            super(view);
            couponType = view.findViewById(R.id.couponType);
            money = view.findViewById(R.id.money);
            couponCondition = view.findViewById(R.id.couponCondition);
            time = view.findViewById(R.id.time);
            timeTop = view.findViewById(R.id.time_top);
            name = view.findViewById(R.id.name);
            item = view.findViewById(R.id.item);
            img = view.findViewById(R.id.img);
            zhekou = view.findViewById(R.id.zhekou);
            xianj = view.findViewById(R.id.xianj);
        }
    }

    /**
     * Maps couponType 1 to the discount label and every other value, including 2, to the cash
     * label.
     */
    public String getCouponType(int couponType) {
        String s;
        switch (couponType) {
            case 1:
                s = "折扣券";
                break;
            default:
                s = "现金劵";
                break;
        }
        return s;
    }
}
