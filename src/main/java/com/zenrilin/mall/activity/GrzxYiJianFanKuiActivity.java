/*
 * Collects feedback text and a category from a Spinner and posts them to a server. initData fills
 * the category list, and onItemSelected keeps the chosen index in pos. Tapping confirm reads pos
 * and the text, builds a query-string URL and sends it with AsyncHttpClient. The reply decides
 * whether the screen closes, and a progress dialog covers the request until a handler dismisses
 * it.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import com.zenrilin.mall.R;
import com.zenrilin.mall.databinding.ActivityYijianfankuiBinding;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;

public class GrzxYiJianFanKuiActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    ActivityYijianfankuiBinding binding;
    private ArrayList<String> dataList;
    private ArrayAdapter<String> adapter;//第一步：定义一个ArrayAdapter适配器
    /**
     * Index of the chosen Spinner item, 0 to 4 in the order of dataList, sent as the type
     * parameter. It starts at 0, which matches the first item before any selection callback
     * arrives.
     */
    private int pos;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yijianfankui);
        // initView attaches the selection listener before initData sets the adapter, so the
        // Spinner's first selection after the adapter is set already reaches onItemSelected.
        initView();
        initData();
    }

    private void initData() {
        dataList = new ArrayList<>();
        dataList.add("留言");
        dataList.add("投诉");
        dataList.add("咨询");
        dataList.add("售后");
        dataList.add("求购");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinType.setAdapter(adapter);
    }

    private void initView() {
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.spinType.setOnItemSelectedListener(this);

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String strYjFk = binding.etYijianfankui.getText().toString();
                // Only an empty text is rejected; a text made of spaces passes and is sent.
                if (binding.etYijianfankui.getText() != null && binding.etYijianfankui.getText().toString().length() == 0) {
                    Utils.showToast(GrzxYiJianFanKuiActivity.this, "请输入内容");
                } else {
                    final SpotsDialog dialog = new SpotsDialog(GrzxYiJianFanKuiActivity.this, "正在提交...");
                    dialog.show();

                    AsyncHttpClient client = new AsyncHttpClient();

                    Log.e("---FK_strYjFk", strYjFk);
                    // The text goes into the query string, so it is URL-encoded first. For example
                    // "a&b" becomes "a%26b", so an ampersand in the feedback cannot start a new
                    // parameter.
                    final String strEncodeYjFk = URLEncoder.encode(strYjFk);
                    Log.e("---FK_strEncodeYjFk", strEncodeYjFk);
                    // All fields travel in the URL, so post is called without a request body.
                    String url = Constants.URL_GRZX_YJFK + "&bussinessId=" + Constants.BID + "&memberId=" + Constants.USER + "&detail=" + strEncodeYjFk + "&type=" + pos+"&status="+"app";
                    Log.e("---YjFk_url=", url);

                    client.post(url, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            Utils.showToast(GrzxYiJianFanKuiActivity.this, "连接网络失败！");
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            Log.e("---FK_s", s);
                            if (s != null) {
                                // The reply is plain text, and only exactly "1" counts as success,
                                // which closes the dialog and finishes the activity. Any other
                                // text closes only the dialog and keeps the screen open, so the
                                // user can submit again.
                                if (s.equals("1")) {
                                    Utils.showToast(GrzxYiJianFanKuiActivity.this, "提交反馈成功！感谢您的支持！");
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    Utils.showToast(GrzxYiJianFanKuiActivity.this, "提交反馈失败");
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the index is stored, not the label; the label-to-type mapping is by position in
        // dataList.
        pos = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
