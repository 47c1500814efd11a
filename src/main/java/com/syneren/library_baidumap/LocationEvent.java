/*
 * An immutable value object: the constructor fills every field and only getters follow. The
 * coordinates are primitive doubles, so they always hold a number. The constructor checks nothing,
 * so any address string may be null, and nothing here says which values are meaningful when
 * success is false.
 */
package com.syneren.library_baidumap;

/**
 * A location result posted on the bus by LocationHelper: whether it succeeded and, if so, the
 * position and address that the location SDK delivered.
 */
public class LocationEvent {
    private boolean success;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    /**
     * Arguments are stored as given; the six address strings run from country down to street
     * number and share one type, so two swapped arguments at a call site still compile.
     */
    public LocationEvent(boolean success, double latitude, double longitude, String country, String province,
                         String city, String district, String street, String streetNumber) {
        this.success = success;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
