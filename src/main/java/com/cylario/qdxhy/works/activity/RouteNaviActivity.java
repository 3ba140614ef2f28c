/*
 * Shows a straight route between two map points passed as "start" and "end" extras. It marks both
 * ends, joins them with a line and measures the straight-line distance. It centres the camera on
 * their midpoint at a zoom taken from that distance, then shows the distance in meters or
 * kilometers. The MapView's lifecycle calls are forwarded from the activity's own, as the AMap
 * MapView requires.
 */
package com.cylario.qdxhy.works.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.widget.XHeader;

import java.text.DecimalFormat;

import nucleus.presenter.Presenter;

/*路线*/
public class RouteNaviActivity extends BasePresentActivity<Presenter> {
    /**
     * Shows the route between the "start" and "end" NaviLatLng extras: both ends marked, the
     * line between them, and its length.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_navi);
        XHeader xheader = findViewById(R.id.xheader);
        xheader.setTitle("路线");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        mapView = findViewById(R.id.mapview);
        // The map view must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        NaviLatLng start = getIntent().getParcelableExtra("start");
        NaviLatLng end = getIntent().getParcelableExtra("end");
        TextView tvDistance = findViewById(R.id.tv_distance);
        // Without both ends only the message is shown, but the map view has been created, so the
        // lifecycle forwarding below still holds.
        if (start == null || end == null) {
            tvDistance.setText("缺少起点或终点");
            return;
        }
        LatLng from = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng to = new LatLng(end.getLatitude(), end.getLongitude());
        AMap map = mapView.getMap();
        map.addMarker(new MarkerOptions().position(from).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_start)));
        map.addMarker(new MarkerOptions().position(to).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_end)));
        map.addPolyline(new PolylineOptions().width(12).add(from, to));
        // Straight-line distance in meters between the two points, not along any road.
        float meters = AMapUtils.calculateLineDistance(from, to);
        // The centre is the plain average of the two coordinates.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((from.latitude + to.latitude) / 2,
                (from.longitude + to.longitude) / 2), zoomFor(meters)));
        // At 1000 m or more it shows kilometers with two decimals, e.g. 2500 gives "2.50公里"; below
        // that rounded meters, e.g. 856.4 gives "856米".
        tvDistance.setText(meters >= 1000 ? "距离：" + new DecimalFormat("0.00").format(meters / 1000) + "公里"
                : "距离：" + Math.round(meters) + "米");
    }

    // A zoom at which both ends fit on a phone screen.
    private static float zoomFor(float meters) {
        // Starts at 17 and steps down while the distance exceeds 300 m doubled per step; e.g. 1000
        // m fails 300 at 17 and 600 at 16, then fits 1200 at 15, giving 15. It never goes below 3.
        float zoom = 17;
        while (zoom > 3 && meters > 300 * Math.pow(2, 17 - zoom)) {
            zoom--;
        }
        return zoom;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
