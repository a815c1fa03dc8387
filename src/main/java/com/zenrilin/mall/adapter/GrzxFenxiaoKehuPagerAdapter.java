package com.zenrilin.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the 分销客户 tabs (GrzxFenxiaoKehuActivity); the same titled pager as GrzxDingdanPagerAdapter.
 */
public class GrzxFenxiaoKehuPagerAdapter extends GrzxDingdanPagerAdapter {

    public GrzxFenxiaoKehuPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
