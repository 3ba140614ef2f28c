// Stand-in for the AMap SDK's UiSettings. The stand-in map has no built-in buttons, so these
// settings change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
