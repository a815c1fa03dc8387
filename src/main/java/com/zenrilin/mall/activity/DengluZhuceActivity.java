/*
 * Runs a staged sign-up form in which one screen shows, in turn, a phone stage, an SMS code stage,
 * a password stage, and a final stage with a business ID and a nickname. Each stage is a
 * LinearLayout that is made visible or hidden. The single confirm button checks which stage is
 * visible and calls the matching server request, and that request's success callback hides the
 * current stage and shows the next. ccPhone is set when the phone check answers code 2, and ccMm
 * is set when the password stage is confirmed; olzhuce sends both. Text watchers enable or disable
 * the two buttons for the current stage, and a popup loads a shop list so a business ID can be
 * picked instead of typed.
 */
package com.zenrilin.mall.activity;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.BidListLoginAdapter;
import com.zenrilin.mall.api.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.Bid;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

// 登陆 注册 页面
public class DengluZhuceActivity extends AppCompatActivity {
    /**
     * True while the password field masks its text; the img_mm_show handler flips it together with
     * the icon and the transformation method so all three stay in step.
     */
    private boolean isHidden = true;//密码样式开关
    /**
     * Root view inflated in onCreate and passed to setContentView; it is only assigned there.
     */
    private View view;
    private LinearLayout linearFanhui;
    /**
     * et_Phone is read by yZHuoquoYZM, et_Yzm by yzYanZhengM, editMM by the confirm handler, and
     * editSJID and zhuce_name by olzhuce when key is 2.
     */
    private EditText et_Phone, et_Yzm, editMM, editSJID,zhuce_name;
    /**
     * text_jilu_phone stays hidden until the get-code link is tapped, and then shows a message
     * built from ccPhone.
     */
    private TextView textHuoQuYzm, text_jilu_phone,
            //内容为‘设置密码’，标题为‘完善资料’
            text_top;
    private ImageView img_phone_x,
            //密码栏删除x
            img_mm_x,
            //密码栏查看密码
            img_mm_show,img_bid;
    /**
     * btnQueren moves through the stages and, once the business-ID stage shows, registers with key
     * 1; btn2 registers with key 2 and is enabled only while both business ID and nickname have
     * text.
     */
    private Button btnQueren,btn2;
    /**
     * 电话、验证码、设置密码、商家id、昵称
     */
    private LinearLayout linear_phone,
                         linear_phone_pass,
            linear_mm,
            linear_bid,
            linear_name;
    //登录类
    private Login login;
    // 存储电话,密码变量
    private String ccPhone, ccMm;

    /**
     * One progress dialog is reused for the phone check, the code check and registration, and it
     * is dismissed in both the success and the failure callbacks; huoquYZM and the shop list never
     * show it.
     */
    SpotsDialog dialog;
    ListView list1;
    /**
     * A new popup is assigned on each BidDlogOL call; the list item handler dismisses whatever
     * this field holds.
     */
    PopupWindow window;
    /***** bid *****/
    ArrayList<Bid.Data> bidData;
    /**
     * Created only when the shop list response has at least one entry.
     */
    BidListLoginAdapter bidDlogAdapter;
    /**
     * Loading label inside the popup, hidden once the shop list request succeeds; on failure it
     * stays visible.
     */
    TextView text_loading;
    /*****bid*****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 利用LayoutInflater.from加载一个布局资源
        view = LayoutInflater.from(this).inflate(R.layout.activity_denglu_zhuce, null);
        setContentView(view);

        // Created once here, so every show must be matched by a dismiss in that request's
        // callbacks.
        dialog=new SpotsDialog(this, "请稍候...");

        // 初始化控件
        byId();

        // 按钮监听
        btnClick();

        //edittext监听
        editChange();
    }
    /**
     * 初始化控件
     */
    private void byId() {
        // 左上角返回
        linearFanhui = findViewById(R.id.sz_linear_fanhui);

        // 电话
        et_Phone = findViewById(R.id.zhuce_phone);

        // 获取验证码
        textHuoQuYzm = findViewById(R.id.denglu_zhuce_huoquyzm);
        // 验证码记录电话
        text_jilu_phone = findViewById(R.id.text_jilu_phone);
        // 输入验证码
        et_Yzm = findViewById(R.id.zhuce_yanzhengma);
        // 密码
        editMM = findViewById(R.id.zhuce_mm);
        // 商家id
        editSJID = findViewById(R.id.zhuce_shangjiaid);
        //昵称
        zhuce_name= findViewById(R.id.zhuce_name);
        // 电话父布局
        linear_phone = findViewById(R.id.linear_phone);
        // 验证码线性
        linear_phone_pass = findViewById(R.id.linear_phone_pass);
        // 密码线性
        linear_mm = findViewById(R.id.linear_mm);
        //商家ID
        linear_bid= findViewById(R.id.linear_bid);
        //昵称
        linear_name= findViewById(R.id.linear_name) ;
        // 确认按钮
        btnQueren = findViewById(R.id.zhuce_queren);
        //填写商家ID后的注册按钮
        btn2= findViewById(R.id.zhuce_queren2);
        //标题
        text_top = findViewById(R.id.text_top);

        // 电话栏删除X号
        img_phone_x = findViewById(R.id.img_phone_x);
        //bid
        img_bid= findViewById(R.id.img_bid);
        // 密码栏删除x
        img_mm_x = findViewById(R.id.img_mm_x);

        // 密码栏查看密码
        img_mm_show = findViewById(R.id.img_mm_show);
    }

