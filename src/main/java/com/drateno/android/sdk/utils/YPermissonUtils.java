/*
 * Wraps Android runtime permission checks and requests, with a shortcut for write access to
 * external storage. requestPermisson acts only on API 23 and above, and only asks when the
 * permission is not yet granted; hasPermission checks on any API level.
 */
package com.drateno.android.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class YPermissonUtils {

    /**
     * 请求外部存储权限
     */
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 111;

    public static void requestWriteExternalStorage(Activity activity) {
        requestPermisson(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求权限
     * @param permission 权限字符串
     */
    public static void requestPermisson(Activity activity, String permission, int requestCode) {
        // Below API 23 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissonRequest = ContextCompat.checkSelfPermission(activity, permission);

            // The user's answer arrives later in the activity's onRequestPermissionsResult with
            // this requestCode, for example 111 for storage.
            if (permissonRequest != PackageManager.PERMISSION_GRANTED) {
                // 没有该权限，请求该权限
                ActivityCompat.requestPermissions(activity, new String[]{
                        permission}, requestCode);
            }
        }
    }

    /**
     * 检测权限
     */
    public static boolean hasPermission(Context ctx, String permission) {
        int permissonRequest = ContextCompat.checkSelfPermission(ctx, permission);

        return permissonRequest == PackageManager.PERMISSION_GRANTED;
    }
}
