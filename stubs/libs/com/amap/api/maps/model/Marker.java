// Stand-in for the AMap SDK's Marker: a point kept by the map, drawn by the MapView stand-in.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final MarkerHost host;
    private boolean infoWindowEnable = true;

    /** What a marker needs from its map: showing its info window. */
    public interface MarkerHost {
        void showInfoWindow(Marker marker);
    }

    public Marker(MarkerOptions options, MarkerHost host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public String getTitle() {
        return options.title;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void showInfoWindow() {
        if (infoWindowEnable) host.showInfoWindow(this);
    }
}
