/*
 * Lets the member change their login password. The button handler requires all three fields to be
 * non-empty after trimming and the two new-password fields to match before calling
 * submitPasswordChange. That method posts memberId, the old password and the new password, and it
 * shows a progress dialog until the reply arrives. A reply of "1" closes the screen, and any other
 * reply keeps it open with a message about the old password. The emptiness check trims the text,
 * but the comparison and the submitted values use the raw text, so leading or trailing spaces are
 * kept.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import org.apache.http.Header;

public class GrzxZhanghuXiuGMMActivity extends AppCompatActivity {

    private LinearLayout fanhui;
    private EditText editJiumm;
    private EditText editMM;
    /**
     * Confirmation field; it is compared with editMM but never sent.
     */
    private EditText editMMS;
    private Button btnXiugai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_zhanghu_xiu_gmm);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        byId();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void byId() {
        editJiumm = findViewById(R.id.xiugai_jiumm);
        editMM = findViewById(R.id.xiugai_mm);
        editMMS = findViewById(R.id.xiugai_mms);
        btnXiugai = findViewById(R.id.xiugai_xg);
        fanhui = findViewById(R.id.zh_linear_fanhui);
    }

    private void init() {
        /**
         * 新密码两次输入不一致,内部提示
         */
        btnXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //旧,新,和新二次必填检查

                Boolean isA = TextUtils.isEmpty(editJiumm.getText().toString().trim());
                Boolean isB = TextUtils.isEmpty(editMM.getText().toString().trim());
                Boolean isC = TextUtils.isEmpty(editMMS.getText().toString().trim());
                if(isA||isB||isC){
                    Utils.showToast(GrzxZhanghuXiuGMMActivity.this,"全部空为必填");
                }else {
                    // Compares the untrimmed text, so "abc" and "abc " count as different and the
                    // mismatch toast is shown.
                    if(editMM.getText().toString().equals(editMMS.getText().toString())){
                        submitPasswordChange();
                    }else {
                        Utils.showToast(GrzxZhanghuXiuGMMActivity.this,"输入的2次密码不一致");
                    }
                }
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void submitPasswordChange() {
        // The dialog is dismissed in both callbacks, so it closes on a network failure as well as
        // on any reply.
        final SpotsDialog dialog = new SpotsDialog(this,"请稍候...");
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId",Constants.USER);
        params.put("oldpassword",editJiumm.getText().toString());
        params.put("newpassword",editMM.getText().toString());

        client.post(Constants.URL_xiugaimm,params,new TextHttpResponseHandler(){

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(GrzxZhanghuXiuGMMActivity.this,"网络失败");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                dialog.dismiss();
                // Any body other than "1", including an empty one, is treated as a wrong old
                // password.
                if(s.equals("1")){
                    Utils.showToast(GrzxZhanghuXiuGMMActivity.this,"修改密码成功");
                    GrzxZhanghuXiuGMMActivity.this.finish();
                }else{
                    Utils.showToast(GrzxZhanghuXiuGMMActivity.this,"修改密码失败,请检查原始登录密码是否正确");
                }

            }
        });
    }
}
