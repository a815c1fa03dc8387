/*
 * Shows the customer breakdown as four tabbed pages. The tab titles carry counts taken from the
 * first element of the "royaltyInfo" list passed in the launching intent. onCreate binds the
 * views, wires the back button, then reads the extras. Only when that list is present does it
 * build the fragment and title lists in pagerData and hand them to the pager in tabPagerInit, so
 * pagerData must run first. The "key" extra picks which page is shown on opening.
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
import com.zenrilin.mall.adapter.GrzxFenxiaoKehuPagerAdapter;
import com.zenrilin.mall.fragment.GrzxFenxiaoAFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoBFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoCFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoDFragment;
import com.zenrilin.mall.pojosql.FenxiaoNewBean;

import java.util.ArrayList;

public class GrzxFenxiaoKehuActivity extends AppCompatActivity{
    
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private GrzxFenxiaoKehuPagerAdapter pagerAdapter;

    private Fragment fmentA,fmentB,fmentC,fmentD;
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;

    private LinearLayout linearFanhui;
    /**
     * Filled from the intent extra; only element 0 is read, for the three member counts.
     */
    private ArrayList<FenxiaoNewBean.DataBean> royaltyInfo;
    /**
     * Page to open on start, 0 to 3 as sent by the caller; it defaults to 0 when the "key" extra
     * is absent.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_fenxiao_kehu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        finBy();
        init();
        intentData();

        // With no "royaltyInfo" extra the layout still shows, but with an empty tab bar and pager.
        if(royaltyInfo != null){
            pagerData();
            tabPagerInit();
        }
    }

    private void intentData() {
        Intent intent =getIntent();
        royaltyInfo = (ArrayList<FenxiaoNewBean.DataBean>) intent.getSerializableExtra("royaltyInfo");
        index = intent.getIntExtra("key",0);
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
        tabLayout = findViewById(R.id.fenxiao_tab_grzx);
        viewPager = findViewById(R.id.fenxiao_pager_grzx);
    }

    private void pagerData(){
        // One fragment per tab, each created with this activity; their order in listFragment must
        // match the title order below.
        fmentA = new GrzxFenxiaoAFragment(this);
        fmentB = new GrzxFenxiaoBFragment(this);
        fmentC = new GrzxFenxiaoCFragment(this);
        fmentD = new GrzxFenxiaoDFragment(this);

        listFragment = new ArrayList<Fragment>();
        listFragment.add(fmentA);
        listFragment.add(fmentB);
        listFragment.add(fmentC);
        listFragment.add(fmentD);

        listTitle = new ArrayList<String>();

        // The all-customers total is the sum of the three level counts, e.g. 4 + 2 + 1 gives a
        // first title ending in "\n7"; every title puts its count on a second line.
        int allKehuSize = royaltyInfo.get(0).getOneMemberSize()+royaltyInfo.get(0).getTwoMemberSize()+royaltyInfo.get(0).getThrMemberSize();
        listTitle.add("全部客户\n" + allKehuSize);
        listTitle.add("一级客户\n" + royaltyInfo.get(0).getOneMemberSize());
        listTitle.add("二级客户\n" + royaltyInfo.get(0).getTwoMemberSize());
        listTitle.add("三级客户\n" + royaltyInfo.get(0).getThrMemberSize());
    }

    private void tabPagerInit(){
        // Tab taps move the pager here, while the page-change listener added below moves the tab
        // when the user swipes, so the two stay in step.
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

        pagerAdapter = new GrzxFenxiaoKehuPagerAdapter(getSupportFragmentManager(),listFragment,listTitle);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);//设置tab
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        // A limit of 3 with four pages keeps every fragment alive from any position, so swiping
        // never recreates a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        // Must come after setAdapter, because before the adapter is set the pager has no pages to
        // select.
        viewPager.setCurrentItem(index);
    }
}
