/*
 * Masks the middle of an ID card number for display.
 */
package com.dralalia.xldutils.utils;

/**
 * 字符串显示。
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** 身份证号只露前 4 位和后 4 位，中间换成 *；太短或为空时原样返回（null 返回 ""） */
    public static String formatIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // With eight or fewer characters, including "", nothing would be left to hide.
        if (idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder masked = new StringBuilder(idCard.substring(0, 4));
        // One star replaces each hidden character. An 18-character number keeps 4 characters + 10
        // stars + 4 characters, and a 9-character one keeps 4 + 1 star + 4.
        for (int i = 4; i < idCard.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
