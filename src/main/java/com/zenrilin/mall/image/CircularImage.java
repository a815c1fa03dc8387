/*
 * Round avatar view that only adds an XML constructor over CircleImg and passes the attribute set
 * through unchanged.
 */
package com.zenrilin.mall.image;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrilin.mall.customview.CircleImg;

/** The round avatar, customview.CircleImg. */
public class CircularImage extends CircleImg {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
