/*
 * Holds a driver's account and document fields plus the driver's car as a Parcelable, so the whole
 * record, including its nested CarMessage, travels in one parcel. The string setters return the
 * instance for chaining, while setRole, at the bottom, returns nothing. getCarMessage creates an
 * empty CarMessage on first read when none was set, so callers get a non-null car to fill in.
 * writeToParcel and the Parcel constructor must list fields in the same order: the ten strings,
 * then sex, then the car, then role.
 */
package com.garbenor.slcxsj.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverMessage implements Parcelable {

    private String phone = "";
    private String password = "";
    private String name = "";
    private String card = "";
    private String years = "";
    private String licence = "";
    private String travel = "";
    private String insurance = "";
    private String photo = "";
    private String annualTime = "";
    /**
     * Null until set or read from a parcel; use getCarMessage rather than the field when a car
     * object is needed.
     */
    private CarMessage mCarMessage;
    /**
     * role and sex have no initial value, so they are 0 until set.
     */
    private int role;
    private int sex;

    public DriverMessage() {
    }

    public String getPhone() {
        return phone;
    }

    public DriverMessage setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public DriverMessage setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getName() {
        return name;
    }

    public DriverMessage setName(String name) {
        this.name = name;
        return this;
    }

    public String getCard() {
        return card;
    }

    public DriverMessage setCard(String card) {
        this.card = card;
        return this;
    }

    public String getYears() {
        return years;
    }

    public DriverMessage setYears(String years) {
        this.years = years;
        return this;
    }

    public String getLicence() {
        return licence;
    }

    public DriverMessage setLicence(String licence) {
        this.licence = licence;
        return this;
    }

    public String getTravel() {
        return travel;
    }

    public DriverMessage setTravel(String travel) {
        this.travel = travel;
        return this;
    }

    public String getInsurance() {
        return insurance;
    }

    public DriverMessage setInsurance(String insurance) {
        this.insurance = insurance;
        return this;
    }

    public String getPhoto() {
        return photo;
    }

    public DriverMessage setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public String getAnnualTime() {
        return annualTime;
    }

    public DriverMessage setAnnualTime(String annualTime) {
        this.annualTime = annualTime;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public DriverMessage setSex(int sex) {
        this.sex = sex;
        return this;
    }

    /**
     * The new object is stored, so edits made through the returned CarMessage persist in this
     * driver; setCarMessage(null) clears it, and the next call creates a fresh empty one.
     */
    public CarMessage getCarMessage() {
        if (mCarMessage == null) {
            mCarMessage = new CarMessage();
        }
        return mCarMessage;
    }

    public DriverMessage setCarMessage(CarMessage carMessage) {
        mCarMessage = carMessage;
        return this;
    }

    public int getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.name);
        dest.writeString(this.card);
        dest.writeString(this.years);
        dest.writeString(this.licence);
        dest.writeString(this.travel);
        dest.writeString(this.insurance);
        dest.writeString(this.photo);
        dest.writeString(this.annualTime);
        dest.writeInt(this.sex);
        // writeParcelable records the car's class name, and a null car is written as a null marker
        // that reads back as null; getCarMessage then replaces it with an empty one.
        dest.writeParcelable(this.mCarMessage, flags);
        dest.writeInt(this.role);
    }

    protected DriverMessage(Parcel in) {
        this.phone = in.readString();
        this.password = in.readString();
        this.name = in.readString();
        this.card = in.readString();
        this.years = in.readString();
        this.licence = in.readString();
        this.travel = in.readString();
        this.insurance = in.readString();
        this.photo = in.readString();
        this.annualTime = in.readString();
        this.sex = in.readInt();
        // The CarMessage class loader lets readParcelable find the car's CREATOR; this read must
        // sit between sex and role, as they were written.
        this.mCarMessage = in.readParcelable(CarMessage.class.getClassLoader());
        this.role = in.readInt();
    }

    public static final Parcelable.Creator<DriverMessage> CREATOR = new Parcelable.Creator<DriverMessage>() {
        @Override
        public DriverMessage createFromParcel(Parcel source) {
            return new DriverMessage(source);
        }

        @Override
        public DriverMessage[] newArray(int size) {
            return new DriverMessage[size];
        }
    };

    public void setRole(int role) {
        this.role = role;
    }
}
