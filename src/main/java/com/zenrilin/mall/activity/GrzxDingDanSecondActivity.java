/*
 * Shows the user's orders as four swipeable pages under a tab strip, one fragment per tab, and
 * closes when the back row is tapped. onCreate finds the views and builds the fragment and title
 * lists. It then gives both lists to one pager adapter that the tabs and the pager share, and
 * finally jumps to the page index passed in the launching intent. Tab taps move the pager and page
 * swipes move the tabs, so the two stay in step.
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
import com.zenrilin.mall.fragment.GrzxDingdan4Fragment;
import com.zenrilin.mall.fragment.GrzxDingdanDaifukFragment;
import com.zenrilin.mall.fragment.GrzxDingdanQuanbuSecondFragment;
import com.zenrilin.mall.fragment.GrzxDingdanYifukFragment;

import java.util.ArrayList;

public class GrzxDingDanSecondActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout linearFanhui;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int id;
    /**
     * Four pages, created once in pagerData and kept for the life of the activity; their order in
     * listFragment fixes each tab's index.
     */
    private Fragment fmentQuanbuDingdan,fmentDaifukuanDingdan,fmentYifukuanDingdan,fment4Dingdan;
    private ArrayList<String> listTitle;
    private ArrayList<Fragment> listFragment;
    private GrzxDingdanPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx_ding_dan_second);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The order matters: views must exist before listeners are set, the lists must be built
        // before tabPagerInit gives them to the adapter, and intentData must run after the adapter
        // is attached or setCurrentItem has no pages to select.
        findViews();
        pagerData();
        init();
        tabPagerInit();
        intentData();
    }

    private void init() {
        linearFanhui.setOnClickListener(this);
    }
    private void findViews(){
        linearFanhui= findViewById(R.id.dd_linear_fanhui);
        tabLayout= findViewById(R.id.dingdan_tab_grzx);
        viewPager= findViewById(R.id.dingdan_pager_grzx);
    }

    /**
     * 数据源
     */
    private void pagerData(){
        //数据源
        fmentQuanbuDingdan=new GrzxDingdanQuanbuSecondFragment(this);
        fmentDaifukuanDingdan=new GrzxDingdanDaifukFragment(this);
        fmentYifukuanDingdan=new GrzxDingdanYifukFragment(this);
        fment4Dingdan=new GrzxDingdan4Fragment(this);
        listFragment=new ArrayList<>();
        //数据源
        listFragment.add(fmentQuanbuDingdan);
        listFragment.add(fmentDaifukuanDingdan);
        listFragment.add(fmentYifukuanDingdan);
        listFragment.add(fment4Dingdan);
        //数据源
        listTitle=new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("待发货");
        listTitle.add("待收货");
        listTitle.add("已完成");
    }

    /**
     * TabPager初始化
     */
    private void tabPagerInit(){

        //Tab的监听事件
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps drive the pager; the page-change listener added below drives the tabs
                // in the other direction.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //ViewPager的适配器
        pagerAdapter=new GrzxDingdanPagerAdapter(getSupportFragmentManager(),listFragment,listTitle);

        // Builds the tab items from the adapter before the pager itself is given the adapter.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);//给Tabs设置适配器

        //设置联动 TabItem和VieWPager的页面绑定

        TabLayout.TabLayoutOnPageChangeListener onPageChangeListener=new TabLayout.TabLayoutOnPageChangeListener(tabLayout);

        //添加页面改变监听器

        viewPager.addOnPageChangeListener(onPageChangeListener);
        // With four pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // recreates a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器

    }
    private void intentData(){
        // A missing extra yields -1 and leaves the pager on page 0; a value such as 2 selects the
        // third tab.
        id=getIntent().getIntExtra("id",-1);
        if(id!=-1){
            viewPager.setCurrentItem(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dd_linear_fanhui:
                finish();
                break;
        }
    }
}
