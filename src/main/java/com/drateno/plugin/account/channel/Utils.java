/*
 * Checks whether the phone-state and external-storage-write permissions are granted and asks the
 * system, with request code 0, for only those still missing. It returns true only when a request
 * was started, so false means both were already granted.
 */
package com.drateno.plugin.account.channel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

public class Utils {
    public static boolean dynamicCheckAndRequestPermissions(Activity activity) {
        boolean status = false;
        //需要请求的权限集合
        List<String> dynamicList = new LinkedList<String>();
        String[] dynamicPermissionList = {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        //遍历需要请求的权限集合，获取还未授权的权限
        for (int i = 0; i < dynamicPermissionList.length; i ++) {
            int result = ContextCompat.checkSelfPermission(activity, dynamicPermissionList[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                dynamicList.add(dynamicPermissionList[i]);
            }
        }
        //请求还未授权的权限
        int len = dynamicList.size();
        if (len > 0) {
            status = true;
            String[] dynamicRequestList = new String[len];
            for (int i = 0; i < dynamicList.size(); i++) {
                dynamicRequestList[i] = dynamicList.get(i);
            }
            // The user's answer arrives later through the activity's permission-result callback;
            // this method returns without waiting for it.
            ActivityCompat.requestPermissions(activity, dynamicRequestList, 0);
        }
        return status;
    }
}
