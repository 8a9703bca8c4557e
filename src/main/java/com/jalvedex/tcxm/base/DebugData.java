/*
 * Holds login-related values as static fields, read from SharedPreferencesUtil once when the class
 * is first initialized, alongside a constant public key string. The fields are snapshots, so later
 * preference writes are not reflected unless the fields are reassigned. isLogin() reads the stored
 * "user_info" entry again on each call.
 */
package com.jalvedex.tcxm.base;

import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

public class DebugData {
    /**
     * 公钥
     */
    public static final String RSA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\n" +
            "Kzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\n" +
            "nDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\n" +
            "vWovg7un4OPlqLkFXQIDAQAB";

    /**
     * 用户密码
     */
    public static String USER_PASSWORD = (String) SharedPreferencesUtil.getData("user_password", "");

    /**
     * 用户ID
     */
    public static String USER_ID = (String) SharedPreferencesUtil.getData("user_uuid", "");


    /**
     * 用户头像
     */
    public static String USER_PIC = (String) SharedPreferencesUtil.getData("user_pic", "");

    /**
     * 用户唯一值
     */
    public static String USER_UDID = (String) SharedPreferencesUtil.getData("user_udid", "");

    /**
     * 登录状态
     */
    public static boolean IS_LOGIN = isLogin();

    /**
     * A missing or empty "user_info" entry counts as logged out; unlike IS_LOGIN, this method
     * reflects the current preference value every time.
     */
    public static boolean isLogin(){
        return  !((String) SharedPreferencesUtil.getData("user_info", "")).isEmpty();
    }
}
