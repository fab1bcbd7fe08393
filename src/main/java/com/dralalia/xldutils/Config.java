/*
 * Keeps the library's image directory as an absolute path ending in the separator, so a file name
 * can be appended directly. It starts under the external storage root, and init repoints it to an
 * app-specific folder. Both paths pass through prepare, which creates the folder first.
 */
package com.dralalia.xldutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 库的目录配置。IMAGE_DIR 以分隔符结尾，目录在设置时即建好。
 */
public final class Config {

    /** 图片目录（二维码、拍照、从相册复制来的图片）；init 之前是外部存储下的 xldutils/images/ */
    public static String IMAGE_DIR = prepare(new File(Environment.getExternalStorageDirectory(), "xldutils/images"));

    private Config() {
    }

    /**
     * 改用应用自己的图片目录（外部的 files/Pictures，没有外部存储时用内部 files/images），无需存储权限。
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app.getFilesDir(), "images");
        }
        IMAGE_DIR = prepare(dir);
    }

    private static String prepare(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
