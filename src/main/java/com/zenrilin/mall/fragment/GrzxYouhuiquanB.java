/*
 * Shows the member's coupons that have status 2 in a list, with an empty-state view when none
 * match. onCreateView inflates the layout, looks up the views, wires a click handler that opens
 * the coupon-claim activity, and then posts the member id from Constants.USER to the myCoupon
 * endpoint. The result callback parses the JSON with Gson and copies the status-2 entries into
 * data. Only after that does it create the adapter, which reads data for both its count and each
 * row. The view lookup must run before the request because the callback changes the visibility of
 * imgNull and recyclerView.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class GrzxYouhuiquanB extends Fragment {

    private Context context;

    private LayoutInflater inflater;

    private RecyclerView recyclerView;
    private LinearLayout imgNull;
    private LinearLayout linearGet;
    private MyRecyAdapter recyAdapter;

    /**
     * Full coupon list as the server returned it, before filtering.
     */
    private ArrayList<GrzxYouhuiMy.Data> dataOld;
    /**
     * Only the entries whose status is 2; the adapter reads it for its count and rows, so it is
     * filled before the adapter is created.
     */
    private ArrayList<GrzxYouhuiMy.Data> data;




    /**
     * This constructor sets context, and onCreateView falls back to the activity when it is unset.
     * It is used for the click Intent and the LinearLayoutManager.
     */
    @SuppressLint("ValidFragment")
    public GrzxYouhuiquanB(Context context) {
        this.context = context;
    }

    public GrzxYouhuiquanB() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_grzx_youhuiquan_b, null);

        if (context == null) {
            context = getActivity();
        }

        findViews(view);

        // Runs after findViews because its callback writes to imgNull and recyclerView.
        loadCoupons();

        return view;
    }

    /**
     * 请求网络数据
     */
    private void loadCoupons(){
        Log.e("优惠B", Constants.USER+"/"+Constants.BID);

        API.post("CarInternet/NewServlet.servlet?api=myCoupon",
                ApiParams.asParam(
                        "memberId",Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // On a failed result nothing here runs, so neither view's visibility is
                        // changed by this callback.
                        if (result.isSuccess()) {
                            Log.e("优惠B", result.getData().toString());

                            GrzxYouhuiMy my=new Gson().fromJson(result.getData().toString(), GrzxYouhuiMy.class);
                            dataOld=my.coupon;
                            data=new ArrayList<GrzxYouhuiMy.Data>();
                            // Filtering keeps order: entries with statuses 1, 2, 2 and 3 leave the
                            // two status-2 entries in data, in the order they arrived.
                            if(dataOld.size()!=0){
                                //筛选数据
                                for(int m=0;m<dataOld.size();m++){
                                    if(dataOld.get(m).status==2){
                                        data.add(dataOld.get(m));
                                    }
                                }
                            }
                            // Exactly one of the empty view and the list ends up visible, and the
                            // adapter exists only when there is at least one row.
                            if(data.size()!=0){
                                imgNull.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                initRecy();
                            }else{
                                imgNull.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        }
                    }
                }
        );
    }


    private void findViews(View view) {

        recyclerView = view.findViewById(R.id.youhuiquan_recy_b);
        imgNull = view.findViewById(R.id.img_null);
        linearGet = view.findViewById(R.id.linear_get);


        // The claim page can be opened whatever the outcome of the coupon load.
        linearGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //领取优惠券页面
                Intent intent=new Intent(context, GrzxYouhuiLingquActivity.class);
                startActivity(intent);

            }
        });
    }

    private void initRecy() {
        //我的优惠券
        //初始化adapter
        recyAdapter = new MyRecyAdapter();

        // Each successful load sets a fresh adapter and layout manager rather than updating the
        // old ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyAdapter);
    }

    /**
     * 优惠券类型(1折扣券，其他现金券)
     */
    public String getCouponType(int couponType) {
        // Only 1 yields the discount label; 2 falls through to default, so 2 and any unknown value
        // both get the cash label.
        switch (couponType) {
            case 1:
                return "折扣券";
            case 2:

            default:
                return "现金劵";
        }
    }

    public class MyRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载条目布局
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youhuiquan_b, parent, false);
            //实例化viewHolder
            ViewHolder holder = new ViewHolder(view1);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only holders made by onCreateViewHolder are filled. The amount is turned into text
            // by prepending an empty string, the threshold is wrapped in the 满…元可用 phrase (100
            // becomes 满100元可用), and the validity is the two dates joined by a hyphen.
            if (viewHolder instanceof ViewHolder) {
                //给条目赋值
                //1折扣券，2现金券
                switch (data.get(position).couponType) {
                    case 1:
                        ((ViewHolder) viewHolder).zhekou.setVisibility(View.VISIBLE);
                        ((ViewHolder) viewHolder).xianj.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((ViewHolder) viewHolder).zhekou.setVisibility(View.GONE);
                        ((ViewHolder) viewHolder).xianj.setVisibility(View.VISIBLE);
                        break;
                    // Types other than 1 and 2 change neither badge, so a reused row keeps the
                    // badge it had before.
                    default:
                        break;
                }
                ((ViewHolder) viewHolder).couponType.setText(getCouponType(data.get(position).couponType));
                ((ViewHolder) viewHolder).money.setText(""+data.get(position).couponMoney);
                ((ViewHolder) viewHolder).couponCondition.setText("满"+data.get(position).couponCondition+"元可用");
                ((ViewHolder) viewHolder).name.setText(data.get(position).bussName);
                ((ViewHolder) viewHolder).time.setText(data.get(position).couponCreateDate+"-"+data.get(position).couponLoseDate);
            }

        }

        @Override
        public int getItemCount() {
            // Counts only the filtered entries, and data is non-empty whenever this adapter has
            // been set.
            return data.size();
        }
    }

    /**
     * Looks up each row's views once per holder, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView couponType;
        TextView money;
        TextView couponCondition;
        TextView time;
        TextView name;
        LinearLayout item;
        ImageView img;


        TextView zhekou;//折扣劵
        TextView xianj;//现金

        public ViewHolder(View view) {
            super(view);
            couponType = view.findViewById(R.id.couponType);
            money = view.findViewById(R.id.money);
            couponCondition = view.findViewById(R.id.couponCondition);
            time = view.findViewById(R.id.time);
            name = view.findViewById(R.id.name);
            item = view.findViewById(R.id.item);
            img = view.findViewById(R.id.img);
            zhekou = view.findViewById(R.id.zhekou);
            xianj = view.findViewById(R.id.xianj);
        }

    }

}
