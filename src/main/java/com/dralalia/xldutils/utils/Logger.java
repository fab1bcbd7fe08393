package com.dralalia.xldutils.utils;

/**
 * LogUtil 的另一个名字：同样的方法。
 */
public class Logger extends LogUtil {
}