    // 按钮监听
    private void btnClick() {
        // 按钮监听
        img_phone_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires et_Phone's watcher, which hides this X again and disables the
                // confirm button.
                et_Phone.setText("");
            }
        });

        img_mm_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires editMM's watcher; length 0 hides both this X and the show icon
                // and disables confirm, because 0 is below the 6-character minimum.
                editMM.setText("");
            }
        });

        img_mm_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden) {
                    // 设置EditText明文
                    isHidden = false;

                    img_mm_show.setImageResource(R.mipmap.edit_pasw_x);

                    // Shows the typed characters in plain text; the else branch puts the dot
                    // masking back.
                    editMM.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 设置EditText密文
                    isHidden = true;

                    img_mm_show.setImageResource(R.mipmap.edit_pasw_o);
                    editMM.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor at the end of the text so typing continues after the last
                // character once the display mode has changed.
                editMM.setSelection(editMM.getText().length());
            }
        });
        //商家ID填写
        img_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop picker popup, anchored to the tapped icon's window.
                BidDlogOL(v);
            }
        });


        // 左上角返回图片
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下划线
        textHuoQuYzm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Underlines and anti-aliases the get-code link so it reads as tappable text.
        textHuoQuYzm.getPaint().setAntiAlias(true);//抗锯齿

        // 获取验证码
        textHuoQuYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt and the SMS request both use ccPhone, which is stored only when the
                // phone check answers code 2.
                text_jilu_phone.setVisibility(View.VISIBLE);
                text_jilu_phone.setText("已向手机 " + ccPhone + " 发送短信验证码");
                huoquYZM();
            }
        });

        // btn2
        btn2.setOnClickListener(new View.OnClickListener() {
            // Both fields are trimmed here, so text made only of spaces is treated as empty and
            // gets the toast.
            @Override
            public void onClick(View v) {
                //商家id和昵称都不为空时，带商家ID注册
                if(!TextUtils.isEmpty(editSJID.getText().toString().trim())&&
                        !TextUtils.isEmpty(zhuce_name.getText().toString().trim())){
                    // 注册
                    olzhuce(2);
                }else{
                    Utils.showToast(DengluZhuceActivity.this,"商铺ID和昵称为必填");
                }


            }
        });

        // 按钮确定填写完4个栏目
        btnQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果电话显示出来，则判断电话不为空
                if (linear_phone.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(et_Phone.getText().toString().trim())) {
                        Utils.showToast(DengluZhuceActivity.this, "请输入手机号");
                    } else {

                        // 验证手机号
                        yZHuoquoYZM();
                    }
                }

                if (linear_phone_pass.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(et_Yzm.getText().toString().trim())) {
                        Utils.showToast(DengluZhuceActivity.this, "请输入验证码");
                    } else {

                        // 验证验证码是否输入正确
                        yzYanZhengM();
                    }
                }

                // The else-if below means that revealing the business-ID stage in this branch does
                // not also trigger registration on the same click.
                if (linear_mm.getVisibility() == View.VISIBLE) {
                    // The password is trimmed before the empty test; the editMM watcher already
                    // keeps the button disabled outside 6 to 20 trimmed characters.
                    if (TextUtils.isEmpty(editMM.getText().toString().trim())) {
                        Utils.showToast(DengluZhuceActivity.this, "请输入密码");
                    } else {

                        // 展示商家ID和昵称
                        linear_mm.setVisibility(View.GONE);
                        linear_bid.setVisibility(View.VISIBLE);
                        linear_name.setVisibility(View.VISIBLE);
                        //按钮展示
                        btn2.setVisibility(View.VISIBLE);
                        // 标题
                        text_top.setText("完善资料");
                        // 按钮
                        btnQueren.setText("直接注册");

                        //存储密码
                        ccMm = editMM.getText().toString().trim();
                    }

                } else if(linear_bid.getVisibility()==View.VISIBLE){
                    // 注册

                    olzhuce(1);
                }
            }
        });
    }

    // 输入框监听
    private void editChange() {
        //电话隐藏
        et_Phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three form watchers write btnQueren, so the field edited last decides its
                // state; the code-2 and code-1 handlers also disable it when a new, empty stage
                // appears.
                if (s.length() != 0) {
                    btnQueren.setEnabled(true);

                    btnQueren.setBackgroundResource(R.drawable.btn_hongse_login);

                    img_phone_x.setVisibility(View.VISIBLE);
                } else {
                    btnQueren.setEnabled(false);

                    btnQueren.setBackgroundResource(R.drawable.btn_baise_login);

                    img_phone_x.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //验证码
        et_Yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code enables confirm; unlike the phone watcher, the text is not
                // trimmed here.
                if (s.length() != 0) {
                    btnQueren.setEnabled(true);

                    btnQueren.setBackgroundResource(R.drawable.btn_hongse_login);
                } else {
                    btnQueren.setEnabled(false);

                    btnQueren.setBackgroundResource(R.drawable.btn_baise_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //密码
        editMM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is measured after trimming: "12345" keeps the button disabled,
                // "123456" enables it, and 21 characters disables it again.
                if (s.toString().trim().length() >= 6 && s.toString().trim().length() <= 20) {
                    btnQueren.setEnabled(true);

                    btnQueren.setBackgroundResource(R.drawable.btn_hongse_login);
                } else {
                    btnQueren.setEnabled(false);

                    btnQueren.setBackgroundResource(R.drawable.btn_baise_login);
                }

                // The icons follow the untrimmed length, so a single space shows them while
                // confirm stays disabled.
                if (s.toString().length() == 0) {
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
        //商家ID
        editSJID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                   //商户ID和商铺昵称不能为空，才启用btn2
                if (s.length()!=0&&zhuce_name.getText().toString().trim().length()!=0) {
                    btn2.setEnabled(true);

                    btn2.setBackgroundResource(R.drawable.btn_hongse_login);

                } else {
                    btn2.setEnabled(false);

                    btn2.setBackgroundResource(R.drawable.btn_baise_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //昵称
        zhuce_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //商户ID和商铺昵称不能为空，才启用btn2
                if (s.length()!=0&&editSJID.getText().toString().length()!=0) {
                    btn2.setEnabled(true);

                    btn2.setBackgroundResource(R.drawable.btn_hongse_login);

                } else {
                    btn2.setEnabled(false);

                    btn2.setBackgroundResource(R.drawable.btn_baise_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //验证手机号填写是否正确
    private void yZHuoquoYZM() {
        // The dialog is dismissed in both callbacks below.
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The phone is sent trimmed, and the same trimmed value becomes ccPhone on code 2.
        params.put("phone", et_Phone.getText().toString().trim());

        // The loopj handler is created on the UI thread here, so its callbacks run there and may
        // update views directly.
        client.post(Constants.URL_YZHUOQUYZM, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(DengluZhuceActivity.this,"网络失败");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                Log.e("---yzHuoquYZM_s=", responseString);

                // Gson maps the body onto Login, and the code is compared as a string; any code
                // other than 0, 1 or 2 falls through the switch with no message.
                login=new Gson().fromJson(responseString,Login.class);
                String code=login.getCode();
                String remark=login.getRemark();
                if (code != null) {
                    switch (code){
                        case "0":
                            Utils.showToast(DengluZhuceActivity.this,"请输入手机号码");
                            break;
                        case "1":
                            Utils.showToast(DengluZhuceActivity.this,remark);
                            break;
                        // Only code 2 moves forward. The phone is stored here, so later calls use
                        // the number accepted at this point rather than anything typed afterwards.
                        case "2":
                            // 账号不存在
                            // 1、电话密码隐藏，电话输入隐藏
                            linear_phone.setVisibility(View.GONE);
                            // 2、验证码显示
                            linear_phone_pass.setVisibility(View.VISIBLE);
                            // 3、存储电话
                            ccPhone = et_Phone.getText().toString().trim();
                            // 4、确定按钮效果
                            btnQueren.setEnabled(false);
                            // Confirm stays disabled until the code field's watcher sees text.
                            btnQueren.setBackgroundResource(R.drawable.btn_baise_login);
                            break;
                    }
                }
            }
        });
    }

    //发送短信验证码

    public void huoquYZM() {

        // Posts phone=ccPhone through the API class with no progress dialog, so nothing blocks
        // repeated taps until code 1 disables the link.
        API.post(Constants.URL_HQDuanXinM, new RequestParams("phone", ccPhone), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(DengluZhuceActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("---DLZHs=", responseString);


                login = new Gson().fromJson(responseString, Login.class);

                // A missing code gives a failure toast; codes 0 and 2 both show the server remark.
                if (login.getCode() != null) {

                    switch (login.getCode()) {
                        case "0":
                        case "2":
                            Utils.showToast(DengluZhuceActivity.this, "获取失败/" + login.getRemark());
                            break;

                        case "1":
                            // 验证码已发送
                            Utils.showToast(DengluZhuceActivity.this, "验证码已发送至您的手机，请注意查收！");

                            // The link is greyed and disabled so another SMS cannot be requested
                            // during the wait.
                            textHuoQuYzm.setText("60s后可重新获取");

                            textHuoQuYzm.setTextColor(getResources().getColor(R.color.colorHuiseF5));

                            textHuoQuYzm.setEnabled(false);

                            // 倒计时开启
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    long currentTime = new Date().getTime();
                                    //定义时间
                                    long time = currentTime;
                                    long cishu = 0;
                                    while (cishu <= 60 * 1000) {//六十秒内循环
                                        cishu = time - currentTime;
                                        time = new Date().getTime();
                                    }
                                    // handler was created on the UI thread, so its handleMessage
                                    // runs there and can touch the link's views.
                                    handler.sendEmptyMessage(1);
                                }
                            }).start();
                            break;
                    }
                } else {
                    Utils.showToast(DengluZhuceActivity.this, "获取失败null");
                }
            }
        });
    }

    /**
     * msg.what is never checked, so any message sent here restores the get-code link.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Puts back the link text, the blue colour and the enabled state that code 1 changed.
            textHuoQuYzm.setText("获取验证码");

            textHuoQuYzm.setTextColor(getResources().getColor(R.color.colorLanseA4));

            textHuoQuYzm.setEnabled(true);
        }
    };

    //验证验证码的正确性
    public void yzYanZhengM() {

        // Dismissed in both callbacks below.
        dialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // The phone and the entered code are appended to the URL as query parameters, and the post
        // carries no body parameters.
        String url = Constants.URL_YZDuanXinYZM + "&phone=" + ccPhone + "&code=" + et_Yzm.getText().toString().trim();
        Log.e("---DLZHurl", "" + Constants.URL_YZDuanXinYZM + "&phone=" + ccPhone);
        client.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(DengluZhuceActivity.this, "网络连接失败！");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();

                Log.e("---DLZHs", responseString);

                login = new Gson().fromJson(responseString, Login.class);

                if (login.getCode() != null) {
                    // 0 shows the server remark, 1 moves to the password stage, and 2 reports a
                    // wrong code; a null code gives its own toast.
                    switch (login.getCode()) {
                        case "0":
                            // 异常

                            Utils.showToast(DengluZhuceActivity.this, "" + login.getRemark());

                            break;
                        case "1":
                            // 验证成功

                            linear_phone_pass.setVisibility(View.GONE);
                            // On success the code stage is replaced by the password stage and its
                            // title, and confirm is disabled until the password is 6 to 20
                            // characters long.
                            linear_mm.setVisibility(View.VISIBLE);
                            text_top.setText("设置密码");

                            btnQueren.setEnabled(false);
                            btnQueren.setBackgroundResource(R.drawable.btn_baise_login);
                            break;
                        case "2":
                            // 验证失败

                            Utils.showToast(DengluZhuceActivity.this, "验证码输入有误！");

                            break;
                    }
                } else {
                    Utils.showToast(DengluZhuceActivity.this, "验证失败null");
                }
            }
        });
    }
    // 注册  key:1为不填商家ID   2为填商家ID
    private void olzhuce(int key) {
        // Dismissed in both callbacks below.
        dialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        //user_name
        params.put("userName", ccPhone);
        //手机号
        params.put("phone", ccPhone);
        //密码
        params.put("passWord", ccMm);

        // Only key 2 adds bussinessId and memberName, both trimmed from their fields; any other
        // key sends the three base parameters alone.
        if (key == 2) {
            //填写了商家ID
             params.put("bussinessId", editSJID.getText().toString().trim());
             params.put("memberName", zhuce_name.getText().toString().trim());
        }
        // The log line carries the username and key only, not the password.
        Log.e("注册", "userName=" + ccPhone + ", key=" + key);

        client.post(Constants.URL_Zhuce, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(DengluZhuceActivity.this, "网络问题!注册失败");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                Log.d("ZC", responseString);
                //注册成功，code = 1
                login = new Gson().fromJson(responseString, Login.class);

                // Code 0 shows the server remark, code 1 succeeds, and any other code just closes
                // the dialog with no message.
                if (login.getCode() != null) {

                    switch (login.getCode()) {
                        case "0":
                            Utils.showToast(DengluZhuceActivity.this, "注册失败," + login.getRemark());
                            break;
                        case "1":
                            //把信息放到Prefs类里面
                            Prefs.setString("userName", et_Phone.getText().toString(), true);
                            Prefs.setString("passWord", editMM.getText().toString(), true);

                            Utils.showToast(DengluZhuceActivity.this, "注册成功");
                            // Closes the screen after a successful registration.
                            finish();
                            break;
                    }

                } else {
                    Utils.showToast(DengluZhuceActivity.this, "注册失败");
                }
            }
        });
    }
    // 商家ID
    private void BidDlogOL(View v) {
        // 找到布局属性
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A fresh layout is inflated on each call, so every opening starts with an empty list and
        // a visible loading label.
        View popViews = inflater.inflate(R.layout.dlog_bid, null);
        LinearLayout linear = popViews.findViewById(R.id.linear_dlog);
        list1 = popViews.findViewById(R.id.list1);
        text_loading = popViews.findViewById(R.id.text_loading);

        // 获取店铺列表
        com.zenrilin.mall.api.okhttp.API.post("CarInternet/NewServlet.servlet?api=allShops"
                , ApiParams.asParam("bussinessId",Constants.BID)


                    ,new IResultHandler() {
                @Override
                public void onResult(ApiResult result) {
                    // On success the data is parsed as Bid and its list becomes the adapter's
                    // source; on failure only a toast appears.
                    if (result.isSuccess()) {

                        text_loading.setVisibility(View.GONE);
                        Log.e("店铺",result.getData().toString());
                        bidData=JSON.fromJson(result.getData().toString(),Bid.class).list;
                                // An empty list shows a toast and leaves the list without an
                                // adapter.
                                if(bidData.size()!=0) {
                                    bidDlogAdapter = new BidListLoginAdapter(
                                            DengluZhuceActivity.this,bidData);
                                    list1.setAdapter(bidDlogAdapter);
                                    list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // 选中后填入商家ID
                                            editSJID.setText(""+bidData.get(position).bussinessId);
                                            window.dismiss();
                                        }
                                    });
                                }else{
                                    Utils.showToast(DengluZhuceActivity.this,"没有单店");
                                }
                    } else {
                        Utils.showToast(DengluZhuceActivity.this,"网络失败");
                    }
                }
            }
        );
        // A width of -1 is MATCH_PARENT. The height is two thirds of the decor view using integer
        // division, for example 1920 / 3 * 2 = 1280 and 1000 / 3 * 2 = 666.
        window = new PopupWindow(popViews, -1, getWindow().getDecorView().getHeight() / 3 * 2);
        float heightP = getWindow().getDecorView().getHeight() / 3 * 2;
        // Focusable so the popup receives key events, including back.
        window.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is up; the dismiss listener sets
        // it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //控制key事件代码
        linear.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                        }
                        break;
                }
                return true;
            }
        });

        // 设置好参数之后再show
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown last, after size, background and animation are set, at the bottom of the window
        // that holds the tapped view.
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
