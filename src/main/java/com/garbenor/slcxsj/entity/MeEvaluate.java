/*
 * Gson target for the homepage response: driver and car details at the top level, and a nested
 * list of rating entries in evaluateList. Fields are set only by deserialization and read through
 * getters. Keys missing from the JSON leave numbers at zero and strings and the list null.
 */
package com.garbenor.slcxsj.entity;

import java.util.List;

/**
 * 我的主页 (getHomepage): 司机资料与一页评价. JSON 键即字段名; evaluateList 为当前页评价.
 */
public class MeEvaluate {
    private String headUrl;
    private String name;
    private String brand;
    private String carType;
    private String colour;
    private String card;
    /**
     * A double, so a fractional average is kept as sent, even though each single grade below is an
     * int.
     */
    private double averageGrade;
    private int orderNum;
    private int rowno;
    /**
     * Null, not empty, when the response has no evaluateList key, so callers must check before
     * iterating.
     */
    private List<EvaluateListBean> evaluateList;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarType() {
        return carType;
    }

    public String getColour() {
        return colour;
    }

    public String getCard() {
        return card;
    }

    public double getAverageGrade() {
        return averageGrade;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getRowno() {
        return rowno;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    /**
     * 一条乘客评价. JSON 键: addTime (毫秒时间戳), content, grade (星级).
     */
    public static class EvaluateListBean {
        private long addTime;
        private String content;
        private int grade;

        public long getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public int getGrade() {
            return grade;
        }
    }
}
