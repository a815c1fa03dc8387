/*
 * Shows one product's detail page for a product and shop pair, and lets the user follow it, like
 * it, add it to the cart or buy it now. Creating the view starts six parallel requests: details,
 * parameters, reviews, delivery options, follow state and tags. Each result is stored in a field
 * and reported to a main-thread handler with a code. When all six codes have arrived for the
 * current round, the handler builds the image pager, the recycler and the options dialog, then
 * tells the listener the default selection. Choices made in the dialog rebuild the selected
 * parameter ids and query price and stock for that combination.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.GoucarDindanActivityNew;
import com.zenrilin.mall.adapter.FmentShouyePagerAdapter;
import com.zenrilin.mall.adapter.ShangpDlogListAdapter;
import com.zenrilin.mall.adapter.ShangpRecyAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.GCDD;
import com.zenrilin.mall.pojosql.BQ;
import com.zenrilin.mall.pojosql.Canshu;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Dianpu;
import com.zenrilin.mall.pojosql.Login;
import com.zenrilin.mall.pojosql.OTher;
import com.zenrilin.mall.pojosql.PeiSong;
import com.zenrilin.mall.pojosql.PingJia;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Takes constructor arguments instead of a Bundle, so the lint check for fragments without a
 * default constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class ShangpFragmentA extends Fragment {
    View view;
    private TextView textCxShuax;
    private LinearLayout linearCxShuax;
    private ViewPager pager;
    private RecyclerView recyclerView;
    /**
     * The three pager pages, one per product image, built by initPager after a full load.
     */
    private List<ImageView> listImg;
    /**
     * Gets the current selection after a full load, with isDefault true, and after each dialog
     * change, with isDefault false; it is called without a null check.
     */
    private OnItemClickListener mListener;
    private ShangpRecyAdapter adapter;
    /**
     * Detail list whose first element supplies the type image, member price and stock. LDOL
     * overwrites its stock.
     */
    private ArrayList<ShoppingDetails> shoppingDetailsData;
    /**
     * Set from the same response as shoppingDetailsData; its first element gives the
     * product-business id for buying and the pager image names, and holds the linked price.
     */
    private ArrayList<ShoppingDetails> shoppingData;
    private PingJia.PingJiaA pingJiaData;
    private ArrayList<Canshu> canshuData;
    private ArrayList<PeiSong> peiSongData;
    /**
     * Per-combination price and stock from the last successful LDOL; while null, the dialog shows
     * the base detail's price and stock.
     */
    private ArrayList<ShoppingDetails.LianD> details;
    /**
     * Comma-separated ids of the chosen parameter values, rebuilt by initSb and sent as
     * csselectids.
     */
    private StringBuffer sb;
    private StringBuffer sbZero;
    private String spNum;
    private Dialog dialog;
    private AlertDialog.Builder builder;
    private LinearLayout layoutDlogJiaruGoucar;
    private LinearLayout layoutJiaruGoucar;
    private LinearLayout layoutGouwuche;
    private LinearLayout linearKefu;
    private EditText edit_SpNum;
    private TextView textImgNum;
    private ImageView dialogImg;
    private TextView dialogTextJiage;
    private TextView dialogTextKucun;
    private TextView dialogTextGoumai;
    private TextView textLiJigoumai;
    /**
     * True while the options dialog is showing, so a second tap on the type row does not open
     * another dialog.
     */
    private boolean isDlog = false;
    private ShangpDlogListAdapter dlogListAdapter;
    private ListView listView;
    /**
     * Single-element list shared with the recycler adapter; element 0 holds the follow state, and
     * it is changed with set(0, ...) so the adapter sees the new value.
     */
    private ArrayList<Boolean> isGuanzhu = new ArrayList<>();
    /**
     * Single-element like state, shared with the adapter in the same way as isGuanzhu.
     */
    private ArrayList<Boolean> isZan = new ArrayList<>();
    private boolean isClickDlog = false;
    /**
     * Holds the user's order choices: quantity, starting at 1, plus the delivery id and name. It
     * is passed to both adapters and to the listener, which can read and change it.
     */
    private OTher oTher;
    /**
     * Combination id for buying; -1 until LDOL picks one, and goumai then falls back to
     * prodetailId.
     */
    int detailId = -1; //详情ID
    /**
     * Sum of the result codes received in the current round; 26 means all six requests succeeded.
     */
    int num = 0;
    /**
     * Counts failure messages. Only the first one reloads automatically; later ones show the
     * tap-to-retry label.
     */
    int jishuNum = 0; //用来记录加载失败的次数
    /**
     * Raised by each loadAllData call; every response carries the round it belongs to, so replies
     * from an earlier round are ignored.
     */
    int loadRound = 0;

    @SuppressLint("ValidFragment")
    public ShangpFragmentA(Context context, int productId, int prodetailId, int bussinessId) {
        // The three ids stored here are sent with every request, and prodetailId is also the
        // fallback combination id for buying.
        this.context = context;
        this.productId = productId;
        this.prodetailId = prodetailId;
        this.bussinessId = bussinessId;
    }

    /**
     * Must be set before a load completes, because the handler and itemClick call the listener
     * directly.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    int bussinessId;
    Context context;
    /**
     * Tags response, handed to the recycler adapter as it is; its code is not used to block the
     * load.
     */
    private BQ tagInfo; //标签实体

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The progress dialog is created here because add-to-cart and buy show it before their
        // requests and dismiss it in the callbacks. Element 0 of each state list is seeded before
        // loading so the callbacks' set(0, ...) calls have an element to replace.
        view = inflater.inflate(R.layout.fragment_shangp_a, container, false);
        jinduDialog = new SpotsDialog(context, "请稍候...");
        isGuanzhu.add(false);
        isZan.add(false);

        finById();
        initData();
        loadAllData();
        return view;
    }

    /**
     * Binds the page's own views. The dialog's views are bound later in initDlog, when the dialog
     * is inflated.
     */
    private void finById() {
        linearCxShuax = view.findViewById(R.id.linear_cxshuax);
        textCxShuax = view.findViewById(R.id.text_cxshuax);
        textLiJigoumai = view.findViewById(R.id.textView_queren);
        textImgNum = view.findViewById(R.id.text_shangpimg_num);
        pager = view.findViewById(R.id.id_pager_shangp);
        recyclerView = view.findViewById(R.id.id_recy_shangp);
        layoutJiaruGoucar = view.findViewById(R.id.id_linearLayout_jiarugoucar);
        layoutGouwuche = view.findViewById(R.id.id_linearLayout_gouwuche);
        linearKefu = view.findViewById(R.id.id_linearLayout_kefu);
    }

    private int productId;
    private int prodetailId;

    /**
     * Starts the quantity at 1; the delivery id stays unset until the delivery response picks the
     * first option.
     */
    private void initData() {
        oTher = new OTher();
        oTher.setShuliang(1);
    }

    /**
     * For each parameter group, appends the id of the value at that group's selected index,
     * followed by a comma. Example: groups with selected ids 12 and 40 give "12,40,", with a
     * trailing comma. canshuData must already be loaded.
     */
    private void initSb() {
        sb = new StringBuffer();
        for (int i = 0; i < canshuData.size(); i++) {
            sb.append(canshuData.get(i).getZdCanshu().get(canshuData.get(i).getIntClick()).getCanshuSelectId() + ",");
        }
    }

    private void initSbFwu() {
    }

    /**
     * Buy-now. The caller shows the progress dialog first and this callback dismisses it. When no
     * combination has been chosen yet, the id given to the constructor is used. prodetailId is
     * sent only when it is not -1.
     */
    private void goumai() {
        if (detailId == -1 && prodetailId != -1) {
            detailId = prodetailId;
        }
        ApiParams apiParams = ApiParams.asParam("memberId", "delivery_method", "productBussinessId", "pronum",
                Constants.USER, oTher.getPeiSongId(), shoppingData.get(0).getPbid(), oTher.getShuliang());
        if (detailId != -1) {
            apiParams.add("prodetailId", detailId);
        }
        Log.e("立即购买参数=", oTher.getPeiSongId() + "/" + shoppingData.get(0).getPbid() + "/" + oTher.getShuliang() + "/" + detailId);
        Log.e("立即购买参数2=", apiParams.size() + "/" + apiParams.getName(apiParams.size() - 1) + "/" + apiParams.getValue(apiParams.size() - 1));
        // On success the response names the copied order ids, and the full response JSON goes to
        // the order screen as well, tagged as coming from buy-now.
        API.post("CarInternet/api/Buy_buy.htm?", apiParams, new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                jinduDialog.dismiss();
                if (result.isSuccess()) {
                    Log.e("立即购买", result.getData().toString());
                    String copyOrderIds = JSON.fromJson(result.getData().toString(), GCDD.class).copyOrderIds;
                    Intent intent1 = new Intent(context, GoucarDindanActivityNew.class);
                    intent1.putExtra("from", "立即购买");
                    intent1.putExtra("copyOrderIds", copyOrderIds);
                    intent1.putExtra("dataJson", result.getData().toString());
                    startActivity(intent1);
                } else {
                    Utils.showToast(context, "立即购买-网络失败");
                }
            }
        });
    }

    /**
     * 添加购物
     */
    private void addGoucar() {
        // Rebuilds the id list so the request carries the current selection, then posts member,
        // product, shop, selected ids, quantity and delivery id. A body of exactly "1" counts as
        // added; the progress dialog is dismissed on both success and failure.
        initSb();
        initSbFwu();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        params.put("csselectids", sb);
        params.put("pronum", oTher.getShuliang());
        params.put("delivery_method", oTher.getPeiSongId());
        client.post(Constants.URL_GouCaiAdd, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                jinduDialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                jinduDialog.dismiss();
                if (s.equals("1")) {
                    Utils.showToast(context, "添加成功");
                } else {
                    Utils.showToast(context, "添加失败");
                }
            }
        });
    }

    SpotsDialog jinduDialog;

    /**
     * 显示分享弹窗
     */
    private void showWindow(View v) {
        // Slides the share layout up from the bottom edge at full width. Making the window
        // focusable gives it key and touch focus; the background is a translucent dark color.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dlog_fenxiang, null);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);//显示在底部
    }

    /**
     * 加载数据
     */
    private void loadAllData() {
        /**
         * 加载商品详情
         */
        final int round = ++loadRound;
        // Each request's handler posts its code with this round number in arg1: 1 details, 2
        // parameters, 3 reviews, 5 delivery, 7 follow state, 8 tags. Any transport failure posts
        // -1. A product-details reply with code "0" and a parameter or delivery reply of "0" post
        // nothing, so that round cannot reach 26.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        // Asks for a particular combination's details only when one was given.
        if (prodetailId != -1) {
            params.put("prodetailId", prodetailId);
        }
        Log.e("shangp", Constants.URL_ShangpXiangQing + "&" + params);
        client.post(Constants.URL_ShangpXiangQing, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d("商品详情", "1");
                Utils.showToast(context, "网络失败1");
                handler.obtainMessage(-1, round, 0).sendToTarget();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("商品详情碎片", "" + s);
                Dianpu dianpu = new Gson().fromJson(s, Dianpu.class);
                // Any code other than "0" is taken as a live product; on "0" the retry label is
                // disabled and shows the delisted message instead of the retry prompt.
                if (!dianpu.getCode().equals("0")) {
                    Log.e("BUG", "1");
                    shoppingData = dianpu.getData();
                    shoppingDetailsData = dianpu.getData();
                    handler.obtainMessage(1, round, 0).sendToTarget();
                } else {
                    textCxShuax.setEnabled(false);
                    textCxShuax.setText("商品已下架");
                }
            }
        });

        /**
         * 商品参数
         */
        AsyncHttpClient client2 = new AsyncHttpClient();
        // Parameter groups and their values; initSb and both adapters use these.
        RequestParams params2 = new RequestParams();
        params2.put("productId", productId);
        params2.put("bussinessId", bussinessId);
        client2.post(Constants.URL_Canshu, params2, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败2");
                Log.e("商品参数", "" + s);
                handler.obtainMessage(-1, round, 0).sendToTarget();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("商品参数", "" + s);
                if (!s.equals("0") && s != null) {
                    Log.e("BUG", "2");
                    Dianpu dianpu = new Gson().fromJson(s, Dianpu.class);
                    canshuData = dianpu.getCanshu();
                    handler.obtainMessage(2, round, 0).sendToTarget();
                }
            }
        });

        /**
         * 商品评价
         */
        AsyncHttpClient client3 = new AsyncHttpClient();
        // Level 1 reviews, with the image flag 0. Code 3 is posted even when the body is "0",
        // leaving pingJiaData unchanged, which is null on the first load.
        RequestParams params3 = new RequestParams();
        params3.put("productId", productId);
        params3.put("bussinessId", bussinessId);
        params3.put("level", 1);
        params3.put("StatusImg", 0);
        client3.post(Constants.URL_Pingjia, params3, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败3");
                Log.e("商品简洁评价", "" + s);
                handler.obtainMessage(-1, round, 0).sendToTarget();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("商品简洁评价", "" + s);
                if (!s.equals("0")) {
                    PingJia pingJia = new Gson().fromJson(s, PingJia.class);
                    pingJiaData = pingJia.getPingJia();
                }
                Log.e("BUG", "3");
                handler.obtainMessage(3, round, 0).sendToTarget();
            }
        });

        /**
         * 商品配送
         */
        final AsyncHttpClient client5 = new AsyncHttpClient();
        // Delivery options; the first option becomes the default delivery method in oTher before
        // code 5 is posted.
        RequestParams params5 = new RequestParams();
        params5.put("productId", productId);
        params5.put("bussinessId", bussinessId);
        Log.e("peis", Constants.URL_Peisong + "&" + params5);
        client5.post(Constants.URL_Peisong, params5, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败5");
                Log.e("商品配送", "" + s);
                handler.obtainMessage(-1, round, 0).sendToTarget();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("商品配送", "" + s);
                if (!s.equals("0") && s != null) {
                    Log.e("BUG", "5");
                    Dianpu dianpu = new Gson().fromJson(s, Dianpu.class);
                    peiSongData = dianpu.getPeiSong();

                    // An empty options list leaves the delivery id unset but still counts as
                    // success.
                    if (peiSongData.size() != 0) {
                        oTher.setPeiSongId(peiSongData.get(0).getPeiSong());
                        oTher.setPeiSongName(peiSongData.get(0).getPeiSongName());
                    }
                    handler.obtainMessage(5, round, 0).sendToTarget();
                }
            }
        });

        //加载是否已经关注
        AsyncHttpClient client7 = new AsyncHttpClient();
        // Initial follow state. Both answers post code 7, so only a transport failure keeps this
        // request from counting.
        RequestParams params7 = new RequestParams();
        params7.put("productid", productId);
        params7.put("bussinessid", bussinessId);
        params7.put("memberid", Constants.USER);
        client7.post(Constants.URL_GZ_isOK, params7, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败7");
                Log.e("是否已经关注的商品", "" + s);
                handler.obtainMessage(-1, round, 0).sendToTarget();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("是否已经关注的商品", "" + s);
                if (s.equals("1")) {
                    isGuanzhu.set(0, true);
                    handler.obtainMessage(7, round, 0).sendToTarget();
                } else {
                    isGuanzhu.set(0, false);
                    handler.obtainMessage(7, round, 0).sendToTarget();
                }
            }
        });

        //加载标签
        AsyncHttpClient client8 = new AsyncHttpClient();
        // Shop tags, keyed only by the shop id. Code 8 is posted whatever code the reply carries.
        RequestParams params8 = new RequestParams();
        params8.put("bussinessId", bussinessId);
        Log.e("BUG", Constants.URL_Shangp_BQ + "&" + params8);
        client8.post(Constants.URL_Shangp_BQ, params8, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败8");
                Log.e("标签", "" + s);
                handler.obtainMessage(-1, round, 0).sendToTarget();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("标签", "" + s);
                tagInfo = new Gson().fromJson(s, BQ.class);
                if (tagInfo.getCode().equals("0")) {
                    //此处无数据
                }
                handler.obtainMessage(8, round, 0).sendToTarget();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. Results from the network callbacks are collected here, in order of arrival.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages from an earlier round. Example: after the first -1 starts round 2, a
            // late -1 or success code still tagged with round 1 is ignored.
            if (msg.arg1 != loadRound) {
                return;
            }
            /**
             * 各请求成功后分别发送 1、2、3、5、7、8,全部成功时总和为26
             */
            num += msg.what;
            // A failure's -1 is added to the sum too, but each -1 either restarts loading with num
            // reset to 0 or leaves that round short of 26. Example: 1+2+3+5+7+8 = 26.
            Log.d("BUG", "num=" + num);
            // initRecycler must run before initDlog, because initDlog registers on the adapter it
            // creates. initSb needs canshuData, which this round has loaded.
            if (num == 26) {
                textLiJigoumai.setEnabled(true);
                textLiJigoumai.setBackgroundColor(ContextCompat.getColor(context, R.color.colorHongseA1));
                textCxShuax.setVisibility(View.GONE);
                initPager();
                initRecycler();
                initDlog();
                initSb();
                initSbFwu();
                // isDefault true marks the first report, made right after a complete load.
                mListener.ItemClickListener(shoppingDetailsData, sb, detailId, oTher, true);
            }
            // Checked after the sum, so a failure still adds -1 before the retry path runs.
            if (msg.what == -1) {
                jishuNum++;
                // Because jishuNum is only ever increased, only the first failure in the
                // fragment's life reloads by itself; any later failure enables the label for a
                // manual retry.
                if (jishuNum == 1) {
                    num = 0;
                    loadAllData();
                } else {
                    textCxShuax.setEnabled(true);
                    textCxShuax.setText("网络不好...点击重新加载");
                    textCxShuax.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled while reloading so repeated taps do not start several
                            // rounds; a new round makes older replies stale.
                            textCxShuax.setEnabled(false);
                            num = 0;
                            loadAllData();
                        }
                    });
                }
            }
        }
    };

    /**
     * 加载图片viewPager
     */
    private void initPager() {
        // Always three pages, loaded from the first detail's img1, img2 and img3 names through the
        // shared image URL helper.
        listImg = new ArrayList<>();
        listImg.add(new ImageView(context));
        listImg.add(new ImageView(context));
        listImg.add(new ImageView(context));
        Picasso.with(context).load(Utils.getImgUrl(shoppingData.get(0).getImg1())).into(listImg.get(0));
        Picasso.with(context).load(Utils.getImgUrl(shoppingData.get(0).getImg2())).into(listImg.get(1));
        Picasso.with(context).load(Utils.getImgUrl(shoppingData.get(0).getImg3())).into(listImg.get(2));
        FmentShouyePagerAdapter fShouyePagerAdapter = new FmentShouyePagerAdapter(listImg);
        pager.setAdapter(fShouyePagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based page index out of 3. Example: selecting position 1 shows "2/3".
                textImgNum.setText((position + 1) + "/3");
                listImg.get(pager.getCurrentItem()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 加载RecyclerView
     */
    private void initRecycler() {
        /*
         * 初始化RecyclerView       */
        adapter = new ShangpRecyAdapter(shoppingDetailsData, isGuanzhu, isZan, oTher, context, shoppingData, pingJiaData, canshuData, tagInfo);
        // The adapter shares the state lists and oTher with this fragment, so later updates only
        // need notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles the recycler row events by key: the type row opens the options dialog, the follow
     * and like images call the server, and the review row does nothing.
     */
    private void initDlog() {
        adapter.setOnClickListener(new ShangpRecyAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int postion, String key) {
                switch (key) {
                    case "B_linearLeixing":

                        isClickDlog = true;
                        // The dialog and its views are inflated anew each time it opens. The
                        // fields pointing to them are what LDOL later updates.
                        if (!isDlog) {
                            dialog = new Dialog(context, R.style.DialogTheme);
                            View dlogView = LayoutInflater.from(context).inflate(R.layout.dlog_shangp_leix, null);
                            dialog.setContentView(dlogView);
                            dialogTextJiage = dlogView.findViewById(R.id.id_textView_shangp_dlog_jiage);
                            dialogTextKucun = dlogView.findViewById(R.id.id_textView_shangp_dlog_kucun);
                            dialogImg = dlogView.findViewById(R.id.id_image_shangp_dlog);
                            listView = dlogView.findViewById(R.id.dlog_list);
                            layoutDlogJiaruGoucar = dlogView.findViewById(R.id.id_linearLayout_jiarugoucar);
                            dialogTextGoumai = dlogView.findViewById(R.id.textView_queren);

                            // Before any combination lookup, price and stock come from the base
                            // detail; after one, from the first combination, while the image still
                            // comes from the base detail.
                            if (shoppingDetailsData != null && details == null) {
                                dialogTextJiage.setText("￥" + shoppingDetailsData.get(0).getMemberPrice());
                                Picasso.with(context).load(Constants.Img_URL + shoppingDetailsData.get(0).getTypeImg()).into(dialogImg);
                                dialogTextKucun.setText("库存：" + shoppingDetailsData.get(0).getNum());
                            } else {
                                Picasso.with(context).load(Constants.Img_URL + shoppingDetailsData.get(0).getTypeImg()).into(dialogImg);
                                dialogTextKucun.setText("库存：" + details.get(0).getNum());
                                dialogTextJiage.setText("￥" + details.get(0).getProPrice());
                            }
                            // Zero stock on the base detail overrides both labels: stock shows 0
                            // and the price is cleared.
                            if (shoppingDetailsData.get(0).getNum() == 0) {
                                dialogTextKucun.setText("库存：0");
                                dialogTextJiage.setText("");
                            }

                            layoutDlogJiaruGoucar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A user value of "-1" means nobody is logged in, and the
                                    // login screen is opened instead.
                                    if (!(Constants.USER.equals("-1"))) {//判断是否登录，没有登录则进入登录页面
                                        // Stock is read from the base detail, which LDOL updates
                                        // to the chosen combination's stock.
                                        if (shoppingDetailsData.get(0).getNum() > 0) {
                                            jinduDialog.show();
                                            addGoucar();
                                            dialog.dismiss();
                                        } else {
                                            Utils.showToast(context, "很遗憾,库存为0");
                                        }
                                    } else {
                                        Intent intent = new Intent(context, DengluActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialogTextGoumai.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!(Constants.USER.equals("-1"))) {//判断是否登录，没有登录则进入登录页面
                                        if (shoppingDetailsData.get(0).getNum() > 0) {
                                            jinduDialog.show();
                                            goumai();
                                            dialog.dismiss();
                                        } else {
                                            Utils.showToast(context, "很遗憾,库存为0");
                                        }
                                    } else {
                                        Intent intent = new Intent(context, DengluActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });

                            // The transparent area outside the panel closes the dialog, as a touch
                            // outside it does.
                            dlogView.findViewById(R.id.dlog_touming).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            // The list adapter receives the same delivery options, oTher,
                            // parameters and details, and changes oTher directly when the user
                            // picks options.
                            dlogListAdapter = new ShangpDlogListAdapter(peiSongData, oTher, canshuData, shoppingDetailsData, context);
                            listView.setAdapter(dlogListAdapter);
                            dlogListAdapter.setOnClickListener(new Utils.OnItemClickListener() {
                                @Override
                                public void ItemClickListener(View view, int pos1, int pos2, String key) {
                                    switch (key) {
                                        // Delivery, check box and quantity minus or plus changes
                                        // only need the listener told and both lists redrawn.
                                        case "radioButton":
                                            itemClick();
                                            adapter.notifyDataSetChanged();
                                            dlogListAdapter.notifyDataSetChanged();
                                            break;
                                        case "CheckBox":
                                            itemClick();
                                            adapter.notifyDataSetChanged();
                                            dlogListAdapter.notifyDataSetChanged();
                                            break;
                                        case "jian":
                                            itemClick();
                                            adapter.notifyDataSetChanged();
                                            dlogListAdapter.notifyDataSetChanged();
                                            break;
                                        case "jia":
                                            itemClick();
                                            adapter.notifyDataSetChanged();
                                            dlogListAdapter.notifyDataSetChanged();
                                            break;
                                        // A parameter value pick changes the combination, so the
                                        // id list is rebuilt and the price and stock are looked up
                                        // again; LDOL notifies and redraws when its reply arrives.
                                        case "item":
                                            initSb();
                                            LDOL();
                                            break;
                                        case "num":
                                            adapter.notifyDataSetChanged();
                                            dlogListAdapter.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            });

                            dialog.getWindow().setWindowAnimations(R.style.DlogAnimation); //设置窗口弹出动画
                            dialog.setCanceledOnTouchOutside(true);//点击外部可关闭
                            dialog.setCancelable(true);
                            dialog.show(); //这句就是显示对话框
                            // Cleared only by the dismiss listener, so any way of closing the
                            // dialog allows it to open again.
                            isDlog = true;
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isDlog = false;
                                }
                            });
                        }
                        break;
                    case "A_IMG_GZ":
                        // The follow action runs only if the login check passes; a tap toggles
                        // between follow and unfollow based on the state last loaded.
                        if (Utils.checkAndShowLogin(context)) {
                            if (!isGuanzhu.get(0)) {
                                OLAddGZ();
                            } else {
                                cancelFollow();
                            }
                        }
                        break;
                    case "A_IMG_ZAN":
                        if (Utils.checkAndShowLogin(context)) {
                            praise();
                        }
                        break;
                    case "C_linearPingLun":

                        break;

                }
            }
        });
    }

    /**
     * 点赞
     */
    private void praise() {
        // Posts a like. Code "1" marks it liked, saves the flag in preferences and shows the
        // server's remark. Code "2" marks it liked and shows the remark without saving the flag.
        // Any other code and failures are ignored.
        AsyncHttpClient client6 = new AsyncHttpClient();
        RequestParams params6 = new RequestParams();
        params6.put("productId", productId);
        params6.put("bussinessId", bussinessId);
        params6.put("memberId", Constants.USER);
        Log.e("zan", Constants.URL_ZAN + params6);
        client6.post(Constants.URL_ZAN, params6, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Login login = new Gson().fromJson(s, Login.class);
                Log.e("---SpF-zan", s);
                if (login.getCode() != null) {
                    if (login.getCode().equals("1")) {
                        isZan.set(0, true);
                        Prefs.setBoolean("isZan", true);
                        Utils.showToast(context, login.getRemark());
                        adapter.notifyDataSetChanged();
                    }
                    if (login.getCode().equals("2")) {
                        isZan.set(0, true);
                        Utils.showToast(context, login.getRemark());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 在线添加关注
     */
    private void OLAddGZ() {
        // On "1" the state is read back from the server with refreshFollowState rather than set
        // locally.
        AsyncHttpClient client6 = new AsyncHttpClient();
        RequestParams params6 = new RequestParams();
        params6.put("productId", productId);
        params6.put("bussinessId", bussinessId);
        params6.put("memberId", Constants.USER);
        client6.post(Constants.URL_GZ_ADD, params6, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s.equals("1")) {
                    Utils.showToast(context, "关注成功");
                    refreshFollowState();//刷新关注状态
                } else {
                    Utils.showToast(context, "关注失败");
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFollow() {
        // Same flow as OLAddGZ against the unfollow endpoint; only "1" counts as success.
        AsyncHttpClient client6 = new AsyncHttpClient();
        RequestParams params6 = new RequestParams();
        params6.put("productId", productId);
        params6.put("bussinessId", bussinessId);
        params6.put("memberId", Constants.USER);
        client6.post(Constants.URL_GZ_Quxiao, params6, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s.equals("1")) {
                    Utils.showToast(context, "取消关注成功");
                    refreshFollowState();//刷新关注状态
                } else {
                    Utils.showToast(context, "取消关注失败");
                }
            }
        });
    }

    /**
     * 刷新关注状态
     */
    private void refreshFollowState() {
        // Same query as the initial follow-state request, but it updates the adapter directly
        // instead of posting to the round handler, so it does not affect num.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productid", productId);
        params.put("bussinessid", bussinessId);
        params.put("memberid", Constants.USER);
        client.post(Constants.URL_GZ_isOK, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s.equals("1")) {
                    isGuanzhu.set(0, true);
                    adapter.notifyDataSetChanged();
                } else {
                    isGuanzhu.set(0, false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 联动价格库存
     */
    private void LDOL() {
        // Looks up price and stock for the selected parameter ids. It is reached only from the
        // dialog, so the dialog labels and list adapter exist by then.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("csselectids", sb);
        params.put("productBussinessId", shoppingDetailsData.get(0).getPbid());
        client.post(Constants.URL_LDJiageKucun, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d("DIZHI", "库存联动失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("DIZHI", "总联动价格=" + s + "/" + sb);
                if (!s.equals("0")) {
                    ShoppingDetails sd = new Gson().fromJson(s, ShoppingDetails.class);
                    details = sd.getDetails();
                    // The first returned combination becomes the one bought, and its stock
                    // replaces the base detail's stock so the stock checks in the dialog buttons
                    // use it.
                    detailId = details.get(0).getDetailId();
                    dialogTextKucun.setText("库存：" + details.get(0).getNum());
                    dialogTextJiage.setText("￥" + details.get(0).getProPrice());
                    shoppingDetailsData.get(0).setNum(details.get(0).getNum());
                    //如果购买数量大于库存,则改变购买数量
                    if (oTher.getShuliang() > shoppingDetailsData.get(0).getNum()) {
                        // Clamps the quantity to the stock. Example: quantity 5 with stock 3
                        // becomes 3; with stock 0 it becomes 0.
                        oTher.setShuliang(shoppingDetailsData.get(0).getNum());
                    } else if (oTher.getShuliang() < 1 && shoppingDetailsData.get(0).getNum() > 0) {
                        // Raises a quantity below 1 back to 1 when stock exists. Example: quantity
                        // 0 with stock 4 becomes 1.
                        oTher.setShuliang(1);
                    }
                    shoppingData.get(0).setLiandongjiage(details.get(0).getProPrice());
                    Log.d("DIZHI", "联动价格=" + details.get(0).getProPrice() + "库存=" + details.get(0).getNum());
                } else {
                    // A reply of "0" means no combination matches: stock is set to 0, the price
                    // label is cleared and the linked price becomes 0.0.
                    dialogTextKucun.setText("库存：0");
                    dialogTextJiage.setText("");
                    shoppingDetailsData.get(0).setNum(0);
                    shoppingData.get(0).setLiandongjiage(0.0);
                }
                // Runs after either branch, so the listener and both lists always see the updated
                // stock, quantity and price.
                itemClick();
                adapter.notifyDataSetChanged();
                dlogListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 向监听者传递当前选择
     */
    private void itemClick() {
        // isDefault false marks a report caused by a user change; the shared sb and oTher are
        // passed as they are now.
        mListener.ItemClickListener(shoppingDetailsData, sb, detailId, oTher, false);
    }

    /**
     * Gets the detail list, selected ids, combination id, order choices and whether this report is
     * the default one after loading.
     */
    public interface OnItemClickListener {
        void ItemClickListener(ArrayList<ShoppingDetails> shoppingDetailsData, StringBuffer sb, int detailId, OTher other, boolean isDefault);
    }

}
