/*
 * Settings screen offering logout, an about page, the current version name and a manual update
 * check. Logout resets the shared login marker to "-1" both in Prefs and in Constants.USER. The
 * update check posts to the newVersion API and parses the reply with Gson into DataVer, using the
 * first entry of its list. It then compares that entry's code and limit with the installed version
 * code and shows a forced dialog, an optional dialog that can be skipped per version, or a toast.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GrzxShezhiActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout linearLayoutFanhui;
    private LinearLayout guanyu;
    private TextView banbenNum;
    private LinearLayout linear_upapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_shezhi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ById();
        Init();
    }

    /**
     * A Constants.USER of "-1" means nobody is logged in. Logging out stores that marker and sets
     * Constants.isLoginShouy before closing the screen.
     */
    public void escLogin(View view) {
        if (!Constants.USER.equals("-1")) {
            Utils.showToast(this, "退出登录成功");
            Prefs.setString("userId","-1", true);
            Constants.USER = "-1";
            Constants.isLoginShouy = true;
            finish();
        } else {
            Utils.showToast(this, "您还未登录,请登录或者注册");
        }
    }
    /**
     * Binds views. This must happen before Init, which registers listeners on them.
     */
    private void ById() {
        linearLayoutFanhui = findViewById(R.id.sz_linear_fanhui);
        guanyu = findViewById(R.id.sz_guanyu);
        banbenNum = findViewById(R.id.text_banbennum);
        linear_upapp = findViewById(R.id.linear_upapp);
    }

    private void Init() {
        linearLayoutFanhui.setOnClickListener(this);
        guanyu.setOnClickListener(this);
        linear_upapp.setOnClickListener(this);
        banbenNum.setText("v" + Utils.getVerName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sz_linear_fanhui:
                fanHui();
                break;
            case R.id.sz_guanyu:
                Intent intent = new Intent(this, GrzxShezhiGYActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_upapp:
                checkVersion();
                break;
        }
    }

    //检查更新
    private void checkVersion() {
        API.post("CarInternet/NewServlet.servlet?api=newVersion", ApiParams.asParam(), new IResultHandler() {
            @Override
            public void onResult(ApiResult apiResult) {
                // A failed result only shows a network toast, and nothing is parsed.
                if (apiResult.isSuccess()) {
                    Log.e("版本", "" + apiResult.getData().toString());
                    Gson gson = new Gson();
                    DataVer datas = gson.fromJson(apiResult.getData().toString(), DataVer.class);
                    ArrayList<DataVer.Data2> list = datas.list;
                    int versionCode = Utils.getVerCode(GrzxShezhiActivity.this);//app计算得到的版本号
                    String versionName = Utils.getVerName(GrzxShezhiActivity.this);
                    // Only the first list entry is used. Its code and limit arrive as strings and
                    // are parsed to int here.
                    final String url = list.get(0).url;
                    final int code = Integer.parseInt(list.get(0).code);
                    int limit = Integer.parseInt(list.get(0).limit);
                    Log.e("版本", "versionCode" + versionCode);
                    // The URL is checked before any dialog appears, so an empty or non-http link
                    // never reaches the VIEW intent.
                    if (url == null || url.length() == 0 || !url.startsWith("http")) {
                        Utils.showToast(GrzxShezhiActivity.this,  "下载地址错误");
                        return;
                    }
                    // Worked case: installed code 5, server code 7. If limit is 6 (above 5), the
                    // forced dialog shows. If limit is 5 or less, the optional dialog shows.
                    if (code > versionCode) {
                        StringBuilder detail = new StringBuilder();
                        detail.append("当前版本：" + versionName + "\r\n");
                        detail.append("可升级到：" + list.get(0).name + "\r\n" + "\r\n");
                        detail.append(list.get(0).detail);
                        // 判断是否为强制升级
                        if (limit > versionCode) {//强制升级
                            AlertDialog.Builder builder = new AlertDialog.Builder(GrzxShezhiActivity.this);
                            builder.setTitle("版本过低，请更新").setMessage(detail);
                            // With cancelable set to false, back or an outside tap cannot close
                            // it. The only ways out are opening the download link or pressing 退出,
                            // which finishes this screen.
                            builder.setCancelable(false);
                            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {// 更新

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent i = new Intent("android.intent.action.VIEW");
                                        i.setData(Uri.parse(url));
                                        startActivity(i);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.create().show();

                        } else {//不是强制升级
                            // The last version code the user chose to skip.
                            int skipCode = Prefs.getInt("version_skip_code");
                            // 如果跳过的不是这个版本则提示否则不提示
                            if (skipCode < code) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(GrzxShezhiActivity.this);
                                builder.setTitle("有新的版本，建议升级").setMessage(detail);
                                builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {// 更新

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent i = new Intent("android.intent.action.VIEW");
                                            i.setData(Uri.parse(url));
                                            startActivity(i);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                builder.setNeutralButton("暂时不", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton("跳过(不再提示)", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                            // Saving code here is what silences later prompts for
                                            // this same version in the check above.
                                            Prefs.setInt("version_skip_code", code);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    } else {
                        Utils.showToast(GrzxShezhiActivity.this,  "已经是最新版本");
                    }

                } else {
                    Utils.showToast(GrzxShezhiActivity.this,  "网络失败");
                }
            }
        });
    }

    //获取版本号存储在datas里面
    public class DataVer {
        public ArrayList<Data2> list;

        public class Data2 {
            public String code;
            public String url;
            public String limit;
            public String detail;
            public String name;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean back = false;
        if(event.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0){
            fanHui();
            back = true;
        }
        return back;
    }

    private void fanHui() {
        finish();
    }
}
