// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location (as the real
// class is) plus the address, the fix type, satellites and the error of the request.
package com.amap.api.location;

import android.location.Location;

/**
 * The real class has more getters, such as getProvince and getCityCode, which this stub lacks.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The SDK's code for a missing location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_GOOD = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private int satellites;
    String address = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String adCode = "";

    /** A fix taken from Android's location (GPS provider). */
    public AMapLocation(Location fix) {
        super(fix);
        satellites = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
    }

    /** A failed request. */
    public AMapLocation(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationType = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    /** Good with 4 or more satellites in the fix, bad with fewer, unknown with none reported. */
    public int getGpsAccuracyStatus() {
        if (satellites == 0) return GPS_ACCURACY_UNKNOWN;
        return satellites >= 4 ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
    }

    public String getAddress() {
        return address;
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

    public String getStreetNum() {
        return streetNum;
    }

    /** The region code; Geocoder has none of its own, so it comes from the Address extra "adcode". */
    public String getAdCode() {
        return adCode;
    }
}
