/*
 * Shows a list of groups (each goucarData entry holding a cars list of rows with price, quantity,
 * stock limit and ids), and lets the user select rows, change quantities, delete selected rows and
 * send them to checkout. onResume binds the views, wires the listeners and starts a full load
 * through the refresh layout. Each network reply sets or patches goucarData and sends message 1 to
 * uiHandler, which builds or updates the adapter, re-registers the adapter click listener and
 * calls recalcTotals. Selection lives in the isClick and isClickBusiness flags of the shared model
 * objects, so every toggle must be followed by notifyDataSetChanged and recalcTotals. recalcTotals
 * sets isJiesuan, which gates both delete and checkout.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.GoucarDindanActivityNew;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.adapter.MyListSecondAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.net.GCDD;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Goucar;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * Fragment that owns goucarData and the adapter; the adapter reports clicks back through
 * setupAdapterListener, and network callbacks report back through uiHandler.
 */
public class MainGouCarSecondFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; onResume passes it to bindViews, so onCreateView must
     * have run first.
     */
    private View v;
    /**
     * A separate item_goucar layout inflated in bindViews without a parent; setupListeners
     * registers a click on its business row.
     */
    View view;
    private TextView textBianji, textZongji, textQueren, textDenglu;
    /**
     * Count of selected rows across all groups, rebuilt from zero by every recalcTotals call.
     */
    private int jlClickNum;//选择数量
    private LinearLayout linearQuanxuan;
    private TextView textShuaxin;
    private ImageView imgQuanxuan;
    private ImageView kongbaiImgKong;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyListSecondAdapter mAdapter;
    /**
     * True when at least one row is selected; set only by recalcTotals and read by the delete and
     * checkout clicks.
     */
    private boolean isJiesuan;
    /**
     * Null until the first successful load; the select-all and business click handlers check for
     * null before walking it.
     */
    private List<Goucar.Goucars> goucarData;
    private ListView listView;
    /**
     * Set by the one-argument constructor, or taken from the hosting activity in onCreateView when
     * still null.
     */
    private Context context;
    /**
     * Every message stops the refresh spinner; only what == 1 redraws the list, so messages 0, 2
     * and 3 sent elsewhere just end the spinner.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 1:
                    // The first load creates the adapter; later loads hand the new or patched list
                    // to the existing one.
                    if (mAdapter == null) {
                        mAdapter = new MyListSecondAdapter(goucarData, getActivity());
                        listView.setAdapter(mAdapter);
                    } else {
                        mAdapter.update(goucarData);
                        mAdapter.notifyDataSetChanged();
                        // After the view is recreated, onCreateView inflates a new ListView with
                        // no adapter while mAdapter survives, so it is attached again here.
                        if (listView.getAdapter() != mAdapter) {
                            listView.setAdapter(mAdapter);
                        }
                    }
                    // Registering after every redraw makes sure a newly created adapter also gets
                    // the click listener.
                    setupAdapterListener();
                    // 重新计算总价
                  recalcTotals();
                    // The empty image depends on the number of groups, so a group with no rows
                    // still counts as content.
                    if (goucarData.size() == 0) {
                        kongbaiImgKong.setVisibility(View.VISIBLE);
                    } else {
                        kongbaiImgKong.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * The system restores fragments through this no-argument constructor, which leaves context
     * null. onCreateView then takes the hosting activity as context.
     */
    public MainGouCarSecondFragment() {

    }
    /**
     * Stores a context for dialogs, toasts and intents; the annotation silences the lint check
     * against fragment constructors that take arguments.
     */
    @SuppressLint("ValidFragment")
    public MainGouCarSecondFragment(Context context) {
        this.context = context;
    }
    /**
     * Selected total, rounded to two decimals in recalcTotals.
     */
    private double jlJiage;//结算价格
    /**
     * Sum of proNum over selected rows.
     */
    private int jlShuliang;//结算数量
    /**
     * Per-group count of selected rows, reset after each group in recalcTotals.
     */
    private int j2ClickNum;

    /**
     * Number of rows in all groups, counted by recalcTotals for the select-all icon.
     */
    int zongNum;

    // 统计
    private void recalcTotals() {

        // Rebuilds every total from zero by walking all groups and rows, so it can be called after
        // any change to the flags. Example: a group with two selected rows priced 10.5 and 3.25
        // with proNum 2 and 1 gives jlJiage 13.75, jlShuliang 3 and jlClickNum 2, and the group is
        // flagged selected.
        jlJiage = 0;
        jlShuliang = 0;
        jlClickNum = 0;
        j2ClickNum = 0;
        zongNum = 0;
        for (int i = 0; i < goucarData.size(); i++) {
            for (int k = 0; k < goucarData.get(i).cars.size(); k++) {
                zongNum = zongNum + 1;
                // Only the row's price field is summed; proNum is added to jlShuliang separately
                // and not multiplied in here.
                if (goucarData.get(i).cars.get(k).isClick) {

                    jlJiage = jlJiage + goucarData.get(i).cars.get(k).price;
                    jlShuliang = jlShuliang + goucarData.get(i).cars.get(k).proNum;
                    jlClickNum = jlClickNum + 1;
                    j2ClickNum = j2ClickNum + 1;
                }
            }
            // A group is flagged only when all its rows are selected and it has at least one row;
            // an empty group or a partly selected one gets false.
            if ((j2ClickNum == goucarData.get(i).cars.size()) && (j2ClickNum != 0)) {
                goucarData.get(i).isClickBusiness = true;

                //从新选择
                for (int j = 0; j < goucarData.get(i).cars.size(); j++) {
                    goucarData.get(i).cars.get(j).isClick = true;
                }

            } else {
                goucarData.get(i).isClickBusiness = false;
            }
            // Cleared so the next group's count starts from zero.
            j2ClickNum = 0;
        }

        // Rounds through a two-decimal string; Locale.US keeps '.' as the separator so parseDouble
        // can read it back on devices whose locale uses a comma. Example: 0.1 + 0.2 gives
        // 0.30000000000000004, formatted "0.30", parsed 0.3, shown as "0.3".
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        jlJiage = Double.parseDouble(df.format(jlJiage));

        // 计算结算的
        textZongji.setText("   合计：￥" + jlJiage);
        textQueren.setText("去结算(" + jlShuliang + ")");
        // This call replaces the text from the line before, so the button shows the number of
        // selected rows, not their summed quantity.
        textQueren.setText("去结算(" + jlClickNum + ")");

        // The select-all icon shows the checked image only when every row is selected and there is
        // at least one row.
        if ((jlClickNum == zongNum) && (zongNum != 0)) {
            imgQuanxuan.setImageResource(R.mipmap.goucai_xuanze_x);
        } else {
            imgQuanxuan.setImageResource(R.mipmap.goucai_xuanze_o);
        }

        //进行灰色和红色切换
        if (jlClickNum == 0) {
            textQueren.setBackgroundResource(R.color.colorHuiseF1);
            isJiesuan = false;
        } else {
            textQueren.setBackgroundResource(R.color.colorHongseF1);
            isJiesuan = true;
        }
    }

    /**
     * Rebuilt by initDialog for each quantity dialog; the "商品数量" branch adds its buttons to it.
     */
    private AlertDialog.Builder builder;
    /**
     * Comma-joined ids of the rows last sent to checkout.
     */
    String shoppingcarIds;

    /**
     * 设置适配器中各项的点击监听
     */
    private void setupAdapterListener() {

        // The adapter reports the group index initNum, the row index initNum2 and a key naming the
        // control that was clicked.
        mAdapter.setMOnClickListener(new MyListSecondAdapter.MOnClickListener() {
            @Override
            public void onClick(int initNum, int initNum2, String key) {
                Log.e("---MGCF_initNum_key", key + "");
                switch (key) {
                    case "imgClickBusiness":
                        Log.e("---MGCF_initNum_isCB", goucarData.get(initNum).isClickBusiness + "");
                        // Flips the whole group: a flagged group has all rows cleared, otherwise
                        // all rows are selected; recalcTotals then sets the flag again from the
                        // rows.
                        if (goucarData.get(initNum).isClickBusiness) {
                            Log.e("isOK", "true");
                            goucarData.get(initNum).isClickBusiness = false;
                            for (int j = 0; j < goucarData.get(initNum).cars.size(); j++) {
                                if (goucarData.get(initNum).cars.get(j).isClick) {
                                    goucarData.get(initNum).cars.get(j).isClick = false;
                                }
                            }
                        } else {
                            Log.e("isOK", "false");
                            goucarData.get(initNum).isClickBusiness = true;
                            for (int j = 0; j < goucarData.get(initNum).cars.size(); j++) {
                                if (!goucarData.get(initNum).cars.get(j).isClick) {
                                    goucarData.get(initNum).cars.get(j).isClick = true;
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        recalcTotals();
                        // Message 2 only ends the refresh spinner.
                        uiHandler.sendEmptyMessage(2);
                        break;

                    case "imgClick":
                        // Flips one row; recalcTotals then updates the group flag, so selecting
                        // the last unselected row in a group flags the group.
                        if (goucarData.get(initNum).cars.get(initNum2).isClick) {
                            goucarData.get(initNum).cars.get(initNum2).isClick = false;
                        } else {
                            goucarData.get(initNum).cars.get(initNum2).isClick = true;
                        }
                        mAdapter.notifyDataSetChanged();
                        recalcTotals();
                        uiHandler.sendEmptyMessage(2);
                        break;

                    case "jian":
                        // Mode 0 lowers the quantity and mode 1 raises it; both send the new value
                        // to the server.
                        changeQuantity(initNum, initNum2, 0);
                        break;
                    case "jia":
                        changeQuantity(initNum, initNum2, 1);
                        break;

                    case "item":


                        // Opens the detail screen with the row's product, detail and business ids.
                        Intent intent = new Intent(context, ShangpSecondActivity.class);
                        intent.putExtra("productId", goucarData.get(initNum).cars.get(initNum2).proId);
                        intent.putExtra("prodetailId", goucarData.get(initNum).cars.get(initNum2).prodetailId);
                        intent.putExtra("bussinessId", goucarData.get(initNum).cars.get(initNum2).bussinessId);
                        startActivity(intent);
                        break;

                    case "商品数量":
                        // Must run before the builder calls below, because it creates the builder
                        // and the edit_SpNum field they use.
                        initDialog();
                        //软键盘
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new Thread();
                                    // Waits 200 ms on a background thread so the keyboard toggle
                                    // lands after the dialog has been shown.
                                    Thread.sleep(200);
                                    InputMethodManager inputManager =
                                            (InputMethodManager) context.
                                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // spNum is cleared first, so an empty box shows the warning. An
                                // entry of 0 is sent as 1.
                                spNum = null;
                                if (edit_SpNum.getText().toString() != null && edit_SpNum.getText().toString().length() != 0) {
                                    spNum = edit_SpNum.getText().toString().trim();
                                    if (Integer.parseInt(spNum) == 0) {
                                        spNum = "1";
                                    }
                                }
                                if ((spNum != null) && (spNum.length() != 0)) {
                                    // Checks the entry against the row's prodetailNum. Example:
                                    // with prodetailNum 5, entering 7 shows the stock toast and
                                    // sends nothing, while entering 3 sends 3.
                                    if (Integer.parseInt(spNum) <= goucarData.get(initNum).cars.get(initNum2).prodetailNum) {
                                        modifyGoodsNum(initNum, initNum2,Integer.parseInt(spNum));
                                    } else {
                                        Utils.showToast(context, "库存数量不足！");
                                    }
                                    // The list is redrawn straight away; the quantity and price
                                    // change only after the server reply reloads the row.
                                    mAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                } else {
                                    Utils.showToast(context, "商品数量不能为空！");
                                }

                                //收起软键盘
                                InputMethodManager imm = (InputMethodManager)
                                        context.
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Runs whatever the entry was, so the keyboard is hidden even when
                                // the empty-entry toast is shown.
                                imm.hideSoftInputFromWindow(edit_SpNum.getWindowToken(), 0); //强制隐藏键盘

                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //收起软键盘
                                InputMethodManager imm = (InputMethodManager)
                                        context.
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(edit_SpNum.getWindowToken(), 0); //强制隐藏键盘

                                dialog.dismiss();
                            }
                        });
                        // The buttons were set on the builder above, so they are part of the
                        // dialog created here.
                        builder.create().show();
                        break;
                }
            }
        });


    }
    /**
     * Entry box of the most recent quantity dialog, replaced by each initDialog call.
     */
    private EditText edit_SpNum;
    /**
     * Quantity text read from the dialog, cleared at the start of each confirm click.
     */
    private String spNum;

    /**
     * 商品信息修改
     */
    private void modifyGoodsNum(final int pos1, final int pos2, int i) {
        // Posts the row's shoppingCarId and the new count. A reply other than "0" reloads that
        // row; a "0" reply or a network failure only stops the spinner, the failure also showing a
        // toast.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("shoppingcarIds", goucarData.get(pos1).cars.get(pos2).shoppingCarId);
        params.put("numbers", i);
        client.post(Constants.URL_GouCarXiugai, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiHandler.sendEmptyMessage(0);
                Utils.showToast(context, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!s.equals("0")) {
                    reloadCartItem(pos1, pos2);
                } else {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 初始化模态窗口
     */
    private void initDialog() {
        // Creates a fresh builder and entry box each time, so buttons from an earlier dialog are
        // not carried over.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_num, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(v);

        edit_SpNum = v.findViewById(R.id.edit_num);
        edit_SpNum.setFocusable(true);
        edit_SpNum.setFocusableInTouchMode(true);
        edit_SpNum.requestFocus();
    }

    /**
     * 数量加减
     */
    private void changeQuantity(final int num1, final int num2, int key) {
        // Computes the new count from the row's current proNum and always sends it, even when
        // unchanged. Example: proNum 1 with mode 0 stays 1; proNum 5 with prodetailNum 5 and mode
        // 1 shows the stock toast and sends 5.
        int num = goucarData.get(num1).cars.get(num2).proNum;
        Log.e("---MGCF_OLNum_key", key + "");
        switch (key) {
            case 1:
                if (num < goucarData.get(num1).cars.get(num2).prodetailNum) {
                    num = num + 1;
                } else {
                    Utils.showToast(context, "抱歉,库存只有这么多");
                }
                break;

            case 0:
                if (num > 1) {
                    num = num - 1;
                }
                break;
        }

        modifyGoodsNum(num1, num2, num);

    }


    /**
     * 刷新单项的信息；
     */
    private void reloadCartItem(final int pos1, final int pos2) {
        // Fetches the whole list with the same parameters as loadCartData, but copies only proNum
        // and price into the existing row, so goucarData and all selection flags are kept.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("bussinessId", Constants.BID);
        client.post(Constants.URL_GouCar, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
                uiHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                Log.e("---MGC_OLNumGouCar_s=", s);
                Gson gson = new Gson();
                Goucar goucar = gson.fromJson(s, Goucar.class);
                // The parsed object is checked for null before its code is read; a code of "0"
                // shows the refresh hint instead.
                if (goucar != null && !goucar.code.equals("0")&&s!=null) {
                    textShuaxin.setVisibility(View.GONE);
                    Goucar.Cars row = goucarData.get(pos1).cars.get(pos2);
                    // Finds the fresh row by shoppingCarId, not by position; if it is not found
                    // the local row keeps its old values.
                    Goucar.Cars fresh = goucar.car(row.shoppingCarId);
                    if (fresh != null) {
                        row.proNum = fresh.proNum;
                        row.price = fresh.price;
                    }
                    // Message 1 redraws the list and recalculates the totals with the new price.
                    uiHandler.sendEmptyMessage(1);
                } else {
                    textShuaxin.setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("---MainGouCarSecondFragment", "onCreateView: ");
        // Covers the no-argument constructor, which leaves context null.
        if (context == null) {
            context = getActivity();
        }
        v = inflater.inflate(R.layout.fragment_main_goucar_second, container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so views are bound, listeners are wired and a full reload starts
        // each time the fragment comes back.
        bindViews(v);
        // Shows textDenglu only when Constants.USER equals "-1".
        if (!Constants.USER.equals("-1")) {
            textDenglu.setVisibility(View.GONE);
        } else {
            textDenglu.setVisibility(View.VISIBLE);
        }
        setupListeners();
        swipeReInit();
    }

    private void bindViews(View v) {
        kongbaiImgKong = v.findViewById(R.id.kongbai_img_goucar);
        textBianji = v.findViewById(R.id.textView_bianji);
        listView = v.findViewById(R.id.listView);
        swipeRefreshLayout = v.findViewById(R.id.goucar_swipeRefreshLayoutList);
        textZongji = v.findViewById(R.id.textView_zongji);
        textQueren = v.findViewById(R.id.textView_queren);
        linearQuanxuan = v.findViewById(R.id.linear_quanxuan);
        imgQuanxuan = v.findViewById(R.id.imageView_quanxuan_click);
        textShuaxin = v.findViewById(R.id.text_shuaxin);
        textDenglu = v.findViewById(R.id.text_denglu);

        // Inflated with no parent and kept in the view field for setupListeners.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goucar, null);

        textDenglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the call's own effect matters here; its result leads to no further step.
                if(Utils.checkAndShowLogin(context)) {

                }

            }
        });

    }

    /**
     * 设置各控件的点击监听
     */
    private void setupListeners() {
        // For each group, counts its rows and selected rows; when every row of that group is
        // selected they are all cleared. The counters are reset at the end of each group, so each
        // group is judged on its own.
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout_business);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (goucarData != null) {

                    int maxBNum = 0, clickBNum = 0;//全选
                    for (int i = 0; i < goucarData.size(); i++) {
                        for (int k = 0; k < goucarData.get(i).cars.size(); k++) {
                            maxBNum = maxBNum + 1;
                            if (goucarData.get(i).cars.get(k).isClick) {
                                clickBNum = clickBNum + 1;
                            }
                        }
                        if (maxBNum == clickBNum) {
                            for (int j = 0; j < goucarData.get(i).cars.size(); j++) {
                                goucarData.get(i).cars.get(j).isClick = false;
                            }
                        }

                        // Redraws and recalculates once per group inside the loop.
                        mAdapter.notifyDataSetChanged();
                        //重新计算跳价格
                       recalcTotals();
                        maxBNum = 0;
                        clickBNum = 0;
                    }

                }
            }
        });
        //编辑的点击事件
        textBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog appears only when something is selected; otherwise a toast
                // asks the user to pick rows.
                if (isJiesuan) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确认删除吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AsyncHttpClient client = new AsyncHttpClient();
                            RequestParams params = new RequestParams();
                            // Sends the ids of all selected rows as one comma-joined string.
                            params.put("shoppingcarId", getGouCarPingjie());
                            Log.e("gou", "" + getGouCarPingjie());
                            client.post(Constants.URL_GouCaiShanchu, params, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                    Utils.showToast(context, "网络失败");
                                    uiHandler.sendEmptyMessage(0);
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, String s) {
                                    Log.e("---MGC_Init_s=", s);
                                    // Only a reply of "1" counts as success; it starts a full
                                    // reload, and message 3 only ends the spinner.
                                    if (s.equals("1")) {
                                        dialog.dismiss();
                                        loadCartData();
                                        Utils.showToast(context, "删除成功");
                                        uiHandler.sendEmptyMessage(3);
                                    } else {
                                        Utils.showToast(context, "删除失败");
                                        uiHandler.sendEmptyMessage(0);
                                    }

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Utils.showToast(context, "请选择需要删除的商品");

                }

            }
        });
        //全选事件监听
        linearQuanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts every row and every selected row over all groups. If all are selected
                // they are cleared, otherwise all are selected. Example: three rows with two
                // selected become three selected.
                if (goucarData != null) {
                    //计算商品的总的数量
                    int maxNum = 0, clickNum = 0;//全选
                    for (int i = 0; i < goucarData.size(); i++) {
                        for (int j = 0; j < goucarData.get(i).cars.size(); j++) {
                            maxNum = maxNum + 1;
                            if (goucarData.get(i).cars.get(j).isClick) {
                                clickNum = clickNum + 1;
                            }
                        }
                    }
                    if (maxNum == clickNum) {
                        for (int i = 0; i < goucarData.size(); i++) {
                            for (int j = 0; j < goucarData.get(i).cars.size(); j++) {
                                goucarData.get(i).cars.get(j).isClick = false;
                            }
                        }
                    } else {
                        for (int i = 0; i < goucarData.size(); i++) {
                            for (int j = 0; j < goucarData.get(i).cars.size(); j++) {
                                goucarData.get(i).cars.get(j).isClick = true;
                            }
                        }
                    }
                    //刷新
                    mAdapter.notifyDataSetChanged();
                    //重新计算跳价格
                   recalcTotals();
                }

            }
        });
        //去结算的下单
        textQueren.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // Does nothing while no row is selected; otherwise the progress dialog is stored
                // in the dialog field before the request, because the request's callback dismisses
                // it.
                if (isJiesuan) {
                    dialog = new SpotsDialog(getActivity(), "请稍候...");
                    dialog.show();

                    getDataFromGoucar();


                }
            }
        });
    }


    private String getGouCarPingjie() {
        // Joins the shoppingCarId of each selected row in list order, placing a comma only before
        // the second and later ids. Example: selected ids 12 and 40 give "12,40"; no selection
        // gives an empty string.
        StringBuffer gouCarId = new StringBuffer();
        gouCarId.setLength(0);
        int trueNum = 0;
        for (int i = 0; i < goucarData.size(); i++) {
            for (int k = 0; k < goucarData.get(i).cars.size(); k++) {
                if (goucarData.get(i).cars.get(k).isClick) {
                    trueNum = trueNum + 1;
                    if (trueNum == 1) {
                        gouCarId.append(goucarData.get(i).cars.get(k).shoppingCarId + "");
                    } else {
                        gouCarId.append("," + goucarData.get(i).cars.get(k).shoppingCarId + "");
                    }
                }
            }
        }

        return gouCarId.toString();
    }

    /**
     * Progress dialog set by the checkout click and dismissed in getDataFromGoucar's callback.
     */
    SpotsDialog dialog;

    private void getDataFromGoucar() {
        // Stored in shoppingcarIds and sent as the only request parameter.
        shoppingcarIds = getGouCarPingjie();
        //要用接口传作为参数
        Log.e("购物车结算",shoppingcarIds+"");
        API.post("CarInternet/api/Buy_shoppingcarBuy.htm?",
                ApiParams.asParam("shoppingcarIds",shoppingcarIds),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Dismissed before the result is checked, so the progress dialog closes on
                        // both success and failure.
                        dialog.dismiss();
                        if (result.isSuccess()){
                            Log.e("购物车结算",result.getData().toString());
                            // Parses the returned data to read copyOrderIds, then passes it, a
                            // source marker and the raw data JSON to the order screen.
                            GCDD gcdd = JSON.fromJson(result.getData().toString(),GCDD.class);
                            String copyOrderIds = gcdd.copyOrderIds;
                            Intent intent = new Intent(context, GoucarDindanActivityNew.class);
                            intent.putExtra("from", "购物车");
                            intent.putExtra("copyOrderIds", copyOrderIds);
                            intent.putExtra("dataJson",result.getData().toString());
                            startActivity(intent);
                        }else {
                            Utils.showToast(context,"网络失败");
                        }
                    }
                });
    }


    private void swipeReInit() {
        // A pull posts loadCartData to the main thread with no delay, so it runs after the refresh
        // callback returns.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCartData();
                    }
                }, 0);
            }
        });

        // Posting waits until the layout is attached, so the spinner can show while the first load
        // runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadCartData();
            }
        });
    }


    private void loadCartData() {
        // Posts memberId and bussinessId from Constants. On success goucarData is replaced by the
        // newly parsed list, so each row's selection comes from the parsed objects; a code of "0"
        // or a network failure shows the refresh hint and only stops the spinner.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("memberId", Constants.USER);
        params.put("bussinessId", Constants.BID);
        client.post(Constants.URL_GouCar, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
                textShuaxin.setVisibility(View.VISIBLE);
                uiHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                Log.e("---MGC_OL_Main_s=", s);
                Gson gson = new Gson();
                Goucar goucar = gson.fromJson(s, Goucar.class);
                // Any code other than "0" is treated as success and message 1 rebuilds the list
                // and totals.
                if (!goucar.code.equals("0")&&s!=null) {
                    textShuaxin.setVisibility(View.GONE);
                    goucarData = goucar.data;
                    uiHandler.sendEmptyMessage(1);
                } else {
                    textShuaxin.setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessage(0);
                }
            }

        });
    }
}
