/*
 * Template fragment where subclasses supply a layout resource and three setup hooks. The layout is
 * inflated without being attached to the container, and onViewCreated then runs the hooks in the
 * fixed order initView, initData, initEvent.
 */
package com.zenrilin.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment template: shows getLayout(), then runs initView, initData and initEvent once the view
 * exists (getView() gives it).
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first, so that data loading and listener setup can use them.
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}
