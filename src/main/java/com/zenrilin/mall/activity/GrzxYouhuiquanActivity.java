/*
 * Shows the member's coupons in two tabbed fragment pages and links to the screen for claiming new
 * ones. The views, fragments and adapter are set up in onResume rather than onCreate. As a result,
 * every return to this screen, for instance after GrzxYouhuiLingquActivity, builds fresh fragments
 * and a fresh adapter. onCreate registers the screen with SysMainApplication.getInstance().
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanPagerAdapter;
import com.zenrilin.mall.fragment.GrzxYouhuiquanA;
import com.zenrilin.mall.fragment.GrzxYouhuiquanB;

import java.util.ArrayList;

public class GrzxYouhuiquanActivity extends SysMainApplication {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Fragment fmentYouhuiquanA;
    private Fragment fmentYouhuiquanB;

    private GrzxDingdanPagerAdapter pagerAdapter;

    /**
     * Keeps the pager listener added on the last resume so the next tabPagerInit can remove it.
     * Without this, each resume would add one more listener to the same ViewPager.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;

    private LinearLayout fanhui, youhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_youhuiquan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SysMainApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onResume() {
        // Runs on the first start and on every return, so finBy, pagerData and tabPagerInit repeat
        // each time and replace the fields set on the previous run.
        super.onResume();
        finBy();
        pagerData();
        tabPagerInit();
    }

    private void finBy() {
        tabLayout = findViewById(R.id.youhuiquan_tab_grzx);
        viewPager = findViewById(R.id.youhuiquan_pager_grzx);
        fanhui = findViewById(R.id.linear_fanhui);
        youhui = findViewById(R.id.id_linearLayout_youhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //去领取优惠券
        youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the claim screen. This activity stays underneath and rebuilds its pages in
                // onResume when the user comes back.
                Intent intent = new Intent(GrzxYouhuiquanActivity.this, GrzxYouhuiLingquActivity.class);
                startActivity(intent);
            }
        });

    }

    private void pagerData() {
        //初始化Fragment
        fmentYouhuiquanA = new GrzxYouhuiquanA(this);
        fmentYouhuiquanB = new GrzxYouhuiquanB(this);

        //把Fragment添加到List集合里面
        listFragment = new ArrayList<Fragment>();
        listFragment.add(fmentYouhuiquanA);
        listFragment.add(fmentYouhuiquanB);

        //把tab Item添加到list集合里面
        listTitle = new ArrayList<String>();
        // Two titles for two fragments, paired by index with listFragment, so the first page gets
        // the first title.
        listTitle.add("未使用");
        listTitle.add("即将过期");
    }

    private void tabPagerInit() {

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

        pagerAdapter = new GrzxDingdanPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);


        //将适配器设置到tabLayout
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        // The field is null on the first resume, so there is nothing to remove then; on later
        // resumes the previous tab listener is detached before the new one is added.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        viewPager.addOnPageChangeListener(listener);
        viewPager.setAdapter(pagerAdapter);
    }

}
