/*
 * Shows the current member's followed products in a list and lets the member unfollow one. Each
 * onResume posts Constants.USER to Constants.URL_GZ_SP. The success handler hides the loading
 * text, parses the JSON with Gson into gzdata, and then either shows the empty image or builds a
 * fresh adapter through recyInit. Tapping a row's unfollow action opens a confirm dialog that
 * posts the product, business and member ids. A reply of "1" runs the same load again, so the list
 * is redrawn from the server after a successful unfollow.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxGZRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Guanzhu;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class GrzxGzShangpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Back button area. Its click goes through this activity's onClick, which finishes the screen.
     */
    private LinearLayout linearLayoutFanhui;
    private RecyclerView recy;
    /**
     * Empty-state image, made visible whenever a load yields no products.
     */
    private ImageView imgkong;

    private GrzxGZRecyAdapter adapter;
    /**
     * Latest product list from the server. Each successful load replaces it with a new list rather
     * than editing it.
     */
    private ArrayList<Guanzhu.Guanzs> gzdata;
    /**
     * Loading text. It is hidden as soon as any successful response arrives, whatever the body
     * holds.
     */
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_gz_shangp);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Views are looked up once here, and onResume relies on these references already being
        // set.
        ById();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so the list is fetched again and the
        // back listener is registered again on each return.
        Init();
        //加载数据
        loadFollowedProducts();

    }

    /*
     * Functions:加载关注商品数据
     */
    private void loadFollowedProducts() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        asyncHttpClient.post(Constants.URL_GZ_SP, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(GrzxGzShangpActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("GZSP", s);
                text.setVisibility(View.GONE);

                // A null body or the literal "0" is handled the same way as an empty list: the
                // empty image is shown and the adapter is removed.
                if (s != null && !s.equals("0")) {

                    Guanzhu gz = new Gson().fromJson(s, Guanzhu.class);
                    gzdata = gz.getProductInfo();
                    // recyInit only runs for a non-empty list. An empty list shows the empty
                    // image and clears the old rows.
                    if (gzdata.size() == 0) {
                        imgkong.setVisibility(View.VISIBLE);
                        recy.setAdapter(null);
                    } else {
                        imgkong.setVisibility(View.GONE);
                        recyInit();
                    }
                } else {
                    imgkong.setVisibility(View.VISIBLE);
                    recy.setAdapter(null);
                }
            }
        });
    }

    /*
     * Functions:设置RecyclerView
     */
    private void recyInit() {
        final ArrayList<Guanzhu.Guanzs> adapterData = gzdata;
        // A new adapter and layout manager are built on every load instead of updating the
        // previous adapter.
        adapter = new GrzxGZRecyAdapter(GrzxGzShangpActivity.this, adapterData);
        recy.setLayoutManager(new LinearLayoutManager(GrzxGzShangpActivity.this));
        recy.setAdapter(adapter);

        // Only the "qxgz" key is acted on. Any other key from the adapter falls through the switch
        // and does nothing.
        adapter.setOnClickListener(new GrzxGZRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(final int postion, String key) {
                final int finPos = postion;
                switch (key) {
                    case "qxgz":
                        //实现取消关注
                        AlertDialog.Builder builder = new AlertDialog.Builder(GrzxGzShangpActivity.this);
                        builder.setMessage("确认取消关注吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //连接网络，去取消这项商品的关注。
                                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                                RequestParams params = new RequestParams();
                                // finPos indexes the list this adapter was built from, even if
                                // gzdata has been replaced by a later reload.
                                params.put("productId", adapterData.get(finPos).getProductId());
                                params.put("bussinessId", Constants.BID);
                                params.put("memberId", Constants.USER);
                                asyncHttpClient.post(Constants.URL_GZ_Quxiao, params, new TextHttpResponseHandler() {
                                    @Override
                                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                        Utils.showToast(GrzxGzShangpActivity.this, "取消关注失败");
                                    }

                                    @Override
                                    public void onSuccess(int i, Header[] headers, String s) {
                                        // Only the body "1" counts as success and triggers a
                                        // reload. Any other body shows a failure toast and leaves
                                        // the list as it is.
                                        if (s.equals("1")) {
                                            Utils.showToast(GrzxGzShangpActivity.this, "取消关注成功");
                                            //删除完毕之后，重新加载关注商品数据
                                            loadFollowedProducts();

                                        } else {
                                            Utils.showToast(GrzxGzShangpActivity.this, "取消关注失败");
                                        }
                                    }
                                });
                                // The dialog closes right after the request is sent, without
                                // waiting for the reply.
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        //创建AlertDialog对象
                        builder.create().show();
                        break;
                }
            }
        });
    }

    /**
     * Binds the layout views. It must run before Init and before any load, because both use these
     * fields.
     */
    private void ById() {
        linearLayoutFanhui = findViewById(R.id.gzsp_linear_fanhui);
        recy = findViewById(R.id.id_recy_gz);
        text = findViewById(R.id.text_jiazai);
        imgkong = findViewById(R.id.img_kong);
    }

    private void Init() {
        linearLayoutFanhui.setOnClickListener(this);
    }

    /**
     * Only the back area is registered with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gzsp_linear_fanhui:
                finish();
                break;

        }
    }
}
