/*
 * Collects the member's real name and withdrawal account and saves them, so the withdrawal screen
 * becomes reachable. bangDing trims and checks both fields, hides the keyboard, shows the dialog
 * and posts them with Constants.USER. The reply is parsed as Login, and only code "1" closes the
 * screen; code "0" shows the server's remark, and anything else shows a generic failure.
 */
package com.zenrilin.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import org.apache.http.Header;

/**
 * 绑定提现账号：GrzxFenxiaozxActivity 查到还没有提现账号（URL_FenXiao_Tixian_PanBangding 返回 "0"）时，
 * 从 Snackbar 的“确定”打开。填写真实姓名和提现账号，用 URL_FenXiao_TixianBangding 保存；
 * 成功后关闭，回到分销中心再点提现即进入提现页。
 */
public class FenxiaozxBangdingActivity extends AppCompatActivity {
    private EditText editXingming, editZhanghao;
    private Button btnTijiao;
    private Login login;
    /**
     * One progress dialog: bangDing shows it and both request callbacks dismiss it.
     */
    SpotsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiaozx_bangding);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("绑定提现账号");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialog = new SpotsDialog(this, "正在绑定...");
        editXingming = findViewById(R.id.zhbd_xingming);//真实姓名
        editZhanghao = findViewById(R.id.zhbd_zhanghao);//提现账号
        btnTijiao = findViewById(R.id.zhbd_tijiao);//确定绑定
        btnTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangDing();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 绑定提现账号
     * 请求参数：
     * 1.memberId：会员号(String)
     * 2.realName：真实姓名
     * 3.account：提现账号（支付宝账号或银行卡号）
     */
    private void bangDing() {
        // Both fields are trimmed first, so input made only of spaces counts as empty and is
        // rejected below.
        String xingming = editXingming.getText().toString().trim();
        String zhanghao = editZhanghao.getText().toString().trim();
        if (TextUtils.isEmpty(xingming)) {
            Utils.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(zhanghao)) {
            Utils.showToast(this, "请输入提现账号");
            return;
        }
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token is taken from the account field. Any view in the same window would
        // work.
        imm.hideSoftInputFromWindow(editZhanghao.getWindowToken(), 0);

        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The member id is the logged-in user held in Constants.USER, not a value entered on this
        // screen.
        params.put("memberId", Constants.USER);
        params.put("realName", xingming);
        params.put("account", zhanghao);
        client.post(Constants.URL_FenXiao_TixianBangding, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
                Utils.showToast(FenxiaozxBangdingActivity.this, "绑定失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                dialog.dismiss();
                Log.e("---FX-bd", s);
                // The reply body is parsed as a Login only to read its code and remark.
                login = new Gson().fromJson(s, Login.class);
                if (login != null && login.getCode() != null) {
                    // A code other than "1" or "0" leaves the screen open and shows no message.
                    switch (login.getCode()) {
                        case "1"://绑定成功
                            Utils.showToast(FenxiaozxBangdingActivity.this, "绑定成功");
                            // The screen closes only on success, so after a failure the entered
                            // name and account stay in place for another try.
                            finish();
                            break;
                        case "0":
                            Utils.showToast(FenxiaozxBangdingActivity.this, "绑定失败," + login.getRemark());
                            break;
                    }
                } else {
                    Utils.showToast(FenxiaozxBangdingActivity.this, "绑定失败");
                }
            }
        });
    }
}
