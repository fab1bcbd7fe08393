package com.dralalia.xldutils.utils;

/**
 * SharedPreferencesUtils 的另一个名字：同一个存储，同样的方法。
 */
public class SpUtils extends SharedPreferencesUtils {
}
