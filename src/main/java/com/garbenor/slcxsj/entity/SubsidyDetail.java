package com.garbenor.slcxsj.entity;

/**
 * 补贴明细 (getApplyGrant 的列表项). JSON 键: addTime (毫秒时间戳), sumPrice (元),
 * state (1 处理中, 2 已完成, 3 已驳回).
 */
public class SubsidyDetail {
    private long addTime;
    private double sumPrice;
    private int state;

    public long getAddTime() {
        return addTime;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public int getState() {
        return state;
    }
}
