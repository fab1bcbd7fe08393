package com.garbenor.slcxsj.entity;

/**
 * 收入明细 (getIncome 的列表项). JSON 键: addTime (毫秒时间戳), driverMoney (元).
 */
public class IncomeDetail {
    private long addTime;
    private double driverMoney;

    public long getAddTime() {
        return addTime;
    }

    public double getDriverMoney() {
        return driverMoney;
    }
}
