// Stand-in for the AMap SDK's MyLocationStyle: how the map shows the device position. The
// stand-in map draws no position dot, so it keeps nothing.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
