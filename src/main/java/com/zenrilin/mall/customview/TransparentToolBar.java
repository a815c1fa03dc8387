package com.zenrilin.mall.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title bar of the home page whose background fades in with the scroll of the page (MyScrollView
 * reports it): transparent at the top, fully its background colour once the page has scrolled by
 * the offset (the banner height). Listeners get the fraction 0..1.
 */
public class TransparentToolBar extends LinearLayout {

    private int offset;
    private int scrollY;
    private float fraction;
    /** False until the offset is set; the background stays as set till then. */
    private boolean fading;
    private OnScrollStateListener listener;

    public TransparentToolBar(Context context) {
        super(context);
    }

    public TransparentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scroll distance after which the bar is opaque. */
    public void setOffset(int offset) {
        this.offset = offset;
        update();
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // A new background starts at the opacity of the current scroll position.
        if (fading) {
            applyAlpha();
        }
    }

    /** Called by MyScrollView with the page's scroll position. */
    void onPageScrolled(int scrollY) {
        this.scrollY = scrollY;
        update();
    }

    private void update() {
        if (offset <= 0) {
            return;
        }
        float f = Math.max(0f, Math.min(1f, scrollY / (float) offset));
        if (fading && f == fraction) {
            return;
        }
        fading = true;
        fraction = f;
        applyAlpha();
        if (listener != null) {
            listener.updateFraction(fraction);
        }
    }

    private void applyAlpha() {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(fraction * 255));
        }
    }

    public interface OnScrollStateListener {
        void updateFraction(float fraction);
    }
}
