/*
 * Shows a product list filled from one of several server sources, chosen by the extras of the
 * launching intent: a category id (with sort buttons and a filter popup), a search text, or a
 * "rexiao" code that selects a homepage section ("lc") or a recommended, hot or new list. Each
 * loader posts a request, parses the reply with Gson or org.json into its own list field, then
 * calls initRecy with a key naming that source. initRecy feeds every list plus the key to one
 * shared adapter and installs the paging scroll listener and the item click handler for that key.
 * The fields page and scrollisOK hold the paging state for every loader, and isOk holds whether
 * the list or the grid layout is in use. The filter popup runs three requests in a chain (sxOL,
 * then sxOL2, then sxOL3), each started by a tap on the previous step's result.
 */
package com.zenrilin.mall.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.SosoRecyclerAdapter;
import com.zenrilin.mall.adapter.SxRecyAdapter;
import com.zenrilin.mall.adapter.SxRecyAdapter2;
import com.zenrilin.mall.api.API;
import com.zenrilin.mall.net.SplbRexiao;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Dianpu;
import com.zenrilin.mall.pojosql.ProductInfo;
import com.zenrilin.mall.pojosql.Shaixuan;
import com.zenrilin.mall.pojosql.ShaixuanC;
import com.zenrilin.mall.pojosql.Soso;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every clickable view in the screen and branches on the view id.
 */
public class ShangpliebiaoActivity extends AppCompatActivity implements View.OnClickListener
{
    private final static  String TAG="---ShangpliebiaoActivity";
    /**
     * Loading text; a loader hides it once a reply with data, or an empty first page, arrives.
     */
    private   TextView text;
    /**
     * Empty-state image; shown when the first page of a source comes back empty.
     */
    private  ImageView imgkong;

    private ImageView imageViewQiehuan;
    private LinearLayout linearLayoutFanhui;
    private LinearLayout linearLayoutSoso;
    private RecyclerView mRecyclerView;
    private SosoRecyclerAdapter mAdapter;
    private LinearLayoutManager linearManage;
    private GridLayoutManager gridManage;
    /**
     * Single-row horizontal layout for the first filter row inside the popup; rebuilt each time
     * the popup opens.
     */
    private StaggeredGridLayoutManager manager;
    /**
     * Same layout for the second filter row; rebuilt on every sxOL2 reply.
     */
    private StaggeredGridLayoutManager manager2;

    private RecyclerView sxRecy1;
    private RecyclerView sxRecy2;
    private SxRecyAdapter sxRecyAdapter;
    private SxRecyAdapter2 sxRecyAdapter2;


    private  LinearLayout  linearZh;//综合

    private LinearLayout linearPaixuAll;
    private LinearLayout linearPaixuXL;
    private  LinearLayout linearPaixuJG;
    private LinearLayout linearShaix;
    /**
     * Sort code sent to the sort endpoint; the sales button sets 1 or 2 and the price button sets
     * 3 or 4.
     */
    private  int mark;
    private  TextView textZh;
    private  TextView textPXJiage ;
    private  TextView textPXXiaol;
    private  TextView textSx;
    private ImageView imgPXJiage;
    private  ImageView imgPXXL;
    private ImageView imgSX;
    /**
     * True for the one-column linear list and false for the two-column grid; initRecy, onClick and
     * the scroll listener all read it.
     */
    Boolean isOk=true;
    /**
     * Direction toggle for the price button; starting at true makes the first tap send mark 3.
     */
    private   Boolean isPX=true;
    /**
     * Direction toggle for the sales button; starting at true makes the first tap send mark 2.
     */
    private   Boolean isPXXL=true;

