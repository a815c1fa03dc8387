/*
 * Hosts four order-state fragment pages (all, awaiting stock, awaiting pickup, done) in a
 * ViewPager with matching tabs. onCreate binds the views, builds the fragment and title lists,
 * wires the pager and tabs, and then applies the requested page. That order matters because each
 * step uses what the previous one set up. Tab taps move the pager and page swipes move the
 * selected tab, which keeps the two in step.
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
import com.zenrilin.mall.fragment.GrzxKuaidiFragmentASecond;
import com.zenrilin.mall.fragment.GrzxKuaidiFragmentB;
import com.zenrilin.mall.fragment.GrzxKuaidiFragmentC;
import com.zenrilin.mall.fragment.GrzxKuaidiFragmentESecond;

import java.util.ArrayList;

public class GrzxKuaidiActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "---GrzxKuaidiActivity";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment fmentA, fmentB, fmentC, fmentE;
    private ArrayList<Fragment> listFragment;
    private ArrayList<String> listTitle;
    private LinearLayout linearFanhui;
    private int id;//Intent传入的页面序号

    private GrzxDingdanPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_kuaidi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        finBy();
        pagerData();
        tabPagerInit();
        intentData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*
    * Functions:获取前页面传递过来的Intent
    *
    * */
    private void intentData() {
        // id still holds the field default 0 here, so this first check always passes and selects
        // page 0 before the extra is read.
        if (id != -1) {
            viewPager.setCurrentItem(id);
        }
        // A missing extra yields -1 and leaves the pager on page 0. For example, an extra of 2
        // opens the third page, the pickup list.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            viewPager.setCurrentItem(id);
        }
    }

    private void finBy() {
        tabLayout = findViewById(R.id.kuaidi_tab_grzx);
        viewPager = findViewById(R.id.kuaidi_pager_grzx);
        linearFanhui = findViewById(R.id.linear_fanhui);
        linearFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_fanhui:
                finish();
                break;
        }
    }

    /**
     * Fragment order must match title order: the page at index i in listFragment is labelled by
     * listTitle entry i.
     */
    private void pagerData() {
        fmentA = new GrzxKuaidiFragmentASecond(this);
        fmentB = new GrzxKuaidiFragmentB(this);
        fmentC = new GrzxKuaidiFragmentC(this);
        fmentE = new GrzxKuaidiFragmentESecond(this);

        listFragment = new ArrayList<Fragment>();
        listFragment.add(fmentA);
        listFragment.add(fmentB);
        listFragment.add(fmentC);
        listFragment.add(fmentE);

        listTitle = new ArrayList<String>();
        listTitle.add("全部");
        listTitle.add("待备货");
        listTitle.add("待自提");
        listTitle.add("已完成");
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
        // Tabs are created from the adapter's titles before the adapter is attached to the pager.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        // A limit of 3 keeps all four pages in memory, since no page is ever more than 3 positions
        // away from the current one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

}
