/*
 * Gson target for one finished order's detail: order number, times, start and end names, route
 * name, amount and seat count, plus the legs of each passenger in takeList. Everything is set by
 * deserialization and read through getters, and takeList is null when the key is absent.
 */
package com.garbenor.slcxsj.entity;

import java.util.List;

/**
 * 已结束订单的详情 (getOrderInfo). JSON 键即字段名, 时间为毫秒时间戳, orderMoney 为元;
 * takeList 是拼车订单各乘客的上下车记录.
 */
public class OrderFinish {
    private String orderNo;
    private long addTime;
    private long takeTime;
    private String starName;
    private String endName;
    private String lineName;
    /**
     * The amount is a double, so display code has to format it, since values such as 0.1 are not
     * exact in binary.
     */
    private double orderMoney;
    private int num;
    private List<TakeListBean> takeList;

    public String getOrderNo() {
        return orderNo;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public String getStarName() {
        return starName;
    }

    public String getEndName() {
        return endName;
    }

    public String getLineName() {
        return lineName;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getNum() {
        return num;
    }

    public List<TakeListBean> getTakeList() {
        return takeList;
    }

    /**
     * 一位乘客的行程: 起点, 终点, 上车时间 (毫秒时间戳).
     */
    public static class TakeListBean {
        private String starName;
        private String endName;
        private long time;

        public String getStarName() {
            return starName;
        }

        public String getEndName() {
            return endName;
        }

        public long getTime() {
            return time;
        }
    }
}
