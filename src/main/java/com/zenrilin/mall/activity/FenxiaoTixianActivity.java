/*
 * Shows how much commission the member can withdraw, takes a withdrawal request and lists past
 * withdrawals. onCreate starts two independent requests: loadYongjin computes and shows the
 * withdrawable amount into ketixian, and loadJilu fills the record list. tiXian validates the
 * entered amount against ketixian, posts it, and on code "1" reruns both loads so the amount and
 * the list reflect the new request. ketixian is shared between the commission callback and tiXian,
 * and its value -1 means the limit is not known yet.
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
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.MyListViewAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.pojosql.TixianJiluBean;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.apache.http.Header;

/**
 * 佣金提现：GrzxFenxiaozxActivity 查到已绑定提现账号（URL_FenXiao_Tixian_PanBangding 返回 "1"）时打开。
 * 显示可提现佣金（URL_FenXiao 的累计佣金减去已提现），提交提现申请（URL_FenXiao_Tixian），
 * 并列出提现记录（URL_FenXiao_TixianJilu → TixianJiluBean，用 MyListViewAdapter 显示）。
 */
public class FenxiaoTixianActivity extends AppCompatActivity {
    private TextView textKetixian, textLeiji, textJiluKong;
    private EditText editJine;
    private Button btnTijiao;
    private ListView listJilu;

    private List<TixianJiluBean.DataJiluBean> jiluList;
    private MyListViewAdapter jiluAdapter;
    // 可提现佣金，佣金数据加载成功前为 -1
    private double ketixian = -1;
    private Login login;
    /**
     * One progress dialog for the submit request: tiXian shows it and both of its callbacks
     * dismiss it.
     */
    SpotsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiao_tixian);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("佣金提现");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialog = new SpotsDialog(this, "正在提交...");
        byId();
        // The two loads run in parallel and may finish in either order. Each one updates only its
        // own views.
        loadYongjin();
        loadJilu();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void byId() {
        textKetixian = findViewById(R.id.tixian_ketixian);//可提现佣金
        textLeiji = findViewById(R.id.tixian_leiji);//累计佣金、已提现
        textJiluKong = findViewById(R.id.tixian_jilu_kong);//记录加载中/暂无记录
        editJine = findViewById(R.id.tixian_jine);//提现金额
        btnTijiao = findViewById(R.id.tixian_tijiao);//申请提现
        listJilu = findViewById(R.id.tixian_jilu_list);//提现记录
        btnTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiXian();
            }
        });
    }

    // 佣金数据：累计佣金 = 一级 + 二级 + 三级佣金，可提现 = 累计佣金 - 已提现
    private void loadYongjin() {
        // A new client is used for each request, and each callback only touches this screen's
        // fields.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("expendForId", Constants.USER);
        client.post(Constants.URL_FenXiao, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(FenxiaoTixianActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Log.e("---TX-yj", s);
                try {
                    // Only the first element of data is used. An empty or unparsable reply throws
                    // inside the try, so the texts keep their old values and ketixian stays at its
                    // previous value, which is -1 on the first load.
                    FenxiaoNewBean.DataBean data = new Gson().fromJson(s, FenxiaoNewBean.class).getData().get(0);
                    // For example, 10 + 5 + 2.5 gives 17.5 in total. With 20 already withdrawn,
                    // 17.5 − 20 = −2.5, which the check below clamps to 0.
                    double leijiYongjin = data.getOneMoney() + data.getTwoMoney() + data.getThreeMoney();
                    ketixian = leijiYongjin - data.getWithdrawMoney();
                    if (ketixian < 0) {
                        ketixian = 0;
                    }
                    // The double is formatted by string concatenation, so 17.5 shows as "￥17.5"
                    // and 0 shows as "￥0.0".
                    textKetixian.setText("￥" + ketixian);
                    textLeiji.setText("累计佣金 ￥" + leijiYongjin + "　已提现 ￥" + data.getWithdrawMoney());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 提现记录
    private void loadJilu() {
        AsyncHttpClient client = new AsyncHttpClient();
        // This builds the parameters from a single key/value pair, keyed by the same
        // Constants.USER that loadYongjin sends as expendForId.
        client.post(Constants.URL_FenXiao_TixianJilu, new RequestParams("memberId", Constants.USER), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                textJiluKong.setVisibility(View.VISIBLE);
                textJiluKong.setText("提现记录加载失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Log.e("---TX-jilu", s);
                try {
                    // A parse failure is treated the same as an empty list.
                    jiluList = new Gson().fromJson(s, TixianJiluBean.class).getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    jiluList = null;
                }
                if (jiluList != null && jiluList.size() != 0) {
                    textJiluKong.setVisibility(View.GONE);
                    jiluAdapter = new MyListViewAdapter(jiluList, FenxiaoTixianActivity.this);
                    listJilu.setAdapter(jiluAdapter);
                } else {
                    textJiluKong.setVisibility(View.VISIBLE);
                    textJiluKong.setText("暂无提现记录");
                    // Clearing the adapter keeps records from an earlier load from staying on
                    // screen when a reload comes back empty.
                    listJilu.setAdapter(null);
                }
            }
        });
    }

    /**
     * 申请提现
     * 请求参数：
     * 1.memberId：会员号(String)
     * 2.money：提现金额
     */
    private void tiXian() {
        // The trimmed text is what gets posted as money. For example, "05" passes the checks as
        // 5.0 but is sent as "05".
        String jine = editJine.getText().toString().trim();
        if (TextUtils.isEmpty(jine)) {
            Utils.showToast(this, "请输入提现金额");
            return;
        }
        double money;
        try {
            // Text such as "abc" throws and is rejected. parseDouble also accepts forms like
            // "1e2", which becomes 100.
            money = Double.parseDouble(jine);
        } catch (NumberFormatException e) {
            Utils.showToast(this, "请输入正确的金额");
            return;
        }
        if (money <= 0) {
            Utils.showToast(this, "提现金额必须大于0");
            return;
        }
        // The limit applies only once ketixian is known (0 or more). While it is still -1, any
        // positive amount passes. For example, with ketixian 17.5, entering 20 is refused.
        if (ketixian >= 0 && money > ketixian) {
            Utils.showToast(this, "可提现佣金不足");
            return;
        }
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the dialog appears so it does not cover the dialog.
        imm.hideSoftInputFromWindow(editJine.getWindowToken(), 0);

        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("money", jine);
        client.post(Constants.URL_FenXiao_Tixian, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
                Utils.showToast(FenxiaoTixianActivity.this, "提现失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                dialog.dismiss();
                Log.e("---TX", s);
                try {
                    // An unparsable reply leaves login null and falls through to the generic
                    // "提现失败".
                    login = new Gson().fromJson(s, Login.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    login = null;
                }
                if (login != null && login.getCode() != null) {
                    // Codes other than "1" and "0" show no message at all.
                    switch (login.getCode()) {
                        case "1"://提现申请成功
                            Utils.showToast(FenxiaoTixianActivity.this, "提现申请已提交");
                            editJine.setText("");
                            // Reloading both views picks up the new withdrawn total and the new
                            // record. Note that this overwrites ketixian only when the commission
                            // reply parses.
                            loadYongjin();
                            loadJilu();
                            break;
                        case "0":
                            Utils.showToast(FenxiaoTixianActivity.this, "提现失败," + login.getRemark());
                            break;
                    }
                } else {
                    Utils.showToast(FenxiaoTixianActivity.this, "提现失败");
                }
            }
        });
    }
}
