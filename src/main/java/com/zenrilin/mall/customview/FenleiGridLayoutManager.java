/*
 * Adds nothing to MyGridLayoutManager; it passes the span count and row estimate straight through.
 */
package com.zenrilin.mall.customview;

import android.content.Context;

/** The nested grid, MyGridLayoutManager. */
public class FenleiGridLayoutManager extends MyGridLayoutManager {

    public FenleiGridLayoutManager(Context context, int spanCount, float rows) {
        super(context, spanCount, rows);
    }
}
