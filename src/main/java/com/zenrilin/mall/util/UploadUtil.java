/*
 * Turns a picked image's Uri into a file-system path that upload code can read. A file Uri or one
 * with no scheme gives its path straight away. A content Uri is looked up in the media provider's
 * DATA column. Any other scheme, a failed query, or an empty or columnless result gives null.
 */
package com.zenrilin.mall.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File helpers for uploads.
 */
public class UploadUtil {

    /**
     * The file path behind a Uri from the gallery (content://media/...) or a file:// Uri; null when
     * there is none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // With no scheme the Uri is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Schemes other than file and content fall through and return null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                // moveToFirst is false on an empty result, so no row means no path.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider lacks the DATA column.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // A provider that throws, for example on a denied read, gives no path and no
                // crash.
                path = null;
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }
}
