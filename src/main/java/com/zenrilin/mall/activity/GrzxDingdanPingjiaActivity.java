/*
 * Collects a star rating and a text review for each ordered item passed in the intent and submits
 * them all in one request. intentData reads the item list and seeds two parallel lists with one
 * slot per item: bzList for review text and xxList for star values. The adapter's callbacks
 * overwrite those slots as the user types or rates. The submit key builds one string from both
 * lists with getBzBf and posts it only when every item has text.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.DingdanpjRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.OrderZiti;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GrzxDingdanPingjiaActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_Fanhui;
    private RecyclerView recyclerView;
    private ArrayList<OrderZiti.Data2> data;
    private DingdanpjRecyAdapter adapter;
    /**
     * bzList and xxList run parallel to data: index i in each refers to item i.
     */
    ArrayList<BzStr> bzList ;
    ArrayList<BzStr> xxList ;
    /**
     * Set by getBzBf: true when at least one item still has no review text.
     */
    boolean isNull;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_dingdan_pingjia);
        initView();
        intentData();
        initData();
    }

    private void initView(){
        ll_Fanhui= findViewById(R.id.linear_fanhui);
        recyclerView= findViewById(R.id.recy);
        ll_Fanhui.setOnClickListener(this);
    }
    private void intentData(){
        data= ((ArrayList<OrderZiti.Data2>) getIntent().getSerializableExtra("data"));
        Log.e("data=",""+data.size());
        Log.e("data=",""+data.get(0).type_img);
        bzList =new ArrayList<BzStr>();
        xxList =new ArrayList<BzStr>();
        for (int i=0;i<data.size();i++){
            // Placeholder slots: pos -1 marks "no text yet", and "3" is the star value used until
            // the user rates the item.
            bzList.add(new BzStr("",-1,"3"));
            xxList.add(new BzStr("",-1,"3"));
        }
    }
    private void initData(){
        adapter = new DingdanpjRecyAdapter(data,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new DingdanpjRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key, String vlue, Float f) {
                // Pattern "0" drops the fraction, so a rating of 4.0 becomes "4"; DecimalFormat
                // rounds half-even by default, so 2.5 becomes "2".
                DecimalFormat df = new DecimalFormat("0");//格式化
                switch (key){
                    case "edit":
                        // Non-empty text records the item's position in pos; cleared text puts
                        // back -1 so the item counts as unreviewed again.
                        if (!TextUtils.isEmpty(vlue))
                            bzList.set(postion, new BzStr(vlue, postion,df.format(f)));
                        else
                            bzList.set(postion,new BzStr("",-1,df.format(f)));
                        break;
                    case "星星":
                        // Only flo is read from xxList entries, so the one-argument constructor is
                        // enough here.
                        xxList.set(postion,new BzStr(df.format(f)));
                        break;
                    case "评价":
                        String pingjiaStr = getBzBf();
                        if (isNull){
                            Utils.showToast(GrzxDingdanPingjiaActivity.this,"评价不能为空");
                        }else {
                            submitEvaluate(pingjiaStr);
                        }
                        break;
                }
            }
        });
    }
    private void submitEvaluate(String content){
        Log.e("评价",content);
        // Sends the member id and the combined string; success closes the screen, failure only
        // shows a toast.
        API.post("CarInternet/api/Product_evaluate.htm?", ApiParams.asParam("memberId", "content", Constants.USER,content), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()){
                    Utils.showToast(GrzxDingdanPingjiaActivity.this,"评价成功");
                    finish();
                }else {
                    Utils.showToast(GrzxDingdanPingjiaActivity.this,"评价失败or商品已经评价过了");
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_fanhui:
                finish();
                break;
        }
    }
    private String getBzBf(){
        int aNum = 0;
        StringBuffer bzSb = new StringBuffer();
        for (int i=0;i<bzList.size();i++) {
            if (bzList.get(i).pos != -1) {
                // Each reviewed item adds "orderDetailId-score-text,"; for example, detail 12
                // rated 2 stars with text "ok" gives "12-3-ok,". The result keeps a trailing
                // comma.
                bzSb.append(data.get(bzList.get(i).pos).orderDetailId + "-" + getratingBarNum(xxList.get(i).flo) +"-"+ bzList.get(i).str + "," );
                aNum++;
            }
        }
        // isNull is false only when every slot had text; for example, 2 of 3 items reviewed gives
        // aNum 2 and isNull true.
        if (aNum == bzList.size()) {
            isNull = false;
        } else {
            isNull = true;
        }
        return bzSb.toString();
    }

    /**
     * 根据选中星星个数进行操作
     */
    public   String getratingBarNum(String str){
        // Maps star counts to the submitted score: 1 gives 1, 2 gives 3, and 3 or any other value
        // gives 5, so an unrated item ("3") is sent as 5.
        String s = "";
        switch (str){
            case "1":
                s = "1";
                break;
            case "2":
                s = "3";
                break;
            case "3":
                s = "5";
                break;
            default:
                s = "5";
                break;
        }
        return s;
    }

    /**
     * One review slot: pos is the item index or -1 when there is no text, str is the text, and flo
     * is the star count as a string.
     */
    public static class BzStr {
        public int pos;
        public String str;
        public String flo;
        public BzStr(String str,int pos,String flo){
            this.str = str;
            this.pos = pos;
            this.flo = flo;
        }
        public BzStr(String flo){
            this.flo = flo;
        }
    }
}
