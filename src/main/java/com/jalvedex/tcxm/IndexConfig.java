/*
 * An Android Application subclass that stores itself as a process-wide singleton when the app
 * starts. It also holds the logged-in user's profile and constellation in static fields that every
 * screen can read.
 */
package com.jalvedex.tcxm;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.jalvedex.tcxm.entity.BaseUserInfo;

public class IndexConfig extends Application {

    private static IndexConfig instance;

    /** 当前登录用户资料，MainActivity 加载后赋值，退出登录时重置 */
    public static BaseUserInfo baseUserInfo = new BaseUserInfo();

    /** 当前用户星座，如 "白羊座" */
    public static String CONSTELLATION = "";

    public static IndexConfig getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton is assigned before the utility library is initialised, so getInstance
        // returns null only if it is called before onCreate runs.
        instance = this;
        Utils.init(this);
    }
}
