/*
 * Checks one runtime permission for an Activity and, if it is not granted, starts the system
 * prompt for it. The answer later reaches that Activity's onRequestPermissionsResult with the
 * request code, and the constants below are the codes callers pass.
 */
package com.zenrilin.mall.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限适配工具
 * */
public class PermissionUtils {



    public static final int REQ_PERMISSION_STORAGE = 0x70;                  //存储
    public static final int RQE_PERMISSION_DOWNLOAD_PIC = 0x6f;             //下载图片
    public static final int RQE_PERMISSION_BARCODE = 0xde;                  //拍照扫描条形码

    /**
     * 检查并显示回调
     * @param context  上下文
     * @param permission 权限
     * @param reqCode  请求码
     * @return boolean
     */
    public static boolean checkAnShow(Activity context, String permission, int reqCode){
        boolean hasPermission = true;

        int checkPermission = ContextCompat.checkSelfPermission(context,
                permission);

        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // The result only reflects the state before the prompt, so false means the request was
            // launched and the caller should retry its action from the permission callback.
            hasPermission = false;

            ActivityCompat.requestPermissions(context,
                    new String[] {permission},
                    reqCode);
        }
        return hasPermission;
    }
}
