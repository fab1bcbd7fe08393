package com.garbenor.slcxsj.entity;

/**
 * 系统消息 (getSystemMessages 的列表项). JSON 键: title, content, addTime (毫秒时间戳).
 * 标题含 "订单提醒" 的消息显示订单图标.
 */
public class SystemMessage {
    private String title;
    private String content;
    private long addTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }
}
