package com.garbenor.slcxsj.entity;

/**
 * 提现记录 (提现明细列表项). JSON 键: addTime (毫秒时间戳), money (元),
 * state (1 审核中, 2 已通过, 3 已驳回).
 */
public class WithdrawDetail {
    private long addTime;
    private double money;
    private int state;

    public long getAddTime() {
        return addTime;
    }

    public double getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }
}
