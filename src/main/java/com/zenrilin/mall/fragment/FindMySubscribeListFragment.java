/*
 * Gives `BaseFragment` the shared article-list layout and leaves its three overridden hooks empty,
 * so this class itself loads and binds nothing.
 */
package com.zenrilin.mall.fragment;

import com.zenrilin.mall.R;

public class FindMySubscribeListFragment extends BaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_find_articlelist;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
