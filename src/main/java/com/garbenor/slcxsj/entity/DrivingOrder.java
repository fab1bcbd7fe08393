/*
 * Represents a trip order as handed between screens: ids, route names and "longitude,latitude"
 * text for both ends, times, distance, seat count and a numeric order kind. Getters derive values
 * from the raw fields: time fields pass through AppHelper.toMillis on each read, the kind becomes
 * a label, and the location text is parsed into map LatLng points. Two orders are equal when their
 * orderNo strings match, and clone gives a field-by-field copy. Writing to and reading from a
 * parcel follow one fixed field order.
 */
package com.garbenor.slcxsj.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.garbenor.slcxsj.util.AppHelper;

public class DrivingOrder implements Parcelable, Cloneable {

    private String orderNo;
    private long takeTime;
    private String starName;
    private String endName;
    private double distance;
    private int num;
    private int carType;
    private String headUrl;
    /**
     * New orders start in state 1; parceling carries the state across, and other values come only
     * through setState.
     */
    private int state = 1;
    private String starLocation;
    private String endLocation;
    private long waitTime;
    private long travelTime;
    private String name;
    private String phone;
    private int userID;
    private int orderID;
    /**
     * Not written to the parcel, so an order read back from a parcel has this false.
     */
    private boolean hasNewMessage;

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStarLocation() {
        return starLocation;
    }

    public void setStarLocation(String starLocation) {
        this.starLocation = starLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    /**
     * The setter stores the value as given and only this getter applies AppHelper.toMillis, so a
     * set followed by a get may not return the same number; travel time and take time work the
     * same way.
     */
    public long getStartWaitTime() {
        return AppHelper.toMillis(waitTime);
    }

    public void setStartWaitTime(long startWaitTime) {
        this.waitTime = startWaitTime;
    }

    public long getTravelTime() {
        return AppHelper.toMillis(travelTime);
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTakeTime() {
        return AppHelper.toMillis(takeTime);
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public DrivingOrder clone() {
        // Object.clone copies every field, and the fields are primitives and Strings, so the copy
        // shares nothing that can be changed in place. If clone threw, the catch would leave copy
        // null and return it.
        DrivingOrder copy = null;
        try {
            copy = (DrivingOrder) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public String getOrderType() {
        String type = "";
        // carType values 1 to 5 each map to one label; any other value, including the default 0,
        // gives an empty string.
        if (carType == 1) type = "拼车订单";
        else if (carType == 2) type = "包车订单";
        else if (carType == 3) type = "接机订单";
        else if (carType == 4) type = "送机订单";
        else if (carType == 5) type = "出租车订单";
        return type;
    }

    /**
     * starLocation holds "longitude,latitude" and is swapped into LatLng(lat, lng). For example,
     * "116.40,39.90" gives LatLng(39.90, 116.40). Empty text, text with no comma, or a missing or
     * non-numeric part gives LatLng(0, 0).
     */
    public LatLng getStartLatLng() {
        if (TextUtils.isEmpty(starLocation) || !starLocation.contains(",")) {
            return new LatLng(0, 0);
        } else {
            // Parts after the second are ignored, so "1,2,3" gives LatLng(2, 1). A trailing comma
            // such as "116.40," splits into one part and fails at split[1], and a leading one such
            // as ",39.90" leaves an empty first part that fails to parse; both return LatLng(0,
            // 0).
            String[] split = starLocation.split(",");
            try {
                double lng = Double.parseDouble(split[0]);
                double lat = Double.parseDouble(split[1]);
                return new LatLng(lat, lng);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                return new LatLng(0, 0);
            }
        }
    }

    /**
     * Same parsing and fallbacks as getStartLatLng, applied to endLocation.
     */
    public LatLng getEndLatLng() {
        if (TextUtils.isEmpty(endLocation) || !endLocation.contains(",")) {
            return new LatLng(0, 0);
        } else {
            String[] split = endLocation.split(",");
            try {
                double lng = Double.parseDouble(split[0]);
                double lat = Double.parseDouble(split[1]);
                return new LatLng(lat, lng);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                return new LatLng(0, 0);
            }
        }
    }

    @Override
    public int hashCode() {
        // Every order hashes alike, which stays consistent with equals on orderNo even if orderNo
        // changes while the order sits in a hash set or map.
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        // Two orders whose orderNo is null count as equal, because TextUtils.equals treats two
        // nulls as equal; an order is never equal to null or to an object of another type.
        return obj instanceof DrivingOrder && TextUtils.equals(orderNo, ((DrivingOrder) obj).orderNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // carType is written before distance, unlike the field declaration order; the Parcel
        // constructor reads in this same sequence, so both must change together.
        dest.writeString(this.orderNo);
        dest.writeLong(this.takeTime);
        dest.writeString(this.starName);
        dest.writeString(this.endName);
        dest.writeInt(this.carType);
        dest.writeDouble(this.distance);
        dest.writeInt(this.num);
        dest.writeString(this.headUrl);
        dest.writeInt(this.state);
        dest.writeString(this.starLocation);
        dest.writeString(this.endLocation);
        dest.writeLong(this.waitTime);
        dest.writeLong(this.travelTime);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.orderID);
        dest.writeInt(this.userID);
    }

    public DrivingOrder() {
    }

    protected DrivingOrder(Parcel in) {
        this.orderNo = in.readString();
        this.takeTime = in.readLong();
        this.starName = in.readString();
        this.endName = in.readString();
        this.carType = in.readInt();
        this.distance = in.readDouble();
        this.num = in.readInt();
        this.headUrl = in.readString();
        this.state = in.readInt();
        this.starLocation = in.readString();
        this.endLocation = in.readString();
        this.waitTime = in.readLong();
        this.travelTime = in.readLong();
        this.name = in.readString();
        this.phone = in.readString();
        this.orderID = in.readInt();
        this.userID = in.readInt();
    }

    /**
     * Rebuilds orders through the protected Parcel constructor; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<DrivingOrder> CREATOR = new Creator<DrivingOrder>() {
        @Override
        public DrivingOrder createFromParcel(Parcel source) {
            return new DrivingOrder(source);
        }

        @Override
        public DrivingOrder[] newArray(int size) {
            return new DrivingOrder[size];
        }
    };
}
