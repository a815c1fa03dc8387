/*
 * Splash screen that restores the saved user and shop selection into Constants, checks it with the
 * server, then opens MainSecondActivity. spreUserId reads Prefs and chooses one of two requests.
 * With no saved shop id ("-1") it fetches all shops; otherwise it looks up the saved shop's name.
 * Both success paths post message 1 to handler after a short delay, and handler starts the main
 * screen and finishes. On a network failure the jiazai view is shown, so a tap can rerun the whole
 * sequence.
 */
package com.zenrilin.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.Bid;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Retry control. It is revealed only after a failed request, and its click repeats
        // spreUserId from the stored values.
        jiazai = findViewById(R.id.jiazai);
        jiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreUserId();
            }
        });
        spreUserId();

    }

    /**
     * Reloads all four Constants from Prefs on every call, so a retry picks up whatever an earlier
     * successful call saved. The defaults are "-1" for the user and shop ids and "1" for the
     * change flag.
     */
    private void spreUserId() {

        Constants.USER = Prefs.getString("userId", "-1", true);
        Constants.BID = Prefs.getString("bussinessId", "-1", true);
        Constants.SIGN = Prefs.getInt("api_sign");
        Constants.BID_CHANGE = Prefs.getString("bussinessChange", "1", true);

        if (Constants.BID.equals("-1")) {
            //如果bussinessid是-1,说明没点过,走全部店铺
            loadAllShops();
        } else {
            //如果bussinessiD有值,说明点过,最后一次点的是谁,loadbuss去
            loadBussinessMember();
        }
    }

    private void loadBussinessMember() {
        API.post("CarInternet/WeixinServlet.servlet?api=findBussinessMemberByBussinessID",
                ApiParams.asParam("bid", Constants.BID), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            // Only the shop name is taken from this response and persisted. BID,
                            // SIGN and BID_CHANGE keep the values read from Prefs.
                            Bid.Data data = JSON.fromJson(result.getData().toString(), Bid.Data.class);
                            Constants.BID_NAME = data.bussinessName;
                            Prefs.setString("bussinessName", Constants.BID_NAME, true);
                            handler.sendEmptyMessageDelayed(1, 500);
                        } else {
                            jiazai.setVisibility(View.VISIBLE);
                            Utils.showToast(WelcomeActivity.this, "网络失败");
                        }
                    }
                });

    }

    private void loadAllShops() {
        API.post("CarInternet/NewServlet.servlet?api=allShops", ApiParams.asParam("bussinessId", Constants.BID), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("店铺切换", result.getData().toString());
                    Bid bid = JSON.fromJson(result.getData().toString(), Bid.class);
                    bidData = bid.list;
                    // An empty list shows the "no shops" toast and stops here. No navigation
                    // happens and the retry view is not shown, so the user stays on the splash.
                    if (bidData.size() != 0) {
                        //当返回结果为1的时候,说明只有1个店铺,自动切换
                        if (bidData.size() == 1) {
                            // Single shop: it is selected automatically and saved with SIGN 0 and
                            // change flag "0". Because BID is now no longer "-1", the next launch
                            // takes the loadBussinessMember path.
                            Constants.SIGN = 0;
                            Constants.BID = "" + bidData.get(0).bussinessId;
                            Constants.BID_NAME = "" + bidData.get(0).bussinessName;
                            Constants.BID_CHANGE = "0";
                            Prefs.setInt("api_sign", Constants.SIGN);
                            Prefs.setString("bussinessId", Constants.BID, true);
                            Prefs.setString("bussinessName", Constants.BID_NAME, true);
                            Prefs.setString("bussinessChange", Constants.BID_CHANGE, true);
                        } else {
                            //当返回结果size不为1也不为0,说明有不止一个店铺,sign改为1
                            Constants.SIGN = 1;
                            // Several shops: only SIGN becomes 1. BID stays "-1", so the next
                            // launch fetches the full list again.
                            Prefs.setInt("api_sign", Constants.SIGN);
                        }
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        Utils.showToast(WelcomeActivity.this, "没有店铺");
                    }

                } else {
                    jiazai.setVisibility(View.VISIBLE);
                    Utils.showToast(WelcomeActivity.this, "网络失败");
                }
            }
        });
    }


    LinearLayout jiazai;
    ArrayList<Bid.Data> bidData;

    /**
     * Any message starts the main screen; msg.what is not checked. The shop-name path sends it
     * after 500 ms and the shop-list path after 1000 ms. Finishing keeps the splash off the back
     * stack.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("Welcome", "USER=" + Constants.USER + "/BID=" + Constants.BID + "/BIDNAME=" + Constants.BID_NAME + "/BIDCHANGE=" + Constants.BID_CHANGE + "/SIGN=" + Constants.SIGN);
            startActivity(new Intent(WelcomeActivity.this, MainSecondActivity.class));
            overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
            finish();
        }
    };
}
