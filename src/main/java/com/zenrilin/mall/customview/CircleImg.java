/*
 * Lets ImageView draw itself into an off-screen bitmap the size of the view, then paints that
 * bitmap through a shader onto a circle centred in the view. Everything outside the circle stays
 * transparent. The bitmap is reused between draws and replaced only when the view size changes.
 */
package com.zenrilin.mall.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the picture, laid out as the ImageView would show it, cut to the largest circle
 * that fits the view.
 */
public class CircleImg extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap frame;
    private Canvas frameCanvas;

    public CircleImg(Context context) {
        super(context);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no drawable or no size there is nothing to cut, and Bitmap.createBitmap would
        // reject a zero width or height, so the plain ImageView drawing is used.
        if (getDrawable() == null || w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frame);
        }
        // Clearing the frame keeps pixels from the last draw out of transparent parts of the
        // picture.
        frame.eraseColor(Color.TRANSPARENT);
        super.onDraw(frameCanvas);
        paint.setShader(new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the smaller side. For example, a 200×120 view gets a circle of radius
        // 60 centred at (100, 60). The frame matches the view size, so shader and canvas
        // coordinates line up.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
    }
}
