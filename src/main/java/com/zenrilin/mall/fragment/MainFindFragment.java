/*
 * Shows the "discover" screen: a tab pager with two fixed tabs plus the user's subscribed columns,
 * and a grid of all the business's columns where the user can toggle subscriptions. initData
 * requests the user columns first; that request's success and failure callbacks both then reload
 * the shop columns, so the grid is coloured against the titleList just rebuilt from the user data.
 * The plus icon hides the pager and enters edit mode, and taps in the grid update columColor and
 * mColumnId. The confirm button turns those arrays into comma-joined add and delete id lists and
 * posts them one after another. State is shared through instance fields and the static values in
 * Constants.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.FindMyCollectionActivity;
import com.zenrilin.mall.adapter.FindFragmentPagerAdapter;
import com.zenrilin.mall.adapter.MyFindShopColumnArrayAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyGridView;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.MainFindShopColumnBean;
import com.zenrilin.mall.pojosql.MainFindUserColumnBean;
import com.zenrilin.mall.util.JSON;
import com.zenrilin.mall.util.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * One click handler serves every clickable view in the layout by switching on the view id.
 */
public class MainFindFragment extends Fragment implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ImageView iv_Plus;
    private ImageView iv_Minus;//栏目编辑的加减
    private TextView tv_Shuaxin;
    private View v;
    private ViewPager myViewPager;
    private LinearLayout ll_Column;//用户栏目
    private LinearLayout ll_ColumnMore;
    private List<String> titleList;//标题集合

    private MyGridView gridviewShopColumn;
    private TextView tv_MyCollect;
    private Button btnQx;//取消
    private Button btnOk;//确定
    private LinearLayout ll_Comment;
    private Context context;
    /**
     * Static, so it is shared by all instances and outlives a recreated fragment. It starts at
     * "-1" so that the first visibility hint with a different business id triggers a load.
     */
    private static String SHOP = "-1";
    /**
     * Created in onCreateView, shown before add or delete requests, and dismissed at the end of
     * every shop-column callback.
     */
    SpotsDialog dialog;

    public MainFindFragment() {
        super();
    }

    /**
     * Only this constructor sets context, which the error toast in deleteColumn uses; the
     * no-argument constructor leaves it null.
     */
    @SuppressLint("ValidFragment")
    public MainFindFragment(Context context) {
        this.context = context;
    }

    private FindFragmentPagerAdapter mFragmentPagerAdapter;
    private MainFindUserColumnBean.DataBean findUserColumnDataBean;//用户栏目返回数据
    private MainFindShopColumnBean.DataBean findShopColumnDataBean;//商家栏目返回数据
    private MyFindShopColumnArrayAdapter arraryAdapter;//展示所有的商家栏目adapter
    private List<String> shopColumnList;//所有栏目标题
    /**
     * Index k matches shopColumnList: 1 means grey (not subscribed) and 2 means blue (subscribed).
     */
    private int[] columColor;//所有栏目的颜色(蓝、灰)

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_main_find, container, false);
        initView();
        // titleList must exist before initData, because the shop-column callback iterates it to
        // colour the grid.
        titleList = new ArrayList<>();
        titleList.add("推荐");
        titleList.add("我的订阅");
        // The dialog is built before initData because the shop-column callback calls dismiss on
        // it.
        dialog = new SpotsDialog(getActivity(), "加载中...");
        initData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For USER "-1" or "0", resuming forces the screen out of edit mode back to the pager.
        if (Constants.USER.equals("-1") || Constants.USER.equals("0")) {
            myViewPager.setVisibility(View.VISIBLE);
            iv_Plus.setVisibility(View.VISIBLE);
            iv_Minus.setVisibility(View.GONE);
        }
        if (Constants.isLoginFax) {
            // The flag is consumed here: it is reset before reloading, so later resumes do not
            // reload again.
            Constants.isLoginFax = false;
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the business id changed since the last load. The isVisibleToUser value
        // plays no part in the decision.
        if (!SHOP.equals(Constants.BID)) {
            SHOP = Constants.BID;
            initData();
        }
    }

    /* -------------------------------------------------界面开始-------------------------------------------------*/

    private void initView() {
        btnOk = v.findViewById(R.id.btn_ok);
        btnQx = v.findViewById(R.id.btn_qx);
        ll_Comment = v.findViewById(R.id.ll_comment);
        mTabLayout = v.findViewById(R.id.tl_pagetitle);
        myViewPager = v.findViewById(R.id.vp_content);
        iv_Plus = v.findViewById(R.id.iv_plus);
        iv_Minus = v.findViewById(R.id.iv_minus);
        ll_Column = v.findViewById(R.id.ll_column);
        // The column area stays hidden, with the refresh text shown, until a user-column request
        // returns code 1.
        ll_Column.setVisibility(View.GONE);
        ll_ColumnMore = v.findViewById(R.id.ll_column_more);
        tv_Shuaxin = v.findViewById(R.id.tv_shuaxin);
        tv_Shuaxin.setVisibility(View.VISIBLE);

        ll_Comment.setOnClickListener(this);
        iv_Plus.setOnClickListener(this);
        iv_Minus.setOnClickListener(this);
        gridviewShopColumn = v.findViewById(R.id.gridview);
        tv_MyCollect = v.findViewById(R.id.tv_mycollect);
        tv_MyCollect.setOnClickListener(this);
        btnQx.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qx:
                // Cancel discards pending edits: the shop reload rebuilds columColor from
                // titleList and resets every mColumnId entry to -1.
                loadShopColumnData();
                myViewPager.setVisibility(View.VISIBLE);
                iv_Plus.setVisibility(View.VISIBLE);
                iv_Minus.setVisibility(View.GONE);
                break;
            case R.id.tv_mycollect:
                if (!Constants.USER.equals("-1")) {
                    Intent intent = new Intent(getActivity(), FindMyCollectionActivity.class);
                    startActivity(intent);
                } else {
                    Utils.showToast(getContext(), "未登录");
                }
                break;
            case R.id.iv_plus:
                // Edit mode requires a login, meaning USER is not "-1". It hides the pager and
                // swaps the plus icon for the minus icon.
                if (!Constants.USER.equals("-1")) {
                    myViewPager.setVisibility(View.GONE);
                    iv_Plus.setVisibility(View.GONE);
                    iv_Minus.setVisibility(View.VISIBLE);
                } else {
                    Utils.showToast(getContext(), "未登录");
                }
                break;
            case R.id.iv_minus:
                loadShopColumnData();
                myViewPager.setVisibility(View.VISIBLE);
                iv_Plus.setVisibility(View.VISIBLE);
                iv_Minus.setVisibility(View.GONE);
                break;
            case R.id.btn_ok:
                myViewPager.setVisibility(View.VISIBLE);//显示viewPager
                iv_Plus.setVisibility(View.VISIBLE);
                iv_Minus.setVisibility(View.GONE);
                // isTianjia records whether an add request was started. If so, the delete is not
                // sent here, because addColumn's callback chains to deleteColumn, so the two
                // requests never run side by side.
                isTianjia = false;
                // mColumnId stays null until shop columns have loaded with a non-empty list at
                // least once. Example: mColumnId [-1,7,9] with colours [1,2,1] gives add "7" and
                // delete "9"; addColumn posts 7, then its callback posts 9.
                if (mColumnId != null && mColumnId.length != 0) {
                    if (getColumnIdJointAdd(mColumnId) != null && getColumnIdJointAdd(mColumnId).length() != 0) {
                        isTianjia = true;
                        dialog.show();
                        addColumn();
                    }
                    if (getColumnIdJointDelete(mColumnId) != null && getColumnIdJointDelete(mColumnId).length() != 0) {
                        if (!isTianjia) {//无添加则删除
                            dialog.show();
                            deleteColumn();
                        }
                    }
                }

                break;
        }
    }

    /* -------------------------------------------------界面结束-------------------------------------------------*/


    /* -------------------------------------------------数据开始-------------------------------------------------*/
    private void initData() {
        // Each user-column callback calls loadShopColumnData as well, so the grid loads twice per
        // initData. The second load sees the updated titleList.
        loadUserColumnData();
        loadShopColumnData();
    }

    private void loadUserColumnData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The business id and user id are appended as query parameters to the base URL constant.
        String url = Constants.URL_FIND_USER_COLUMN + "&bussinessId=" + Constants.BID
                + "&userId=" + Constants.USER;
        Log.e("加载用户栏目", "url=" + url);
        client.post(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // On failure the columns stay hidden and the refresh text shows, but the shop grid
                // is still loaded.
                ll_Column.setVisibility(View.GONE);
                tv_Shuaxin.setVisibility(View.VISIBLE);
                loadShopColumnData();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.e("加载用户栏目", "结果=  " + response);
                MainFindUserColumnBean mFUBean = JSON.fromJson(response, MainFindUserColumnBean.class);
                // Only code 1 reveals the column area. Tabs are rebuilt only when the data and its
                // column list are non-null.
                if (mFUBean.getCode() == 1) {
                    ll_Column.setVisibility(View.VISIBLE);
                    tv_Shuaxin.setVisibility(View.GONE);
                    findUserColumnDataBean = mFUBean.getData();
                    if (findUserColumnDataBean != null && findUserColumnDataBean.getColumns() != null) {
                        pagerData();
                        initTabPager();
                    }
                }
                // Runs whatever the response code, so the grid colours follow whichever titleList
                // is current.
                loadShopColumnData();
            }
        });
    }

    //加载商家所有栏目
    private void loadShopColumnData() {
        Log.e("加载商家栏目", "user=" + Constants.USER + "/bid=" + Constants.BID);
        API.post("CarInternet/api/Discover_discover.htm?",
                ApiParams.asParam("bussinessId", "userId", Constants.BID, Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // When the code is not 1 nothing is changed, and only the dialog is
                        // dismissed.
                        if (result.getCode() == 1) {
                            MainFindShopColumnBean.DataBean mFSBData = JSON.fromJson(result.getData().toString(), MainFindShopColumnBean.DataBean.class);
                            // A non-empty column list rebuilds the names, colours, adapter and
                            // edit record. A null or empty one takes the else branch below.
                            if (mFSBData != null && mFSBData.getColumns() != null && mFSBData.getColumns().size() != 0) {
                                Log.e("XXX", "ok");
                                findShopColumnDataBean = mFSBData;
                                if (findShopColumnDataBean.getColumns() != null) {
                                    if (findShopColumnDataBean.getColumns().size() != 0) {
                                        // 这里把栏目名字返回到一个栏目集合里
                                        shopColumnList = new ArrayList<String>();
                                        // Columns are matched to subscriptions by name, not by id,
                                        // so colours depend on names being unique.
                                        for (int i = 0; i < findShopColumnDataBean.getColumns().size(); i++) {
                                            shopColumnList.add(findShopColumnDataBean.getColumns().get(i).getColumnName());
                                        }
                                        // 用来记录栏目颜色对应
                                        final ArrayList<Integer> jiluList = new ArrayList<>();
                                        // 对所有栏目取用户栏目内容进行颜色区分
                                        columColor = new int[shopColumnList.size()];
                                        // 先对所有栏目进行初始化(灰)
                                        for (int i = 0; i < columColor.length; i++) {
                                            columColor[i] = 1;
                                            jiluList.add(i, 1);
                                        }
                                        // 查看每一个用户栏目在所有栏目的坐标处标蓝色
                                        for (int j = 0; j < titleList.size(); j++) {
                                            for (int k = 0; k < shopColumnList.size(); k++) {
                                                if (titleList.get(j).equals(shopColumnList.get(k))) {
                                                    columColor[k] = 2;
                                                    jiluList.set(k, 2);//标注为2
                                                }
                                            }
                                        }
                                        arraryAdapter = new MyFindShopColumnArrayAdapter(findShopColumnDataBean, getActivity(), shopColumnList, titleList, columColor);
                                        gridviewShopColumn.setAdapter(arraryAdapter);
                                        // 记录操作的栏目ID
                                        mColumnId = new int[shopColumnList.size()];
                                        // 先初始化mColumnId，都设为-1，代表这个坐标处无操作
                                        for (int i = 0; i < shopColumnList.size(); i++) {
                                            mColumnId[i] = -1;
                                        }
                                        // 监听栏目点击事件
                                        arraryAdapter.setMOnClickListener(new MyFindShopColumnArrayAdapter.MOnClickListener() {
                                            @Override
                                            public void onClick(String key, int columnId, int position) {
                                                switch (key) {
                                                    case "deleteColumn":
                                                        columColor[position] = 1;//删除变灰
                                                        break;
                                                    case "addColumn":
                                                        columColor[position] = 2;//增加变蓝
                                                        break;
                                                }
                                                // 初始化为灰色时的判断
                                                if (jiluList.get(position) == 1) {
                                                    if (columColor[position] == 1) {//灰，赋值-1
                                                        mColumnId[position] = -1;
                                                    } else {//不是灰，赋值colunmId（颜色和标题对应）
                                                        mColumnId[position] = columnId;
                                                    }
                                                }
                                                // 初始化为蓝色时的判断
                                                if (jiluList.get(position) == 2) {
                                                    if (columColor[position] == 2) {//蓝，赋值-1
                                                        mColumnId[position] = -1;
                                                    } else {//不是蓝，赋值colunmId（颜色和标题对应）
                                                        mColumnId[position] = columnId;
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                Log.e("XXX", "null");
                                // With an empty list the grid is emptied. findShopColumnDataBean,
                                // columColor and mColumnId keep their earlier values, or stay null
                                // if nothing has loaded yet.
                                shopColumnList = new ArrayList<String>();
                                if (arraryAdapter == null) {
                                    arraryAdapter = new MyFindShopColumnArrayAdapter(findShopColumnDataBean, getActivity(), shopColumnList, titleList, columColor);
                                    gridviewShopColumn.setAdapter(arraryAdapter);
                                } else {
                                    arraryAdapter.upData(shopColumnList);
                                    arraryAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Outside the code check, so every shop-column response dismisses the
                        // dialog, including the one that ends an add or delete chain.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Set only by the confirm button and used there to decide whether the delete must wait for the
     * add.
     */
    boolean isTianjia;


    /**
     * Collects ids whose current colour is blue and whose entry is not -1, meaning grey-to-blue
     * changes, joined with commas and no trailing comma. Example: ids [-1,7,12] with colours
     * [2,2,2] give "7,12". With no match the result is "", so callers test its length. It indexes
     * columColor with the same i, and both arrays are sized from shopColumnList in the same
     * callback.
     */
    private String getColumnIdJointAdd(int[] mColumnIdAdd) {
        int numAdd = 0;
        StringBuffer columnIdJoinAdd = new StringBuffer();
        columnIdJoinAdd.setLength(0);
        for (int i = 0; i < mColumnIdAdd.length; i++) {
            // 操作后的值是蓝色并且有操作记录
            if (columColor[i] == 2 && mColumnIdAdd[i] != -1) {
                numAdd++;
                if (numAdd == 1) {
                    columnIdJoinAdd.append(String.valueOf(mColumnIdAdd[i]));
                } else {
                    columnIdJoinAdd.append("," + String.valueOf(mColumnIdAdd[i]));
                }

            }
        }
        return columnIdJoinAdd.toString();
    }

    /**
     * Mirrors getColumnIdJointAdd for blue-to-grey changes: colour 1 with a recorded id. Example:
     * ids [5,-1] with colours [1,1] give "5".
     */
    private String getColumnIdJointDelete(int[] mColumnIdDel) {
        int numDele = 0;
        StringBuffer columnIdJoinDelete = new StringBuffer();
        columnIdJoinDelete.setLength(0);
        for (int i = 0; i < mColumnIdDel.length; i++) {
            // 操作后值为灰色并且有操作记录
            if (columColor[i] == 1 && mColumnIdDel[i] != -1) {
                numDele++;
                if (numDele == 1) {
                    columnIdJoinDelete.append(String.valueOf(mColumnIdDel[i]));
                } else {
                    columnIdJoinDelete.append("," + String.valueOf(mColumnIdDel[i]));
                }
            }
        }
        return columnIdJoinDelete.toString();
    }

    //删除栏目
    private void deleteColumn() {
        // The id list is recomputed from the current arrays at call time, both for the log and for
        // the request.
        Log.e("删除栏目", getColumnIdJointDelete(mColumnId) + "");
        API.post("CarInternet/api/Discover_delUserColumn.htm?",
                ApiParams.asParam("columns", "userId", getColumnIdJointDelete(mColumnId), Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.getCode() == 1) {
                            // On success the user columns reload, which then reloads the grid and
                            // dismisses the dialog.
                            loadUserColumnData();
                        } else {
                            // This toast uses the context set by the one-argument constructor,
                            // unlike addColumn, which uses getContext().
                            Utils.showToast(context, result.getRemark() + "");
                            // On failure only the grid reloads. That resets the marks to the
                            // server's view and dismisses the dialog.
                            loadShopColumnData();
                        }
                    }
                });
    }

    //增加栏目
    private void addColumn() {
        Log.e("增加栏目", getColumnIdJointAdd(mColumnId) + "");
        API.post("CarInternet/api/Discover_addUserColumn.htm?",
                ApiParams.asParam("columns", "userId", getColumnIdJointAdd(mColumnId), Constants.USER),
                new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Pending deletes are sent whether or not the add succeeded. The chain
                        // ends in a user-column reload on success or a grid-only reload on
                        // failure.
                        if (result.getCode() == 1) {
                            if (getColumnIdJointDelete(mColumnId) != null && getColumnIdJointDelete(mColumnId).length() != 0) {
                                deleteColumn();
                            } else {
                                loadUserColumnData();
                            }
                        } else {
                            Utils.showToast(getContext(), result.getRemark() + "");
                            if (getColumnIdJointDelete(mColumnId) != null && getColumnIdJointDelete(mColumnId).length() != 0) {
                                deleteColumn();
                            } else {
                                loadShopColumnData();
                            }
                        }
                    }
                });
    }

    /* -------------------------------------------------数据结束-------------------------------------------------*/
    //记录每个栏目操作后的栏目ID，-1表示无操作
    private int[] mColumnId;


    //获取所有标题
    private void pagerData() {

        // A new list replaces the old one: the two fixed tabs always take positions 0 and 1,
        // followed by the user's column names in server order.
        titleList = new ArrayList<>();
        titleList.add("推荐");
        titleList.add("我的订阅");

        for (int i = 0; i < findUserColumnDataBean.getColumns().size(); i++) {
            titleList.add(findUserColumnDataBean.getColumns().get(i).getColumn_name());
        }
    }

    //设置头部标题的方法，标题点击监听用Tablayout自带的
    @SuppressLint("NewApi")
    private void initTabPager() {
        // A new adapter is built each time user columns load, given both the titles and the user
        // column data.
        mFragmentPagerAdapter = new FindFragmentPagerAdapter(getActivity().getSupportFragmentManager(), titleList, findUserColumnDataBean);
        myViewPager.setAdapter(mFragmentPagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates the tabs from the adapter's titles. Scrollable mode lets many
        // subscribed columns fit in the strip.
        mTabLayout.setupWithViewPager(myViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the pager with animation and also leaves edit mode,
                // restoring the pager and the plus icon.
                myViewPager.setCurrentItem(tab.getPosition(), true);
                myViewPager.setVisibility(View.VISIBLE);
                iv_Plus.setVisibility(View.VISIBLE);
                iv_Minus.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
