/*
 * Lets the signed-in member top up their balance in one of three ways: the Alipay SDK, the WeChat
 * SDK, or a card number and password typed into a popup. Each button in onClick leads to a dialog
 * or popup that collects input and then posts a request to the backend. For Alipay and WeChat the
 * backend replies with the order parameters, and this class hands them to the matching SDK. The
 * Alipay result returns through handler2. The WeChat spinner is cleared in onResume once the user
 * comes back from the WeChat app.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Utils;
import com.zenrilin.mall.zfb.PayResult;
import com.zenrilin.mall.zfb.SignUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GrzxChongzhiActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout fanhui, btnCard, btnZfb, btnWx;
    /**
     * Holds the amount dialog captured when its confirm button is pressed, so that button can
     * close it after a payment starts.
     */
    DialogInterface dialogZfb;
    private IWXAPI api;
    private Boolean isPaySupported;
    /**
     * Progress spinner shown while the WeChat order is requested. It is dismissed in the response
     * callback and again in onResume.
     */
    SpotsDialog dialogWx;
    private AlertDialog.Builder builder;
    /**
     * Replaced on every initPay call. The dialog's confirm and dismiss listeners read this field
     * rather than a local, so they always see the newest input box.
     */
    EditText editTextZfb;
    LinearLayout linearFap;
    /**
     * Card top-up popup, rebuilt on each card-button tap. submitRecharge closes it after a
     * successful recharge.
     */
    PopupWindow windowFap;
    EditText editName, editBz;
    Button btnQx, btnTj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_chongzhi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dialogWx = new SpotsDialog(this, "正在跳转支付页面...");
        finBy();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where the activity returns to the front while the spinner is still up,
        // such as after the WeChat app hands control back.
        if (dialogWx.isShowing()) {
            dialogWx.dismiss();
        }
    }

    private void finBy() {
        fanhui = findViewById(R.id.item_fanhui);
        btnCard = findViewById(R.id.btn_card);
        btnZfb = findViewById(R.id.btn_zfb);
        btnWx = findViewById(R.id.btn_wx);
    }

    private void init() {
        fanhui.setOnClickListener(this);
        btnCard.setOnClickListener(this);
        btnZfb.setOnClickListener(this);
        btnWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_fanhui:
                finish();
                break;
            case R.id.btn_wx:
                initPay("微信");
                break;
            case R.id.btn_zfb:
                initPay("支付宝");
                break;
            case R.id.btn_card:
                initCardNew(v);
                break;
        }
    }

    /**
     * Builds and shows a dialog asking for an amount. key must be exactly one of the two labels
     * passed from onClick, because the confirm handler switches on those same strings to choose
     * zfbPay or wxPay.
     */
    private void initPay(String key) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(" ");
        editTextZfb = new EditText(this);
        editTextZfb.setSingleLine(true);
        // Accepts at most 6 characters of a decimal number, so "9999.9" fits but "10000.5" is cut
        // off.
        editTextZfb.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editTextZfb.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextZfb.setHint("  请输入充值金额");

        dialog.setView(editTextZfb);

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogZfb = dialog;
                String num = editTextZfb.getText().toString().trim();
                Boolean isNum = TextUtils.isEmpty(num);
                Log.e("num=", num);
                // An empty or all-space entry only shows a toast and leaves the dialog open. It is
                // dismissed only after a payment request has been sent, before any response
                // arrives.
                if (isNum) {
                    Utils.showToast(GrzxChongzhiActivity.this, "请输入充值金额");
                } else {
                    switch (key) {
                        case "支付宝":
                            zfbPay(num);
                            break;
                        case "微信":
                            wxPay(num);
                            break;
                    }
                    dialogZfb.dismiss();
                }
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Hides the soft keyboard whenever the dialog closes, whether by confirm, cancel or back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextZfb.getWindowToken(), 0);
            }
        });
        dialog.show();
        //显示键盘
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Thread();
                    Thread.sleep(200);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Requests a WeChat order for num and, on success, sends a PayReq to the WeChat app using the
     * fields returned by the server.
     */
    private void wxPay(String num) {
        dialogWx.show();
        // payType 2 selects this request, while zfbPay sends payType 1. Both send payWay 2, with
        // the amount and Constants.USER as memberId.
        API.post("CarInternet/pay/callback/Pay_pay.htm?", ApiParams.asParam("payType", "payWay", "payMoney", "memberId", 2, 2, num, Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("微信", result.getData().toString());

                    // The response JSON is expected as
                    // {detail:{sign:{appid,noncestr,partnerid,prepayid,timestamp,sign}}}, mapped
                    // through DataWx.
                    DataWx.Data3 wx = new Gson().fromJson(result.getData().toString(), DataWx.class).detail.sign;
                    Log.e("wxpay", "1-2-2-1 appid=" + wx.appid + "/partnerid=" + wx.partnerid + "/prepayid=" + wx.prepayid + "/noncestr=" + wx.noncestr + "/timestamp=" + wx.timestamp + "/sign=" + wx.sign);

                    // The shared Constants.APP_ID is overwritten with the appid from each
                    // successful response before the API object is created and registered with it.
                    Constants.APP_ID = wx.appid;
                    api = WXAPIFactory.createWXAPI(GrzxChongzhiActivity.this, wx.appid, false);
                    api.registerApp(wx.appid);
                    // minimum WeChat API level that supports payment
                    isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                    if (isPaySupported) {
                        PayReq req = new PayReq();
                        req.appId = wx.appid;
                        req.partnerId = wx.partnerid;
                        req.prepayId = wx.prepayid;
                        req.nonceStr = wx.noncestr;
                        req.timeStamp = wx.timestamp;
                        // The fixed package value goes with the server-supplied sign. The other
                        // request fields are copied unchanged from the response.
                        req.packageValue = "Sign=WXPay";
                        req.sign = wx.sign;
                        api.sendReq(req);
                        overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    } else {
                        Utils.showToast(GrzxChongzhiActivity.this, "请先打开微信APP后再尝试 或 微信版本不支持");
                    }
                } else {
                    Utils.showToast(GrzxChongzhiActivity.this, "支付失败" + "code=" + result.getCode() + "/" + result.getRemark());
                }
                // Runs on both success and failure, so the spinner closes even when no request
                // reaches WeChat.
                dialogWx.dismiss();
            }
        });
    }

    public class DataWx {
        public Data2 detail;

        public class Data2 {
            public Data3 sign;
            public int recordId;
        }

        public class Data3 {
            public String appid;
            public String noncestr;
            public String partnerid;
            public String prepayid;
            public String timestamp;
            public String sign;
        }
    }

    /**
     * Requests an Alipay order for num, signs it with the returned key, and launches the Alipay
     * SDK on a background thread.
     */
    private void zfbPay(String num) {
        API.post("CarInternet/pay/callback/Pay_pay.htm?", ApiParams.asParam("payType", "payWay", "payMoney", "memberId", 1, 2, num, Constants.USER), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("支付宝", result.getData().toString());
                    DataZfb.Data payzfb = new Gson().fromJson(result.getData().toString(), DataZfb.class).detail;

                    // Each value is wrapped in double quotes and joined with & in a fixed field
                    // order ending with it_b_pay="30m". This exact string is what gets signed.
                    String orderInfo = "partner=\"" + payzfb.partner + "\"&seller_id=\"" + payzfb.seller_id + "\"&out_trade_no=\"" + payzfb.out_trade_no + "\"&subject=\"" + payzfb.subject + "\"&body=\"" + payzfb.body + "\"&total_fee=\"" + payzfb.total_fee + "\"&notify_url=\"" + payzfb.notify_url + "\"&service=\"" + payzfb.service + "\"&payment_type=\"" + payzfb.payment_type + "\"&_input_charset=\"" + payzfb._input_charset + "\"&it_b_pay=\"30m\"";
                    String sign = SignUtils.sign(orderInfo, payzfb.private_key);
                    Log.e("zfb", sign + "");
                    // A null signature stops the flow with a toast, and the SDK is never called.
                    if (sign == null) {
                        Utils.showToast(GrzxChongzhiActivity.this, "暂不支持-null");
                    } else {

                        try {
                            // If UTF-8 encoding throws, sign keeps its unencoded value and the
                            // flow carries on.
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        }
                        // Must repeat orderInfo character for character, then append the signature
                        // and sign_type. Any difference from the signed string would leave the
                        // signature not matching the order data.
                        final String alipayStr = "partner=\"" + payzfb.partner + "\"&seller_id=\"" + payzfb.seller_id + "\"&out_trade_no=\"" + payzfb.out_trade_no + "\"&subject=\"" + payzfb.subject + "\"&body=\"" + payzfb.body + "\"&total_fee=\"" + payzfb.total_fee + "\"&notify_url=\"" + payzfb.notify_url + "\"&service=\"" + payzfb.service + "\"&payment_type=\"" + payzfb.payment_type + "\"&_input_charset=\"" + payzfb._input_charset + "\"&it_b_pay=\"30m\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                        Log.e("zfb", alipayStr);

                        // PayTask.pay blocks until the Alipay flow ends, so it runs here on its
                        // own thread. The raw result string is passed to handler2 with what = 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(GrzxChongzhiActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(alipayStr, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler2.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    Utils.showToast(GrzxChongzhiActivity.this, "支付失败" + "code=" + result.getCode() + "/" + result.getRemark());
                }
            }
        });
    }

    /**
     * Receives the Alipay result string, parses it with PayResult and reacts to resultStatus. Only
     * what = 1 is handled.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    Log.e("zfbResult=", (String) msg.obj);
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(GrzxChongzhiActivity.this, "支付成功");
                        // The activity closes only on status 9000. With 8000 it shows a pending
                        // message and stays open, and with any other status it only logs.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToast(GrzxChongzhiActivity.this, "支付结果确认中");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Log.e("PAY", "支付宝-支付失败");
                    }
                    break;
            }
        }
    };

    public class DataZfb {
        public Data detail;

        public class Data {
            public String partner;
            public String seller_id;
            public String out_trade_no;
            public String subject;
            public String body;
            public String total_fee;
            public String notify_url;
            public String service;
            public String payment_type;
            public String _input_charset;
            public String private_key;
        }
    }

    /**
     * Inflates the card top-up popup anchored to the tapped view v, wires up its submit and cancel
     * buttons, and dims the activity window while the popup is showing.
     */
    private void initCardNew(View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dlog_chongzhi_card, null);
        windowFap = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        windowFap.setFocusable(true);

        linearFap = popView.findViewById(R.id.linear);

        editName = popView.findViewById(R.id.edit_fp_name);
        editBz = popView.findViewById(R.id.edit_fp_bz);

        btnQx = popView.findViewById(R.id.btn_qx);
        btnTj = popView.findViewById(R.id.btn_tj);
        btnTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the card number (edit_fp_name) and password (edit_fp_bz) must be non-blank
                // after trimming. Otherwise a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(editName.getText().toString().trim()) && !TextUtils.isEmpty(editBz.getText().toString().trim()))
                    submitRecharge(editName.getText().toString().trim(), editBz.getText().toString().trim());
                else
                    Utils.showToast(GrzxChongzhiActivity.this, "全部空为必填");
            }
        });
        btnQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowFap.dismiss();
            }
        });

        // Sets window alpha to 0.7 before the popup appears. The dismiss listener below puts it
        // back to 1.0 on every close path.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        windowFap.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        windowFap.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        // Back closes the popup. The listener returns true for every key, so no key event on this
        // view passes further.
        linearFap.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (windowFap != null && windowFap.isShowing()) {
                            windowFap.dismiss();
                        }
                        break;
                }
                return true;
            }
        });

        // A non-null background drawable is set here together with the animation style before the
        // popup is shown centred on screen.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        windowFap.setBackgroundDrawable(dw);
        windowFap.setAnimationStyle(R.style.DlogAnimation);
        windowFap.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Posts the card number and password with the member id. The server's remark is shown as a
     * toast in both outcomes.
     */
    private void submitRecharge(String cashNum, String cashPass) {
        Log.e("充值", Constants.USER + "");

        API.post("CarInternet/api/Member_recharge.htm?", ApiParams.asParam("memberId", "cashNum", "cashPass", Constants.USER, cashNum, cashPass), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Utils.showToast(GrzxChongzhiActivity.this, "" + result.getRemark());
                    // The popup closes only on success, so after a failure the entered values stay
                    // for another try.
                    windowFap.dismiss();
                } else {
                    Utils.showToast(GrzxChongzhiActivity.this, "" + result.getRemark());
                }
            }
        });
    }
}
