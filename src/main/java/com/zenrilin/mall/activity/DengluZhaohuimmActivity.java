/*
 * Runs a phone-verification step: the user enters a phone number, requests an SMS code, types the
 * code and submits it, and a server reply of code "1" opens DengluMMCZActivity. Both requests are
 * POSTs through AsyncHttpClient with the values appended to a URL from Constants, and each JSON
 * reply is parsed by Gson into a Login whose getCode() picks the outcome. After a code is sent,
 * the request link is disabled, a background thread waits about 60 seconds, and then it signals
 * the handler, which re-enables the link. The phone field is shared: verification sends whatever
 * phone was last read from the input, not a fresh read.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Date;

import org.apache.http.Header;

public class DengluZhaohuimmActivity extends AppCompatActivity {
    private EditText edit_phone;
    private EditText edit_yzm;
    private TextView tv_huoquyzm;
    private ImageView imag_CW;
    private Button next;
    private Toolbar toolbar;
    private LinearLayout linearFanhui;
    private Login login;
    private String phone;
    private String yZhengM;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Any message
     * resets the request link, whatever its what value. The timer thread sends 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_huoquyzm.setText("获取验证码");
            tv_huoquyzm.setTextColor(getResources().getColor(R.color.colorLanseA4));
            tv_huoquyzm.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denglu_zhaohuimm);
        findViewById();
        init();
    }

    public void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        linearFanhui = findViewById(R.id.sz_linear_fanhui);
        edit_phone = findViewById(R.id.edit_dizhi_phone);
        edit_yzm = findViewById(R.id.edit_yzm);
        tv_huoquyzm = findViewById(R.id.denglu_zhuce_huoquyzm);
        imag_CW = findViewById(R.id.image_CW);
        next = findViewById(R.id.btn_next);
    }

    public void init() {
        setSupportActionBar(toolbar);
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_huoquyzm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_huoquyzm.getPaint().setAntiAlias(true);

        // Usually empty at this point. The value is only used if the next button is pressed before
        // the request link is ever tapped, because each tap reads the field again.
        phone = edit_phone.getText().toString().trim();

        tv_huoquyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = edit_phone.getText().toString().trim();
                Log.e("---DLZHphone=", "" + phone);
                // The click handler checks for an empty number and then calls huoquYZM, which
                // reads the field and checks it a second time.
                if (phone!=null&&phone.length()!=0){
                    huoquYZM();
                }else {
                    Utils.showToast(DengluZhaohuimmActivity.this,"请输入手机号码");
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yzYanZhengM();
            }
        });

    }

    public void huoquYZM() {
        phone = edit_phone.getText().toString().trim();
        Log.e("---DLZHphone=", "" + phone);
        if (phone!=null&&phone.length()!=0){

        // Saves the trimmed phone to Prefs before the request is sent, so it is stored even when
        // sending fails.
        Prefs.setString("phone", phone, true);
        AsyncHttpClient client = new AsyncHttpClient();
        // The phone is joined with "&" rather than "?", so the base URL has to already end in a
        // query string.
        String url = Constants.URL_HQDuanXinM + "&phone=" + phone;
        client.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(DengluZhaohuimmActivity.this, "获取失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("---DLZHs=", responseString);
                login = new Gson().fromJson(responseString, Login.class);
                // A null code and codes "0" and "2" show the failure toast. Code "1" starts the
                // countdown. Any other code matches no case and shows nothing.
                if (login.getCode()!=null){
                    switch (login.getCode()) {
                        case "0":
                        case "2":
                            Utils.showToast(DengluZhaohuimmActivity.this, "获取失败");
                            break;
                        case "1":
                            Utils.showToast(DengluZhaohuimmActivity.this, "验证码已发送至您的手机，请注意查收！");
                            tv_huoquyzm.setText("60s后可重新获取");
                            tv_huoquyzm.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                            tv_huoquyzm.setEnabled(false);
                            // wait 60 seconds, then re-enable the button through the handler
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Busy-polls the clock until more than 60,000 ms have passed.
                                    // Because intervalTime is computed before endTime is
                                    // refreshed, it lags one iteration behind. The UI reset goes
                                    // through the handler because this thread cannot change views.
                                    long startTime = new Date().getTime();
                                    long endTime = startTime;
                                    long intervalTime = 0;
                                    while (intervalTime <= 60 * 1000) {
                                        intervalTime = endTime - startTime;
                                        endTime = new Date().getTime();
                                    }
                                    handler.sendEmptyMessage(1);
                                }
                            }).start();
                            break;
                    }
                }else {
                    Utils.showToast(DengluZhaohuimmActivity.this,"获取失败");
                }

            }
        });
        }else {
            Utils.showToast(this, "请输入手机号码");
        }
    }

    public void yzYanZhengM() {
        // The code is not trimmed, unlike the phone, so surrounding spaces are sent as typed.
        yZhengM = edit_yzm.getText().toString();

        // Both values must be non-empty. The phone here is the field value captured at the last
        // request, so edits made to the input afterwards are not sent.
        if (phone != null && phone.length() != 0 && yZhengM != null && yZhengM.length() != 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            String url = Constants.URL_YZDuanXinYZM + "&phone=" + phone + "&code=" + yZhengM;
            // Logs the URL without the code parameter.
            Log.e("---DLZHurl", "" + Constants.URL_YZDuanXinYZM + "&phone=" + phone);
            client.post(url, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.showToast(DengluZhaohuimmActivity.this, "网络连接失败！");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e("---DLZHs", responseString);
                    login = new Gson().fromJson(responseString, Login.class);
                    if (login.getCode()!=null){
                        switch (login.getCode()) {
                            case "0":
                            case "2":
                                Utils.showToast(DengluZhaohuimmActivity.this, "验证码输入有误！");
                                break;
                            case "1":
                                Utils.showToast(DengluZhaohuimmActivity.this, "验证成功！");

                                // This screen is not finished, so Back from the next screen
                                // returns here. overridePendingTransition has to follow
                                // startActivity directly so that the custom animation applies to
                                // that transition.
                                startActivity(new Intent(DengluZhaohuimmActivity.this,DengluMMCZActivity.class));
                                //添加动画
                                overridePendingTransition(R.anim.py_yz_a, R.anim.py_yz_b);
                                break;
                        }
                    }else {
                        Utils.showToast(DengluZhaohuimmActivity.this,"验证失败！");
                    }


                }
            });

        } else {
            Utils.showToast(this, "上面输入框都不能为空！");
        }
    }


}
