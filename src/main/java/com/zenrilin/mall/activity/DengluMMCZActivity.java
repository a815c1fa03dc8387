/*
 * Password reset screen: the two password fields must be non-empty and equal after trimming before
 * zHMM is called. zHMM posts the phone stored in Prefs under "phone" together with the new
 * password. Code "1" stores the member id and the new password in Prefs, opens the login screen
 * and closes this one. Code "0" shows the server remark, and a missing code shows a failure toast.
 * findViewById() must run before init, which uses the views it assigns.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class DengluMMCZActivity extends AppCompatActivity {
    private EditText edit_mm;
    /**
     * mm and mms are trimmed copies of the two fields, re-read on every click; mm is the value
     * zHMM sends.
     */
    private String mm;
    private EditText edit_mms;
    private String mms;
    private Button btn_CZMM;
    private LinearLayout linear_Fanhui;
    /**
     * Holds the last parsed reset reply; replaced on each successful HTTP response.
     */
    private Login login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denglu_mmcz);
        // View binding must precede init, otherwise init's setOnClickListener calls hit null
        // fields.
        findViewById();
        init();
    }

    /**
     * A no-argument overload beside Activity's findViewById(int), which it calls to bind the two
     * fields, the button and the back area.
     */
    public void findViewById() {
        edit_mm = findViewById(R.id.edit_zhaohui_mm);
        edit_mms = findViewById(R.id.edit_zhaohui_mms);
        btn_CZMM = findViewById(R.id.btn_mmcz);
        linear_Fanhui = findViewById(R.id.sz_linear_fanhui);

    }

    public void init() {
        linear_Fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These reads happen before any input can be typed, and each click replaces them; here
        // only their lengths are logged.
        mm = edit_mm.getText().toString().trim();
        mms = edit_mms.getText().toString().trim();
        // 只记录密码长度，不记录密码本身
        Log.e("---DLCZmm-s=", mm.length() + "--" + mms.length());
        btn_CZMM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fresh values are read at click time, so the comparison below uses what is
                // currently typed.
                mm = edit_mm.getText().toString().trim();
                mms = edit_mms.getText().toString().trim();
                Log.e("---DLCZmm-s=", mm.length() + "--" + mms.length());
                Boolean isA = TextUtils.isEmpty(mm);
                Boolean isB = TextUtils.isEmpty(mms);
                Log.e("---DLCZisAB=", isA + "--" + isB);
                // Both must be non-empty, then equal after trimming. For example, "abc" and "abc "
                // both trim to "abc", match, and call zHMM.
                if (!isA && !isB) {
                    if (mm.equals(mms)) {
                        zHMM();
                    } else {
                        Utils.showToast(DengluMMCZActivity.this, "两次密码输入不一样");
                    }
                } else {
                    Utils.showToast(DengluMMCZActivity.this, "全部输入框为必填");
                }
            }
        });

    }

    /**
     * 找回 重置密码
     * 请求参数：phone, password
     */
    public void zHMM() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The phone does not come from this screen but from the value saved in Prefs under
        // "phone".
        params.put("phone", Prefs.getString("phone", true));
        params.put("password", mm);
        client.post(Constants.URL_ZHMM, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,
                                  Header[] headers,
                                  String responseString,
                                  Throwable throwable) {
                Utils.showToast(DengluMMCZActivity.this, "密码重置失败，请重新操作");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("---DLCZs=", responseString);
                login = new Gson().fromJson(responseString, Login.class);
                // A null code gives the failure toast. Codes other than "1" and "0" hit default
                // and show nothing.
                if (login.getCode() != null) {
                    Log.e("---DLCZcode", login.getCode());
                    switch (login.getCode()) {
                        case "1":
                            // 密码更改成功 跳转到登录页面
                            Utils.showToast(DengluMMCZActivity.this, login.getRemark());
                            Constants.USER = login.getMemberId();
                            Prefs.setString("memberId", Constants.USER, true);
                            // The same new password is written under two keys, "password" and
                            // "passWord".
                            Prefs.setString("password", mm, true);// 最新密码
                            Prefs.setString("passWord", mm, true);// 最新密码

                            // Opens a new login screen and closes this one, with a custom
                            // transition.
                            startActivity(new Intent(DengluMMCZActivity.this, DengluActivity.class));
                            overridePendingTransition(R.anim.py_yz_a, R.anim.py_yz_b);
                            finish();
                            break;
                        case "0":
                            Utils.showToast(DengluMMCZActivity.this, login.getRemark());
                            break;

                        default:
                            break;
                    }
                } else {
                    Utils.showToast(DengluMMCZActivity.this, "密码重置失败，请重新操作");
                }
            }
        });

    }
}
