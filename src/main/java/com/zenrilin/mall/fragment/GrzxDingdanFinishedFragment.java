/*
 * Inflates the finished-orders layout and passes the root view to initView, which leaves it
 * unchanged, so the screen shows only what the layout defines. The no-argument constructor is the
 * one the framework uses when it recreates fragments; the other constructor stores a Context.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilin.mall.R;

public class GrzxDingdanFinishedFragment extends Fragment {
    private Context context;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void ItemClickListener();
    }



    //点击具体的按钮后实现相应的监听,需要定义一个提供点击条目的接口:
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_grzx_dingdan_finished, container, false);
        initView(v);
        return v;
    }

    public GrzxDingdanFinishedFragment() {
    }

    /**
     * The framework does not call non-default constructors when it recreates a fragment, which is
     * why the lint check is suppressed here.
     */
    @SuppressLint("ValidFragment")
    public GrzxDingdanFinishedFragment(Context context) {
        this.context = context;
    }

    private void initView(View v) {

    }


}
