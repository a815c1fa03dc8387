package com.zenrilin.mall.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView nested in a list row or a dialog: the RecyclerView (wrap_content) takes
 * the height of all its rows, so the grid itself never scrolls vertically and leaves vertical
 * drags to the list around it. Horizontal grids scroll as usual.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * @param rows the caller's estimate of the rows the items fill; the grid measures the real
     *             rows itself, so every row is shown whatever the estimate.
     */
    public MyGridLayoutManager(Context context, int spanCount, float rows) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
