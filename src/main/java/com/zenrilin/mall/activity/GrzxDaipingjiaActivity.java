/*
 * Lets the user rate and review one purchased item. The order-detail id and image path come from
 * the launching Intent, and the image loads into the header. Submitting requires non-blank text.
 * It posts a single "id-score-text" string for the member and closes the screen on success.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

public class GrzxDaipingjiaActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout fanhui;
    private RatingBar ratingBar;
    ImageView img;
    private EditText edit;
    private Button btn;
    /**
     * Defaults to -1 when the Intent has no "orderDetailId" extra, and that value would then be
     * sent in the content string.
     */
    private int orderdetailId;
    private String imgStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_daipingjia);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        finById();
        intentData();
        init();
    }

    private void intentData() {
        Intent intent = getIntent();
        orderdetailId = intent.getIntExtra("orderDetailId", -1);
        imgStr = intent.getStringExtra("img");
    }

    private void finById() {
        edit = findViewById(R.id.edit);
        btn = findViewById(R.id.btn_pj);
        ratingBar = findViewById(R.id.pf);
        fanhui = findViewById(R.id.linear_fanhui);
        img = findViewById(R.id.img);
    }

    private void init() {
        fanhui.setOnClickListener(this);
        btn.setOnClickListener(this);
        Picasso.with(this).load(Utils.getImgUrl(imgStr)).into(img);
        //每次要评价的时候都不能为0
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes are adjusted. Dragging to zero is raised back to one star,
                // while ratings set in code are left unchanged.
                if (fromUser) {
                    if (ratingBar.getRating() == 0) {
                        ratingBar.setRating(1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_fanhui:
                finish();
                break;
            case R.id.btn_pj:
                if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                    submitEvaluation();
                } else {
                    Utils.showToast(this, "请填写评价!");
                }
                break;
        }
    }

    private void submitEvaluation() {
        // Joins the three parts with hyphens. For example, id 12, three stars and "good" give
        // "12-5-good".
        String content = orderdetailId + "-" + getratingBarNum() + "-" + edit.getText().toString().trim();
        Log.e("评价", content);
        API.post("CarInternet/api/Product_evaluate.htm?", ApiParams.asParam("memberId", "content", Constants.USER, content), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Utils.showToast(GrzxDaipingjiaActivity.this, "评价成功");
                    finish();
                } else {
                    Utils.showToast(GrzxDaipingjiaActivity.this, "评价失败");
                }
            }
        });
    }

    /**
     * Truncates the star rating to an int, maps 1 to 1 and 2 to 3, and returns 5 for every other
     * value. For example, 2.5 stars truncate to 2 and yield 3.
     */
    public int getratingBarNum() {
        int i = 5;
        switch ((int) ratingBar.getRating()) {
            case 1:
                i = 1;
                break;
            case 2:
                i = 3;
                break;
        }
        return i;
    }
}
