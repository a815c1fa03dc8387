/*
 * Shows the logged-in member's account page and lets them change nickname, sex and avatar, or open
 * the address and password screens. onCreate binds the views, sets GrzxZhanghuActivity as the
 * click handler and calls loadUserInfo. loadUserInfo posts the member id from Constants.USER and
 * fills the name, sex and avatar from the first MemberInfo entry. Nickname and sex edits go
 * through updateUserInfo, and a picked image goes through onActivityResult, saveMyBitmap and
 * uploadFile. Each successful change calls loadUserInfo again, so the page always shows what the
 * server returned rather than what was typed.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.GeRenZX;
import com.zenrilin.mall.util.UploadUtil;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * One listener object serves every row: onClick switches on the clicked view id, so a new row
 * needs both a setOnClickListener call in init and a case here.
 */
public class GrzxZhanghuActivity extends AppCompatActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private LinearLayout linearLayoutFanhui;
    private static final String TAG ="---GrzxZhanghuActivity" ;
    private LinearLayout linearLayoutTouxiang;
    private LinearLayout linearLayoutYonghum;
    private LinearLayout linearLayoutShengri;
    /**
     * Sex labels indexed by the server's sex value: 0 and 1 are the two sexes and 2 is the
     * undisclosed option, so items[1] labels a stored sex of 1.
     */
    String[] items = {"男", "女", "保密"};
    private LinearLayout linearDizhi;
    private LinearLayout linearXiugaimm;
    private TextView textName;

    Uri uri;
    /**
     * Holds the parsed profile list after a successful load and stays null until then; only
     * element 0 is ever read.
     */
    private ArrayList<GeRenZX.MemberInfo> memberInfoData;
    private TextView textSex;
    /**
     * Index of the sex choice, used both to preselect the dialog item and as the value sent to the
     * server; it is 0 until a profile loads.
     */
    private int mainSex;
    private ImageView imgTouxiang;
    private LinearLayout linearLayoutSex;
    /**
     * Upload progress dialog, created in onActivityResult and dismissed by whichever uploadFile
     * branch ends the upload.
     */
    SpotsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_zhanghu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finById();
        init();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void finById() {
        linearDizhi = findViewById(R.id.zh_linear_dizhi);
        linearXiugaimm = findViewById(R.id.zh_linear_xiugaimm);
        linearLayoutFanhui = findViewById(R.id.zh_linear_fanhui);
        linearLayoutTouxiang = findViewById(R.id.zh_linear_touxiang);
        linearLayoutShengri = findViewById(R.id.zh_linear_shengri);
        linearLayoutYonghum = findViewById(R.id.zh_linear_yonghum);
        linearLayoutSex = findViewById(R.id.zh_linear_xbie);
        imgTouxiang = findViewById(R.id.zh_img_touxiang);
        textName = findViewById(R.id.zh_name);
        textSex = findViewById(R.id.text_sex);
    }

    private void init() {
        linearDizhi.setOnClickListener(this);
        linearLayoutFanhui.setOnClickListener(this);
        linearLayoutTouxiang.setOnClickListener(this);
        linearLayoutYonghum.setOnClickListener(this);
        linearLayoutShengri.setOnClickListener(this);
        linearLayoutSex.setOnClickListener(this);
        imgTouxiang.setOnClickListener(this);
        linearXiugaimm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zh_linear_fanhui:
                fanHui();
                break;
            case R.id.zh_linear_touxiang:
                intentImg();
                break;
            case R.id.zh_img_touxiang:
                intentImg();
                break;
            case R.id.zh_linear_yonghum:
                AlertDialog.Builder dialog = new AlertDialog.Builder(GrzxZhanghuActivity.this);
                dialog.setTitle(" ");
                final EditText editText = new EditText(GrzxZhanghuActivity.this);
                editText.setSingleLine(true);
                // Caps the typed nickname at six characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//长度限制
                editText.setHint("  请输入新的昵称");
                dialog.setView(editText);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        Log.e("---Grzx-zhanghu-name=",name);
                        // Uploads only a non-empty name that differs from the one shown, so if
                        // textName shows "abc" and "abc" is typed again, the user gets the
                        // no-change toast and no request is sent.
                        if (name != null && !name.equals(textName.getText().toString()) && name.length() != 0) {
                            //上传
                            updateUserInfo(name,null);
                        } else {
                            Log.e("---Grzxzhh-name-wrong=","");
                            Utils.showToast(GrzxZhanghuActivity.this, "您当前未做任何修改");
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.zh_linear_xbie:

                AlertDialog.Builder dialog2 = new AlertDialog.Builder(GrzxZhanghuActivity.this);
                dialog2.setTitle(" ");
                // Preselects the item at mainSex, so after a load with sex 1 the second label
                // starts checked.
                dialog2.setSingleChoiceItems(items, mainSex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping an item only records the index; nothing is sent until
                                // the positive button compares it with the loaded value.
                                mainSex = which;
                            }
                        });

                dialog2.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // When no profile has loaded yet, memberInfoData is null and the
                                // choice is always sent.
                                if (memberInfoData != null && mainSex == memberInfoData.get(0).getSex()) {
                                    Utils.showToast(GrzxZhanghuActivity.this, "您当前未做任何修改");
                                } else {

                                    // Sends the index as text, so choosing the third item posts
                                    // Sex "2".
                                    updateUserInfo(null,mainSex+"");
                                }
                            }
                        });

                dialog2.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog2.show();
                break;
            case R.id.zh_linear_dizhi:
                Intent intent1 = new Intent(this, GoucarDizhiSecondActivity.class);
                startActivity(intent1);
                break;
            case R.id.zh_linear_xiugaimm:
                Intent intent2 = new Intent(this, GrzxZhanghuXiuGMMActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void loadUserInfo() {
        // A user value of "-1" marks a visitor who is not logged in, and no request is made for
        // them.
        if(Constants.USER.equals("-1")){
          //禁止未登录用户
        }else {

            final AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("memberId",Constants.USER);

            client.post(Constants.URL_YongHuZX, params,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Utils.showToast(GrzxZhanghuActivity.this,"网络失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.d(TAG, "onSuccess() called with: i = [" + i + "], headers = [" + headers + "], s = [" + s + "]");
                    Log.e("---GrzxZh-Ol--s=",s);
                    // A body of "0" means the server has no profile for this member, and the views
                    // are left as they are.
                    if(s.equals("0")|| s==null){
                        //做一些无数据处理
                    }else {
                        Gson gson = new Gson();
                        GeRenZX dianpu = gson.fromJson(s,GeRenZX.class);
                        memberInfoData = dianpu.getMemberInfo();
                        textName.setText(memberInfoData.get(0).getMember_name());
                        // Only sex values 0 to 2 have a label, so a value such as 3 leaves textSex
                        // with its previous text while mainSex still takes 3.
                        if(memberInfoData.get(0).getSex()>=0&&memberInfoData.get(0).getSex()<=2){
                            textSex.setText(items[memberInfoData.get(0).getSex()]);
                        }
                        mainSex = memberInfoData.get(0).getSex();
                        // Resolves the stored picture path to a full URL via Utils.getImgUrl and
                        // shows the placeholder until Picasso finishes loading.
                        Picasso.with(GrzxZhanghuActivity.this).load(Utils.getImgUrl(memberInfoData.get(0).getMemberPicture())).placeholder(R.mipmap.aaaa).into(imgTouxiang);
                        // Posts message 1 to uiHandler once the profile is on screen.
                        uiHandler.sendEmptyMessage(1);
                    }
                }

            });
        }
    }

    //upate修改
    private void updateUserInfo(String name,String sex) {
        // Adds only the non-null argument to the request, so each call changes a single field
        // while memberId identifies the member.
        AsyncHttpClient client2 = new AsyncHttpClient();
        RequestParams params2 = new RequestParams();
        if(name != null) {
            params2.put("memberName", name);
        }
        params2.put("memberId",Constants.USER);
        if(sex != null){
            params2.put("Sex",sex);
        }

        client2.post(Constants.URL_YongHuXiuGai,params2,new TextHttpResponseHandler(){

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(GrzxZhanghuActivity.this,"网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A body of exactly "1" means the change was saved; the profile is then reloaded
                // to refresh the name and sex views.
                if(s.equals("1")){
                    Utils.showToast(GrzxZhanghuActivity.this,"修改成功");
                    loadUserInfo();
                } else {
                    Utils.showToast(GrzxZhanghuActivity.this,"修改失败");
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Shows the date as DatePickerDialog delivers it, where monthOfYear counts from 0, so the
        // first month is shown as 0.
        Utils.showToast(this, year + "/" + monthOfYear + "/" + dayOfMonth);
    }

    /**
     * Opens the system gallery picker; request code 1 is matched in onActivityResult.
     */
    private void intentImg() {
        Intent intent = new Intent();
           /* 开启Pictures画面Type设定为image */
        Uri data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(data);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a completed pick from intentImg; a cancelled pick returns without
        // RESULT_OK and nothing happens.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            dialog = new SpotsDialog(GrzxZhanghuActivity.this, "正在上传中...");
            dialog.show();
            Uri uri = data.getData();
            Utils.showToast(this, "上传中......");
            String path = null;
            // Converts the content Uri to a file path with UploadUtil, lets Utils.getimage decode
            // it into a Bitmap, then writes that bitmap to a local JPEG.
            Bitmap bitmap = Utils.getimage(UploadUtil.getRealFilePath(this, uri));
            try {
                // The name is always "bitname1", so every avatar upload reuses the same file in
                // internal storage.
                path = saveMyBitmap("bitname" + 1, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("useroo", "OK" + UploadUtil.getRealFilePath(this, uri));

            try {
                // The member id is added to the upload URL with "&" rather than to the form body.
                String scUrl = Constants.URL_Shangchuan_img + "&memberId=" + Constants.USER;
                uploadFile(path, scUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String saveMyBitmap(String bitName, Bitmap bitmap) throws IOException {
        // Builds the target inside the app's private files directory, for example
        // "<filesDir>/bitname1.jpg".
        String path = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + bitName + ".jpg";
        File f = new File(path);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Writes JPEG at quality 100, the highest setting, so the file is compressed as little as
        // the format allows.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    public void uploadFile(String path, String url) throws Exception {
        File file = new File(path);
        // A missing or empty file stops here and closes the progress dialog, since no request
        // would follow to close it.
        if (!file.exists() || file.length() <= 0) {
            Utils.showToast(this, "文件不存在!!");
            dialog.dismiss();
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            // Sends the image as a multipart form part named "uploadfile1".
            params.put("uploadfile1", file);
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only status 200 closes the dialog and reloads the profile, which fetches the
                    // new avatar URL.
                    if (statusCode == 200) {
                        Utils.showToast(GrzxZhanghuActivity.this, "上传成功!!");
                        dialog.dismiss();
                        loadUserInfo();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Utils.showToast(GrzxZhanghuActivity.this, "上传失败!!");
                    dialog.dismiss();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) closes the page through fanHui and consumes the
        // event; other key events return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            fanHui();
            return true;
        }
        return false;
    }
    private void fanHui(){
        this.finish();
    }

    //Handler process job
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    };
}
