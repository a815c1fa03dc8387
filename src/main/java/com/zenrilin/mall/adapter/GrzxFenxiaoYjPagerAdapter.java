package com.zenrilin.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the 分销佣金 tabs (GrzxFenxiaoYjActivity); the same titled pager as GrzxDingdanPagerAdapter.
 */
public class GrzxFenxiaoYjPagerAdapter extends GrzxDingdanPagerAdapter {

    public GrzxFenxiaoYjPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
