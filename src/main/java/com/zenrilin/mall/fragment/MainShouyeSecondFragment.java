/*
 * Home page fragment that shows banners, categories, hot, recommended and new product lists, ads
 * and custom floors for the shop held in Constants.BID, and lets the user switch shops, search or
 * scan a code. onCreateView inflates the binding, wires the listeners and starts a first load
 * through the swipe layout. onResume compares the static zdyBid with Constants.BID and reloads
 * when they differ. loadMainData fetches five sections on a worker thread into fields, then on the
 * UI thread setMainDataUI builds the views and loadSubData fetches ads and floors. Shop choice is
 * shared through the static Constants fields BID, BID_NAME and SIGN and saved with Prefs.
 */
package com.zenrilin.mall.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.activity.SosoSecondActivity;
import com.zenrilin.mall.adapter.BidListAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.TransparentToolBar;
import com.zenrilin.mall.databinding.FragmentMainShouyeNewBinding;
import com.zenrilin.mall.net.Bid;
import com.zenrilin.mall.net.GuanggaoSy;
import com.zenrilin.mall.net.Lunbo;
import com.zenrilin.mall.pojosql.Classifies;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.ShouyeFenlei;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.PermissionUtils;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.zenrilin.mall.viewui.ShouyeCustomFloorView;
import com.zenrilin.mall.viewui.ShouyeListA;
import com.zenrilin.mall.viewui.ShouyeShangpingView;
import com.zenrilin.mall.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：首页
 */

public class MainShouyeSecondFragment extends Fragment implements TransparentToolBar.OnScrollStateListener {
    private String TAG = "---MainShouyeSecondFragment";
    /**
     * Static, so it outlives fragment instances: it holds the shop id this page last loaded for.
     * It starts at "-1", so the first onResume with any other Constants.BID reloads.
     */
    public static String zdyBid = "-1";

    /**
     * Taken from the constructor argument or, in init, from getActivity(); the code casts it to
     * Activity for transitions, window attributes and runOnUiThread.
     */
    Context context;
    /**
     * Shop-switch popup built in BidDlogOL; the list item and "全国店" click handlers dismiss it
     * through this field.
     */
    PopupWindow window;
    ListView list1;
    /**
     * Shop list from the allShops call; item positions in the popup list index into it.
     */
    ArrayList<Bid.Data> bidData;
    TextView text_loading, textBid;
    FragmentMainShouyeNewBinding bd;
    BidListAdapter bidDlogAdapter;

    /**
     * Ad entries from loadSubData; only element 0 is read, and the image click listeners read it
     * again when clicked.
     */
    ArrayList<GuanggaoSy.Data2> guanggaoData; //首页广告数据
    private ArrayList<Lunbo.Data2> lunboImgData; //返回的轮播图数据

    private List<Classifies> classifiesData;

    /**
     * These three arrays and the banner and category fields are never cleared, so when a later
     * request fails the data from the previous load is shown again.
     */
    private JSONArray rexiaoData;//热销
    private JSONArray tuijianData;//推荐
    private JSONArray xingpingData;//新品

    /**
     * Scroll distance over which the title bar fades; set once in the first global layout pass.
     */
    private int mLunboHeight;

    /**
     * Public no-argument constructor that Android uses when it recreates the fragment; context
     * then comes from init.
     */
    public MainShouyeSecondFragment() {
    }

    /**
     * Lint check suppressed because fragments are expected to have only the no-argument
     * constructor; the passed context is overwritten in init when an activity is attached.
     */
    @SuppressLint("ValidFragment")
    public MainShouyeSecondFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        bd = DataBindingUtil.inflate(inflater, R.layout.fragment_main_shouye_new, container, false);
        // init must run before the listeners and data calls, because it sets context, which the
        // click handlers and loaders use.
        init();
        iniData();
        initListener();
        // BID_CHANGE "1" shows the shop-switch control; any other value shows the placeholder
        // layout in its place.
        if (Constants.BID_CHANGE.equals("1")) {
            bd.linearLayoutQieHuan.setVisibility(View.VISIBLE);
            bd.linearLayoutQieHuanNull.setVisibility(View.GONE);
        } else {
            bd.linearLayoutQieHuan.setVisibility(View.GONE);
            bd.linearLayoutQieHuanNull.setVisibility(View.VISIBLE);
        }

