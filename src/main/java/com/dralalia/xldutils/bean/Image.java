/*
 * Holds one device image. Two images are equal when their paths match, ignoring case.
 */
package com.dralalia.xldutils.bean;

/**
 * 设备上的一张图片（ImageGridFragment 从 MediaStore 读出）。
 */
public class Image {
    public String path;
    public String name;
    /** 加入媒体库的时间（秒） */
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equalsIgnoreCase(((Image) o).path);
    }

    @Override
    public int hashCode() {
        // Lowercasing matches equals, so paths that differ only in case share a hash. A null path
        // hashes to 0 but never equals anything.
        return path != null ? path.toLowerCase().hashCode() : 0;
    }
}
