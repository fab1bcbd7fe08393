package com.dralalia.xldutils.utils;

/**
 * RegexUtils 的另一个名字：同样的方法。
 */
public class ValidateUtils extends RegexUtils {
}
