// Stand-in for the AMap location SDK's AMapLocationClientOption: interval and address
// lookup of a location request.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** The stand-in always uses the GPS provider, whatever the mode. */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    long interval = 2000;
    boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        interval = millis;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }
}
