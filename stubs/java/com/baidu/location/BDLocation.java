package com.baidu.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Stand-in for the Baidu location SDK's result (not served): the host's fix (none: type 62, zero
 * coordinates) and, when the options ask for it, the address that the fix carries in its extras
 * under the keys country, province, city, district, street and streetNumber.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final Location fix;
    private final Bundle address;

    /**
     * Unlike the Baidu SDK, which looks the address up itself, this only passes on what the
     * platform fix carries in its extras, so without extras every address getter returns null.
     */
    BDLocation(int locType, Location fix, boolean needAddress) {
        this.locType = locType;
        this.fix = fix == null ? new Location("") : fix;
        this.address = needAddress && this.fix.getExtras() != null ? this.fix.getExtras() : new Bundle();
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    public float getRadius() {
        return fix.getAccuracy();
    }

    public float getDirection() {
        return fix.getBearing();
    }

    public String getCountry() {
        return address.getString("country");
    }

    public String getProvince() {
        return address.getString("province");
    }

    public String getCity() {
        return address.getString("city");
    }

    public String getDistrict() {
        return address.getString("district");
    }

    public String getStreet() {
        return address.getString("street");
    }

    public String getStreetNumber() {
        return address.getString("streetNumber");
    }
}
