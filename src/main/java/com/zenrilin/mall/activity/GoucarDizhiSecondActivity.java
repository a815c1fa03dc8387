/*
 * Shows the member's delivery addresses, reached from the shopping cart, in a RecyclerView and
 * lets the user add, edit, delete or mark one as the default. Each onResume reattaches the button
 * handlers and posts a request for the address list. The success callback stores the parsed list
 * in addressData, sets isnull and rebuilds the adapter. The adapter reports item taps with an
 * action label: edit opens another screen, while default and delete post to the server and reload
 * the list when the reply is exactly "1". Every item action indexes into addressData, so it relies
 * on the last successful load.
 */
package com.zenrilin.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.DizhiRecyAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DiZhi;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 这是从购物车中进来的地址页面
 *
 */
public class GoucarDizhiSecondActivity extends AppCompatActivity {

    private RecyclerView recy;
    private LinearLayout linearFanhui,linearAdd;
    private TextView text;
    private DizhiRecyAdapter adapter;
    /**
     * Replaced as a whole on each successful load, and every position the adapter reports is an
     * index into it.
     */
    private ArrayList<DiZhi.Address> addressData;
    //isnull==0,没有收获地址
    int isnull=-1;

    /**
     * Only inflates the layout, sets the toolbar and looks up views; listeners and data are set up
     * in onResume so they run again when the user returns from another screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goucar_dizhi_second);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        byId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after coming back from the add or edit screens, so the list is
        // fetched again and reflects their changes.
        init();
        loadAddresses();
    }

    /**
     * Must run before init, which dereferences these views.
     */
    private void byId() {
        recy = findViewById(R.id.id_recy_dizhi);
        linearFanhui = findViewById(R.id.linear_fanhui);
        linearAdd = findViewById(R.id.id_linearLayout_add);
        text = findViewById(R.id.text_jiazai);
    }

    private void init() {
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isnull stays -1 until the first list reply arrives, so taps before then do
                // nothing. After that it is 0 for an empty list or 2 otherwise, and that value is
                // passed to the add screen.
                if (isnull!=-1){
                    Intent intent = new Intent(GoucarDizhiSecondActivity.this, DizhiAddActivity.class);
                    intent.putExtra("isnull",isnull);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * 获取所有地址
     */
    private void loadAddresses() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The reply is expected to be JSON that Gson maps onto DiZhi.
        params.put("memberId",Constants.USER);
        params.put("status",1);
        //根据memberId、status获取地址列表
        client.post(Constants.URL_DIZHI,params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(GoucarDizhiSecondActivity.this,"网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The size of the parsed address list decides isnull: three addresses give 2, and
                // an empty list gives 0.
                DiZhi dz = new Gson().fromJson(responseString, DiZhi.class);
                addressData = dz.getAddress();
                // Hides the loading label once any successful reply arrives.
                text.setVisibility(View.GONE);
                if (addressData.size()==0)
                    isnull=0;
                else isnull=2;
                // Builds a fresh adapter on every load rather than updating the old one.
                recyInit();
            }
        });

    }

    /**
     * Binds addressData to a new adapter and routes each item tap by the label string the adapter
     * passes along with the position.
     */
    private void recyInit() {
        adapter = new DizhiRecyAdapter(this,addressData);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
        adapter.setOnClickListener(new DizhiRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                // Copied into a final local so the dialog's confirm listener can still use the
                // tapped position after the user answers.
                final int fpos = postion;
                switch (key){
                    case "编辑":
                        Intent intent = new Intent(GoucarDizhiSecondActivity.this, DizhiBianjiActivity.class);
                        // Passes the whole list plus the position, and sets isnull to 1 when this
                        // is the only address, otherwise 2.
                        intent.putExtra("data",addressData);
                        intent.putExtra("postion",postion);
                        intent.putExtra("areaIds",addressData.get(postion).areaId);
                        if (addressData.size()==1)
                            intent.putExtra("isnull",1);
                        else intent.putExtra("isnull",2);
                        startActivity(intent);
                        break;
                    case "默认地址":
                        motifyMorenDizhi(postion);
                        break;
                    case "删除":
                        // Deletion only happens after the user confirms; cancelling just closes
                        // the dialog and leaves the list unchanged.
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoucarDizhiSecondActivity.this);
                        builder.setMessage("确认删除吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shanchuOL(fpos);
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
                        break;
                }
            }
        });
    }
    /**
     * 修改地址是否是默认地址
     */
    private void motifyMorenDizhi(int pos) {
        //根据memberId、city、area、street、status、detail、phone、name、areaId、addressId
        AsyncHttpClient client = new AsyncHttpClient();
        // Resends every stored field of the chosen address with status 1 to the update endpoint,
        // so the server receives the full record and not just a flag.
        RequestParams params = new RequestParams();
        params.put("memberId",Constants.USER);
        params.put("city",addressData.get(pos).getAddressCity());
        params.put("area",addressData.get(pos).getAddressArea());
        params.put("street",addressData.get(pos).getAddressStweet());
        params.put("detail",addressData.get(pos).getAddressDetail());
        params.put("phone",addressData.get(pos).getPhone());
        params.put("name",addressData.get(pos).getName());
        params.put("status",1);
        params.put("areaId",addressData.get(pos).areaId);
        params.put("addressId",addressData.get(pos).getAddressId());
        client.post(Constants.URL_DIZHI_Xiugai,params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(GoucarDizhiSecondActivity.this,"网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only the exact body "1" counts as success; any other text shows the failure
                // toast and keeps the current list on screen.
                if (responseString.equals("1")){
                    loadAddresses();
                }else Utils.showToast(GoucarDizhiSecondActivity.this,"修改默认地址失败");
            }
        });
    }


    /**
     * Deletes by memberId and addressId. The id is read from addressData when the request is
     * built, so the position must still match the list the user tapped.
     */
    private void shanchuOL(int postion) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        //根据memberId、addressId删除地址
        // 必须：memberId addressId
        params.put("memberId", Constants.USER);
        params.put("addressId",addressData.get(postion).getAddressId());
        client.post(Constants.URL_DIZHI_Shanchu,params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.showToast(GoucarDizhiSecondActivity.this,"网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString.equals("1")) {
                    // The reload runs asynchronously, so this toast appears before the refreshed
                    // list does.
                    loadAddresses();
                    Utils.showToast(GoucarDizhiSecondActivity.this,"删除成功");
                }else Utils.showToast(GoucarDizhiSecondActivity.this,"删除失败");
            }
        });
    }


}
