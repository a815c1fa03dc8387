/*
 * Lists the coupons offered to the current member and lets the member claim or use them. onCreate
 * shows the empty placeholder, then loadCoupons fetches the list. A non-empty result swaps in the
 * RecyclerView and creates MyRecyAdapter, which reads the shared data field on every bind.
 * Claiming goes through getYouhuiOL, which on success calls Shuax to fetch the list again and
 * notify the adapter.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.GrzxYouhuiMy;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GrzxYouhuiLingquActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused for every claim: the item click shows it, and the
     * getYouhuiOL handler dismisses it on both success and failure.
     */
    SpotsDialog dialog;
    private LinearLayout fanhui, imgNull;
    private RecyclerView recy;
    private MyRecyAdapter recyAdapter;
    /**
     * Replaced as a whole by loadCoupons and Shuax. The adapter keeps no copy and reads this
     * field, so it sees the new list once notified.
     */
    private ArrayList<GrzxYouhuiMy.Data> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_youhui_lingqu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dialog = new SpotsDialog(this, "领取中...");

        byId();

        // The placeholder stays until a non-empty list arrives, so a failed request leaves the
        // screen in this empty state.
        imgNull.setVisibility(View.VISIBLE);
        recy.setVisibility(View.GONE);

        loadCoupons();

    }

    private void loadCoupons() {
        API.post("CarInternet/NewServlet.servlet?api=bussinessCoupon",
                ApiParams.asParam("memberId", Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            data = new Gson().fromJson(result.getData().toString(), GrzxYouhuiMy.class).coupon;
                            if (data.size() != 0) {
                                imgNull.setVisibility(View.GONE);
                                recy.setVisibility(View.VISIBLE);
                                // The adapter is created only here, after data has been assigned a
                                // list with at least one element, so getItemCount reads a list
                                // that is already set.
                                initRecy();
                            } else {
                                imgNull.setVisibility(View.VISIBLE);
                                recy.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.showToast(GrzxYouhuiLingquActivity.this, "网络失败");
                        }
                    }
                });
    }

    private void byId() {
        imgNull = findViewById(R.id.img_null);
        recy = findViewById(R.id.recy);
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecy() {
        recyAdapter = new MyRecyAdapter();
        //第二步定义布局管理器
        recy.setLayoutManager(new LinearLayoutManager(this));
        //第三步为recyclerView添加适配器
        recy.setAdapter(recyAdapter);
    }

    public void getYouhuiOL(final int couponId) {
        API.post("CarInternet/NewServlet.servlet?api=getCoupon",
                ApiParams.asParam("memberId", "couponId", Constants.USER, couponId),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Utils.showToast(GrzxYouhuiLingquActivity.this, "领取成功");
                            // After a successful claim the list is fetched again, so the rows
                            // redraw from the statuses the server now returns.
                            Shuax();
                        } else {
                            Utils.showToast(GrzxYouhuiLingquActivity.this, "领取失败");
                        }
                        dialog.dismiss();
                    }
                });

    }

    //更新
    private void Shuax() {
        // Sends the same request as loadCoupons but only swaps data and notifies recyAdapter. It
        // is reached only from a claim tapped on a bound row, so the adapter already exists. It
        // does not toggle the placeholder, so an empty reply leaves an empty list showing.
        API.post("CarInternet/NewServlet.servlet?api=bussinessCoupon",
                ApiParams.asParam("memberId", Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            data = new Gson().fromJson(result.getData().toString(), GrzxYouhuiMy.class).coupon;
                            // notifyDataSetChanged rebinds every visible row against the new list,
                            // which also replaces the positions captured by the click listeners.
                            recyAdapter.notifyDataSetChanged();
                        } else {
                            Utils.showToast(GrzxYouhuiLingquActivity.this, "网络失败");
                        }
                    }
                });
    }

    /**
     * Binds rows straight from the outer data field; there is one view type, and every holder it
     * creates is the static ViewHolder below.
     */
    public class MyRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youhui_lingqu, parent, false);
            ViewHolder holder = new ViewHolder(view1);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The switch has no default branch, so a couponType other than 1 or 2 leaves both
            // labels as a recycled holder last set them.
            if (holder instanceof ViewHolder) {
                //  优惠券类型 1:满折优惠券 2:满减优惠券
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

                // Status 0 styles the row as claimed with a "去使用" button; status 1 styles it as
                // unclaimed with a claim button and a percentage. Any other status keeps whatever
                // styling the recycled row had.
                switch (data.get(position).status) {
                    case 0:   // 参与 & 已领取
                        ((ViewHolder) holder).item.setBackgroundResource(R.mipmap.youhui_juhuang);
                        ((ViewHolder) holder).get.setText("去使用");
                        ((ViewHolder) holder).time.setTextColor(ContextCompat.getColor(GrzxYouhuiLingquActivity.this, R.color.colorZiJuhuangD1));
                        ((ViewHolder) holder).timeTop.setTextColor(ContextCompat.getColor(GrzxYouhuiLingquActivity.this, R.color.colorZiJuhuangD1));
                        ((ViewHolder) holder).num.setText("已领取");
                        break;
                    case 1: //未领取
                        ((ViewHolder) holder).item.setBackgroundResource(R.mipmap.youhui_hong);
                        ((ViewHolder) holder).get.setText("点击领取");
                        ((ViewHolder) holder).time.setTextColor(ContextCompat.getColor(GrzxYouhuiLingquActivity.this, R.color.colorHongseA1));
                        ((ViewHolder) holder).timeTop.setTextColor(ContextCompat.getColor(GrzxYouhuiLingquActivity.this, R.color.colorHongseA1));
                        // The percentage is couponLimit * 100 / couponNumber formatted with no
                        // decimals. For example, a limit of 30 over a number of 120 gives 3000 /
                        // 120 = 25, shown as "25%".
                        DecimalFormat df = new DecimalFormat("0");
                        ((ViewHolder) holder).num.setText(df.format(data.get(position).couponLimit * 100 / data.get(position).couponNumber) + "%");
                        break;
                }

                ((ViewHolder) holder).money.setText("" + data.get(position).couponMoney);
                ((ViewHolder) holder).couponCondition.setText("满" + data.get(position).couponCondition + "元可用");
                ((ViewHolder) holder).name.setText(data.get(position).bussName);

                ((ViewHolder) holder).time.setText(data.get(position).couponCreateDate + "-" + data.get(position).couponLoseDate);
                //点击事件 领取优惠券
                ((ViewHolder) holder).get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read again from data at click time, so a row refreshed by
                        // Shuax acts on its new status.
                        switch (data.get(position).status) {
                            case 0:
                                // For a claimed coupon, MainSecondActivity is started and
                                // Constants.BID, BID_NAME and SIGN are set from that coupon's
                                // business before this screen finishes.
                                SysMainApplication.getInstance().exit();//清除所有activity
                                startActivity(new Intent(GrzxYouhuiLingquActivity.this, MainSecondActivity.class));

                                Constants.BID = String.valueOf(data.get(position).bussinessId);
                                Constants.BID_NAME = data.get(position).bussName;
                                Constants.SIGN = 0;
                                Log.e("去使用",Constants.BID+"/"+Constants.BID_NAME);
                                finish();
                                break;
                            case 1:
                                // The claim is blocked on the client only when the shown text is
                                // exactly "100%"; a value such as "99%" still sends the request.
                                if (((ViewHolder) holder).num.getText().toString().equals("100%")) {
                                    Utils.showToast(GrzxYouhuiLingquActivity.this, "来晚了,已经没有了");
                                } else {
                                    // Shown before the request and dismissed in getYouhuiOL's
                                    // handler when the result arrives.
                                    dialog.show();
                                    getYouhuiOL(data.get(position).couponId);

                                }
                                break;
                        }

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current data field, so it reflects the list swapped in by Shuax once
            // notifyDataSetChanged runs.
            return data.size();
        }
    }

    /**
     * Holds the row views, looked up once per inflated item so that binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView money, couponCondition, time, name, timeTop, get, zhekou, xianj, num;
        LinearLayout item;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            money = view.findViewById(R.id.money);
            couponCondition = view.findViewById(R.id.couponCondition);
            time = view.findViewById(R.id.time);
            timeTop = view.findViewById(R.id.time_top);
            name = view.findViewById(R.id.name);
            get = view.findViewById(R.id.btn_get);
            item = view.findViewById(R.id.item);
            img = view.findViewById(R.id.img);
            zhekou = view.findViewById(R.id.zhekou);
            xianj = view.findViewById(R.id.xianj);
            num = view.findViewById(R.id.num);
        }
    }
}
