/*
 * Lets a member who has just logged in without a shop pick a shop and bind to it. onCreate reads
 * the extras and starts loadShops, which fills the list asynchronously; tapping a row stores
 * xuanzhongBid, and the confirm button runs bangDing. bangDing posts the member and shop ids, and
 * unless the reply is "0" it calls dengluChenggong, which writes the login state into Constants
 * and Prefs and closes the screen. bidData doubles as the load state: it is null before a result
 * arrives and after a failed load, and that is what allows the loading text to retry.
 */
package com.zenrilin.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.BidListLoginAdapter;
import com.zenrilin.mall.api.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.Bid;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 绑定店铺：登录成功但账号没有店铺（bussinessId 为 "-1"）时由 DengluActivity 打开。
 * 会员从店铺列表（与注册页选商家ID的列表相同）中选一个店铺，用 URL_addBussinessMember 绑定，
 * 绑定成功后按 DengluActivity 登录成功的方式保存登录状态并关闭。
 * DengluActivity 传入 extras：memberId、userName（登录手机号）、bussinessChange。
 */
public class BangDingActivity extends AppCompatActivity {
    private ListView listBid;
    private TextView textLoading, textXuanzhong;
    private Button btnQueren;

    /***** bid *****/
    private ArrayList<Bid.Data> bidData;
    private BidListLoginAdapter bidAdapter;
    // 选中的店铺
    private Bid.Data xuanzhongBid;
    /*****bid*****/

    // 登录返回的会员信息
    private String memberId, userName, bussinessChange;
    /**
     * One progress dialog for the whole screen: bangDing shows it and both of its callbacks
     * dismiss it.
     */
    SpotsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bang_ding);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("绑定店铺");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        memberId = getIntent().getStringExtra("memberId");
        userName = getIntent().getStringExtra("userName");
        bussinessChange = getIntent().getStringExtra("bussinessChange");
        // If the caller leaves this extra out, the value already in Constants.BID_CHANGE is kept,
        // so dengluChenggong writes that value back rather than null.
        if (bussinessChange == null) {
            bussinessChange = Constants.BID_CHANGE;
        }

        // The dialog is created before byId wires the confirm button, so it exists before the
        // first click can reach bangDing.
        dialog = new SpotsDialog(this, "正在绑定...");
        byId();
        // The list arrives through a callback. Until then bidData stays null and xuanzhongBid
        // cannot be set, so bangDing only shows "请选择店铺".
        loadShops();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void byId() {
        listBid = findViewById(R.id.bangding_list);
        textLoading = findViewById(R.id.bangding_loading);
        textXuanzhong = findViewById(R.id.bangding_xuanzhong);
        btnQueren = findViewById(R.id.bangding_queren);

        // 加载失败时点击重新加载
        textLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts only while bidData is null. After a successful load that returned
                // an empty list, bidData is non-null and tapping does nothing. A tap while the
                // first load is still running starts another request.
                if (bidData == null) {
                    textLoading.setText("正在加载店铺...");
                    loadShops();
                }
            }
        });
        btnQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangDing();
            }
        });
    }

    // 获取店铺列表
    private void loadShops() {
        // The current Constants.BID is sent as bussinessId, and the result is handled in onResult.
        com.zenrilin.mall.api.okhttp.API.post("CarInternet/NewServlet.servlet?api=allShops",
                ApiParams.asParam("bussinessId", Constants.BID),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Log.e("店铺", result.getData().toString());
                            // If the reply has no list, bidData becomes null here, and the empty
                            // branch below then still leaves retry possible.
                            bidData = JSON.fromJson(result.getData().toString(), Bid.class).list;
                            if (bidData != null && bidData.size() != 0) {
                                textLoading.setVisibility(View.GONE);
                                bidAdapter = new BidListLoginAdapter(BangDingActivity.this, bidData);
                                listBid.setAdapter(bidAdapter);
                                // The listener reads bidData when the tap happens, so the position
                                // indexes the same list the new adapter was built from.
                                listBid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // 选中店铺
                                        xuanzhongBid = bidData.get(position);
                                        // For example, bussinessName "A" and bussinessId 12
                                        // display as "已选择：A（商家ID 12）".
                                        textXuanzhong.setText("已选择：" + xuanzhongBid.bussinessName
                                                + "（商家ID " + xuanzhongBid.bussinessId + "）");
                                    }
                                });
                            } else {
                                textLoading.setText("没有店铺");
                                Utils.showToast(BangDingActivity.this, "没有店铺");
                            }
                        } else {
                            // Reset to null so the click listener on textLoading will load again.
                            bidData = null;
                            textLoading.setText("加载失败，点击重新加载");
                            Utils.showToast(BangDingActivity.this, "网络失败");
                        }
                    }
                });
    }

    /**
     * 绑定店铺的方法
     * 请求参数：
     * 1.memberId：会员号(String)
     * 2.bussinessId：商家号
     * 返回：1 绑定成功，0 失败
     */
    private void bangDing() {
        // A missing id or "-1" means there is no member to bind, so the screen closes instead of
        // sending the request.
        if (memberId == null || memberId.equals("-1")) {
            Utils.showToast(this, "登录信息已失效，请重新登录");
            finish();
            return;
        }
        if (xuanzhongBid == null) {
            Utils.showToast(this, "请选择店铺");
            return;
        }
        // Appending "" turns the id into a String whatever its field type is. Both values are
        // final so the callback can pass them to dengluChenggong.
        final String bid = xuanzhongBid.bussinessId + "";
        final String bidName = xuanzhongBid.bussinessName;
        dialog.show();
        // The call gives the two parameter names first and then their two values in the same
        // order.
        API.post(Constants.URL_addBussinessMember,
                Utils.asParam("memberId",
                        "bussinessId",
                        memberId,
                        bid),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dialog.dismiss();
                        Utils.showToast(BangDingActivity.this, "绑定失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        dialog.dismiss();
                        // 返回 0：会员或店铺不存在，未绑定
                        if (responseString != null && responseString.trim().equals("0")) {
                            Utils.showToast(BangDingActivity.this, "绑定失败");
                        } else {
                            dengluChenggong(bid, bidName);
                        }
                    }
                });
    }

    // 绑定成功：与 DengluActivity 登录成功相同地保存登录状态
    private void dengluChenggong(String bid, String bidName) {
        // The phone number is stored only when the caller passed it. Otherwise the previously
        // saved userName stays.
        if (userName != null) {
            Prefs.setString("userName", userName, true);
        }
        Utils.showToast(BangDingActivity.this, "登录成功");
        // Constants is assigned first because the Prefs writes below read their values back from
        // Constants.
        Constants.USER = memberId;
        Constants.BID = bid;
        Constants.BID_NAME = bidName;
        Constants.BID_CHANGE = bussinessChange;
        Prefs.setString("userId", Constants.USER, true);
        Prefs.setString("bussinessId", Constants.BID, true);
        Prefs.setString("bussinessName", Constants.BID_NAME, true);
        Prefs.setString("bussinessChange", Constants.BID_CHANGE, true);
        // The sign is reset both in storage and in memory, so the two start out equal.
        Prefs.setInt("api_sign", 0);
        Constants.SIGN = 0;
        Constants.isLoginShouy = true;
        Constants.isLoginFax = true;
        Log.e("Main-shouye", Constants.USER + "/" + Constants.BID + "/" + Constants.BID_CHANGE);
        // Closing returns to the screen that opened this one, with the new login already saved.
        finish();
    }
}
