/*
 * Checks a mainland phone number; null fails, and matches requires the whole string to fit.
 */
package com.jalvedex.tcxm.utils;

public class RegularJudgeUtils {

    /**
     * 大陆手机号：11 位数字，13–19 开头
     */
    public static boolean isChinaMobilePhoneLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
