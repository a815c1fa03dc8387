/*
 * Login screen: it fills the account field from an intent extra or a stored user name, and keeps
 * the login button enabled only while both fields hold text. It posts the phone and password to
 * the login URL and parses the reply with Gson into Login. On code "1" with a real business id, it
 * stores the member and business ids in Constants and Prefs, calls addBussinessMember and closes.
 * A business id of "-1" sends the user to BangDingActivity instead. Touch listeners on the
 * register and forgot-password texts highlight while pressed and open their screens on release;
 * byId must run before init because init attaches listeners to the views byId finds.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.api.API;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import org.apache.http.Header;

public class DengluActivity extends AppCompatActivity {
    /**
     * editZh supplies the "phone" request parameter and editMm the "password" parameter.
     */
    private EditText editZh, editMm;
    private TextView textWangjimm, textZhuce, btnDenglu;
    /**
     * Holds the most recently parsed login reply; replaced on every successful HTTP response.
     */
    private Login login;
    private LinearLayout fanhui;
    /**
     * A new dialog is created for each login attempt, and both response callbacks dismiss it.
     */
    SpotsDialog dialog;
    // 输入账号的删除
    ImageView img_phone_x;
    // 输入密码的删除
    ImageView img_mm_x;
    // 显示输入密码
    ImageView img_mm_show;
    /**
     * True while the password is masked by the toggle icon; flipped on every tap of img_mm_show.
     */
    boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denglu);
        // byId must come first: init calls methods on editZh, textZhuce and others, which stay
        // null until byId assigns them.
        byId();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeds an empty stored user name when none exists, so the read below does not give null,
        // which the string concatenation would show as the text "null".
        if (Prefs.getString("userName", true) == null) {
            Prefs.setString("userName", "", true);
        }
        String phoneHadZhuce = getIntent().getStringExtra("phoneHadZhuce");
        // The extra from the previous screen wins over the saved name. This runs on every resume,
        // so returning to this screen overwrites whatever was typed in the account field.
        String userName = phoneHadZhuce != null ? phoneHadZhuce : Prefs.getString("userName", true);
        editZh.setText(userName + "");
    }

    private void init() {
        // 获取上一个页面是否已注册的手机号
        String phoneHadZhuce = getIntent().getStringExtra("phoneHadZhuce");
        // 判断是否是已注册的账号
        if (phoneHadZhuce != null) {
            editZh.setText(phoneHadZhuce);
        }
        // 点击注册跳转到登录注册页
        textZhuce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN turns the text red and fake-bold. ACTION_UP restores the grey colour
                // and opens the register screen. Other actions change nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textZhuce.setTextColor(getResources().getColor(R.color.colorHongseF1));
                        textZhuce.getPaint().setFakeBoldText(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        textZhuce.setTextColor(getResources().getColor(R.color.colorHuiseG2));
                        textZhuce.getPaint().setFakeBoldText(false);
                        Intent intent = new Intent(DengluActivity.this, DengluZhuceActivity.class);
                        startActivity(intent);
                        break;
                }
                // Returning true consumes the gesture from ACTION_DOWN on, which is what lets this
                // listener receive the matching ACTION_UP.
                return true;
            }
        });
        // 点击忘记密码跳转 忘记密码界面
        textWangjimm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press-and-release pattern as the register text, but release opens
                // DengluZhaohuimmActivity.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textWangjimm.setTextColor(getResources().getColor(R.color.colorHongseF1));
                        textWangjimm.getPaint().setFakeBoldText(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        textWangjimm.setTextColor(getResources().getColor(R.color.colorHuiseG2));
                        textWangjimm.getPaint().setFakeBoldText(false);
                        Intent intent = new Intent(DengluActivity.this, DengluZhaohuimmActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        // 判断输入号码否 改变登录按钮
        editZh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when this field and the trimmed password are both
                // non-empty. This field's own length is untrimmed, so spaces alone enable the
                // button; login() trims and rejects that case.
                if (s.length() == 0
                        || editMm.getText().toString().trim().length() == 0) {
                    btnDenglu.setEnabled(false);
                    btnDenglu.setBackgroundResource(R.drawable.btn_baise_login);
                } else {
                    btnDenglu.setEnabled(true);
                    btnDenglu.setBackgroundResource(R.drawable.btn_hongse_login);
                }
                // The clear icon is shown only while the account field has text.
                if (s.length() == 0) {
                    img_phone_x.setVisibility(View.GONE);
                } else {
                    img_phone_x.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 判断输入密码 改变登录按钮
        editMm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the account watcher: here the password length is untrimmed and the
                // account text is trimmed.
                if (s.length() == 0
                        || editZh.getText().toString().trim().length() == 0) {
                    btnDenglu.setEnabled(false);
                    btnDenglu.setBackgroundResource(R.drawable.btn_baise_login);
                } else {
                    btnDenglu.setEnabled(true);
                    btnDenglu.setBackgroundResource(R.drawable.btn_hongse_login);
                }
                // The clear and show-password icons appear and disappear together with the
                // password text.
                if (s.length() == 0) {
                    img_mm_x.setVisibility(View.GONE);
                    img_mm_show.setVisibility(View.GONE);
                } else {
                    img_mm_x.setVisibility(View.VISIBLE);
                    img_mm_show.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    // 登录按钮的请求数据
    public void login() {
        // Emptiness is checked on trimmed text, but the untrimmed text is what gets sent, so
        // surrounding spaces reach the server.
        Boolean isA = TextUtils.isEmpty(editZh.getText().toString().trim());
        Boolean isB = TextUtils.isEmpty(editMm.getText().toString().trim());
        if (!isA && !isB) {
            dialog = new SpotsDialog(this, "正在登录...");
            dialog.show();
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("phone", editZh.getText().toString());
            params.put("password", editMm.getText().toString());
            // TextHttpResponseHandler calls onFailure for network errors and non-success HTTP
            // statuses, and onSuccess with the body as a string.
            client.post(Constants.URL_Login, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode,
                                      Header[] headers,
                                      String responseString,
                                      Throwable throwable) {
                    // 登录失败
                    Utils.showToast(DengluActivity.this, "登录失败");
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    dialog.dismiss();
                    login = new Gson().fromJson(responseString, Login.class);
                    // A null code gives the wrong-credentials toast. Codes other than "1" and "0"
                    // match no case and do nothing beyond closing the dialog.
                    if (login.getCode() != null) {
                        switch (login.getCode()) {
                            case "1":
                                // 登录成功
                                if(!login.getBussinessId().equals("-1")){
                                    Prefs.setString("userName", editZh.getText().toString(), true);
                                    Utils.showToast(DengluActivity.this, "登录成功");
                                    // The ids are kept both in static Constants fields and in
                                    // Prefs, under the keys "userId", "bussinessId" and
                                    // "bussinessChange".
                                    Constants.USER = login.getMemberId();
                                    Constants.BID = login.getBussinessId();
                                    // String concatenation turns bussinessChange into text
                                    // whatever its type; a null reference would become "null".
                                    Constants.BID_CHANGE = login.bussinessChange + "";
                                    Prefs.setString("userId", Constants.USER, true);
                                    Prefs.setString("bussinessId", Constants.BID, true);
                                    Prefs.setString("bussinessChange", Constants.BID_CHANGE, true);
                                    // The sign value is reset to 0 in both Prefs and
                                    // Constants.SIGN so the two agree.
                                    Prefs.setInt("api_sign", 0);
                                    Constants.SIGN = 0;
                                    Constants.isLoginShouy = true;
                                    Constants.isLoginFax = true;
                                    Log.e("Main-shouye", Constants.USER + "/" + Constants.BID + "/" + Constants.BID_CHANGE);
                                    // The member request runs asynchronously. finish() below does
                                    // not wait for it, and that request's handlers call finish()
                                    // again when the reply arrives.
                                    addBussinessMember(Constants.USER,Constants.BID);
                                    finish();
                                }else{
                                    startActivity(new Intent(DengluActivity.this,BangDingActivity.class)
                                            .putExtra("memberId", login.getMemberId())
                                            .putExtra("userName", editZh.getText().toString())
                                            .putExtra("bussinessChange", login.bussinessChange + ""));
                                    overridePendingTransition(R.anim.shouye_soso_a,R.anim.shouye_soso_b);
                                    finish();
                                }
                                // 隐藏键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editZh.getWindowToken(), 0);
                                break;
                            case "0":
                                // 登录失败
                                Utils.showToast(DengluActivity.this, login.getRemark());
                                break;
                        }
                    }else {
                        Utils.showToast(DengluActivity.this, "登录失败 帐号密码错误");
                    }
                }
            });

        } else {  // 帐号,密码  为必填
            // Either field empty after trimming stops the request, and no dialog is shown.
            Utils.showToast(this, "帐号密码为必填");
        }
    }

    /**
     * 加入会员的方法
     * 请求参数：
     * 1.memberId：会员号(String)
     * 2.bussinessId：商家号
     */
    private void addBussinessMember(String userId, String bussinessId) {
        API.post(Constants.URL_addBussinessMember,
                Utils.asParam("memberId",
                        "bussinessId",
                        userId,
                        bussinessId),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        finish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        finish();
                    }
                });
    }

    private void byId() {
        img_phone_x = findViewById(R.id.img_phone_x);
        img_mm_show = findViewById(R.id.img_mm_show);
        img_mm_x = findViewById(R.id.img_mm_x);

        textWangjimm = findViewById(R.id.denglu_wangjimm);
        textZhuce = findViewById(R.id.denglu_zhuce);
        btnDenglu = findViewById(R.id.denglu_denglu);

        editZh = findViewById(R.id.edit_zh);
        editMm = findViewById(R.id.edit_mm);
        fanhui = findViewById(R.id.sz_linear_fanhui);
        // The back area hides the soft keyboard before closing, using the account field's window
        // token.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editZh.getWindowToken(), 0);
                finish();
            }
        });
        // The click only happens while the text watchers leave the button enabled, yet login()
        // still re-checks both fields.
        btnDenglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Setting empty text fires the account watcher, which hides this icon and disables the
        // login button.
        img_phone_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空Edittext
                editZh.setText("");
            }
        });
        img_mm_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the password likewise fires its watcher, hiding both password icons and
                // disabling the button.
                editMm.setText("");
            }
        });
        img_mm_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it. The icon swaps between edit_pasw_x and
                // edit_pasw_o to match.
                if (isHidden) {
                    isHidden = false;
                    img_mm_show.setImageResource(R.mipmap.edit_pasw_x);
                    editMm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHidden = true;
                    img_mm_show.setImageResource(R.mipmap.edit_pasw_o);
                    editMm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation change.
                editMm.setSelection(editMm.getText().length());
            }
        });
    }

}
