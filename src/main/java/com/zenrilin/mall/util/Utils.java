package com.zenrilin.mall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.pojosql.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: toasts, image addresses, the login check, request parameters,
 * version info, relative dates, bitmap loading and the item-click listeners of some adapters.
 */
public class Utils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Longest and shortest side a picked picture is scaled down to before it is uploaded. */
    private static final float MAX_LONG_SIDE = 800f;
    private static final float MAX_SHORT_SIDE = 480f;

    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Full address of a picture the server names by a path relative to its image root
     * (Constants.Img_URL); absolute addresses are kept. Null when there is no picture, so Picasso
     * shows the placeholder.
     */
    public static String getImgUrl(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        path = path.trim();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return Constants.Img_URL + path;
    }

    /** Placeholder and error picture of product images. */
    public static int getErrorImg() {
        return R.mipmap.img_holder;
    }

    /**
     * True when a member is logged in. Otherwise opens the login screen and answers false, so the
     * caller does not go on.
     */
    public static boolean checkAndShowLogin(Context context) {
        if (Constants.USER != null && !Constants.USER.equals("-1")) {
            return true;
        }
        if (context != null) {
            Intent intent = new Intent(context, DengluActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * loopj parameters from the names followed by their values in the same order, e.g.
     * asParam("bussinessId", "type", bid, 1). Null values are left out.
     */
    public static RequestParams asParam(Object... namesThenValues) {
        RequestParams params = new RequestParams();
        int half = namesThenValues.length / 2;
        for (int i = 0; i < half; i++) {
            Object value = namesThenValues[half + i];
            if (value != null) {
                params.put(String.valueOf(namesThenValues[i]), String.valueOf(value));
            }
        }
        return params;
    }

    /** The installed versionCode, 0 when it cannot be read. */
    public static int getVerCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The installed versionName, "" when it cannot be read. */
    public static String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * How long ago a moment was: 刚刚, N分钟前, N小时前, N天前, and the date itself from 30 days
     * on.
     */
    public static String getStandardDate(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * Loads a picture file scaled down to at most about 800 x 480 (the avatar before upload).
     * Null when the file cannot be read.
     */
    public static Bitmap getimage(String srcPath) {
        if (srcPath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        int sample = (int) Math.max(Math.ceil(longSide / MAX_LONG_SIDE), Math.ceil(shortSide / MAX_SHORT_SIDE));
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sample, 1);
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /** A tap in a list row: the row view, its position, the position inside it and what was tapped. */
    public interface OnItemClickListener {
        void ItemClickListener(View view, int pos1, int pos2, String key);
    }

    /** A tap on a RecyclerView item. */
    public interface OnRecyItemClickListener {
        void RecyItemClickListener(View view, int position, String key);
    }

    /** A tap on a category item. */
    public interface OnFenleiRecyItemClickListener {
        void OnFenleiRecyItemClickListener(View view, int position, String key);
    }
}
