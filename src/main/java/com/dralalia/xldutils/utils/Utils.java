/*
 * Keeps an amount being typed within a set number of decimals and an upper bound by changing the
 * Editable in place.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;
import android.text.Editable;
import android.widget.Toast;

/**
 * 金额输入限制。
 */
public class Utils {

    private Utils() {
    }

    /**
     * 把输入的金额限制在 decimals 位小数、不超过 max：多出的小数位删去，开头的 "." 补成 "0."，
     * 超过 max 时改成 max 并提示。
     */
    public static void limitDecimalInput(Context context, Editable editable, int decimals, int max) {
        // The checks run in order. Each one makes at most one change and then returns, so a single
        // call never applies two fixes.
        String text = editable.toString();
        if (text.startsWith(".")) {
            editable.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        // Example: with decimals 2, "12.345" has its dot at index 2 and 3 digits after it, so
        // characters from index 5 on are deleted, leaving "12.34".
        if (dot >= 0 && text.length() - dot - 1 > decimals) {
            editable.delete(dot + decimals + 1, text.length());
            return;
        }
        if (text.length() > 0) {
            try {
                // Example: with max 1000, "1200" is replaced by "1000" and a toast is shown.
                if (Double.parseDouble(text) > max) {
                    editable.replace(0, editable.length(), String.valueOf(max));
                    Toast.makeText(context, "金额不能超过" + max, Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as "-" alone, is cleared.
                editable.clear();
            }
        }
    }
}
