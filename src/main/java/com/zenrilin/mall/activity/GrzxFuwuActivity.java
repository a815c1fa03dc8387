/*
 * Presents the service-record section as three tabbed pages, one fragment per page with fixed
 * titles, behind a back button that finishes the activity. onCreate binds the views in finBy,
 * builds the fragment and title lists in pagerData, and then tabPagerInit creates the adapter and
 * links the tab bar and pager in both directions. This order matters because tabPagerInit reads
 * the views and lists that the earlier steps fill.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanPagerAdapter;
import com.zenrilin.mall.fragment.GrzxFuwuFragmentA;
import com.zenrilin.mall.fragment.GrzxFuwuFragmentB;
import com.zenrilin.mall.fragment.GrzxFuwuFragmentC;

import java.util.ArrayList;

/**
 * Description: 个人中心--服务记录--->主界面
 */
public class GrzxFuwuActivity extends AppCompatActivity implements View.OnClickListener{

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private GrzxDingdanPagerAdapter pagerAdapter;

    private Fragment fmentA,fmentB,fmentC;
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;

    private LinearLayout linearFanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_fuwu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        finBy();
        pagerData();
        tabPagerInit();
    }

    /**
     * Does nothing beyond the superclass call, so the pages are not reloaded when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void finBy() {
        tabLayout = findViewById(R.id.fuwu_tab_grzx);
        viewPager = findViewById(R.id.fuwu_pager_grzx);

        linearFanhui = findViewById(R.id.linear_fanhui);
        linearFanhui.setOnClickListener(this);
    }

    /**
     * Only the back view is registered here, so any other id falls through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_fanhui:
                finish();
                break;
        }
    }

    private void pagerData(){
        fmentA = new GrzxFuwuFragmentA(this);
        fmentB = new GrzxFuwuFragmentB(this);
        fmentC = new GrzxFuwuFragmentC(this);

        listFragment = new ArrayList<Fragment>();
        listFragment.add(fmentA);
        listFragment.add(fmentB);
        listFragment.add(fmentC);

        // Titles are matched to fragments by position, so both lists must keep the same order and
        // length.
        listTitle = new ArrayList<String>();

        listTitle.add("售后申请");
        listTitle.add("处理中");
        listTitle.add("服务记录");
    }


    private void tabPagerInit(){
        // Tab taps move the pager, and the page-change listener added below updates the selected
        // tab on swipes.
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

        pagerAdapter = new GrzxDingdanPagerAdapter(getSupportFragmentManager(),listFragment,listTitle);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);//设置tab
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        // With three pages, a limit of 2 keeps all of them alive from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }


}
