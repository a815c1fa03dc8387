package com.zenrilin.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Image pager: page i is the i-th given ImageView (home banner, product gallery, guide pages).
 */
public class FmentShouyePagerAdapter extends PagerAdapter {
    private List<ImageView> listImg;

    public FmentShouyePagerAdapter(List<ImageView> listImg) {
        this.listImg = listImg;
    }

    @Override
    public int getCount() {
        return listImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = listImg.get(position);
        // A view can have only one parent; drop it from a pager it was left in.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
