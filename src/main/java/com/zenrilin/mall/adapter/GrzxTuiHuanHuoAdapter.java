package com.zenrilin.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the 退换货 tabs (售后申请 / 处理中 / 服务记录); the same titled pager as GrzxDingdanPagerAdapter.
 */
public class GrzxTuiHuanHuoAdapter extends GrzxDingdanPagerAdapter {

    public GrzxTuiHuanHuoAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
