/*
 * Runs the payment screen for one order, taking the order number, id and amount from the launching
 * Intent and offering three ways to pay. Balance payment asks for confirmation, then posts the
 * member, order number and amount to the server. The Alipay path fetches order parameters from the
 * server and signs a quoted key=value string. It then runs the blocking PayTask on a worker thread
 * and hands the raw result to handler2 on the main thread. The WeChat path fetches prepay fields,
 * registers the app id, checks the client's API level and sends a PayReq while the shared loading
 * dialog is shown.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.PayZfb;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DingDanXQ;
import com.zenrilin.mall.pojosql.JieSuanQX;
import com.zenrilin.mall.pojosql.User;
import com.zenrilin.mall.pojosql.WeiXZhiF;
import com.zenrilin.mall.util.Utils;
import com.zenrilin.mall.zfb.PayResult;
import com.zenrilin.mall.zfb.SignUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class JieSuanActivity extends SysApplication {//支付页面
    /**
     * Loading spinner for the WeChat request; shown in wxPay and dismissed both at the end of that
     * callback and in onResume.
     */
    SpotsDialog dialog;
    SpotsDialog dialog2;

    private Button btnfx;
    private LinearLayout btnZfbPay;
    private LinearLayout btnWxPay;
    private LinearLayout btnYePay;
    private LinearLayout fanhui;
    /**
     * Set only inside the successful wxPay callback, from the WeChat client's reported API level.
     */
    private Boolean isPaySupported;
    private DingDanXQ dingDanXQData;
    /**
     * Holds -1 when the launching Intent carries no "money" extra (see intentData).
     */
    private double money;
    private String orderNumber;
    private String orderId;
    String from;
    TextView textMoney;
    /**
     * Stays null until a successful wxPay response creates it, so wechatShare only works after a
     * WeChat payment attempt in this activity.
     */
    private IWXAPI api;//微信

    private ArrayList<JieSuanQX.JSXQ> orderData;

    private AlertDialog.Builder builder;
    private static final String TAG = "---JieSuanActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jie_suan);
        SysApplication.getInstance().addActivity(this);//添加

        // Views must be looked up before intentData runs, because intentData writes textMoney and
        // attaches listeners to the pay buttons.
        finById();//控件
        dialog = new SpotsDialog(this, "正在跳转支付页面...");
        dialog2 = new SpotsDialog(this, "正在初始化,请稍候...");
        intentData();
    }



    @Override
    protected void onResume() {
        super.onResume();
        //隐藏对话框
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finById() {
        btnfx = findViewById(R.id.btn_fx);
        btnZfbPay = findViewById(R.id.btn_zfbpay);
        btnWxPay = findViewById(R.id.btn_wxpay);
        btnYePay = findViewById(R.id.btn_yu_e);
        fanhui = findViewById(R.id.linear_fanhui);
        textMoney = findViewById(R.id.money);


        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuanActivity.this.finish();
            }
        });
    }



    private void intentData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        orderId = intent.getStringExtra("orderId");//.价格.订单号  从详情页传过来.
        // The amount is shown through plain double concatenation, so 12.5 displays as "￥ 12.5" and
        // a missing extra displays as "￥ -1.0".
        money = intent.getDoubleExtra("money", -1);
        orderNumber = intent.getStringExtra("orderNumber");
        textMoney.setText("￥ " + money);

        btnWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPay();
            }
        });

        btnZfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zfbPay();
            }
        });
        btnYePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh confirmation dialog is built on every tap, so nothing is posted until
                // the user presses the positive button.
                builder = new AlertDialog.Builder(JieSuanActivity.this);
                builder.setMessage("确认用余额支付吗?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // yePayOL only starts the asynchronous request; the dialog closes at once,
                        // and the result arrives later in its handler.
                        yePayOL();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();

            }
        });
        Log.e("---Jiesuan-WXZF", "orderId=" + orderId +
                "orderNumber=" + orderNumber);
    }

    //余额支付网络
    private void yePayOL() {
        // Sends Constants.USER, the order number and the amount; on success the server's remark is
        // toasted and the screen closes, on failure the same remark is toasted and the user can
        // choose another method.
        API.post("CarInternet/pay/callback/Pay_BalancePay.htm?",
                ApiParams.asParam("memberId", "orderNums", "payMoney", Constants.USER, orderNumber, money),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        Log.e("余额支付", result.getCode() + "/" + result.getRemark());
                        if (result.isSuccess()) {
                            Utils.showToast(JieSuanActivity.this, "" + result.getRemark());
                            finish();
                        } else {
                            Utils.showToast(JieSuanActivity.this, "" + result.getRemark());
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void zfbPay() {
        // The server answers with the Alipay order fields and the signing key for this order
        // number.
        API.post("CarInternet/WeixinServlet.servlet?api=alipayMd5",
                ApiParams.asParam("ordernumber", orderNumber),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {

                            // The response data is parsed into PayZfb, whose fields fill every
                            // quoted value below.
                            PayZfb payzfb = new Gson().fromJson(result.getData().toString(), PayZfb.class);

                            // 合作者身份ID
                            String orderInfo = "partner=" + "\"" + payzfb.partner + "\""
                                    + "&seller_id=" + "\"" + payzfb.seller_id + "\""//支付宝账号

                                    + "&out_trade_no=" + "\"" + payzfb.out_trade_no + "\""
                                    + "&subject=" + "\"" + payzfb.subject + "\""
                                    + "&body=" + "\"" + payzfb.body + "\""
                                    + "&total_fee=" + "\"" + payzfb.total_fee + "\""
                                    + "&notify_url=" + "\"" + payzfb.notify_url + "\""

                                    + "&service=" + "\"" + payzfb.service + "\""
                                    + "&payment_type=" + "\"" + payzfb.payment_type + "\""
                                    + "&_input_charset=" + "\"" + payzfb._input_charset + "\""
                                    + "&it_b_pay=\"30m\"";//设置未付款交易的超时时间

                            // Signs with the privateKey returned in the same response; a null
                            // signature shows a toast and stops the payment.
                            String sign = SignUtils.sign(orderInfo, payzfb.privateKey);
                            Log.e("zfb", sign + "");

                            if (sign == null) {//验证是否正确
                                Utils.showToast(JieSuanActivity.this, "暂不支持-null");
                            } else {

                                try {
                                    // The signature is URL-encoded before being appended; if
                                    // encoding throws, the exception is only printed and the
                                    // unencoded signature is used.
                                    sign = URLEncoder.encode(sign, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // Same fields as orderInfo, followed by the encoded sign and
                                // sign_type="RSA", which forms the full request string passed to
                                // PayTask.
                                final String alipayStr = "partner=" + "\"" + payzfb.partner + "\""
                                        + "&seller_id=" + "\"" + payzfb.seller_id + "\""//支付宝账号

                                        + "&out_trade_no=" + "\"" + payzfb.out_trade_no + "\""
                                        + "&subject=" + "\"" + payzfb.subject + "\""
                                        + "&body=" + "\"" + payzfb.body + "\""
                                        + "&total_fee=" + "\"" + payzfb.total_fee + "\""
                                        + "&notify_url=" + "\"" + payzfb.notify_url + "\""
                                        + "&service=" + "\"" + payzfb.service + "\""
                                        + "&payment_type=" + "\"" + payzfb.payment_type + "\""
                                        + "&_input_charset=" + "\"" + payzfb._input_charset + "\""
                                        + "&it_b_pay=\"30m\"" + "&sign=\"" + sign + "\""
                                        + "&sign_type=\"RSA\"";//设置未付款交易的超时时间

                                Log.e("zfb", alipayStr);
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on its
                                // own thread and never on the UI thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        // 调用支付接口
                                        // 处理交易结果
                                        PayTask alipay = new PayTask(JieSuanActivity.this);
                                        String result = alipay.pay(alipayStr, true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        // The result goes back as message what=1, the only case
                                        // handler2 acts on.
                                        handler2.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            }
                        } else {
                            Utils.showToast(JieSuanActivity.this, "" + result.getRemark());
                        }
                    }
                });
    }

    //支付宝------------------------------
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("zfbResult=", ((String) msg.obj));
                    // PayResult parses the raw string. Status "9000" toasts success and closes the
                    // screen, "8000" toasts that the result is still being confirmed and stays
                    // open, and any other status is only logged.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(JieSuanActivity.this, "支付成功");//支付成功和确认信息由支付宝返回
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToast(JieSuanActivity.this, "支付结果确认中");
                    } else {
                        Log.e("PAY", "支付宝-支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void wxPay() {
        // The spinner is shown before the request; the callback dismisses it at its end in both
        // the success and failure branches.
        dialog.show();
        API.post("CarInternet/pay/callback/Pay_weixinPay.htm?", ApiParams.asParam("orderNums", orderNumber),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Log.e("wxpay", "1-2-2" + result.getData().toString());
                            // The payment fields sit in the detail member of the parsed WeiXZhiF
                            // response.
                            WeiXZhiF.Data wx = new Gson().fromJson(result.getData().toString(), WeiXZhiF.class).detail;


                            Log.e("wxpay", "1-2-2-1 " +
                                    "appid=" + wx.appid +
                                    "/partnerid=" + wx.partnerid +
                                    "/prepayid=" + wx.prepayid +
                                    "/noncestr=" + wx.noncestr +
                                    "/timestamp=" + wx.timestamp +
                                    "/sign=" + wx.sign

                            );

                            // Overwrites the shared Constants.APP_ID with the app id the server
                            // returned, and then creates and registers the API with that same id.
                            Constants.APP_ID = wx.appid;
                            api = WXAPIFactory.createWXAPI(JieSuanActivity.this, wx.appid, false);
                            api.registerApp(wx.appid);
                            // 微信客户端支持支付的最低版本
                            isPaySupported = (api.getWXAppSupportAPI()) >= 570425345;
                            if (isPaySupported) {
                                PayReq req = new PayReq();
                                req.appId = wx.appid;
                                req.partnerId = wx.partnerid;
                                req.prepayId = wx.prepayid;
                                req.nonceStr = wx.noncestr;
                                req.timeStamp = wx.timestamp;
                                // packageValue is always the fixed "Sign=WXPay"; every other
                                // PayReq field comes from the server response.
                                req.packageValue = "Sign=WXPay";
                                req.sign = wx.sign;
                                // The order number is stored in User before sendReq, so it is
                                // already set when control passes to the WeChat client.
                                User.setLsOrderNum(orderNumber);
                                api.sendReq(req);
                                JieSuanActivity.this.overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                            } else {
                                Utils.showToast(JieSuanActivity.this, "请先打开微信APP后再尝试 或 微信版本不支持");
                            }


                        } else {
                            Log.e("wxpay", "1-2-1");

                            Utils.showToast(JieSuanActivity.this, "支付失败-网络失败");
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Binds the share button to wechatShare(0), which is a share to a chat session.
     */
    private void testFX() {
        btnfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(0);
            }
        });
    }

    /**
     * 微信的分享
     *
     * @param flag 0表示好友，1表示朋友圈
     */
    private void wechatShare(int flag) {
        // Builds a web-page message with a thumbnail decoded from a mipmap resource. A flag of 0
        // selects a chat session and any other value selects the timeline, and sending needs the
        // api created in wxPay.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "这里填写链接url";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "这里填写标题";
        msg.description = "这里填写内容";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.denglu_edit);

        msg.setThumbImage(thumb);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag for the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

}
