/*
 * A Parcelable value holder for a car's type and brand ids, seat count and descriptive strings, so
 * it can be passed between Android components or nested in another parcel. Each setter returns the
 * same instance so calls can be chained, and CREATOR rebuilds an instance through the protected
 * Parcel constructor.
 */
package com.garbenor.slcxsj.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is three ints, then five strings. The Parcel constructor must read them back in
 * exactly this order.
 */
public class CarMessage implements Parcelable {

    /**
     * Both ids start at -1 rather than 0, so a fresh instance can be told apart from one given id
     * 0 by a setter.
     */
    private int typeID = -1;
    private int brandID = -1;
    private int seat;
    /**
     * Strings start empty, but a setter or a parcel read can leave them null, since readString
     * returns null for a null that was written.
     */
    private String carType = "";
    private String carBrand = "";
    private String colour = "";
    private String brand = "";
    private String brandHead = "";

    public String getBrandHead() {
        return brandHead;
    }

    public CarMessage setBrandHead(String brandHead) {
        this.brandHead = brandHead;
        return this;
    }

    public CarMessage() {
    }

    public int getTypeID() {
        return typeID;
    }

    public CarMessage setTypeID(int typeID) {
        this.typeID = typeID;
        return this;
    }

    public int getBrandID() {
        return brandID;
    }

    public CarMessage setBrandID(int brandID) {
        this.brandID = brandID;
        return this;
    }

    public int getSeat() {
        return seat;
    }

    public CarMessage setSeat(int seat) {
        this.seat = seat;
        return this;
    }

    public String getCarType() {
        return carType;
    }

    public CarMessage setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public CarMessage setCarBrand(String carBrand) {
        this.carBrand = carBrand;
        return this;
    }

    public String getColour() {
        return colour;
    }

    public CarMessage setColour(String colour) {
        this.colour = colour;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public CarMessage setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeID);
        dest.writeInt(this.brandID);
        dest.writeInt(this.seat);
        dest.writeString(this.carType);
        dest.writeString(this.carBrand);
        dest.writeString(this.colour);
        dest.writeString(this.brand);
        dest.writeString(this.brandHead);
    }

    /**
     * Reading out of the written order shifts every later field; for example, swapping the first
     * two readInt calls would put brandID into typeID.
     */
    protected CarMessage(Parcel in) {
        this.typeID = in.readInt();
        this.brandID = in.readInt();
        this.seat = in.readInt();
        this.carType = in.readString();
        this.carBrand = in.readString();
        this.colour = in.readString();
        this.brand = in.readString();
        this.brandHead = in.readString();
    }

    /**
     * Parcelable requires this field under the name CREATOR; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<CarMessage> CREATOR = new Parcelable.Creator<CarMessage>() {
        @Override
        public CarMessage createFromParcel(Parcel source) {
            return new CarMessage(source);
        }

        @Override
        public CarMessage[] newArray(int size) {
            return new CarMessage[size];
        }
    };
}
