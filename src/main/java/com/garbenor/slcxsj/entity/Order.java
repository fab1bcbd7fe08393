/*
 * Gson-filled order row that also defines its own ordering, so a list of orders can go straight
 * into Collections.sort or a sorted set without a separate comparator. Fields are set only by
 * deserialization and exposed through getters.
 */
package com.garbenor.slcxsj.entity;

import android.support.annotation.NonNull;

/**
 * 订单列表项 (getOrderList, 以及登录数据的 recentOrder). JSON 键即字段名; addTime, firstTime
 * 为毫秒时间戳.
 * type: 1 拼车, 2 包车, 3 接机, 4 送机, 5 出租车. state 小于 5 为进行中, 5/6 已完成, 7 已取消.
 * isApply / isRefuse 为 1 时可申请空座补贴.
 * 自然顺序: 下单时间新的在前, 同时间按 id 大的在前.
 */
public class Order implements Comparable<Order> {
    private int id;
    private int type;
    private int state;
    private String phone;
    private int surplusSeat;
    private int isApply;
    private int isRefuse;
    private long addTime;
    private long firstTime;
    private String lineName;
    private String location;
    private int num;
    private String starLocation;
    private String endLocation;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public int getSurplusSeat() {
        return surplusSeat;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsRefuse() {
        return isRefuse;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLocation() {
        return location;
    }

    public int getNum() {
        return num;
    }

    public String getStarLocation() {
        return starLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    @Override
    public int compareTo(@NonNull Order o) {
        // A newer addTime sorts first, e.g. 2000 before 1000. Comparing the values directly avoids
        // subtracting two longs and casting the difference to int.
        if (addTime != o.addTime) {
            return addTime > o.addTime ? -1 : 1;
        }
        // With equal addTime, the larger id comes first: for this.id 7 and o.id 9 the result is 2,
        // so 9 sorts ahead. Equal time and equal id give 0, which a TreeSet treats as the same
        // element.
        return o.id - id;
    }
}
