/* Stand-in for the AMap location SDK's AMapLocation: one fix of the stand-in device (see AMapLocationClient),
   an android.location.Location with the address parts AMap adds. */
package com.amap.api.location;

import android.location.Location;

/**
 * Holds one location fix as an android.location.Location plus address parts, error code and info,
 * and location type, starting as a GPS success with empty address text; copy builds a new object
 * carrying every one of these fields.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;

    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /** A copy, so each listener gets its own object. */
    public AMapLocation copy() {
        AMapLocation copy = new AMapLocation(this);
        copy.address = address;
        copy.province = province;
        copy.city = city;
        copy.district = district;
        copy.errorCode = errorCode;
        copy.errorInfo = errorInfo;
        copy.locationType = locationType;
        return copy;
    }

    @Override
    public String toString() {
        return "AMapLocation{latitude=" + getLatitude() + ", longitude=" + getLongitude()
                + ", province=" + province + ", city=" + city + ", district=" + district
                + ", address=" + address + ", bearing=" + getBearing() + ", accuracy=" + getAccuracy()
                + ", errorCode=" + errorCode + "}";
    }
}
