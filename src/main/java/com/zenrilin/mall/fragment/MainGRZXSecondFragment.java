package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.GrzxChongzhiActivity;
import com.zenrilin.mall.activity.GrzxDingDanSecondActivity;
import com.zenrilin.mall.activity.GrzxDingdanDaifukActivity;
import com.zenrilin.mall.activity.GrzxDpjActivity;
import com.zenrilin.mall.activity.GrzxFenxiaozxActivity;
import com.zenrilin.mall.activity.GrzxFuwuActivity;
import com.zenrilin.mall.activity.GrzxGzShangpActivity;
import com.zenrilin.mall.activity.GrzxKuaidiActivity;
import com.zenrilin.mall.activity.GrzxShezhiActivity;
import com.zenrilin.mall.activity.GrzxYiJianFanKuiActivity;
import com.zenrilin.mall.activity.GrzxYouhuiquanActivity;
import com.zenrilin.mall.activity.GrzxZhanghuActivity;
import com.zenrilin.mall.activity.ShangpKefuActivity;
import com.zenrilin.mall.activity.ShoumActivity;
import com.zenrilin.mall.activity.TongzhiActivity;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.net.MyQianbao;
import com.zenrilin.mall.net.Tongzhi1;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.GeRenZX;
import com.zenrilin.mall.pojosql.Guanzhu;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Lint's ValidFragment check is suppressed because this fragment is built through a constructor
 * that takes a Context.
 */
