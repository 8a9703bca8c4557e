/*
 * Formats the current time with the device locale and time zone; a new formatter per call means
 * none is shared between threads.
 */
package com.jalvedex.tcxm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 按 pattern 格式化当前时间，如 "yyyy" → "2024"
     */
    public static String getNowTimeString(String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
