// Stand-in for the AMap SDK's AMap (the map controller): keeps the markers, lines and camera
// given to it; its MapView draws them.
package com.amap.api.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.MarkerHost {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng target = new LatLng(39.90923, 116.397428); // the SDK's default centre
    float zoom = 10;
    OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    AMapGestureListener gestureListener;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        view.refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, view::refresh);
        polylines.add(line);
        view.refresh();
        return line;
    }

    /** Removes every marker and line (and an open info window). */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.showInfoWindow(null, null);
        view.refresh();
    }

    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned, on screen or not, unlike the SDK, which gives only the markers
        // in the visible area.
        return new ArrayList<>(markers);
    }

    /** Stand-in's own: the lines on the map. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        view.refresh();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /** The stand-in map draws no position dot. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** The stand-in map draws no position dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        // The view from getInfoContents is used as the whole window, and the fallback shows only
        // the title, whereas the SDK wraps getInfoContents in its default bubble and shows the
        // snippet as well.
        if (window == null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(Color.WHITE);
            window = title;
        }
        view.showInfoWindow(window, marker);
    }
}
