/*
 * Gson target for one passenger on an order, read only through getters. Fields absent from the
 * JSON stay null or zero.
 */
package com.garbenor.slcxsj.entity;

/**
 * 订单的一位乘客 (getPassengers 的列表项). JSON 键即字段名; takeTime 为毫秒时间戳, num 为人数.
 */
public class Passenger {
    private String headUrl;
    private String nickname;
    private String phone;
    private String starName;
    private String endName;
    private long takeTime;
    /**
     * A head count for this booking, so one row can stand for several riders.
     */
    private int num;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getStarName() {
        return starName;
    }

    public String getEndName() {
        return endName;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public int getNum() {
        return num;
    }
}
