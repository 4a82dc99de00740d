/*
 * Holds one location result as plain fields, filled in bulk from an Android Bundle by the static
 * fromBundle factory or one at a time through setters. fromBundle creates an empty instance with
 * the implicit no-argument constructor, then copies each key into its own field. No read depends
 * on another, so the reads can be reordered freely. After that the object is a mutable holder:
 * every field has a getter and a setter, and nothing checks or links the values.
 */
package cn.talravia.kit.navigation.location;

import android.os.Bundle;

/**
 * No constructor is declared, so new AmapLocationInfo() leaves every field at its Java default
 * until fromBundle or the setters run.
 */
public class AmapLocationInfo {
    private float accuracy;
    private String adcode;
    private String address;
    private double altitude;
    private String aoiName;
    private float bearing;
    private String buildingId;
    private String city;
    private String cityCodeUpper;
    private String citycode;
    private String country;
    private String desc;
    private String district;
    /**
     * errorCode and errorInfo are stored as read, and nothing here inspects them. A failed result
     * still yields a filled object, so callers must check the code themselves.
     */
    private int errorCode;
    private String errorInfo;
    private String floor;
    private int locationType;
    private String poiName;
    private String province;
    private float speed;
    private String street;
    private String streetNum;
    /**
     * adCodeUpper and adcode are separate fields, as are cityCodeUpper and citycode, and nothing
     * keeps either pair in sync. Updating one leaves its partner unchanged, so each caller must
     * pick the field it actually reads.
     */
    private String adCodeUpper;

    /**
     * Keys are case-sensitive, and several differ only in case. "adcode" fills adcode while
     * "AdCode" fills adCodeUpper, and "citycode" fills citycode while "CityCode" fills
     * cityCodeUpper. A missing key leaves 0, 0f, 0.0 or null, per Bundle's defaults, so absence
     * cannot be told apart from a real zero. A null bundle throws NullPointerException. The
     * address field is read from "Address".
     */
    public static AmapLocationInfo fromBundle(Bundle bundle) {
        AmapLocationInfo locationInfo = new AmapLocationInfo();
        // Bundle's typed getters do not convert between types. If "Accuracy" held a double instead
        // of a float, getFloat would return the default 0f, so each getter's type here must match
        // how the key was stored.
        locationInfo.accuracy = bundle.getFloat("Accuracy");

        locationInfo.street = bundle.getString("Street");

        locationInfo.country = bundle.getString("Country");
        locationInfo.adcode = bundle.getString("adcode");
        locationInfo.citycode = bundle.getString("citycode");
        locationInfo.cityCodeUpper = bundle.getString("CityCode");
        locationInfo.province = bundle.getString("Province");
        locationInfo.locationType = bundle.getInt("locationType");
        locationInfo.city = bundle.getString("City");
        locationInfo.desc = bundle.getString("desc");
        locationInfo.floor = bundle.getString("Floor");
        locationInfo.speed = bundle.getFloat("Speed");

        locationInfo.errorCode = bundle.getInt("errorCode");
        locationInfo.errorInfo = bundle.getString("errorInfo");
        locationInfo.district = bundle.getString("District");
        locationInfo.address = bundle.getString("Address");
        locationInfo.aoiName = bundle.getString("AoiName");
        locationInfo.poiName = bundle.getString("PoiName");
        locationInfo.bearing = bundle.getFloat("Bearing");
        locationInfo.buildingId = bundle.getString("BuildingId");
        locationInfo.streetNum = bundle.getString("StreetNum");
        locationInfo.adCodeUpper = bundle.getString("AdCode");
        // Altitude is the only double field. A float stored under this key would read as 0.0 for
        // the same reason.
        locationInfo.altitude = bundle.getDouble("Altitude");
        // The object is returned without validation, even when errorCode reports a failure or
        // every key was missing.
        return locationInfo;
    }

    /**
     * Setters assign without checks, so any value, including null, replaces what fromBundle read.
     */
    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Sets the value read from "CityCode". The lowercase citycode field has its own setter and is
     * not changed here.
     */
    public void setCityCodeUpper(String cityCodeUpper) {
        this.cityCodeUpper = cityCodeUpper;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getAdCodeUpper() {
        return adCodeUpper;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAoiName() {
        return aoiName;
    }

    public float getBearing() {
        return bearing;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getCity() {
        return city;
    }

    public String getCityCodeUpper() {
        return cityCodeUpper;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCountry() {
        return country;
    }

    public String getDesc() {
        return desc;
    }

    public String getDistrict() {
        return district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getFloor() {
        return floor;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getProvince() {
        return province;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Writes adCodeUpper, the value read from the "AdCode" key, not the lowercase adcode field.
     */
    public void setAdCodeUpper(String adcode) {
        adCodeUpper = adcode;
    }
}
