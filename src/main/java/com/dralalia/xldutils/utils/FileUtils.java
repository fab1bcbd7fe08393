/*
 * Wraps a path string in a java.io.File without touching the file system.
 */
package com.dralalia.xldutils.utils;

import java.io.File;

/**
 * 文件小工具。
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File toFile(String path) {
        return new File(path);
    }
}
