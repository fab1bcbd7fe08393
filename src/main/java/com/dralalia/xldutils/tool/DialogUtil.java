package com.dralalia.xldutils.tool;

import com.dralalia.xldutils.utils.DialogUtils;

/**
 * DialogUtils 的另一个名字：同样的方法。
 */
public class DialogUtil extends DialogUtils {
}
