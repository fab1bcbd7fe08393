/*
 * Checks whether text is a mainland China mobile number.
 */
package com.dralalia.xldutils.utils;

import java.util.regex.Pattern;

/**
 * 格式校验。
 */
public class RegexUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobile(String text) {
        // Surrounding spaces are trimmed first, so " 13900000000 " passes. null gives false.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }
}
