package com.garbenor.slcxsj.entity;

/**
 * 公告 (getNotices 的列表项). Gson 字段名即 JSON 键: id, img, title, addTime (毫秒时间戳).
 */
public class Announcement {
    private int id;
    private String img;
    private String title;
    private long addTime;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public long getAddTime() {
        return addTime;
    }
}
