/*
 * Checks camera and storage permissions against the application context. When all are granted it
 * reports Success. Otherwise it asks the top activity for only the missing ones and reports Fail
 * at once, without waiting for the user's answer.
 */
package com.jalvedex.tcxm.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jalvedex.tcxm.IndexConfig;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * The activity's onRequestPermissionsResult sees this code.
     */
    private static final int REQUEST_CODE = 0x100;
    private static final String[] CAMERA_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 相机和存储权限都有时回调 Success；否则向当前页面申请缺少的权限并回调 Fail，用户授权后需再次操作
     */
    public static void requestCameraStoragePermission(PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : CAMERA_STORAGE) {
            // Permissions belong to the whole app, so checking them with the application context
            // is enough.
            if (ContextCompat.checkSelfPermission(IndexConfig.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.Success();
            return;
        }
        Activity activity = ActivityCollector.getTopActivity();
        // With no live activity nothing is requested, but the caller still gets Fail.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
        listener.Fail();
    }

    public interface PermissionListener {
        void Success();

        void Fail();
    }
}
