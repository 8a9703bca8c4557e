/*
 * Builds random strings from 62 letters and digits, each picked with equal chance, and checks for
 * null or empty text.
 */
package com.jalvedex.tcxm.utils;

import java.util.Random;

public class StringUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * 由字母和数字组成的随机字符串
     */
    public static String getStringRandom(int length) {
        // A length of 0 returns ""; a negative length makes the StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String str) {
        // Text made only of spaces is not empty here.
        return str == null || str.length() == 0;
    }
}
