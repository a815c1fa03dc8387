/*
 * Shows shipment tracking for one order. The order id arrives as the "orderId" intent extra (-1 if
 * absent) and is posted to the express lookup. The JSON reply is parsed into a Wuliu kept in data.
 * The tracking number and carrier go into the header, and the list of tracking events is bound
 * only when there is at least one. The nested adapter reads its rows directly from data, so it is
 * created only after data has been assigned.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.Wuliu;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;

/**
 * 物流界面
 */
public class WuliuActivity extends AppCompatActivity {

    RecyclerView recy;
    TextView num, laiyuan, jiazai;
    /**
     * Last parsed reply. It is shared with the adapter, which reads Traces for both the row count
     * and the row contents.
     */
    Wuliu data;
    LinearLayout fanhui;
    private GrzxWuliuRecyAdapter recyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViews();
        loadWuliu(getIntent().getIntExtra("orderId", -1));
    }

    private void findViews() {
        num = findViewById(R.id.num);
        laiyuan = findViewById(R.id.laiyuan);
        recy = findViewById(R.id.recy);
        // text_jiazai doubles as a status line. It is hidden when traces exist and otherwise shows
        // why the list is empty: either no traces or a failed request.
        jiazai = findViewById(R.id.text_jiazai);
        fanhui = findViewById(R.id.sz_linear_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadWuliu(int oid) {

        Log.e("物流", oid + "/");

        API.post("CarInternet/api/Order_findExpress.htm?", ApiParams.asParam("orderId", oid), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("物流", result.getData().toString());
                    data = JSON.fromJson(result.getData().toString(), Wuliu.class);

                    num.setText("运单号: " + data.LogisticCode);
                    laiyuan.setText("物流名称: " + data.ShipperCode);
                    // When Traces is empty the RecyclerView is left without an adapter, and a
                    // message is shown instead of a blank list.
                    if (data.Traces.size() != 0) {
                        jiazai.setVisibility(View.GONE);
                        initRecy();
                    } else {
                        jiazai.setVisibility(View.VISIBLE);
                        jiazai.setText("没有物流信息!");
                    }

                } else {
                    jiazai.setVisibility(View.VISIBLE);
                    jiazai.setText("暂无物流信息");
                    Utils.showToast(WuliuActivity.this, "暂无物流信息");
                }
            }
        });

    }

    /**
     * Called from the success callback only after data has been assigned, which getItemCount
     * relies on.
     */
    private void initRecy() {
        recyAdapter = new GrzxWuliuRecyAdapter();
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(recyAdapter);

    }

    public class GrzxWuliuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_wuliu, parent, false);
            ViewHolder1 holder = new ViewHolder1(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates ViewHolder1, so this check always passes. Each
            // row shows one trace's AcceptStation and AcceptTime. The "" + concatenation turns a
            // null field into the text "null".
            if (holder instanceof ViewHolder1) {
                ((ViewHolder1) holder).name.setText("" + data.Traces.get(position).AcceptStation);
                ((ViewHolder1) holder).time.setText("" + data.Traces.get(position).AcceptTime);
            }
        }

        @Override
        public int getItemCount() {
            // One row per trace entry, in the order the server returned them.
            return data.Traces.size();
        }

        /**
         * Holds the two text views of item_recy_wuliu. They are looked up once per inflated row
         * instead of on every bind.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            TextView name, time;

            public ViewHolder1(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                time = view.findViewById(R.id.time);
            }
        }
    }
}
