/*
 * Answers questions about the app and device through the package manager and Build. Version lookup
 * and the install check both call getPackageInfo and turn NameNotFoundException into "" or false.
 */
package com.jalvedex.tcxm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtil {

    /**
     * 当前应用的版本名，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 手机型号
     */
    public static String getSystemInfo() {
        return Build.MODEL;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 手机上是否安装了包名为 pkg 的应用
     */
    public static boolean isInstallApp(Context context, String pkg) {
        try {
            // Flags 0 fetch only basic info, which is enough to tell whether the package exists.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
