/*
 * Forwards this ScrollView's scroll position to an attached TransparentToolBar so that the bar's
 * background fades with the page. setTitleBar stores the bar and sends it the current position at
 * once, and onScrollChanged then sends each new position.
 */
package com.zenrilin.mall.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the home page that reports its scroll position to the title bar, which fades in.
 */
public class MyScrollView extends ScrollView {

    /**
     * Stays null until setTitleBar is called; while it is null, scrolling is reported to nobody.
     */
    private TransparentToolBar titleBar;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleBar(TransparentToolBar titleBar) {
        this.titleBar = titleBar;
        if (titleBar != null) {
            titleBar.onPageScrolled(getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (titleBar != null) {
            titleBar.onPageScrolled(t);
        }
    }
}
