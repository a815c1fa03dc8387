/*
 * Shows the list of shops for the business in Constants.BID and reports back to MainSecondActivity
 * when the screen is closed. onCreate binds the RecyclerView first and then starts the allShops
 * request. The request callback parses the reply into data and calls recyInit, which attaches the
 * adapter only when a list arrived. The back key ends the screen with result code 2 and an extra
 * under "a".
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.ShouyeQhRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.ShouyeQiehuanData;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.JSON;

import java.util.ArrayList;

public class ShouyeQiehuanActivity extends AppCompatActivity {


    private RecyclerView recy;
    private ShouyeQhRecyAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Shop entries from the latest successful reply. It stays null until one arrives, or when the
     * reply does not parse, and recyInit then leaves the list unbound.
     */
    private ArrayList<ShouyeQiehuanData.Data> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouye_qiehuan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run before loadShops so that recy is already assigned when the callback calls
        // recyInit.
        finByID();
        loadShops();
    }

    private void loadShops() {
        API.post("CarInternet/NewServlet.servlet?api=allShops", ApiParams.asParam("bussinessId", Constants.BID),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // A failed request is ignored: nothing is shown, no message appears and
                        // the list stays empty.
                        if (result.isSuccess()) {
                            Log.e("qiehuan1", "" + result.getData().toString());
                            ShouyeQiehuanData shopsData = JSON.fromJson(result.getData().toString(), ShouyeQiehuanData.class);
                            data = shopsData != null ? shopsData.list : null;
                            Log.e("qiehuan2", "" + (data != null ? data.size() : 0));
                            recyInit();
                        }
                    }
                });
    }

    private void finByID() {
        recy = findViewById(R.id.recy);
    }

    private void recyInit() {

        // With data null no adapter or layout manager is set, so the RecyclerView shows nothing.
        if (data != null) {
            adapter = new ShouyeQhRecyAdapter(data, this);
            manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("---SpLBonKeyDown", "keyCode=" + keyCode);
        boolean flag;
        // Only the first back event is handled here. Repeats from a held back key, and every other
        // key, take the false branch, which reports the event as not consumed by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intentBack = new Intent(this, MainSecondActivity.class);
            intentBack.putExtra("a", "数据");
            setResult(2, intentBack);
            finish();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
