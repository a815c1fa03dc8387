/*
 * Shows a product's reviews under a five-tab strip whose labels carry review counts. When the view
 * is created, it posts the product and business ids to the review summary endpoint. When the reply
 * is non-empty, it stores both ids in Prefs, builds the five review-list fragments and their
 * titles, and binds the tabs and pager to one adapter. The child fragments take no arguments and
 * read the ids back from Prefs in their own onCreateView, so the Prefs writes must come before the
 * pager creates them. The tabs and pager each listen to the other, so tapping a tab and swiping
 * stay in step.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanPagerAdapter;
import com.zenrilin.mall.customview.MyViewPager;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Pingjias;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class ShangpFragmentC extends Fragment {
    View view;
    Context context;
    int productId, bussinessId;
    private TabLayout tabLayout;
    private MyViewPager viewPager;
    private GrzxDingdanPagerAdapter pagerAdapter;
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;
    private Fragment fmentA, fmentB, fmentC, fmentD, fmentE;
    /**
     * These are the summary records from the reply; only the first element's counts are read, to
     * build the tab titles.
     */
    private ArrayList<Pingjias.ShowEvaluate> showEvaluateData;

    /**
     * The context must be a FragmentActivity, because tabPagerInit casts it to get the fragment
     * manager.
     */
    @SuppressLint("ValidFragment")
    public ShangpFragmentC(Context context, int productId, int bussinessId) {
        this.context = context;
        this.productId = productId;
        this.bussinessId = bussinessId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangp_c, container,
                false);
        finBy();
        loadEvaluations();
        return view;
    }

    private void loadEvaluations() {
        AsyncHttpClient asc = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        asc.post(Constants.URL_Pingjias, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only a toast is shown; the tabs stay empty and nothing retries.
                Utils.showToast(context, "网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body or the literal body "0" ends here with no tabs built, before Gson is
                // asked to parse it.
                if (responseString == null || responseString.equals("0")) {
                    return;
                } else {
                    Pingjias pingjias = new Gson().fromJson(responseString, Pingjias.class);
                    showEvaluateData = pingjias.getShowEvaluate();
                    // An empty summary list also stops here, because pagerData reads element 0.
                    if (showEvaluateData == null || showEvaluateData.isEmpty()) {
                        return;
                    }
                    pagerData();
                    tabPagerInit();
                }
            }
        });
    }

    private void finBy() {
        tabLayout = view.findViewById(R.id.shangp_pinglun_tab);
        viewPager = view.findViewById(R.id.shangp_pinglun_pager);
    }

    private void pagerData() {
        // These are written before the fragments exist, since the review fragments read these same
        // two keys when their views are created and get the ids no other way. The keys are shared,
        // so showing another product overwrites the ids that any review page will read the next
        // time its view is created.
        Prefs.setInt("SPFCproductId", productId);
        Prefs.setInt("SPFCbussinessId", bussinessId);

        //为ViewPage设置Fragment,标题
        fmentA = new ShangpPingLunFragmentA();
        fmentB = new ShangpPingLunFragmentB();
        fmentC = new ShangpPingLunFragmentC();
        fmentD = new ShangpPingLunFragmentD();
        fmentE = new ShangpPingLunFragmentE();
        // listFragment and listTitle are parallel lists: the title at each index labels the
        // fragment at the same index, so both must keep five entries in the same order.
        listFragment = new ArrayList<>();
        listFragment.add(fmentA);
        listFragment.add(fmentB);
        listFragment.add(fmentC);
        listFragment.add(fmentD);
        listFragment.add(fmentE);

        listTitle = new ArrayList<>();
        // The newline puts the count on a second line under the label; if getAllNum gives 12, the
        // first tab reads "全部" above "12".
        listTitle.add("全部\n" + showEvaluateData.get(0).getAllNum());
        listTitle.add("好评\n" + showEvaluateData.get(0).getGoodNum());
        listTitle.add("中评\n" + showEvaluateData.get(0).getMidNum());
        listTitle.add("差评\n" + showEvaluateData.get(0).getBadNum());
        listTitle.add("有图\n" + showEvaluateData.get(0).getImgNum());
    }

    private void tabPagerInit() {
        //tab选中时改变ViewPage当前项
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap drives the pager here; the opposite direction is handled by the
                // page-change listener added below.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //TabLayout 指示器添加 添加ViewPage
        pagerAdapter = new GrzxDingdanPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), listFragment, listTitle);
        // The tabs are created from the adapter's titles before the adapter is set on the pager.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener tablistener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tablistener);
        // With five pages, a limit of 5 keeps every other page's fragment alive, so switching tabs
        // does not rebuild a list and restart its paging at page 1.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
    }
}
