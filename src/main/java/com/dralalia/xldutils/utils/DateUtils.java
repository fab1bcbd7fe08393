package com.dralalia.xldutils.utils;

/**
 * TimeUtils 的另一个名字：同样的方法。
 */
public class DateUtils extends TimeUtils {
}
