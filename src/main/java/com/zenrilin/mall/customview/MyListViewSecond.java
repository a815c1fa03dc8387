/*
 * Full-height list that can be built only from XML layouts, since its one constructor needs the
 * attribute set.
 */
package com.zenrilin.mall.customview;

import android.content.Context;
import android.util.AttributeSet;

/** The full-height list, MyListView. */
public class MyListViewSecond extends MyListView {

    public MyListViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
