/*
 * Hosts an after-sales screen as three swipeable tabs: after-sales request, in progress and
 * service record, backed by ShouhouFragment, ChuliFragment and JiluFragment. initView binds the
 * back row, TabLayout and ViewPager. It must run before initData, which builds the fragment and
 * title lists, hands them to GrzxTuiHuanHuoAdapter and links the tabs to the pager. The back row
 * simply finishes the activity.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxTuiHuanHuoAdapter;
import com.zenrilin.mall.fragment.ChuliFragment;
import com.zenrilin.mall.fragment.JiluFragment;
import com.zenrilin.mall.fragment.ShouhouFragment;

import java.util.ArrayList;

public class TuihuanhuoActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_Fanhui;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GrzxTuiHuanHuoAdapter pagerAdapter;

    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragments;
    private Fragment shouhouFragment, chuliFragment, jiluFragmnet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuanhuo);
        // initView comes first because initData calls setAdapter on viewPager and links tabLayout,
        // and both would still be null otherwise.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //集合数据
        fragments = new ArrayList<>();
        // Fragments and titles are added in the same order, so the fragment at index 0, 1 and 2
        // lines up with the title at the same index.
        ShouhouFragment shouhouFragment = new ShouhouFragment();
        ChuliFragment chuliFragment = new ChuliFragment();
        JiluFragment jiluFragment = new JiluFragment();
        fragments.add(shouhouFragment);
        fragments.add(chuliFragment);
        fragments.add(jiluFragment);
        titleList= new ArrayList<>();
        titleList.add("售后申请");
        titleList.add("处理中");
        titleList.add("服务记录");
        pagerAdapter = new GrzxTuiHuanHuoAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the TabLayout builds one tab per adapter page, labelled with
        // the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 初始化视图
     */
    private void initView() {

        ll_Fanhui = findViewById(R.id.linear_fanhui);
        ll_Fanhui.setOnClickListener(this);
        tabLayout = findViewById(R.id.tablayout_tuihuanhuo);
        viewPager = findViewById(R.id.vp_tuihuanhuo);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_fanhui:
                finish();
                break;
            default:
                break;
        }
    }
}