@SuppressLint("ValidFragment")
public class MainGRZXSecondFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "---MainGRZXSecondFragment";


    FrameLayout frame_xiaoxi;
    View rootView;
    private Context context;


    /***********************************部分控件声明********************************************/

    private LinearLayout linearXiaoxi, linearLayoutShezhi, linearLayoutGzShangp, linearLayoutGuiji, linearTouxiang,
            linearDaifukuan, linearKuaidi, linearDaiPingjia, linearSh, linearZiti, linearZhyue, linearYouhuiquan,
            linearHuiyuanka, linearSqcwdailishang, linearFenxiaozx, linearLianxikefu, layoutYijianFankui,
            ll_Mymoney, ll_Share;

    private TextView textName, textGZnum, txtJifen, txtYongjin, txtYouhui, txtYuer, tongzhi_num;
    private CircleImg imgTouxiang;


    /****************************************请求网络声明**********************************************/

    private ArrayList<GeRenZX.MemberInfo> memberInfoData;
    private ArrayList<Guanzhu.Guanzs> gzdata;
    private LinearLayout grzx_linear_shuom;


    public MainGRZXSecondFragment() {
    }

    @SuppressLint("ValidFragment")
    public MainGRZXSecondFragment(Context context) {
        // The stored context is used for every intent and toast on this screen.
        this.context = context;
    }


    @SuppressLint("LongLogTag")
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        if (context == null) {
            context = getActivity();
        }
        rootView = inflater.inflate(R.layout.fragment_main_grzx, container, false);


        return rootView;
    }

    /*****************************************部分控件的初始化*****************************************/

    private void finById(View v) {
        frame_xiaoxi = v.findViewById(R.id.frame_xiaoxi);
        tongzhi_num = v.findViewById(R.id.tongzhi_num);
        grzx_linear_shuom = v.findViewById(R.id.grzx_linear_shuom);//说明
        textGZnum = v.findViewById(R.id.grzx_gz_num);//关注数量
        imgTouxiang = v.findViewById(R.id.grzx_img_touxiang);//头像
        textName = v.findViewById(R.id.grzx_name);//昵称
        linearXiaoxi = v.findViewById(R.id.id_linearLayout_xiaoxi);//消息 布局
        linearLayoutShezhi = v.findViewById(R.id.id_linearLayout_shezhi);//设置布局
        linearLayoutGzShangp = v.findViewById(R.id.grzx_linear_gz_shangp);//关注商品布局
        linearLayoutGuiji = v.findViewById(R.id.grzx_linear_guiji);//轨迹

        //我的资产
        linearTouxiang = v.findViewById(R.id.grzx_linear_touxiang);//账户详情
        linearDaifukuan = v.findViewById(R.id.grzx_linear_daifukuan);//待付款
        linearKuaidi = v.findViewById(R.id.grzx_linear_kuaidi);//快递
        linearDaiPingjia = v.findViewById(R.id.grzx_linear_daipingjia);//待评价
        linearSh = v.findViewById(R.id.grzx_linear_sh);//售后
        linearZiti = v.findViewById(R.id.grzx_linear_ziti);//自提


        //余额管理
        linearZhyue = v.findViewById(R.id.grzx_linear_zhyue);//账户余额
        linearYouhuiquan = v.findViewById(R.id.grzx_linear_youhuiquan);//优惠券
        linearHuiyuanka = v.findViewById(R.id.grzx_linear_huiyuanka);//会员卡


        //我的店铺
        linearSqcwdailishang = v.findViewById(R.id.grzx_linear_sqcwdailishang);//申请成为代理商/店铺认证
        linearFenxiaozx = v.findViewById(R.id.grzx_linear_fenxiaozx);  //分销中心


        //更多服务
        linearLianxikefu = v.findViewById(R.id.grzx_linear_lianxikefu);  //联系客服
        layoutYijianFankui = v.findViewById(R.id.layout_yijianfankui);//意见反馈


        //TextView
        txtJifen = v.findViewById(R.id.txt_jifen);
        txtYongjin = v.findViewById(R.id.txt_yongjin);
        txtYouhui = v.findViewById(R.id.txt_youhuiquan);
        txtYuer = v.findViewById(R.id.txt_yuer);

        //我的余额 分享余额
        ll_Mymoney = v.findViewById(R.id.ll_money);
        ll_Share = v.findViewById(R.id.grzx_linear_fenxiang);

        // The badge number is drawn with fake bold on its paint.
        tongzhi_num.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are looked up and listeners attached again on every resume, not once in
        // onCreateView. rootView must already exist, which holds because onCreateView runs before
        // onResume.
        finById(rootView);
        init();
        // "-1" in Constants.USER marks a logged-out user throughout this screen. Every counter is
        // reset to "0" and the badge hidden so values from an earlier logged-in session don't stay
        // on screen, because the views outlive a logout.
        if (Constants.USER.equals("-1")) {
            textName.setText("未登录,点击登录");
            imgTouxiang.setImageResource(R.mipmap.aaaa);
            txtYouhui.setText("0");
            txtYuer.setText("0");
            txtYongjin.setText("0");
            txtJifen.setText("0");
            textGZnum.setText("0");
            frame_xiaoxi.setVisibility(View.GONE);
            tongzhi_num.setText("");
        } else {
            loadUserInfo();
        }

    }

    /**********************************各个控件的功能点击****************************************/

    private void init() {


        linearXiaoxi.setOnClickListener(this);//消息
        // Most rows get their own anonymous listener. Only the message, money and share rows go
        // through this fragment's onClick.
        linearTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//个人账户
                // A logged-out user is sent to the login screen instead of the account page. The
                // same branch guards most of the entries below.
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxZhanghuActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearLayoutShezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//设置
                Intent intent = new Intent(context, GrzxShezhiActivity.class);
                startActivity(intent);
            }
        });
        linearLayoutGzShangp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关注商品
                if (Utils.checkAndShowLogin(context)) {
                    Intent intent = new Intent(context, GrzxGzShangpActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearLayoutGuiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//轨迹
                Utils.showToast(context, "没有轨迹(暂不可用)");
            }
        });
        //我的资产
        linearDaifukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//待付款
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxDingdanDaifukActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearKuaidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//快递 （物流）
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxDingDanSecondActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearDaiPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//待评价
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxDpjActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearSh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//售后
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxFuwuActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearZiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//自提
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxKuaidiActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的余额
        ll_Mymoney.setOnClickListener(this);
        linearZhyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//账户余额
                // This click only acts when logged out. For a logged-in user it starts nothing.
                if (Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearYouhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//优惠券
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxYouhuiquanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_Share.setOnClickListener(this);//分享余额


        //我的店铺
        linearFenxiaozx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分销中心
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(context, GrzxFenxiaozxActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        //更多服务
        linearLianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkAndShowLogin(context)) {
                    PTKeFuOL();//获取环信id
                }
            }
        });
        layoutYijianFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkAndShowLogin(context)) {
                    Intent intent = new Intent(context, GrzxYiJianFanKuiActivity.class);
                    startActivity(intent);
                }
            }
        });
        grzx_linear_shuom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ShoumActivity.class);
                startActivity(intent);
            }
        });
    }

    /**************************************获取环信平台客服id***************************************/
    private void PTKeFuOL() {
        String url = "CarInternet/api/Bussiness_bussinessInfo.htm";
        API.post(url, ApiParams.asParam(), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("平台客服", result.getData().toString());
                    Data myQianbao = JSON.fromJson(result.getData().toString(), Data.class);
                    String kefuid = myQianbao.huanxing;

                    // A null or empty id means no customer-service account, so the chat screen is
                    // not opened. A valid id is stored in Constants.KFID before the chat screen is
                    // started.
                    if (kefuid != null && !kefuid.equals("")) {
                        Constants.KFID = kefuid;
                        Intent intent = new Intent(context, ShangpKefuActivity.class);
                        startActivity(intent);
                    } else {
                        Utils.showToast(context, "没有客服信息");
                    }

                } else {
                    // Any unsuccessful result shows the same network-failure toast, whatever the
                    // cause.
                    Utils.showToast(context, "网络失败");
                }
            }
        });
    }

    /**
     * Holds only the one field this screen reads from the business-info response.
     */
    public class Data {
        public String huanxing;
    }

    /*********************************请求各类接口并处理接受的数据**********************************/
    private void loadUserInfo() {
        // Four requests go out at once and can finish in any order. Each one writes only its own
        // views, so a failure in one leaves the others' values in place. Nothing runs here when
        // logged out.
        if (!Constants.USER.equals("-1")) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("memberId", Constants.USER);
            Log.e("userid", Constants.USER);
            client.post(Constants.URL_YongHuZX, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Utils.showToast(context, "网络失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.e("grzx", "信息:" + s);
                    // A body of "0" counts as no data, and the previous name and avatar are kept.
                    if (s != null && !s.equals("0")) {
                        GeRenZX grzx = new Gson().fromJson(s, GeRenZX.class);
                        memberInfoData = grzx.getMemberInfo();

                        // This expects memberInfo to hold at least one entry; only the first is
                        // shown.
                        textName.setText(memberInfoData.get(0).getMember_name());
                        // The default avatar stays in place while the picture loads.
                        Picasso.with(context).load(Utils.getImgUrl(memberInfoData.get(0).getMemberPicture()))
                                .placeholder(R.mipmap.aaaa)
                                .into(imgTouxiang);

                    }

                }
            });


            AsyncHttpClient client2 = new AsyncHttpClient();
            RequestParams params2 = new RequestParams();
            params2.put("memberId", Constants.USER);
            client2.post(Constants.URL_GZ_SP, params2, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Utils.showToast(context, "网络失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.e("grzx", "关注:" + s);
                    // As with user info, "0" means no data and the old count stays.
                    if (s != null && !s.equals("0")) {
                        Guanzhu gz = new Gson().fromJson(s, Guanzhu.class);
                        gzdata = gz.getProductInfo();
                        // The count is the size of the returned product list, shown in brackets: 3
                        // items gives "(3)".
                        textGZnum.setText("(" + gzdata.size() + ")");


                    }

                }
            });

            String url = "CarInternet/api/Member_myPurse.htm?";

            API.post(url, ApiParams.asParam("memberId", Constants.USER), new IResultHandler() {
                @Override
                public void onResult(ApiResult result) {
                    // On failure the wallet figures are left as they were, and no toast is shown,
                    // unlike the two requests above.
                    if (result.isSuccess()) {
                        Log.e("我的钱包", result.getData().toString());
                        MyQianbao myQianbao = new Gson().fromJson(result.getData().toString(), MyQianbao.class);

                        // Each value is concatenated onto an empty string so that setText receives
                        // text. A bare int would be taken as a resource id.
                        txtYouhui.setText("" + myQianbao.couponNum);
                        txtYuer.setText("" + myQianbao.balance);
                        txtYongjin.setText("" + myQianbao.commission);
                        txtJifen.setText("" + myQianbao.point);
                    }

                }
            });
            String url2 = "CarInternet/api/Member_reportNum.htm?";

            API.post(url2, ApiParams.asParam("memberId", Constants.USER), new IResultHandler() {
                @Override
                public void onResult(ApiResult result) {
                    if (result.isSuccess()) {
                        Log.e("消息盒子", result.getData().toString());

                        Tongzhi1 tong = JSON.fromJson(result.getData().toString(), Tongzhi1.class);
                        ArrayList<Tongzhi1.Data> data = tong.details;
                        int num = 0;
                        if (data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Total badge count is the sum of num over all details; for nums
                                // 2, 0 and 5 the badge shows 7. A total of zero, like an empty
                                // list, clears the text and hides the badge.
                                num += data.get(i).num;

                            }
                            if (num != 0) {
                                tongzhi_num.setText(num + "");
                                frame_xiaoxi.setVisibility(View.VISIBLE);
                            } else {
                                tongzhi_num.setText("");
                                frame_xiaoxi.setVisibility(View.GONE);

                            }

                        } else {
                            tongzhi_num.setText("");
                            frame_xiaoxi.setVisibility(View.GONE);

                        }


                    }

                }
            });
        }
    }  //发请求获得本地用户信息


    @Override
    public void onClick(View v) {
        // Handles only the three views registered with this fragment as listener. Any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.id_linearLayout_xiaoxi:  //头部的消息功能   跳转至消息界面
                if (Utils.checkAndShowLogin(context)) {
                    Intent intent = new Intent(context, TongzhiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_money://我的资产
                if (Utils.checkAndShowLogin(context)) {
                    Intent intent = new Intent(context, GrzxChongzhiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.grzx_linear_fenxiang://分享余额
                Utils.showToast(context, "暂不可用");
                break;
        }
    }
}
