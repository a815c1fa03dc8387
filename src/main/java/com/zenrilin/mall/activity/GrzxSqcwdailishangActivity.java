/*
 * Shows three fragment pages in a ViewPager under a TabLayout, set up in onCreate in a fixed
 * order: finBy looks up the two views, pagerData creates the fragments and their titles, and
 * tabPagerInit joins them through a GrzxDingdanPagerAdapter. The tab strip and the pager are kept
 * in step both ways, so a tab tap moves the pager and a swipe moves the selected tab.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanPagerAdapter;
import com.zenrilin.mall.fragment.GrzxDingdanDaifukFragment;
import com.zenrilin.mall.fragment.GrzxDingdanQuanbuFragment;
import com.zenrilin.mall.fragment.GrzxDingdanYifukFragment;

import java.util.ArrayList;

public class GrzxSqcwdailishangActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Fragment fmentQuanbuDingdan;
    private Fragment fmentDaifukuanDingdan;
    private Fragment fmentYifukuanDingdan;

    private GrzxDingdanPagerAdapter pagerAdapter;

    /**
     * Fragments and titles are paired by index, so both lists must keep the same length and order
     * when entries are added or removed.
     */
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_sqcwdailishang);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // finBy and pagerData must run first, because tabPagerInit reads both views and both lists
        // and would hit null fields otherwise.
        finBy();
        pagerData();
        tabPagerInit();
    }

    private void finBy() {
        tabLayout = findViewById(R.id.sqcwdailishang_tab_grzx);
        viewPager = findViewById(R.id.sqcwdailishang_pager_grzx);

    }
    private void pagerData() {
        //初始化Fragment
        fmentQuanbuDingdan = new GrzxDingdanQuanbuFragment(this);
        fmentDaifukuanDingdan = new GrzxDingdanDaifukFragment(this);
        fmentYifukuanDingdan = new GrzxDingdanYifukFragment(this);

        //把Fragment添加到List集合里面
        listFragment = new ArrayList<Fragment>();
        listFragment.add(fmentQuanbuDingdan);
        listFragment.add(fmentDaifukuanDingdan);
        listFragment.add(fmentYifukuanDingdan);

        //把tab Item添加到list集合里面
        listTitle = new ArrayList<String>();
        listTitle.add("未使用");
        listTitle.add("已过期");
        listTitle.add("已使用");
    }

    private void tabPagerInit() {

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps straight to a page index because the tabs are built from
                // the same adapter that feeds the pager.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        pagerAdapter = new GrzxDingdanPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);


        //将适配器设置到tabLayout
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Without this listener a swipe would change the page but leave the previous tab
        // highlighted.
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(listener);
        viewPager.setAdapter(pagerAdapter);
    }

}
