/*
 * Reports a string as valid only when it is non-null and not empty after trim().
 */
package com.jalvedex.tcxm.utils;

public class TextUtil {
    public static boolean isValidate(String text) {
        boolean flag = false;
        if (text != null && !"".equals(text.trim())) {
            flag = true;
        }
        return flag;
    }
}
