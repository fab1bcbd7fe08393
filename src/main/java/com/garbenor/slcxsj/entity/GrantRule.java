/*
 * A plain holder for four pricing and seat figures: the surplusSeat and yetSeat counts and the
 * sumPrice and grantPrice amounts. It has no logic and no parcel support, and each field stays
 * zero until its setter is called.
 */
package com.garbenor.slcxsj.entity;

public class GrantRule {
    private int surplusSeat;
    private double sumPrice;
    private int yetSeat;
    private double grantPrice;

    public int getSurplusSeat() {
        return surplusSeat;
    }

    public void setSurplusSeat(int surplusSeat) {
        this.surplusSeat = surplusSeat;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getYetSeat() {
        return yetSeat;
    }

    public void setYetSeat(int yetSeat) {
        this.yetSeat = yetSeat;
    }

    public double getGrantPrice() {
        return grantPrice;
    }

    public void setGrantPrice(double grantPrice) {
        this.grantPrice = grantPrice;
    }
}
