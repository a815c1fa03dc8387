/*
 * Loads the member's distribution summary from the server on every resume and fills the order,
 * withdrawal, customer and commission views from the first record of the response. The parsed list
 * is kept in inforList. It is passed on as the "royaltyInfo" extra when the user opens the
 * customer or commission screens, with a page index added for the customer screen. The commission
 * total is also stored in the "leijiYongjin" preference, which the commission screen shows as its
 * overall figure. The withdraw entry first asks the server whether a withdrawal account is bound,
 * then routes to the withdrawal or binding screen.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;

public class GrzxFenxiaozxActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout linearFanhui;
    private LinearLayout kf_1,kf_2,kf_3,linear_Content;

    private TextView fenxiaoddje,yongjje,leijitixian,wodekehu,tv_YijiKehu,tv_ErjiKehu,tv_SanjiKehu,leijiyj,yongj1,yongj2,yongj3;
    private LinearLayout linearKehu,linearYongj,linear_Tixian;

    /**
     * Null until the first successful load; a tap on a customer or commission entry before then
     * passes a null extra, and those screens then build no pages.
     */
    private List<FenxiaoNewBean.DataBean> inforList;
    private Login login;
    private RelativeLayout relativePersonalPoster;
    private float leijiYongjin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_fenxiaozx);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        byId();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the figures each time the user comes back to this
        // screen.
        loadFenxiaoData();//分销数据加载
    }

    //FindViewById
    private void byId() {
        linearFanhui = findViewById(R.id.linear_fanhui);//返回键
        linear_Content = findViewById(R.id.linear_content);
        fenxiaoddje = findViewById(R.id.fx_fenxiaoddje);//累计分销订单金额
        yongjje = findViewById(R.id.fx_yongjje);//累计分销佣金金额
        leijitixian = findViewById(R.id.fx_leijitixian);//累计提现
        wodekehu = findViewById(R.id.fx_wodekehu);//我的客户总数
        tv_YijiKehu = findViewById(R.id.tv_yijikehu);//一级客户人数
        tv_ErjiKehu = findViewById(R.id.tv_erjikehu);//二级客户人数
        tv_SanjiKehu = findViewById(R.id.tv_sanjikehu);//三级客户人数
        kf_1 = findViewById(R.id.kf_1);
        kf_2 = findViewById(R.id.kf_2);
        kf_3 = findViewById(R.id.kf_3);
        leijiyj = findViewById(R.id.fx_leijiyj);//累计佣金
        yongj1 = findViewById(R.id.yongj1);//一级佣金金额
        yongj2 = findViewById(R.id.yongj2);//二级佣金金额
        yongj3 = findViewById(R.id.yongj3);//三级佣金金额
        linearKehu = findViewById(R.id.fxon_kehu);
        linearYongj = findViewById(R.id.fxon_yongj);
        linear_Tixian = findViewById(R.id.linear_tixian);
        linear_Content = findViewById(R.id.linear_content);
        relativePersonalPoster = findViewById(R.id.relative_personalposter);

    }//FindViewById------end---

    private void init() {

        Log.e("--1FXConstants.USER=", Constants.USER);
        // Every registered view is routed to onClick below, which dispatches on the view id.
        linearFanhui.setOnClickListener(this);
        linearKehu.setOnClickListener(this);
        kf_1.setOnClickListener(this);
        kf_2.setOnClickListener(this);
        kf_3.setOnClickListener(this);
        linearYongj.setOnClickListener(this);
        linear_Tixian.setOnClickListener(this);
        relativePersonalPoster.setOnClickListener(this);
    }

    private void loadFenxiaoData(){
        String url = Constants.URL_FenXiao;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params=new RequestParams();
        // The member is identified to the server by the Constants.USER value.
        params.put("expendForId", Constants.USER);
        client.post(url, params, new TextHttpResponseHandler() {
            // A failed request is ignored, so the views keep whatever the last successful load
            // showed.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("---FX",s);
                // initFenxiao runs inside this try, so a parse error, a null data list, or an
                // empty one whose get(0) throws is printed and leaves the screen unchanged.
                try {
                    FenxiaoNewBean fenxiao = new Gson().fromJson(s, FenxiaoNewBean.class);
                    // Stored before rendering so that the click handlers later pass on the same
                    // data that is displayed.
                    inforList = fenxiao.getData();
                    initFenxiao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads only element 0 of inforList, so the list must hold at least one record.
     */
    private void initFenxiao() {
        fenxiaoddje.setText("￥"+inforList.get(0).getOrderMoney());//累计分销订单金额
        leijitixian.setText("￥"+inforList.get(0).getWithdrawMoney());//累计提现
        tv_YijiKehu.setText("("+inforList.get(0).getOneMemberSize()+")");//一级客户人数
        tv_ErjiKehu.setText("("+inforList.get(0).getTwoMemberSize()+")");//二级客户人数
        tv_SanjiKehu.setText("("+inforList.get(0).getThrMemberSize()+")");//三级客户人数
        // Total customers is the sum of the three levels, e.g. 3 + 5 + 2 shows "10人".
        int kehuZongliang = inforList.get(0).getOneMemberSize() + inforList.get(0).getTwoMemberSize() + inforList.get(0).getThrMemberSize();
        wodekehu.setText(kehuZongliang+"人");//我的客户总数

        yongj1.setText("￥"+inforList.get(0).getOneMoney());//一级佣金金额
        yongj2.setText("￥"+inforList.get(0).getTwoMoney());//二级佣金金额
        yongj3.setText("￥"+inforList.get(0).getThreeMoney());//三级佣金金额
        // The three level commissions are summed into a double, e.g. 10.5 + 4.0 + 0.5 shows
        // "￥15.0" in both total views.
        double yongjinZonge = inforList.get(0).getOneMoney() + inforList.get(0).getTwoMoney() + inforList.get(0).getThreeMoney();
        leijiyj.setText("￥"+yongjinZonge);//累计佣金
        yongjje.setText("￥"+yongjinZonge);//累计佣金卡片显示
        // Narrowed to float for the preference that GrzxFenxiaoYjActivity reads for its overall
        // tab title.
        Prefs.setFloat("leijiYongjin", (float) yongjinZonge);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_fanhui:
                finish();
                break;
            case R.id.linear_tixian://绑定提现账号
                tiXianOl();
                break;
            case R.id.fxon_kehu:
                // Index 0 opens the all-customers page, and kf_1 to kf_3 open levels one to three.
                kfOl(0);
                break;
            case R.id.kf_1:
                kfOl(1);
                break;
            case R.id.kf_2:
                kfOl(2);
                break;
            case R.id.kf_3:
                kfOl(3);
                break;
            case R.id.fxon_yongj://全部佣金点击
                Intent intent1 = new Intent(this,GrzxFenxiaoYjActivity.class);
                // The receiving screen casts this extra to ArrayList<FenxiaoNewBean.DataBean>.
                intent1.putExtra("royaltyInfo", (Serializable) inforList);
                startActivity(intent1);
                break;
            case R.id.relative_personalposter:
                Utils.showToast(GrzxFenxiaozxActivity.this, "抱歉，稍后更新......");
                break;

        }
    }

    /**
     * Shared launcher for the customer screen; i becomes the "key" extra that selects its starting
     * page.
     */
    private void kfOl(int i) {
        Intent intent = new Intent(this,GrzxFenxiaoKehuActivity.class);
        intent.putExtra("royaltyInfo", (Serializable) inforList);
        intent.putExtra("key", i);
        startActivity(intent);
    }

    /**
     * Asks the server whether the member has a bound withdrawal account before any withdrawal
     * screen is opened.
     */
    private void tiXianOl() {
        String urlPanDingbd = Constants.URL_FenXiao_Tixian_PanBangding;
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlPanDingbd, new RequestParams("memberId", Constants.USER), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int or, Header[] headers, String s) {
                        Log.e("---FX-isbd", s);
                        Log.e("--FXConstants.USER=", Constants.USER);
                        //对返回数据进行解析-- 1:已绑定--->>进入提现界面 。 0:未绑定--->>提示进入绑定界面
                        login = new Gson().fromJson(s, Login.class);
                        // A null code, a code other than "1" or "0", or a failed request leaves
                        // the user on this screen with no feedback.
                        if (login.getCode() != null) {
                            switch (login.getCode()) {
                                case "1"://已绑定
                                    startActivity(new Intent(GrzxFenxiaozxActivity.this, FenxiaoTixianActivity.class));
                                    // Called right after startActivity so that the slide animation
                                    // applies to this transition.
                                    overridePendingTransition(R.anim.py_yz_a, R.anim.py_yz_b);
                                    break;
                                case "0":
                                    // Anchored to linear_Content; the binding screen opens only if
                                    // the user taps the action before the short Snackbar
                                    // disappears.
                                    Snackbar snackbar = Snackbar.make(linear_Content, "您还未绑定提现账号，现在进行绑定？", Snackbar.LENGTH_SHORT)
                                            .setAction("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(GrzxFenxiaozxActivity.this, FenxiaozxBangdingActivity.class));
                                                    overridePendingTransition(R.anim.py_yz_a, R.anim.py_yz_b);
                                                }
                                            });
                                    snackbar.show();
                                    break;
                            }
                        }
                    }
                }
        );
    }

}
