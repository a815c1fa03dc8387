package com.zenrilin.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pager with tab titles: page i is the i-th fragment, titled by the i-th title (the
 * TabLayout is built from these titles).
 */
public class GrzxDingdanPagerAdapter extends FragmentAdapter {
    private List<String> titles;

    public GrzxDingdanPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
