/*
 * Reads the status bar height from the platform's own dimension resources.
 */
package com.jalvedex.tcxm.utils;

import android.content.res.Resources;

public class StatusBarUtils {

    /**
     * 状态栏高度（像素），取自系统资源，没有时为 0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the platform has no resource by that name.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
