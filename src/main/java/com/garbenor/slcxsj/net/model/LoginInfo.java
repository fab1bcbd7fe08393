/*
 * Holds the driver's profile and the day's figures from the login answer. Its getters turn a
 * missing text field into "" and a missing order list into an empty list. save writes the id and
 * role into shared preferences, where later reads such as AppHelper.getUserId find them.
 */
package com.garbenor.slcxsj.net.model;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.garbenor.slcxsj.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录返回的司机信息与当天统计
 */
public class LoginInfo {

    private int id;
    /**
     * 司机角色：1 快车，2 出租车
     */
    private int drole;
    /**
     * 1 下班（待接单），2 上班（接单中），4 被冻结
     */
    private int state;
    /**
     * 好评率
     */
    private String hao;
    /**
     * 取消率
     */
    private String cancel;
    /**
     * 排名
     */
    private String rowno;
    /**
     * 今日收入
     */
    private double income;
    private List<Order> recentOrder;

    public LoginInfo() {
    }

    public int getId() {
        return id;
    }

    public int getDrole() {
        return drole;
    }

    public int getState() {
        return state;
    }

    public String getHao() {
        return hao == null ? "" : hao;
    }

    public String getCancel() {
        return cancel == null ? "" : cancel;
    }

    public String getRowno() {
        return rowno == null ? "" : rowno;
    }

    public double getIncome() {
        return income;
    }

    /**
     * The list is created on the first call and then kept, so later callers get the same instance
     * and any change they make to it stays in this object.
     */
    public List<Order> getRecentOrder() {
        if (recentOrder == null) {
            recentOrder = new ArrayList<>();
        }
        return recentOrder;
    }

    /**
     * 保存登录的司机 id（字符串 "userId"）和角色（整数 "userRole"）
     */
    public void save() {
        SharedPreferencesUtils.save("userId", String.valueOf(id));
        SharedPreferencesUtils.save("userRole", drole);
    }
}