        // SIGN 1 means the "全国店" (nationwide) view, with the all-shops icon; otherwise the label
        // shows the saved shop name.
        if (Constants.SIGN == 1) {
            bd.idImageViewQieHuan.setImageResource(R.mipmap.shouyeqiehuan_all);
            bd.tvDianpu.setText("全国店");
        } else {
            bd.idImageViewQieHuan.setImageResource(R.mipmap.shouyeqiehuan_one);
            bd.tvDianpu.setText(Constants.BID_NAME);
        }

        return bd.getRoot();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Main-shouye", zdyBid + "/" + Constants.BID);
        // A different shop id means the shop changed while the page was away, for example zdyBid
        // "3" and BID "7": zdyBid becomes "7" and the page reloads.
        if (!zdyBid.equals(Constants.BID)) {
            zdyBid = Constants.BID;
            OLupBid();
        } else {
            // Flag set outside this class; it is reset here so that a login forces only one
            // reload.
            if (Constants.isLoginShouy) {
                Constants.isLoginShouy = false;
                OLupBid();
            }
        }


    }

    /**
     * Reloads the page for Constants.BID and, in parallel, asks for that shop's details so the
     * name label is updated.
     */
    private void OLupBid() {
        loadMainData();
        API.post("CarInternet/WeixinServlet.servlet?api=findBussinessMemberByBussinessID",
                ApiParams.asParam("bid", Constants.BID), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess())
                        {
                            // The reply data is parsed as a single Bid.Data; its bussinessName
                            // becomes the global shop name and is saved to Prefs.
                            Bid.Data data = JSON.fromJson(result.getData().toString(), Bid.Data.class);
                            Constants.BID_NAME = data.bussinessName;
                            Prefs.setString("bussinessName", Constants.BID_NAME, true);

                            // Same label and switch-visibility rules as onCreateView, applied
                            // again now that BID_NAME may have changed.
                            if (Constants.SIGN== 1) {
                                bd.idImageViewQieHuan.setImageResource(R.mipmap.shouyeqiehuan_all);
                                bd.tvDianpu.setText("全国店");
                            } else {
                                bd.idImageViewQieHuan.setImageResource(R.mipmap.shouyeqiehuan_one);
                                bd.tvDianpu.setText(Constants.BID_NAME);
                            }

                            if (Constants.BID_CHANGE.equals("1")) {
                                bd.linearLayoutQieHuan.setVisibility(View.VISIBLE);
                                bd.linearLayoutQieHuanNull.setVisibility(View.GONE);
                            } else {
                                bd.linearLayoutQieHuan.setVisibility(View.GONE);
                                bd.linearLayoutQieHuanNull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void iniData() {
        //初始化头部颜色为白色
        bd.ttbTitle.setBackgroundColor(Color.WHITE);
        // The content scroll view gets the title bar so scrolling can drive its fade through
        // setOffset and the scroll listener.
        bd.svContent.setTitleBar(bd.ttbTitle);
    }

    private void initListener() {
        bd.ttbTitle.setOnScrollStateListener(this);
        // Global layout listener on the banner area; it removes itself after the first pass, so
        // the offset is set only once.
        bd.layoutLunbo.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onGlobalLayout() {
                        // Fixed at 200 instead of measured from the layout, so the fade distance
                        // does not depend on the banner's real height.
                        mLunboHeight = 200; //轮播图区域高度，设置滑动时渐变
                        Log.e("---MSySF-mLunboHeight", mLunboHeight + "");
                        bd.ttbTitle.setOffset(mLunboHeight);
                        bd.layoutLunbo.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                        Log.e(TAG, "mLunboHeight:" + mLunboHeight);
                    }
                });
    }

    /**
     * Prefers the hosting activity as context when attached, then wires the views.
     */
    public void init() {
        if (getActivity() != null) {
            context = getActivity();
        }

        initView();
    }

    public void initView() {
        Log.e(TAG, "initView: ");
        // Search opens SosoSecondActivity with custom enter and exit animations; the same listener
        // is set again further down, and the later call replaces this one.
        bd.layoutSosuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SosoSecondActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
            }
        });


        // Content stays hidden until setMainDataUI has both banner and category data.
        bd.layoutHomeContent.setVisibility(View.GONE);

        bd.swipeShouye.setColorSchemeResources(
                android.R.color.holo_red_light);
        // Pull to refresh waits 500 ms before reloading; setMainDataUI turns the spinner off.
        bd.swipeShouye.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                                              public void run() {
                                                  loadMainData();
                                              }
                                          }
                        // 延时0.5s
                        , 500);
            }
        });
        // Posted so it runs after the swipe layout is attached; it shows the spinner and does the
        // first load.
        bd.swipeShouye.post(new Runnable() {
            @Override
            public void run() {
                bd.swipeShouye.setRefreshing(true);
                loadMainData();
            }
        });

        bd.layoutScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A USER of "-1" is treated as not logged in and only shows a toast.
                if(!Constants.USER.equals("-1")){
                    // Request code 222 must match the case in onRequestPermissionsResult, which
                    // opens the scanner once permission is granted after a prompt.
                    boolean hasPermission= PermissionUtils.checkAnShow((Activity) context,
                            Manifest.permission.CAMERA,222);
                    if(hasPermission){
                        Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                        startActivity(openCameraIntent);
                    }
                }else {
                    Utils.showToast(context,"未登录");
                }
            }
        });
        bd.layoutSosuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SosoSecondActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
            }
        });

        bd.linearLayoutQieHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BidDlogOL(v);
            }
        });
    }

    /**
     * Builds and shows a bottom popup listing shops from the allShops call; picking a shop or the
     * "全国店" option changes the global shop state and reloads the page.
     */
    private void BidDlogOL(final View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.dlog_bid, null);

        LinearLayout linear = popView.findViewById(R.id.linear_dlog);
        list1 = popView.findViewById(R.id.list1);
        textBid = popView.findViewById(R.id.text);
        text_loading = popView.findViewById(R.id.text_loading);

        // The list fills in asynchronously after the popup is shown; text_loading is hidden only
        // on success.
        API.post("CarInternet/NewServlet.servlet?api=allShops", ApiParams.asParam("bussinessId", Constants.BID), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    text_loading.setVisibility(View.GONE);
                    Log.e("店铺切换",result.getData().toString());
                    bidData = JSON.fromJson(result.getData().toString(), Bid.class).list;
                   // The "全国店" option is hidden when there is exactly one shop; with 0 or 2 or
                   // more it stays visible.
                   if(bidData.size()==1){textBid.setVisibility(View.GONE);}else{textBid.setVisibility(View.VISIBLE);}
                    if (bidData.size() != 0) {
                        //店铺列表
                        bidDlogAdapter = new BidListAdapter(context, bidData);
                        list1.setAdapter(bidDlogAdapter);
                        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Selecting a shop sets SIGN to 0, saves id, name and sign to
                                // Prefs, and updates zdyBid so the next onResume does not reload
                                // again.
                                Log.e("店铺ID=",bidData.get(position).bussinessId+"");
                                bd.idImageViewQieHuan.setImageResource(R.mipmap.shouyeqiehuan_one);
                                bd.tvDianpu.setText(bidData.get(position).bussinessName);
                                window.dismiss();
                                Constants.BID = bidData.get(position).bussinessId + "";
                                Constants.BID_NAME = bidData.get(position).bussinessName;
                                Constants.SIGN=0;
                                Prefs.setString("bussinessId", Constants.BID, true);
                                Prefs.setString("bussinessName",Constants.BID_NAME,true);
                                Prefs.setInt("api_sign",0);

                                zdyBid = Constants.BID;
                                bd.swipeShouye.setRefreshing(true);
                                loadMainData();
                            }
                        });
                    } else {
                        Utils.showToast(context, "没有单店");
                    }
                } else {
                    Utils.showToast(context, "网络失败");
                }
            }
        });
        // The nationwide option keeps BID unchanged and only sets SIGN to 1 (also saved as
        // api_sign) before reloading.
        textBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setInt("api_sign",1);
                Constants.SIGN=1;
                bd.idImageViewQieHuan.setImageResource(R.mipmap.shouyeqiehuan_all);
                bd.tvDianpu.setText("全国店");
                window.dismiss();
                bd.swipeShouye.setRefreshing(true);
                loadMainData();
            }
        });

        // Height is two thirds of the decor view height in integer math: for 1920 px, 1920/3 =
        // 640, times 2 = 1280 px; for 1000 px, 333 times 2 = 666.
        window = new PopupWindow(popView, WindowManager.LayoutParams.FILL_PARENT, ((Activity) context).getWindow().getDecorView().getHeight() / 3 * 2);
        float w = ((Activity) context).getWindow().getDecorView().getHeight() / 3 * 2;

        // Focusable so the popup receives key events such as back.
        window.setFocusable(true);
        final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        // Returning false lets every touch reach the popup's normal handling.
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 按返回键时，使popupWindow消失
        linear.setOnKeyListener(new View.OnKeyListener() {
            // Back dismisses the popup; every key returns true, so no key reaches other handlers
            // while this layout has focus.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                        }
                        break;
                }
                return true;
            }
        });
        // A background drawable is set on the popup along with the animation style before it is
        // shown anchored at the bottom of v.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // 设置popWindow的显示和消失动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 从底部弹出popWindow
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 222, the camera request from the scan button, is handled; it opens the
        // scanner when the first result is granted.
        switch (requestCode) {
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                    startActivity(openCameraIntent);
                } else {
                    Toast.makeText(context, "没有使用相机的权限！请授权...", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 加载首页数据 调用的接口
     */
    private void loadMainData() {
        // Runs the five blocking requests in sequence on a new thread, each guarded on its own so
        // one failure does not stop the rest, then switches to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;

                //1.第一部分，轮播图
                result = com.zenrilin.mall.api.API.post(System.getProperty("mall.host", "http://manager.shop.example:80/") + "CarInternet/api/Bussiness_banner.htm?",
                        Utils.asParam(
                                "bussinessId", Constants.BID));
                // A null result, a Gson parse failure or a code other than 1 all leave
                // lunboImgData as it was.
                if (result != null) {
                    Lunbo lb = null;
                    try {
                        lb = new Gson().fromJson(result, Lunbo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (lb == null) {
                        Log.e("首页", "获取轮播图失败");
                    } else if (lb.code == 1) {
                        lunboImgData = lb.data.banner;

                        Log.e("首页", "获取轮播图成功/" + lunboImgData.size());
                    } else {
                        Log.e("首页", "获取轮播图失败" + lb.code + "/" + lb.remark);
                    }
                } else {
                    Log.e("首页", "获取轮播图失败null");
                }
                //2.第二部分，分类
                try {
                    result = com.zenrilin.mall.api.API.post(Constants.URL_Class,
                            Utils.asParam(
                                    "bussinessId", Constants.BID));

                    // A reply of "0" is treated as no category data.
                    if (result != null && !result.equals("0")) {
                        ShouyeFenlei syfl = new Gson().fromJson(result, ShouyeFenlei.class);
                        classifiesData = syfl.getFirstClassify();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //3.第三部分，热销
                try {
                    // The argument list is written as the names followed by their values in the
                    // same order, here bussinessId=BID and type=1.
                    result = com.zenrilin.mall.api.API.post(Constants.URL_ProductInfo,
                            Utils.asParam(
                                    "bussinessId", "type", Constants.BID, 1));

                    if (result != null) {
                        JSONObject obj = new JSONObject(result);
                        // getJSONArray throws when "data" is missing or not an array; the catch
                        // then leaves the old rexiaoData.
                        rexiaoData = obj.getJSONArray("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //4.第四部分，推荐
                try {
                    // Same endpoint as the new-products call, told apart by the values written
                    // after the names: type=2, site=1, page=0, bussinessId=BID.
                    result = com.zenrilin.mall.api.API.post(Constants.URL_ShouyeTuijian,
                            Utils.asParam(
                                    "type", "site", "page", "bussinessId", 2, 1, 0, Constants.BID));

                    if (result != null) {
                        JSONObject obj = new JSONObject(result);
                        tuijianData = obj.getJSONArray("data");
                        Log.e("shouye", result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //5.第五部分，新品
                try {
                    // New products use type=1 and site=1 with no page parameter.
                    result = com.zenrilin.mall.api.API.post(Constants.URL_ShouyeTuijian,
                            Utils.asParam(
                                    "type", "site", "bussinessId", 1, 1, Constants.BID));

                    if (result != null) {
                        JSONObject obj = new JSONObject(result);
                        xingpingData = obj.getJSONArray("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Built only after all five requests have finished, so the page is drawn
                        // from one complete set of fields; ads and floors are requested
                        // afterwards.
                        setMainDataUI();
                        loadSubData();
                    }
                });

                // Each section header opens the product list screen, and the "rexiao" extra ("rx",
                // "tj" or "xp") selects which list it shows.
                bd.sy1Rex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShangpliebiaoActivity.class);
                        intent.putExtra("rexiao", "rx");
                        startActivity(intent);
                    }
                });
                bd.sy2Tuijian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShangpliebiaoActivity.class);
                        intent.putExtra("rexiao", "tj");
                        startActivity(intent);
                    }
                });
                bd.sy3Xp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShangpliebiaoActivity.class);
                        intent.putExtra("rexiao", "xp");
                        startActivity(intent);
                    }
                });

            }
        }).start();
    }

    /**
     * Stops the refresh spinner, then builds each section from whatever data the fields hold.
     */
    private void setMainDataUI() {
        bd.swipeShouye.setRefreshing(false);
        // The banner and category view needs both lists; if either is null the content area keeps
        // its current visibility.
        if (lunboImgData != null && classifiesData != null) {

            bd.layoutHomeContent.setVisibility(View.VISIBLE);

            //设置轮播图分类
            LayoutInflater inflater = LayoutInflater.from(context);
            ShouyeListA shouyeListA = new ShouyeListA(lunboImgData, classifiesData, context, inflater);
            // The swipe layout's refresh gesture follows the flag ShouyeListA reports: true
            // enables it, false disables it.
            shouyeListA.setOnTouchListener(new ShouyeListA.OnTouchListener() {
                @Override
                public void TouchListener(boolean key) {
                    if (key) {
                        bd.swipeShouye.setEnabled(true);
                    } else {
                        bd.swipeShouye.setEnabled(false);
                    }
                }
            });

            // Old banner content is removed first so each reload shows one banner view.
            bd.layoutLunbo.removeAllViews();
            bd.layoutLunbo.addView(shouyeListA.getView());
        }

        //热销，推荐，新品
        Log.e("MAIN热销", rexiaoData + "");
        Log.e("MAIN推荐", tuijianData + "");
        Log.e("MAIN新品", xingpingData + "");
        // A null array hides the whole section; a non-null but empty array still shows it.
        if (rexiaoData != null) {
            bd.layoutRexiao.setVisibility(View.VISIBLE);
            ShouyeShangpingView view = new ShouyeShangpingView(context, rexiaoData);
            addView(bd.layoutRexiaoShangping, view.getView());
        } else {
            bd.layoutRexiao.setVisibility(View.GONE);
        }
        if (tuijianData != null) {
            bd.layoutTuijian.setVisibility(View.VISIBLE);
            ShouyeShangpingView view = new ShouyeShangpingView(context, tuijianData);
            addView(bd.layoutTuijianShangping, view.getView());
        } else {
            bd.layoutTuijian.setVisibility(View.GONE);
        }
        if (xingpingData != null) {
            bd.layoutXinping.setVisibility(View.VISIBLE);
            ShouyeShangpingView view = new ShouyeShangpingView(context, xingpingData);
            addView(bd.layoutXinpingShangping, view.getView());
        } else {
            bd.layoutXinping.setVisibility(View.GONE);

        }
    }

    /**
     * 广告数据 ， 定制楼层
     */
    private void loadSubData() {
        //先将广告隐藏
        bd.imgGuanggao1.setVisibility(View.GONE);
        // All three ad images start hidden, so an image without a URL, or a failed request, leaves
        // that slot hidden.
        bd.imgGuanggao2.setVisibility(View.GONE);
        bd.imgGuanggao3.setVisibility(View.GONE);

        // Asynchronous request; onSuccess fills the ad slots and onFailure does nothing.
        com.zenrilin.mall.api.API.post(System.getProperty("mall.host", "http://manager.shop.example:80/") + "CarInternet/api/Bussiness_adver.htm?",
                Utils.asParam(
                        "bussinessId", "site", Constants.BID, 1), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.e("广告", responseString);
                        if (responseString != null) {
                            // Only code 1 is used, and only the first entry of the adver list
                            // provides the three images.
                            GuanggaoSy sgsy = new Gson().fromJson(responseString, GuanggaoSy.class);
                            Log.e("首页广告", sgsy.code + "/" + sgsy.remark);
                            if (sgsy.code == 1) {
                                guanggaoData = sgsy.data.adver;

                                //设置广告数据
                                if (guanggaoData.size() != 0) {


                                    // An empty img1 string leaves slot 1 hidden; otherwise Picasso
                                    // loads the URL built by Utils.getImgUrl and the slot becomes
                                    // clickable.
                                    if (!guanggaoData.get(0).img1.equals("")) {
                                        Picasso.with(context).load(Utils.getImgUrl(guanggaoData.get(0).img1)).into(bd.imgGuanggao1);
                                        bd.imgGuanggao1.setVisibility(View.VISIBLE);
                                        bd.imgGuanggao1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The product page opens only when relateType is 1
                                                // and a product id is set (not -1); the click is
                                                // logged in every case.
                                                if (guanggaoData.get(0).relateType == 1 && guanggaoData.get(0).productId1!=-1) {
                                                    Intent intent = new Intent(context, ShangpSecondActivity.class);
                                                    intent.putExtra("productId",guanggaoData.get(0).productId1);
                                                    intent.putExtra("prodetailId",guanggaoData.get(0).relateId1);
                                                    intent.putExtra("bussinessId",guanggaoData.get(0).bussinessId1);
                                                    context.startActivity(intent);
                                                }
                                                Log.e("IMG1", guanggaoData.get(0).bussinessId1 + "/" + guanggaoData.get(0).productId1 + "/" + guanggaoData.get(0).relateId1 + "/" + guanggaoData.get(0).relateType);
                                            }
                                        });
                                    }
                                    if (!guanggaoData.get(0).img2.equals("")) {
                                        Picasso.with(context).load(Utils.getImgUrl(guanggaoData.get(0).img2)).into(bd.imgGuanggao2);
                                        bd.imgGuanggao2.setVisibility(View.VISIBLE);
                                        bd.imgGuanggao2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same rule for slot 2, using the productId2,
                                                // relateId2 and bussinessId2 fields.
                                                if (guanggaoData.get(0).relateType == 1 && guanggaoData.get(0).productId2!=-1) {
                                                    Intent intent = new Intent(context, ShangpSecondActivity.class);
                                                    intent.putExtra("productId",guanggaoData.get(0).productId2);
                                                    intent.putExtra("prodetailId",guanggaoData.get(0).relateId2);
                                                    intent.putExtra("bussinessId",guanggaoData.get(0).bussinessId2);
                                                    context.startActivity(intent);
                                                }
                                                Log.e("IMG2", guanggaoData.get(0).bussinessId2 + "/" + guanggaoData.get(0).productId2 + "/" + guanggaoData.get(0).relateId2 + "/" + guanggaoData.get(0).relateType);
                                            }
                                        });
                                    }
                                    if (!guanggaoData.get(0).img3.equals("")) {
                                        Picasso.with(context).load(Utils.getImgUrl(guanggaoData.get(0).img3)).into(bd.imgGuanggao3);
                                        bd.imgGuanggao3.setVisibility(View.VISIBLE);
                                        bd.imgGuanggao3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same rule for slot 3, using its own product,
                                                // detail and shop fields.
                                                if (guanggaoData.get(0).relateType == 1 && guanggaoData.get(0).productId3!=-1) {
                                                    Intent intent = new Intent(context, ShangpSecondActivity.class);
                                                    intent.putExtra("productId",guanggaoData.get(0).productId3);
                                                    intent.putExtra("prodetailId",guanggaoData.get(0).relateId3);
                                                    intent.putExtra("bussinessId",guanggaoData.get(0).bussinessId3);
                                                    context.startActivity(intent);
                                                }
                                                Log.e("IMG3", guanggaoData.get(0).bussinessId3 + "/" + guanggaoData.get(0).productId3 + "/" + guanggaoData.get(0).relateId3 + "/" + guanggaoData.get(0).relateType);
                                            }
                                        });
                                    }

                                }
                            }
                        } else {
                            Log.e("首页广告", "null");
                        }
                    }
                });

        //定制楼层
        com.zenrilin.mall.api.API.post(Constants.URL_ShouyeZidingyi,
                Utils.asParam(
                        "bussinessId", "type", Constants.BID, 1), new TextHttpResponseHandler() {
                    // Failures leave the floors from the previous load in place.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject obj = new JSONObject(responseString);
                            JSONArray array = obj.getJSONArray("data");
                            // Old floors are cleared before rebuilding so a reload does not
                            // duplicate them.
                            bd.layoutZidinyi.removeAllViews();
                            for (int j = 0; j < array.length(); j++) {
                                // Each floor gets a 1-based position: three entries give positions
                                // 1, 2 and 3.
                                ShouyeCustomFloorView view = new ShouyeCustomFloorView(context, array.getJSONObject(j), j + 1);
                                bd.layoutZidinyi.addView(view.getView());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * Puts a section's view into its container, first removing a child with the same id so reloads
     * replace it instead of stacking. Replacement depends on the new view having the same id as
     * the earlier one; a null parent or view is ignored.
     */
    private void addView(ViewGroup parent, View view) {
        if (parent != null && view != null) {
            View old = parent.findViewById(view.getId());
            if (old != null) {
                parent.removeView(old);
            }
            parent.addView(view);
        }
    }

    /**
     * Required by the title bar's scroll listener; the scroll fraction is not used here.
     */
    @Override
    public void updateFraction(float fraction) {

    }
}
