/*
 * Shows commission totals in four tabbed pages, using the "royaltyInfo" list passed by
 * GrzxFenxiaozxActivity for the per-level amounts. onCreate binds the views and back button, then
 * reads the extra. Only after that does pagerData build the fragments and titles, which
 * tabPagerInit then attaches to the tab bar and pager. Unlike the customer screen, it always opens
 * on the first page, because no page index is read from the intent.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxFenxiaoYjPagerAdapter;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJAFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJBFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJCFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJDFragment;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;
import com.zenrilin.mall.util.Prefs;

import java.util.ArrayList;

public class GrzxFenxiaoYjActivity extends AppCompatActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private GrzxFenxiaoYjPagerAdapter pagerAdapter;

    private Fragment fmentA,fmentB,fmentC,fmentD;
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;

    private LinearLayout linearFanhui;
    /**
     * List of summary records from the intent; only element 0 supplies the three level amounts.
     */
    private ArrayList<FenxiaoNewBean.DataBean> royaltyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_fenxiao_yj);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        finBy();
        init();
        intentData();

        // Without the extra, or with an empty list, no tabs or pages are built.
        if(royaltyInfo != null && !royaltyInfo.isEmpty()){
            pagerData();
            tabPagerInit();
        }

    }

    private void intentData() {
        Intent intent =getIntent();
        royaltyInfo = (ArrayList<FenxiaoNewBean.DataBean>) intent.getSerializableExtra("royaltyInfo");
    }

    private void init() {
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void finBy() {
        linearFanhui = findViewById(R.id.linear_fanhui);
        tabLayout = findViewById(R.id.yj_tab_grzx);
        viewPager = findViewById(R.id.yj_pager_grzx);
    }

    /**
     * Fragments are created eagerly, one per tab, each given this activity; their positions line
     * up with the titles built below.
     */
    private void pagerData(){
        fmentA = new GrzxFenxiaoYJAFragment(this);
        fmentB = new GrzxFenxiaoYJBFragment(this);
        fmentC = new GrzxFenxiaoYJCFragment(this);
        fmentD = new GrzxFenxiaoYJDFragment(this);

        listFragment = new ArrayList<Fragment>();
        listFragment.add(fmentA);
        listFragment.add(fmentB);
        listFragment.add(fmentC);
        listFragment.add(fmentD);

        listTitle = new ArrayList<String>();
        // The total is read from the "leijiYongjin" preference, which GrzxFenxiaozxActivity writes
        // after each load, not from royaltyInfo. It is kept as a float so that 0.1f prints as 0.1.
        float yongjinZonge = Prefs.getFloat("leijiYongjin");
        listTitle.add("全部佣金\n ￥" + yongjinZonge);
        // Each level title shows the getter's amount after the currency sign, on a second line
        // under the label.
        listTitle.add("一级佣金\n ￥" + royaltyInfo.get(0).getOneMoney());
        listTitle.add("二级佣金\n ￥" + royaltyInfo.get(0).getTwoMoney());
        listTitle.add("三级佣金\n ￥" + royaltyInfo.get(0).getThreeMoney());
    }

    private void tabPagerInit(){
        // Tab selection drives the pager here; the TabLayoutOnPageChangeListener below drives the
        // tab bar on swipes, so the two stay in step either way.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        pagerAdapter = new GrzxFenxiaoYjPagerAdapter(getSupportFragmentManager(),listFragment,listTitle);
        // Tabs are built from the adapter's titles, so listTitle order must match listFragment
        // order: index 0 is the overall total and 1 to 3 are the levels.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);//设置tab
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        // With four pages, a limit of 3 keeps all of them in memory whichever page is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }
}
