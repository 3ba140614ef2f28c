/*
 * Lets the user pick a location and returns it to the caller. It starts `LocationService` and
 * waits for a location event over EventBus. The first usable fix fills the pick, centres the map
 * and stops location updates, so later fixes cannot move the map back. After that, whenever the
 * map comes to rest, the camera centre becomes the point and is reverse-geocoded on a background
 * thread. `point`, `address`, `xzqhcode` and `adcode` always describe the latest pick, and
 * `sure()` returns them.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.LatLng;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;

import java.util.List;
import java.util.Locale;

import nucleus.presenter.Presenter;

/*地图选点*/
public class MapPointSelectActivity extends BasePresentActivity<Presenter> implements AMapGestureListener {
    /**
     * Picks a point: the map opens on the current location and the point is the map centre under
     * the pin. Returns addr, log, lat, and the region code of that point as xzqhcode/code.
     */
    private MapView mapView;
    private AMap myMap;
    private TextView tvAddress;
    /**
     * Null until a location fix arrives or the map first settles; `sure()` refuses to finish while
     * it is null.
     */
    private LatLng point;
    private String address = "";
    private String xzqhcode = "";
    private String adcode = "";
    /**
     * Set once, by the first fix with coordinates; later location events are ignored.
     */
    private boolean located = false;
    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_point_select);
        XHeader xheader = findViewById(R.id.xheader);
        xheader.setTitle("选择位置");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        tvAddress = findViewById(R.id.tv_address);
        mapView = findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
        myMap = mapView.getMap();
        // Zooms to 17 before any point is known; the first fix only pans, so this zoom is kept.
        myMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        myMap.setAMapGestureListener(this);
        geocoder = new Geocoder(getApplicationContext(), Locale.CHINA);
        findViewById(R.id.tv_sure).setOnClickListener(v -> sure());
        // Subscribes before location starts, so `onEventMainThread` is in place for the first fix.
        registerEventBus(this);
        tvAddress.setText("正在获取定位信息...");
        LocationService.startOutLocation(this);
    }

    private void sure() {
        if (point == null) {
            showToast("请先在地图上选择位置");
            return;
        }
        Intent data = new Intent();
        data.putExtra("addr", address);
        // `Locale.US` keeps a '.' decimal separator with six places, e.g. 120.3825 becomes
        // "120.382500".
        data.putExtra("log", String.format(Locale.US, "%.6f", point.longitude));
        data.putExtra("lat", String.format(Locale.US, "%.6f", point.latitude));
        data.putExtra("xzqhcode", xzqhcode);
        data.putExtra("code", adcode);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onEventMainThread(CommonBean msg) {
        // Other `CommonBean` events, and every location event after the first good fix, are
        // ignored.
        if (!(msg instanceof locatePointBean) || located) {
            return;
        }
        locatePointBean bean = (locatePointBean) msg;
        // An empty coordinate counts as a failed fix; location keeps running and `located` stays
        // false, so a later fix can still be used.
        if (TextUtils.isEmpty(bean.eX) || TextUtils.isEmpty(bean.eY)) {
            tvAddress.setText("位置信息获取失败，请拖动地图选择位置");
            return;
        }
        located = true;
        LocationService.stopOutLocation(this);
        point = new LatLng(Double.valueOf(bean.eX), Double.valueOf(bean.eY));
        address = StringUtil.setNulltonullstr(bean.address);
        xzqhcode = StringUtil.setNulltonullstr(bean.xzqhcode);
        adcode = StringUtil.setNulltonullstr(bean.adcode);
        tvAddress.setText(address);
        // If this move ends in `onMapStable`, the point and its address are then rebuilt from the
        // map centre.
        myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
    }

    // The map came to rest: the centre is the chosen point; its address and region code (the
    // address's "adcode" extra) are looked up off the main thread.
    @Override
    public void onMapStable() {
        final LatLng target = myMap.getCameraPosition().target;
        point = target;
        // Cleared at once, so a `sure()` during the lookup never pairs the new point with the old
        // point's address.
        address = "";
        xzqhcode = "";
        adcode = "";
        tvAddress.setText("正在获取地址...");
        // Geocoder lookups block, so they run on a plain thread and post the result back.
        new Thread(() -> {
            String addr = "";
            String code = "";
            try {
                List<Address> list = geocoder.getFromLocation(target.latitude, target.longitude, 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    addr = StringUtil.setNulltonullstr(a.getAddressLine(0));
                    // The region code is read only from the address extras under "adcode"; without
                    // extras it stays "".
                    code = a.getExtras() == null ? "" : StringUtil.setNulltonullstr(a.getExtras().getString("adcode"));
                }
            } catch (Exception e) {
                // Any lookup failure leaves both values empty, and the label then reads "未知地址".
                addr = "";
            }
            final String found = addr;
            final String foundCode = code;
            runOnUiThread(() -> {
                // Identity check: if the map settled again meanwhile, `point` is a newer object
                // and this stale result is dropped; results are also dropped once the activity is
                // finishing.
                if (target == point && !isFinishing()) {
                    address = found;
                    xzqhcode = foundCode;
                    // The same looked-up code fills both returned extras.
                    adcode = foundCode;
                    tvAddress.setText(TextUtils.isEmpty(found) ? "未知地址" : found);
                }
            });
        }).start();
    }

    /**
     * The empty gesture callbacks are required by `AMapGestureListener`; only `onMapStable` is
     * used.
     */
    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onSingleTap(float x, float y) {
    }

    @Override
    public void onFling(float vx, float vy) {
    }

    @Override
    public void onScroll(float dx, float dy) {
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDown(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    /**
     * The `MapView` needs each lifecycle call forwarded to it, as in the overrides below.
     */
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
        // Stops location again in case no fix ever arrived, and unsubscribes before the map is
        // destroyed.
        LocationService.stopOutLocation(this);
        cancelEventBus(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
