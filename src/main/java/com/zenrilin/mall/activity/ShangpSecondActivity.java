/*
 * Shows one product's detail screen: a tab bar and pager with three pages (product, details,
 * reviews), plus bottom actions for customer service, cart, add-to-cart and buy-now. The product,
 * detail and business ids come from the launching intent and go to each page, to the detail
 * request and to the cart and order requests. Fragment A reports the chosen spec, quantity and
 * delivery through a callback, which stores them here and unlocks add-to-cart and the buy-now
 * button. Both actions then read those stored values. The cart, customer-service and buy-now
 * requests run asynchronously; each shows one shared progress dialog and dismisses it in its
 * callback.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanPagerAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.fragment.ShangpFragmentA;
import com.zenrilin.mall.fragment.ShangpFragmentB;
import com.zenrilin.mall.fragment.ShangpFragmentC;
import com.zenrilin.mall.net.GCDD;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Dianpu;
import com.zenrilin.mall.pojosql.OTher;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 商品详情页 2
 */
public class ShangpSecondActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set true only by fragment A's callback; until then a tap on add-to-cart does nothing.
     */
    boolean isOk = false;
    /**
     * Ids read from the intent in initData, each -1 when its extra is missing; a prodetailId of -1
     * is left out of the detail request.
     */
    private int productId;
    private int prodetailId;
    private int bussinessId;
    /**
     * Detail id sent with buy-now. It is set by fragment A's callback and overwritten with
     * prodetailId when isOne is true; -1 leaves it out of the request.
     */
    int detailId;
    private TextView textName;
    private LinearLayout fanhui;
    private ViewPager mPager;
    LinearLayout fenxiang;
    private TextView textLiJigoumai;

    /**
     * Flag from fragment A's callback. When true, add-to-cart rebuilds sb from the first detail's
     * parameter ids, and buy-now uses the intent's prodetailId.
     */
    boolean isOne;
    /**
     * One progress dialog shared by the cart, customer-service and buy-now requests.
     */
    SpotsDialog dialog;
    /**
     * The same buffer object fragment A passed in, so clearing it here also empties the buffer the
     * fragment handed over; it is sent as csselectids.
     */
    private StringBuffer sb;

    /**
     * Quantity and delivery choice from fragment A, read by both the cart request and the buy-now
     * request.
     */
    private OTher oTher;
    /**
     * Product list from the detail request. Only entry 0 is read: its name fills the title and its
     * pbid goes into buy-now.
     */
    private ArrayList<ShoppingDetails> shoppingData;
    /**
     * Details from fragment A. Entry 0's stock count and parameter list drive the cart and buy-now
     * checks.
     */
    private ArrayList<ShoppingDetails> shoppingDetailsData;
    private Fragment fmentA, fmentB, fmentC;
    private GrzxDingdanPagerAdapter pagerAdapter;
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages and their inner pages take the product's ids and listener from this screen
        // alone, so the system's saved copies of them are not restored: they are built again below.
        super.onCreate(null);
        setContentView(R.layout.activity_shangp);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Log.e("sdpath", "" + getApplicationContext().getFilesDir().getAbsolutePath());

        dialog = new SpotsDialog(this, "请稍候...");
        // Order matters. Views must be found before the request callback and the tabs use them,
        // ids must be read before the request and the pages take them, and the pages must exist
        // before initTab builds the adapter and initInterface casts fragment A.
        finById();
        initData();
        loadProductDetail();
        initMainPager();
        initTab();
        initInterface();
    }

    //商品详情获取整条数据
    private void loadProductDetail() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        // prodetailId is sent only when the intent carried one.
        if (prodetailId != -1) {
            params.put("prodetailId", prodetailId);
        }
        Log.e("shangp", Constants.URL_ShangpXiangQing + "&" + params);

        client.post(Constants.URL_ShangpXiangQing, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e("商品main", "" + s);
                Utils.showToast(ShangpSecondActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("商品main", "" + s);
                Dianpu dianpu = new Gson().fromJson(s, Dianpu.class);
                // A code other than "0" counts as found. "0" shows the delisted toast and leaves
                // shoppingData null, which later makes buy-now stop with its not-available toast.
                if (!dianpu.getCode().equals("0")) {
                    shoppingData = dianpu.getData();
                    // An empty list leaves the title unchanged.
                    if (shoppingData.size() != 0) {
                        textName.setText("" + shoppingData.get(0).getProductName());
                    }
                } else {
                    Utils.showToast(ShangpSecondActivity.this, "商品已下架");
                }
            }
        });
    }

    /**
     * 滑动监听
     */
    private void initTab() {
        // Tab taps move the pager, and the page-change listener added below moves the tab
        // indicator back, so the two stay in step in both directions.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pagerAdapter = new GrzxDingdanPagerAdapter(getSupportFragmentManager(), listFragment,
                listTitle);
        tab.setTabsFromPagerAdapter(pagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tab);
        mPager.addOnPageChangeListener(listener);
        // A limit of 3 with three pages keeps every page in memory once it has been created.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(pagerAdapter);
    }

    private void initMainPager() {
        // Each page gets this activity and the ids through its constructor; fragment C takes no
        // detail id. Titles line up with fragments by index because both lists go to the same
        // adapter.
        fmentA = new ShangpFragmentA(this, productId, prodetailId, bussinessId);
        fmentB = new ShangpFragmentB(this, productId, prodetailId, bussinessId);
        fmentC = new ShangpFragmentC(this, productId, bussinessId);
        listFragment = new ArrayList<>();
        listFragment.add(fmentA);
        listFragment.add(fmentB);
        listFragment.add(fmentC);
        listTitle = new ArrayList<>();
        listTitle.add("商品");
        listTitle.add("详情");
        listTitle.add("评价");
    }

    private LinearLayout kefu, gouwuche;
    private TabLayout tab;

    private void finById() {
        fanhui = findViewById(R.id.id_linearLayout_fanhui);
        tab = findViewById(R.id.shangp_tab);
        mPager = findViewById(R.id.id_pager_sp);

        textName = findViewById(R.id.textView_name);


        kefu = findViewById(R.id.id_linearLayout_kefu);
        gouwuche = findViewById(R.id.id_linearLayout_gouwuche);
        jiarugouwuche = findViewById(R.id.id_linearLayout_jiarugoucar);
        textLiJigoumai = findViewById(R.id.textView_queren);
        fenxiang = findViewById(R.id.id_linearLayout_fenxiang);

        // Every bottom action goes through onClick; only the back bar finishes directly.
        kefu.setOnClickListener(this);
        gouwuche.setOnClickListener(this);
        jiarugouwuche.setOnClickListener(this);
        textLiJigoumai.setOnClickListener(this);
        fenxiang.setOnClickListener(this);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intentKey = getIntent();
        // -1 marks a missing extra.
        productId = intentKey.getIntExtra("productId", -1);
        prodetailId = intentKey.getIntExtra("prodetailId", -1);
        bussinessId = intentKey.getIntExtra("bussinessId", -1);
        Log.e("---商品详情", "" + productId + "/" + bussinessId);
    }

    private LinearLayout jiarugouwuche;

    /**
     * Fragment A calls back when the user settles a spec. The values are stored for the cart and
     * buy-now actions, and the buy-now button is enabled and turned red.
     */
    private void initInterface() {
        ((ShangpFragmentA) fmentA).setOnClickListener(new ShangpFragmentA.OnItemClickListener() {
            @Override
            public void ItemClickListener(ArrayList<ShoppingDetails> sds, StringBuffer sb,
                                          int prid, OTher oTher, boolean isOne) {
                shoppingDetailsData = sds;
                detailId = prid;
                ShangpSecondActivity.this.oTher = oTher;
                ShangpSecondActivity.this.isOne = isOne;
                ShangpSecondActivity.this.sb = sb;
                isOk = true;
                textLiJigoumai.setEnabled(true);
                textLiJigoumai.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearLayout_jiarugoucar:
                // Taps made before fragment A reports a selection are ignored.
                if (isOk) {
                    initAddGoucar();
                }
                break;
            case R.id.id_linearLayout_gouwuche:
                // The cart screen gets the same three ids. This screen finishes after starting it,
                // with a custom transition.
                if (Utils.checkAndShowLogin(this)) {
                    Intent intentGouCar = new Intent(ShangpSecondActivity.this, ShangpGoucarSecondActivity.class);
                    intentGouCar.putExtra("productId", productId);
                    intentGouCar.putExtra("prodetailId", prodetailId);
                    intentGouCar.putExtra("bussinessId", bussinessId);
                    startActivity(intentGouCar);
                    overridePendingTransition(R.anim.py_yz_a, R.anim.py_yz_b);
                    finish();
                }

                break;
            case R.id.id_linearLayout_fenxiang:
                Utils.showToast(this, "暂不可用");
                break;
            case R.id.textView_queren:
                iniGoumai();
                break;
            case R.id.id_linearLayout_kefu:
                if (Utils.checkAndShowLogin(this)) {
                    // Dismissed in loadCustomerService's callback.
                    dialog.show();
                    loadCustomerService();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 客服信息
     */
    private void loadCustomerService() {
        // bussinessId is read from the intent again with default -1, which gives the same value
        // the field holds.
        API.post("CarInternet/NewServlet.servlet?api=findBussMessage",
                ApiParams.asParam("bussinessId", getIntent().getIntExtra("bussinessId", -1)),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Dismissed first, so the success path and the failure path both clear it.
                        dialog.dismiss();
                        if (result.isSuccess()) {
                            Log.e("客服", "" + result.getData().toString());
                            kefuData kfData = JSON.fromJson(result.getData().toString(), kefuData.class);
                            if (!kfData.list.isEmpty()) {
                                Log.e("客服ID=", "" + kfData.list.get(0).huanxing);
                            }
                            // Only the first entry is used. An empty list or a null or empty id shows
                            // a toast. The id reaches the chat screen through the static
                            // Constants.KFID, not an intent extra.
                            if (!kfData.list.isEmpty() && kfData.list.get(0).huanxing != null && !kfData.list.get(0).huanxing.equals("")) {
                                Constants.KFID = kfData.list.get(0).huanxing;
                                Intent intent = new Intent(ShangpSecondActivity.this, ShangpKefuActivity.class);
                                startActivity(intent);
                            } else {
                                Utils.showToast(ShangpSecondActivity.this, "没有客服信息");
                            }
                        } else {
                            Utils.showToast(ShangpSecondActivity.this, "网络失败");
                        }
                    }
                });
    }

    /**
     * 添加购物车
     */
    private void initAddGoucar() {
        // A Constants.USER of "-1" means no member is logged in, so the login screen opens
        // instead.
        if (!Constants.USER.equals("-1")) {
            // Stock is checked on the first detail only.
            if (shoppingDetailsData.get(0).getNum() > 0) {
                if (isOne) {
                    // sb is rebuilt as each parameter id followed by a comma. For example, ids 12
                    // and 40 give "12,40,", and the trailing comma is kept.
                    sb.setLength(0);
                    for (int i = 0; i < shoppingDetailsData.get(0).getCanshu().size(); i++) {
                        sb.append(shoppingDetailsData.get(0).getCanshu().get(i).getCanshuId() + ",");
                    }
                    addGoucar();
                } else {
                    // Without isOne, sb is sent as fragment A supplied it.
                    addGoucar();
                }
            } else {
                Utils.showToast(this, "很遗憾,库存为0");
            }
        } else {
            Intent intent3 = new Intent(ShangpSecondActivity.this, DengluActivity.class);
            startActivity(intent3);
        }
    }

    private void addGoucar() {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        params.put("csselectids", sb);
        // pronum and delivery_method come from the OTher that fragment A supplied.
        params.put("pronum", oTher.getShuliang());
        params.put("delivery_method", oTher.getPeiSongId());

        Log.e("addGoucar", Constants.URL_GouCaiAdd + params);
        client.post(Constants.URL_GouCaiAdd, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failure only hides the dialog and shows no message.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The body is a bare code: "1" means added, "2" means out of stock, and anything
                // else means failure.
                if (s.equals("1")) {
                    Utils.showToast(ShangpSecondActivity.this, "添加成功");
                } else if (s.equals("2")) {
                    Utils.showToast(ShangpSecondActivity.this, "添加失败，库存不足！");
                } else {
                    Utils.showToast(ShangpSecondActivity.this, "添加失败");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 立即购买
     */
    private void iniGoumai() {
        Log.e("isOne=", "" + isOne);
        if (!Constants.USER.equals("-1")) {
            if (shoppingDetailsData.get(0).getNum() > 0) {
                // Buy-now needs the product list from loadProductDetail for its pbid; without it
                // the request is not sent.
                if (shoppingData == null || shoppingData.isEmpty()) {
                    Utils.showToast(this, "暂不可用");
                    return;
                }
                // Dismissed in initShopOL's callback.
                dialog.show();
                // With isOne, the detail id comes from the intent instead of fragment A. A
                // prodetailId of -1 gives a detailId of -1, which drops it from the request.
                if (isOne) {
                    if (prodetailId == -1) {
                        detailId = -1;
                    } else {
                        detailId = prodetailId;
                    }
                }
                initShopOL();
            } else {
                Utils.showToast(this, "很遗憾,库存为0");
            }
        } else {
            Intent intent4 = new Intent(this, DengluActivity.class);
            startActivity(intent4);
        }
    }

    /**
     * 立即购买
     */
    private void initShopOL() {
        // The four names are given first, then their four values in the same order; pbid comes
        // from the first product.
        ApiParams apiParams = ApiParams.asParam("memberId", "delivery_method", "productBussinessId", "pronum",
                Constants.USER, oTher.getPeiSongId(), shoppingData.get(0).getPbid(), oTher.getShuliang());
        // prodetailId is added only when a detail id is known, and the second log then shows it as
        // the last pair.
        if (detailId != -1) {
            apiParams.add("prodetailId", detailId);
        }
        Log.e("立即购买参数=", "" + oTher.getPeiSongId() + "/" + shoppingData.get(0).getPbid() + "/" +
                oTher.getShuliang() + "/" + detailId);
        Log.e("立即购买参数2=", "" + apiParams.size() + "/" + apiParams.getName((apiParams.size() - 1)) +
                "/" + apiParams.getValue(apiParams.size() - 1));

        API.post("CarInternet/api/Buy_buy.htm?", apiParams, new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                dialog.dismiss();
                if (result.isSuccess()) {
                    String data = result.getData().toString();
                    Log.e("立即购买", data);
                    GCDD gcdd = JSON.fromJson(data, GCDD.class);
                    // The order screen gets the copied order ids, the whole response JSON and a
                    // "from" tag that marks buy-now.
                    String orderIdJson = gcdd.copyOrderIds;
                    Intent intent = new Intent(ShangpSecondActivity.this, GoucarDindanActivityNew.class);
                    intent.putExtra("from", "立即购买");
                    intent.putExtra("copyOrderIds", orderIdJson);
                    intent.putExtra("dataJson", data);
                    startActivity(intent);
                } else {
                    Utils.showToast(ShangpSecondActivity.this, "立即购买-网络失败");
                }
            }
        });
    }

    /**
     * Shape of the customer-service response; only the first list entry's huanxing is read.
     */
    public class kefuData {
        public ArrayList<Data> list;

        public class Data {
            public String huanxing;
        }
    }

    public void Fenxiang(int position) {
    }
}