    /**
     * Gate for loading more pages: set true after a non-empty page arrives, cleared by the scroll
     * listener before it fires a request, and cleared after an empty later page, so only one page
     * request runs at a time.
     */
    private  boolean scrollisOK;
    /**
     * Next page to request, starting at 1; a loader increments it after each non-empty page, and
     * the sort buttons reset it to 1 so the reply replaces the list instead of appending.
     */
    private  int page = 1;
    private String soso;
    /**
     * -1 when the intent carries no category; onCreate uses -1 to skip the category load.
     */
    private int classifyId;
    private String rexiao;
    /**
     * The "actPros" array of the homepage section picked by lcpos; used only for key "lc".
     */
    JSONArray lcData;
    /**
     * Each source keeps its own list; the adapter receives all of them and the key decides which
     * one it shows.
     */
    private  ArrayList<Shaixuan.RecyA> sxAdata;
    private  ArrayList<Shaixuan.RecyA> sxBdata;
    private  ArrayList<ShaixuanC.Recy3> sxCdata;
    private  ArrayList<Soso.SosoLb> sosolbData;
    private  ArrayList<Soso.RexiaoLB> rexiaolbData;
    private  ArrayList<ProductInfo> seekData;
    private  ArrayList<SplbRexiao.Data> splbRxData;
    private  ArrayList<ProductInfo> productInfo;
    private  PopupWindow window;
    Toolbar toolbar;
    /**
     * Index of the homepage section to show for "lc"; -1 when the extra is missing.
     */
    int lcpos;


    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]" );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpliebiao);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(isOk== null)
        {
            isOk=true ;
        }
        // Views must be found before listeners are attached and before any loader runs, because
        // the callbacks write into these views.
        finById();
        init();
        initData();
        // The three extras are checked one after another, so more than one loader can start; the
        // sort bar is shown only for a category, and a later search or rexiao branch hides it
        // again.
        if(classifyId != -1)
        {

            Log.e("--------productInfo", "fl"+classifyId);
            goodsData();
            linearPaixuAll.setVisibility(View.VISIBLE);

        }
        if(soso!=null)
        {
            ol();
            linearPaixuAll.setVisibility(View.GONE);
        }
        if(rexiao!=null)
        {
            if(rexiao.equals("lc"))
            {
                Log.e("lc","1-1");
                lcOl();
            }else {
                Log.e("lc","1-2");
                olRexiao();
            }
            linearPaixuAll.setVisibility(View.GONE);
        }



    }
    private void finById() {
        text= findViewById(R.id.text_jiazai);
        imgkong= findViewById(R.id.img_kong);
        linearZh = findViewById(R.id.shangplb_paixu_zh);
        textZh= findViewById(R.id.shangplb_text_px_zh);
        linearPaixuXL = findViewById(R.id.shangplb_paixu_xl);
        linearPaixuJG = findViewById( R.id.shangplb_paixu_jg);
        textPXXiaol= findViewById(R.id.shangplb_text_px_xl);
        textPXJiage= findViewById(R.id.shangplb_text_px_jg);
        imgPXJiage= findViewById(R.id.img_px_jiage);
        imgPXXL= findViewById( R.id.img_px_xl);
        textSx= findViewById(R.id.shangplb_text_shaixuan);

        linearLayoutFanhui= findViewById(R.id.id_linearLayout_fanhui);
        linearLayoutSoso= findViewById(R.id.id_linearLayout_soso);
        imageViewQiehuan= findViewById(R.id.imagerView_qiehuan);
        mRecyclerView= findViewById( R.id.id_recycler_shangpliebiao);

        linearPaixuAll= findViewById(R.id.linear_shangplbpaixu);
        linearShaix = findViewById(R.id.shangplb_shaixuan);
        imgSX = findViewById(R.id.img_shaixuan);
    }
    private void init()
    {
        linearLayoutFanhui.setOnClickListener(this);
        linearLayoutSoso.setOnClickListener(this);
        imageViewQiehuan.setOnClickListener(this);
        linearPaixuXL.setOnClickListener(this);
        linearPaixuJG.setOnClickListener(this);
        linearShaix.setOnClickListener(this);
        linearZh.setOnClickListener(this);
        // The layout switch stays disabled until initRecy has created mAdapter, since the switch
        // branch of onClick calls methods on the adapter.
        imageViewQiehuan.setEnabled(false);
    }
    @SuppressLint("LongLogTag")
    private void initData()
    {
        Intent intentKey = getIntent();
        // A missing category gives -1, which is still sent by initSxOL below.
        classifyId= intentKey.getIntExtra("classifyId", -1);
        soso = intentKey.getStringExtra("soso");
        Log.e(TAG, "initData: intentKey"+soso );
        rexiao = intentKey.getStringExtra("rexiao");
        lcpos = intentKey.getIntExtra("lcpos",-1);
        // The filter request runs for every launch and only decides whether the filter button is
        // visible.
        initSxOL();

    }
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v)
    {
        Intent intent=null;
        switch (v.getId())
        {
            case R.id.id_linearLayout_fanhui:
                fanHui();
                break;
            // Opens the search screen and finishes this one, so the back key from there does not
            // come back to this list.
            case R.id. id_linearLayout_soso:
                intent = new Intent(ShangpliebiaoActivity.this, SosoSecondActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.shouye_soso_a,R.anim.shouye_soso_b);
                finish();
                break;
            // Flips between list and grid, reusing a cached layout manager where one exists;
            // refresh tells the adapter the new mode and notifyDataSetChanged rebinds the rows in
            // it.
            case R.id.imagerView_qiehuan:
                if(!isOk)
                {
                    imageViewQiehuan.setImageResource(R.mipmap.shangplb_qiehuan_o);

                    if(linearManage == null)
                    {
                        linearManage=new LinearLayoutManager(this);
                    }
                    mRecyclerView.setLayoutManager(linearManage);
                    isOk =true;
                    mAdapter.refresh(true);
                }
                else
                {
                    imageViewQiehuan.setImageResource(R.mipmap.shangplb_qiehuan_oo);
                    if(gridManage == null)
                    {
                        gridManage=new GridLayoutManager(this,2);
                    }
                    mRecyclerView.setLayoutManager(gridManage);
                    isOk=false;
                    mAdapter.refresh(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
            //综合
            case R.id.shangplb_paixu_zh:
                // "General" reloads the unsorted category list from page 1, highlights its own
                // label and greys the sort and filter controls; it does not change the isPX and
                // isPXXL toggles.
                page = 1;
                textZh.setTextColor(getResources().getColor(R.color.colorHongseF1));
                textPXJiage.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                imgPXJiage.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                imgPXXL.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                textPXXiaol.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                textSx.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                imgSX.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                goodsData();
                break;
            case R.id.shangplb_paixu_xl:

                page = 1;
                textPXJiage.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                textPXXiaol.setTextColor(getResources().getColor(R.color.colorHongseF1));
                imgPXJiage.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                textZh.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                textSx.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                imgSX.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                // Alternates the sales sort on each tap: the first tap sends mark 2, the next mark
                // 1, then 2 again, with the red arrow icon switching between hong_a and hong_b.
                if(isPXXL)
                {
                    isPXXL = false;
                    imgPXXL.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hong_a));
                    mark = 2;
                    paixuGoodsJg();
                }
                else
                {
                    isPXXL = true;
                    imgPXXL.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hong_b));
                    mark = 1;
                    paixuGoodsJg();
                }

                break;
            case R.id.shangplb_paixu_jg:

                page = 1;
                textPXXiaol.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                textPXJiage.setTextColor(getResources().getColor(R.color.colorHongseF1));
                imgPXXL.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                textZh.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                textSx.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                imgSX.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                // Alternates the price sort on each tap: the first tap sends mark 3, then 4, then
                // 3, with the arrow icon switching in the same way.
                if(isPX)
                {
                    isPX = false;
                    imgPXJiage.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hong_a));
                    mark = 3;
                    paixuGoodsJg();
                }else
                {
                    isPX = true;
                    imgPXJiage.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hong_b));
                    mark = 4;
                    paixuGoodsJg();
                }

                break;
            // The filter criteria are fetched again first, and the popup opens only if the server
            // returns some.
            case R.id.shangplb_shaixuan:
                sxOL(v);
                break;
        }
    }

    private    void  lcOl()
    {
        // Requests the homepage custom sections with type 1; the reply holds one object per
        // section under "data".
        RequestParams param =  Utils.asParam("bussinessId", "type", Constants.BID, Integer.valueOf(1));
        API.post(Constants.URL_ShouyeZidingyi, param, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                Log.e("lc","2-no");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {
                Log.e("---SpLBAlcOl()s=", s);
                if (s != null)
                {
                    try {
                        // The indicators are hidden before parsing, so the loading text disappears
                        // even if parsing then fails.
                        text.setVisibility(View.GONE);
                        imgkong.setVisibility(View.GONE);
                        JSONArray array = new JSONObject(s).getJSONArray("data");
                        // lcpos selects the section; a value of -1 or one past the end throws
                        // JSONException, which is caught, and the list is then never built.
                        lcData = array.getJSONObject(lcpos).getJSONArray("actPros");
                        Log.e("lc","2-yes"+lcpos);
                        // Neither page nor scrollisOK changes here, so scrollisOK keeps its
                        // initial false and the scroll listener never asks for more "lc" items.
                        initRecy("lc");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /*
    	 * 推荐  \热销  \新品
    	 * */
    private void olRexiao()
    {
        String url=null;
        RequestParams param=null;
        try
        {
            // The three tests pick the endpoint and parameters: "rx" uses the product endpoint,
            // while "tj" and "xp" share URL_ShouyeTuijian and differ only in the first value (2
            // for "tj", 1 for "xp"); page is read at call time, so paging reuses this method.
            if (rexiao.equals("rx"))
            {
                url=Constants.URL_ProductInfo;
                param =  Utils.asParam("bussinessId", "type", "page", Constants.BID, 1,page);
            }if (rexiao.equals("tj"))
            {
                url=Constants.URL_ShouyeTuijian;
                param =  Utils.asParam("type", "site", "page", "bussinessId", "page",2, 1, 0, Constants.BID,page);

            }if (rexiao.equals("xp"))
            {
                url=Constants.URL_ShouyeTuijian;
                param =  Utils.asParam("type", "site", "page", "bussinessId", "page", 1, 1, 0, Constants.BID,page);
            }

            Log.e("fenl", "sy=" + url + param);
            API.post(url, param, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Utils.showToast(ShangpliebiaoActivity.this,"失败");
                }
                @Override
                public void onSuccess(int i, Header[] headers, String s)
                {
                    // A code of "1" means success; any other code shows the server's remark as a
                    // toast.
                    SplbRexiao   sprx = new Gson().fromJson(s,SplbRexiao.class);
                    if(sprx.code.equals("1")){
                        if(sprx.data.size()!=0){
                            // Page 1 replaces the list with the new object and later pages append
                            // to it; then page advances and paging is re-armed. For example, after
                            // pages 1 and 2 with 10 items each, splbRxData holds 20 items and page
                            // is 3.
                            if(page==1){
                                splbRxData = sprx.data;
                            }else{
                                splbRxData.addAll(sprx.data);
                            }
                            text.setVisibility(View.GONE);
                            imgkong.setVisibility(View.GONE);
                            page++;
                            scrollisOK = true;
                            // All three rexiao variants use the key "rx", so scroll paging returns
                            // to olRexiao, which picks the same endpoint again from rexiao.
                            initRecy("rx");
                        }else{
                            // An empty first page shows the empty image, while an empty later page
                            // only stops paging.
                            if(page==1){
                                text.setVisibility(View.GONE);
                                imgkong.setVisibility(View.VISIBLE);
                            }else{
                                scrollisOK = false;
                            }
                        }
                    }else{
                        Utils.showToast(ShangpliebiaoActivity.this,""+sprx.remark);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
         * 商品列表重新搜索
         * */
    private void ol()
    {

        // Search request: the business id, the search text, the fixed type "app" and the current
        // page.
        final RequestParams params = new RequestParams();
        params.put("bussinessId",Constants.BID);
        params.put("productName",soso);
        params.put("type","app");
        params.put("page",page);
        Log.e("soso",""+params);
        Log.e("soso",""+soso);
        API.post(Constants.URL_Soso, params, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {
                Log.e("---SOSOAPI", "搜索" + s);
                if (s != null)
                {
                    // A body equal to the literal "0" is treated as no results and shows the empty
                    // image with a toast, regardless of the page.
                    if(!s.equals("0"))
                    {
                        Soso sosolb = new Gson().fromJson(s, Soso.class);
                        // An empty product list on page 1 shows the empty image and a toast; on a
                        // later page it only stops paging.
                        if (sosolb.getProductList().size() == 0)//0 无 ==
                        {
                            if(page==1){

                                text.setVisibility(View.GONE);
                                imgkong.setVisibility(View.VISIBLE);
                                Utils.showToast(ShangpliebiaoActivity.this,"无搜索内容");
                            }else
                            {
                                scrollisOK = false;
                            }
                        }
                        else {
                            // Same replace-then-append pattern as the other loaders, with
                            // sosolbData as the target and key "soso".
                            if (page == 1) {
                                sosolbData = sosolb.getProductList();
                            } else {
                                sosolbData.addAll(sosolb.getProductList());
                            }
                            text.setVisibility(View.GONE);
                            imgkong.setVisibility(View.GONE);
                            page++;
                            scrollisOK = true;
                            initRecy("soso");
                        }
                    }
                    else
                    {
                        text.setVisibility(View.GONE);
                        imgkong.setVisibility(View.VISIBLE);
                        Utils.showToast(ShangpliebiaoActivity.this,"无搜索内容");
                    }
                }else
                {
                    text.setVisibility(View.GONE);
                    imgkong.setVisibility(View.VISIBLE);
                    Utils.showToast(ShangpliebiaoActivity.this,"无搜索内容");
                }
            }
        });
    }

    /*
         * 分类商品列表
         * */
    private void goodsData()
    {
        // Posts with its own AsyncHttpClient instead of API.post, and adds sign=1 only when
        // Constants.SIGN is 1.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("bussinessId", Constants.BID);
        params.put("classifyId", classifyId);
        if(Constants.SIGN==1)
        {
            params.put("sign",1);
        }
        params.put("page", page);
        Log.e("fenl", Constants.URL_Shangplieb + params);
        client.post(Constants.URL_Shangplieb, params, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("---MSPLBs=", s);
                if (s != null)
                {
                    // The reply body is parsed without a check of any result code; only the size
                    // of the product list decides between the empty state, the end of the list and
                    // new data.
                    Dianpu dp = new Gson().fromJson(s, Dianpu.class);
                    if (dp.getProductInfo().size() == 0)//0 无 ==
                    {
                        if(page==1){
                            text.setVisibility(View.GONE);
                            imgkong.setVisibility(View.VISIBLE);
                        }else
                        {
                            scrollisOK = false;
                        }
                    }
                    else
                    {
                        if (page == 1)
                        {
                            // Page 1 replaces productInfo with the new list object and later pages
                            // append; key "fl" tells the adapter and the click handler to use this
                            // list.
                            productInfo = dp.getProductInfo();
                        }
                        else {
                            productInfo.addAll(dp.getProductInfo());
                        }
                        text.setVisibility(View.GONE);
                        imgkong.setVisibility(View.GONE);
                        page++;
                        scrollisOK = true;
                        initRecy("fl");


                    }
                }
            }
        });
    }

    /*
        * 筛选
        * */
    private void initSxOL()
    {
        Log.e("shaixuan", "classifyId" + classifyId);
        // Fetches the first-level filter options for the category; here the result only shows or
        // hides the filter button.
        RequestParams param = Utils.asParam("classifyId", Integer.valueOf(classifyId));
        API.post(Constants.URL_SX_1, param, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                Utils.showToast(ShangpliebiaoActivity.this,"失败");
            }

            @SuppressLint({"NewApi", "LongLogTag"})
            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {
                Log.e("---SpLBAsxOL()s=", s);

                Shaixuan sx = new Gson().fromJson(s, Shaixuan.class);
                sxAdata = sx.getData();
                if(sxAdata != null){
                    // The filter button is shown only when the data is non-null and non-empty and
                    // the code is "1"; in every other case it is hidden.
                    if (sxAdata.size()!=0&&sx.getCode().equals("1"))
                    {
                        linearShaix.setVisibility(View.VISIBLE);
                    }else {
                        linearShaix.setVisibility(View.GONE);
                    }

                }else
                {
                    linearShaix.setVisibility(View.GONE);
                }

            }
        });
    }
    @SuppressLint("LongLogTag")
    private void sxOL(final View v)
    {
        Log.e("shaixuan", "classifyId" + classifyId);
        RequestParams param = Utils.asParam("classifyId", Integer.valueOf(classifyId));
        // The criteria are fetched again on each tap instead of reusing sxAdata; on success the
        // filter control is highlighted, the sort controls are greyed and the popup opens.
        API.post(Constants.URL_SX_1, param, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(ShangpliebiaoActivity.this,"失败");
            }

            @SuppressLint({"NewApi", "LongLogTag"})
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("---SpLBAsxOL()s=", s);

                Shaixuan sx = new Gson().fromJson(s, Shaixuan.class);
                sxAdata = sx.getData();
                // When the reply has no data field, nothing happens: no popup and no toast.
                if(sxAdata != null){
                    if (sxAdata.size()!=0&&sx.getCode().equals("1"))
                    {
                        linearShaix.setVisibility(View.VISIBLE);
                        imgSX.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hong_b));
                        textSx.setTextColor(getResources().getColor(R.color.colorHongseA1));
                        textPXJiage.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                        textPXXiaol.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                        imgPXJiage.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hei_a));
                        textZh.setTextColor(getResources().getColor(R.color.colorHuiseF5));
                        shaixuan(v);
                    }else
                    {
                        linearShaix.setVisibility(View.GONE);
                        Utils.showToast(ShangpliebiaoActivity.this,"无筛选");
                    }

                }
            }
        });
    }


    /*
         * 筛选PopWindow
        * */
    @SuppressLint("InflateParams")
    private void shaixuan(View view)
    {
        // Builds the filter popup with two horizontal rows; the second row stays empty until a
        // first-row item is tapped.
        View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dlog_shaixuan, null);
        LinearLayout linear= popView.findViewById(R.id.linear_dlog);
        sxRecy1 = popView.findViewById(R.id.sx_recy_1);
        sxRecy2 = popView.findViewById(R.id.sx_recy_2);
        //获取布局管理器 并设置显示方式
        //指定manager的行列,可滑动的方向
        manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        //创建适配器 并设置数据
        sxRecyAdapter = new SxRecyAdapter(sxAdata);
        sxRecy1.setLayoutManager(manager);
        //设置适配器
        sxRecy1.setAdapter(sxRecyAdapter);


        //点击监听
        sxRecyAdapter.setOnClickListener(new SxRecyAdapter.OnItemClickListener(){
            @Override
            public void ItemClickListener(int postion, String key) {
                // Marks the tapped item with -1 and every other item with the tapped position;
                // tapping index 2 of four items gives the click values 2, 2, -1, 2. The
                // second-level options for that item are then requested.
                for (int i = 0;i<sxAdata.size();i++)
                {
                    if(i==postion)
                    {
                        sxAdata.get(i).setClick(-1);
                    }else
                    {
                        sxAdata.get(i).setClick(postion);
                    }
                }
                sxRecyAdapter.notifyDataSetChanged();
                sxOL2(postion);

            }
        });

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, which lets the key listener on its root layout
        // receive the back key.
        window.setFocusable(true); //设置PopupWindow可获得焦点
        // Returning false lets touch events go on to their normal handling instead of being
        // consumed here.
        window.setTouchInterceptor(new View.OnTouchListener() {//设置非PopupWindow区域可触摸
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Back dismisses the popup; returning true consumes every key that reaches this layout,
        // including keys other than back.
        linear.setOnKeyListener(new View.OnKeyListener()     {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (window != null && window.isShowing())
                        {
                            window.dismiss();
                        }
                        break;
                }
                return true;
            }
        });
        // However the popup closes, the filter arrow is set back to the hong_a icon.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            @Override
            public void onDismiss() {
                imgSX.setBackground(getResources().getDrawable(R.mipmap.shangplb_paixu_jiage_hong_a));
            }
        });

        // Semi-transparent black backdrop behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_shaixuan_anim_style);
        // Anchored below the toolbar, not below the tapped view, and sized full width by content
        // height.
        window.showAsDropDown(toolbar);
    }
    @SuppressLint("LongLogTag")
    private  void sxOL2(final int pos)
    {
        Log.e("---SPLB_sxOL2_pos=", "" + pos);
        // Sends the canshuId of the tapped first-level item; pos indexes sxAdata, which sxOL
        // filled just before the popup opened.
        RequestParams param = Utils.asParam("canshuId",Integer.valueOf(sxAdata.get(pos).getCanshuId()));
        API.post(Constants.URL_SX_2, param, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                Utils.showToast(ShangpliebiaoActivity.this,"失败");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {

                Log.e("---SPLB_sxOL2_s=",s);
                final Shaixuan sx = new Gson().fromJson(s, Shaixuan.class);
                sxBdata = sx.getData();
                // The second row is shown only for a non-empty reply with code "1"; its layout
                // manager and adapter are rebuilt on every reply, and a tap on one of its items
                // starts the product filter.
                if (sxBdata != null && sxBdata.size() != 0&&sx.getCode().equals("1"))
                {
                    sxRecy2.setVisibility(View.VISIBLE);
                    manager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    sxRecyAdapter2 = new SxRecyAdapter2(sxBdata);
                    sxRecy2.setLayoutManager(manager2);
                    //设置适配器
                    sxRecy2.setAdapter(sxRecyAdapter2);
                    sxRecyAdapter2.setOnClickListener(new SxRecyAdapter2.OnItemClickListener(){
                        @Override
                        public void ItemClickListener(int postion, String key)
                        {
                            sxOL3(postion);

                        }
                    });

                }else
                {
                    sxRecy2.setVisibility(View.GONE);
                }
            }
        });

    }


    /*
        * 筛选
        * */
    @SuppressLint({"LongLogTag", "NewApi"})
    private  void sxOL3(final int pos2)

    {

        Log.e("---SPLB_sxOL3_pos2=", "" + pos2);
        // Filters products by category and the selectId of the tapped second-level item, always on
        // page 1; page and scrollisOK are not changed here.
        RequestParams param = Utils.asParam("classifyId","selectId", "bussinessId","page", Integer.valueOf(classifyId),Integer.valueOf(sxBdata.get(pos2).getSelectId()), Constants.BID, Integer.valueOf(1));

        API.post(Constants.URL_SX_3, param, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(ShangpliebiaoActivity.this,"失败");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("---SPLB_sxOL3_s",s);
                ShaixuanC sxc = new Gson().fromJson(s,ShaixuanC.class);
                sxCdata = sxc.getData();
                // With code "1" the list is rebuilt under key "sx" even when empty, and the empty
                // image is then shown over it for zero results.
                if(sxc.getCode().equals("1")){
                    text.setVisibility(View.GONE);
                    imgkong.setVisibility(View.GONE);
                    initRecy("sx");
                    if(sxCdata.size() == 0){
                        text.setVisibility(View.GONE);
                        imgkong.setVisibility(View.VISIBLE);
                        Utils.showToast(ShangpliebiaoActivity.this,"筛选无商品");
                    }
                }else{
                    text.setVisibility(View.GONE);
                    imgkong.setVisibility(View.VISIBLE);
                    Utils.showToast(ShangpliebiaoActivity.this,"筛选无商品");
                }
                // The popup is closed after every successful reply, with or without products; a
                // failed request leaves it open.
                window.dismiss();
            }
        });
    }
    private  void paixuGoodsJg ()
    {
        Log.d("---SpLBpaixuGoodsJgi", "mark=" + mark);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Same parameters as the category load plus the sort code in mark.
        params.put("classifyId", classifyId);
        params.put("mark", mark);
        if(Constants.SIGN==1)
        {
            params.put("sign",1);
        }
        params.put("page", page);
        params.put("bussinessId", Constants.BID);
        client.post(Constants.URL_ShangpliebPaixu, params, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                Log.d("TTT", "失败排序商品列表");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {
                Log.d("---SpLBpaixuGoodsJg", "成功排序商品列表s=" + s);
                Dianpu dp = new Gson().fromJson(s, Dianpu.class);
                // Sorted results go into seekData, apart from productInfo, so sorted and unsorted
                // pages never mix; key "px" makes paging return to this method with the same mark.
                if (dp.getProductInfo().size() != 0)
                {
                    if(page == 1)
                    {
                        seekData = dp.getProductInfo();
                    }else
                        {
                        seekData.addAll(dp.getProductInfo());
                    }
                    text.setVisibility(View.GONE);
                    imgkong.setVisibility(View.GONE);
                    scrollisOK=true;
                    page++;
                    initRecy("px");
                }
                else
                    {
                        if(page==1)
                        {
                        text.setVisibility(View.GONE);
                        imgkong.setVisibility(View.VISIBLE);
                    }else
                    {
                       scrollisOK=false;
                    }
                }


            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.d("---SpLBonKeyDown", "keyCode=" + keyCode);
        boolean flag = false;
        // Only the first back event of a press is handled, and it goes through fanHui so the exit
        // animation matches the search transition; other keys return false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            fanHui();
            flag = true;
        }
        return flag;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void fanHui() {
        // The transition is set after finish so it applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.shouye_soso_a,R.anim.shouye_soso_b);
    }

    /**
     * Called after each successful page; it binds the current data and, because the listeners
     * capture key, the most recent source decides how paging and clicks behave.
     */
    private void initRecy(final String key)
    {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        Log.e("lc",key+"/"+lcpos);
        // The first call builds the adapter from every source list, and later calls hand over the
        // current references, which matters because page 1 replaces each list with a new object.
        if(mAdapter == null)
        {
            mAdapter=new SosoRecyclerAdapter(this,seekData, sosolbData,splbRxData,sxCdata,productInfo,lcData,key);
            mAdapter.refresh(isOk);

            // The layout matches isOk, so a list loaded after a switch to the grid still appears
            // as a grid.
            if(isOk)
            {
                linearManage = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(linearManage);
            }
            else
            {
                gridManage = new GridLayoutManager(this,2);
                mRecyclerView.setLayoutManager(gridManage);
            }
            mRecyclerView.setAdapter(mAdapter);
        }else {

            mAdapter.upData( seekData, sosolbData,splbRxData,sxCdata,productInfo,lcData,key);
            if(isOk)
            {
                if(linearManage == null)
                {
                    linearManage=new LinearLayoutManager(this);
                }
                mRecyclerView.setLayoutManager(linearManage);
            }
            else
            {
                if(gridManage == null)
                {
                    gridManage = new GridLayoutManager(this,2);
                }
                mRecyclerView.setLayoutManager(gridManage);
            }
            mAdapter.notifyDataSetChanged();

        }

        // Each call sets a new scroll listener, replacing the previous one. Loading starts when
        // the last visible position reaches the item count minus 2; with 20 items, scrolling until
        // position 18 is visible fires a request.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isOk) {
                    if (linearManage.findLastVisibleItemPosition() >= (linearManage.getItemCount() - 2)
                            && scrollisOK) {
                        // scrollisOK is cleared before the request so further scroll events cannot
                        // send the same page again before the reply arrives.
                        scrollisOK = false;
                        allOL(key);
                    }


                } else {
                    if (gridManage.findLastVisibleItemPosition() >= (gridManage.getItemCount() - 2)
                            && scrollisOK) {
                        //加载更多
                        scrollisOK = false;
                        allOL(key);
                    }
                }
            }
        });

        mAdapter.setOnClickListener(new SosoRecyclerAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int postion) {
                Intent intent = new Intent(ShangpliebiaoActivity.this, ShangpSecondActivity.class);
                // key chooses which list the tapped position indexes, and the product and business
                // ids are read from that list; for "lc" they are ints read from the JSON objects.
                switch (key)
                {
                    case "rx":
                        intent.putExtra("productId", splbRxData.get(postion).productId);
                        intent.putExtra("bussinessId", splbRxData.get(postion).bussinessId);
                        break;
                    case "fl":
                        intent.putExtra("productId", productInfo.get(postion).getProductId());
                        intent.putExtra("bussinessId", productInfo.get(postion).getBussinessId());
                        break;
                    case "soso":

                        intent.putExtra("productId", sosolbData.get(postion).getProductId());
                        intent.putExtra("bussinessId", sosolbData.get(postion).getBussinessId());
                        break;
                    case "px":
                        intent.putExtra("productId", seekData.get(postion).getProductId());
                        intent.putExtra("bussinessId", seekData.get(postion).getBussinessId());
                        break;
                    case "sx":
                        intent.putExtra("productId", sxCdata.get(postion).getProductId());
                        intent.putExtra("bussinessId", sxCdata.get(postion).getBussinessId());
                        break;
                    case "lc":
                        try {
                            intent.putExtra("productId", lcData.getJSONObject(postion).getInt("productId"));
                            intent.putExtra("bussinessId", lcData.getJSONObject(postion).getInt("bussinessId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
                startActivity(intent);
            }
        });
        // mAdapter exists from this point, so the layout switch can now be used.
        imageViewQiehuan.setEnabled(true);

    }

    /**
     * Maps the key of the current list to its loader for the next page; page already points past
     * the last loaded page. The "sx" and "lc" keys start no request.
     */
    private  void allOL(String key)
    {
        switch (key)
        {
            case "soso":
                ol();
                break;
            case "px":
                paixuGoodsJg();
                break;
            case "fl":
                goodsData();
                break;
            case "sx":

                break;
            case "rx"://热销
                olRexiao();
                break;
            case "lc":
                break;

        }

    }


}
