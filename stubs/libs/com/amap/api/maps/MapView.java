// Stand-in for the AMap SDK's MapView: a plain view (no tiles) that draws the lines and markers
// its AMap keeps, in Web Mercator around the camera centre, pans on drags, reports gestures and
// marker taps, and shows a marker's info window above it.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final float density;
    private View infoWindow;
    private Marker infoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE9EEF0);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF1E88E5);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        detector = new GestureDetector(context, new Gestures());
    }

    public AMap getMap() {
        return map;
    }

    // A plain view has no GL surface or tile cache to manage over the lifecycle.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    void refresh() {
        requestLayout();
        invalidate();
    }

    /** Shows view above marker; (null, null) closes the open one. */
    void showInfoWindow(View view, Marker marker) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = view;
        infoMarker = marker;
        if (view != null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private double pixelsPerDegree() {
        return 256 * density * Math.pow(2, map.zoom) / 360.0;
    }

    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    private PointF toScreen(LatLng p) {
        double s = pixelsPerDegree();
        return new PointF((float) (getWidth() / 2.0 + (p.longitude - map.target.longitude) * s),
                (float) (getHeight() / 2.0 - (mercator(p.latitude) - mercator(map.target.latitude)) * s));
    }

    private Drawable icon(Marker m) {
        Drawable d = m.getIcon() == null ? null : ContextCompat.getDrawable(getContext(), m.getIcon().getResId());
        if (d == null) return null;
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (32 * density);
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (32 * density);
        d.setBounds(-w / 2, -h, w - w / 2, 0); // anchored at the bottom centre
        return d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                PointF s = toScreen(p);
                if (path.isEmpty()) path.moveTo(s.x, s.y);
                else path.lineTo(s.x, s.y);
            }
            linePaint.setStrokeWidth(line.getWidth());
            linePaint.setColor(line.getColor());
            canvas.drawPath(path, linePaint);
        }
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setColor(Color.RED);
        for (Marker m : map.markers) {
            PointF s = toScreen(m.getPosition());
            Drawable d = icon(m);
            if (d == null) {
                canvas.drawCircle(s.x, s.y, 8 * density, dot);
                continue;
            }
            canvas.save();
            canvas.translate(s.x, s.y);
            d.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow == null) return;
        PointF s = toScreen(infoMarker.getPosition());
        Drawable d = icon(infoMarker);
        int x = (int) s.x - infoWindow.getMeasuredWidth() / 2;
        int y = (int) s.y - (d == null ? (int) (8 * density) : d.getBounds().height()) - infoWindow.getMeasuredHeight();
        infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.gestureListener != null) {
            map.gestureListener.onUp(event.getX(), event.getY());
            map.gestureListener.onMapStable();
        }
        return true;
    }

    /**
     * Only drags, taps, double taps and long presses are handled: the SDK's pinch zoom and
     * rotation gestures are absent.
     */
    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (map.gestureListener != null) map.gestureListener.onDown(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (map.gestureListener != null) map.gestureListener.onSingleTap(e.getX(), e.getY());
            Marker hit = null;
            for (Marker m : map.markers) {
                PointF s = toScreen(m.getPosition());
                if (Math.hypot(s.x - e.getX(), s.y - e.getY()) < 24 * density) hit = m;
            }
            if (hit == null) showInfoWindow(null, null);
            else if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(hit)) hit.showInfoWindow();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (map.gestureListener != null) map.gestureListener.onDoubleTap(e.getX(), e.getY());
            map.zoom++;
            refresh();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (map.gestureListener != null) map.gestureListener.onLongPress(e.getX(), e.getY());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (map.gestureListener != null) map.gestureListener.onScroll(dx, dy);
            double s = pixelsPerDegree();
            double y = mercator(map.target.latitude) - dy / s;
            double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y))) - Math.PI / 2);
            map.target = new LatLng(lat, map.target.longitude + dx / s);
            refresh();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            // A fling is only reported: the SDK's map keeps gliding after a fling, but this one
            // stays where the drag ended.
            if (map.gestureListener != null) map.gestureListener.onFling(vx, vy);
            return true;
        }
    }
}
