/*
 * String helpers: a mainland mobile-number check, view id generation, and random alphanumeric
 * strings drawn from SecureRandom.
 */
package com.rennoto.app.android.onlineclass.util;

import android.view.View;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * @Description 字符串工具
 */
public final class Strings {
    /**
     * The pattern is anchored, so surrounding spaces or a country-code prefix fail the match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Strings() {
    }

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isMobileNO(String mobile) {
        // null returns false instead of throwing.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each of the 62 characters is equally likely. Length 0 gives "", and a negative
            // length throws from the StringBuilder constructor.
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }
}
