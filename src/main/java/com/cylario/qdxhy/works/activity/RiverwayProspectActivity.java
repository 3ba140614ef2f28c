/*
 * Shows the map screen for a river survey. It takes location events, draws the survey path,
 * uploads each accepted point, and starts, stops or discards the survey through the presenter.
 * Survey state lives in static fields of Const: the running flag, the survey id, the track list
 * and the last point. Because of that, the path outlives this screen; onResume redraws it from the
 * list through drawLine, and each qualifying onEventMainThread call extends it through
 * initPolyline. Replies come back through the IProSpectView callbacks startTask, stopTask,
 * deleteTask and getResult, and a successful stop or delete resets the shared state.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.IRiverDeteleListener;
import com.cylario.qdxhy.listener.IRiverSelectListener;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.GPSManager;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.works.i.IProSpectView;
import com.cylario.qdxhy.works.presenter.ProSpectPresent;
import com.cylario.qdxhy.works.vo.InspectionLocation;
import com.cylario.qdxhy.works.vo.PutLocatePointResult;
import com.cylario.qdxhy.works.vo.startResult;
import com.cylario.qdxhy.works.vo.stopResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/*河道勘查地图*/
@RequiresPresenter(ProSpectPresent.class)
public class RiverwayProspectActivity extends BasePresentActivity<ProSpectPresent> implements IProSpectView, AMapGestureListener {
    private static final String TAG = RiverwayProspectActivity.class.getName();
    /**
     * Static so it outlives one instance; onDestroy clears it only while it still points at that
     * instance, so a newer page's registration is kept.
     */
    private static Context eventbusContext = null;
    @BindView(R.id.iv_local)
    ImageView ivLocal;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.lin_operate)
    LinearLayout linOperate;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.lin_gps)
    LinearLayout linGps;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.lin_tap)
    LinearLayout linTap;
    private Context context;
    private AMap myMap;
    private MyLocationStyle myLocationStyle;
    private Marker myOriginStartMarker;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * True until the first successful fix, which writes the address once and centres the camera
     * once.
     */
    private boolean firstshow = true;
    /**
     * Set while a start request is in flight so repeated taps on tv_start send only one; startTask
     * clears it whatever the reply status.
     */
    private boolean isStartingTask = false;
    /**
     * Gate for recording points: false until drawLine has run, which happens first in onResume, so
     * no point is added before the saved path is redrawn.
     */
    private boolean startLoc = false;
    /**
     * Set after a successful stop so onResume no longer clears the map and redraws the track from
     * the shared list.
     */
    private boolean stopTask = false;
    /**
     * Last recorded track point, mirrored into Const.proSpectLastPoint; null means the next
     * recorded point starts a new polyline in initPolyline.
     */
    private LatLng lastpoint = null;
    /**
     * Newest successful fix, recorded or not; read by the locate, add, start and stop actions, and
     * null until the first fix arrives.
     */
    private LatLng point = null;
    private Polyline mpolyline;
    /**
     * Holds every point of the live path; mpolyline is the map object these points are pushed into
     * once there are at least two.
     */
    private PolylineOptions myPolyoptions = null;
    private Unbinder unbinder;
    private MediaPlayer mediaPlayerStart;
    private MediaPlayer mediaPlayerStop;
    /**
     * Address text from the last good fix; empty before the first fix and after a successful stop.
     */
    private String strAddress = "";
    /**
     * The three river fields keep the dialog's selection so the retry in stopTask resends the same
     * values.
     */
    private String rvcodeFinish = "";
    private String rvReachCodeFinish = "";
    private String rvNameFinish = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riverway_prospect);
        unbinder = ButterKnife.bind(this);
        // MapView needs the lifecycle calls forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do the same.
        mapView.onCreate(savedInstanceState);
        initRegister();
        initMediaPlayer();
        initData();
    }

    //注册evenetbus，防止多次注册崩溃
    private void initRegister() {
        // eventbusContext is static and holds the newest page until that page is destroyed. The
        // previous instance is unregistered before this one registers, so only the newest page
        // receives location events.
        if (eventbusContext != null) {
            cancelEventBus(eventbusContext);//取消注册
            registerEventBus(this);//注册当前页面
            eventbusContext = this;
        } else {
            registerEventBus(this);//第一次注册
            eventbusContext = this;
        }
    }

    private void initMediaPlayer() {
        // MediaPlayer.create can return null, which is why every later use of both players checks
        // for null first.
        mediaPlayerStart = MediaPlayer.create(this, R.raw.kcstart);
        mediaPlayerStop = MediaPlayer.create(this, R.raw.kcstop);
    }

    private void initData() {
        context = this;
        if (Const.IsProSpect) {//是否正在勘查
            showinfo(false);
        } else {
            showinfo(true);
        }
        // The GPS notice does not block; the map is set up either way.
        if (!GPSManager.isOPen(getApplicationContext())) {//判断gps是否可用
            DialogUtil.showGPSNoticeDialog(this, "您的GPS未打开\n打开后可以获取精确位置", null);
        }
        setUpMap();
    }

    /**
     * hide true shows the idle state (operate bar gone, green start background); false shows the
     * running state.
     */
    private void showinfo(boolean hide) {
        if (hide) {//不在勘查中
            linOperate.setVisibility(View.GONE);
            tvStart.setBackgroundResource(R.drawable.start_kc_green);

        } else {//正在勘查中
            linOperate.setVisibility(View.VISIBLE);
            tvStart.setBackgroundResource(R.drawable.start_kcing);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void setUpMap() {
        if (myMap == null) {
            myMap = mapView.getMap();
        }
        // Clears any markers and lines already on the map before the style is applied.
        myMap.clear();
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        // A transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.argb(00, 00, 00, 00));
        myLocationStyle.radiusFillColor(Color.argb(00, 00, 00, 00));
        // Type 4 is the mode the tv_address tap restores; onFling and onScroll switch to 6 when
        // the user drags the map.
        myLocationStyle.myLocationType(4);
        myMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        myMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        myMap.getUiSettings().setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        myMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Registers this screen for gestures so that dragging the map switches off following.
        myMap.setAMapGestureListener(this);
    }


    //创建路线
    private void initPolyline(LatLng point) {
        // A null lastpoint starts a separate line: new options replace the old path and mpolyline
        // is dropped. Otherwise the point is appended, and the line is created at its second point
        // or updated in place. Example: the first fix gives one point and no line; the next call,
        // with lastpoint set, reaches size 2 and calls addPolyline.
        if (lastpoint == null) {
            mpolyline = null;
            myPolyoptions = new PolylineOptions();
            myPolyoptions.width(30);
            myPolyoptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.grasp_trace_line));
            myPolyoptions.add(point);

            if (myPolyoptions.getPoints().size() > 1) {
                if (mpolyline != null) {
                    mpolyline.setPoints(myPolyoptions.getPoints());
                } else {
                    mpolyline = myMap.addPolyline(myPolyoptions);
                }
            }

        } else {
            myPolyoptions.add(point);
            if (myPolyoptions.getPoints().size() > 1) {
                if (mpolyline != null) {

                    mpolyline.setPoints(myPolyoptions.getPoints());
                } else {
                    mpolyline = myMap.addPolyline(myPolyoptions);
                }


            }
        }

    }

    /**
     * Rebuilds the start marker and path from Const.proSpectTrackList after onResume has cleared
     * the map; with an empty list nothing is drawn and lastpoint is left unchanged.
     */
    private void drawLine() {
        startLoc = false;
        if (Const.proSpectTrackList.size() > 0) {
            ArrayList<LatLng> aList = null;
            aList = new ArrayList<>();
            myOriginStartMarker = myMap.addMarker(new MarkerOptions().position(
                    Const.proSpectTrackList.get(0)).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.start)));
            myOriginStartMarker.setInfoWindowEnable(false);
            for (int i = 0; i < Const.proSpectTrackList.size(); i++) {
                aList.add(Const.proSpectTrackList.get(i));
                // The polyline is built once, on the last pass, from all copied points. Setting
                // lastpoint to the final point makes the next fix continue this line instead of
                // starting a new one.
                if (i == Const.proSpectTrackList.size() - 1) {
                    myPolyoptions = new PolylineOptions();
                    myPolyoptions.width(30);
                    myPolyoptions.setCustomTexture(BitmapDescriptorFactory
                            .fromResource(R.drawable.grasp_trace_line));
                    myPolyoptions.addAll(aList);
                    mpolyline = myMap.addPolyline(myPolyoptions);
                    lastpoint = Const.proSpectTrackList
                            .get(Const.proSpectTrackList.size() - 1);
                    Const.proSpectLastPoint = lastpoint;
                    aList.clear();
                }
            }
        }
        startLoc = true;
    }

    private void stopService() {
        // Both location services keep running while either Const.IsRecordTrack or Const.IsProSpect
        // is set; each is stopped by action plus package name.
        if (!Const.IsRecordTrack && !Const.IsProSpect) {
            if (LocationService.isServiceRunning("com.cylario.qdxhy.service.LocationHelperService")) {
                Intent queryIntent = new Intent();
                queryIntent.setAction("com.cylario.locationhelperservice");
                queryIntent.setPackage(getPackageName());
                stopService(queryIntent);
            }
            if (LocationService.isServiceRunning("com.cylario.qdxhy.service.LocationService")) {
                Intent queryIntent = new Intent();
                queryIntent.setAction("com.cylario.locationservice");
                queryIntent.setPackage(getPackageName());
                stopService(queryIntent);
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_address, R.id.iv_local, R.id.iv_add, R.id.tv_end, R.id.tv_start})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                setBackService();
                break;

            // Recentres on the last fix without changing the follow mode.
            case R.id.iv_local://定位到本地
                if (point != null) {
                    myMap.moveCamera(CameraUpdateFactory
                            .newLatLng(point));

                }
                break;
            // Restores follow mode type 4 and recentres. It shows the address, or a waiting
            // message before any fix, and stays unclickable until the next drag makes it clickable
            // again.
            case R.id.tv_address:
                myLocationStyle.myLocationType(4);
                myMap.setMyLocationStyle(myLocationStyle);
                if (point != null) {
                    myMap.moveCamera(CameraUpdateFactory
                            .newLatLng(point));
                }
                if (!TextUtils.isEmpty(strAddress)) {
                    tvAddress.setText(strAddress);
                } else {
                    tvAddress.setText("正在获取定位信息...");
                }
                tvAddress.setClickable(false);
                break;
            case R.id.iv_add:
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                // Passes the address and the coordinates as strings; the coordinates are left out
                // when there is no fix yet.
                intent = new Intent(context, ProspectAddActivity.class);
                intent.putExtra("addr", strAddress);
                if (point != null) {
                    intent.putExtra("lgtd", point.longitude + "");
                    intent.putExtra("lttd", point.latitude + "");
                }
                startActivity(intent);
                break;
            case R.id.tv_start://开始勘查
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                // A non-empty stored survey id means a survey is already running, so a tap does
                // nothing. Without a fix, the user gets a failure notice and no request is sent.
                if (TextUtils.isEmpty(Const.proSpectId)) {//未进行
                    if (!isStartingTask) {
                        if (point != null) {
                            double longitude;
                            double latitude;
                            longitude = point.longitude;
                            latitude = point.latitude;
                            DialogUtil.showProcessDialog(context);
                            isStartingTask = true;//开始发起请求
                            getPresenter().starttask(longitude + "", latitude + "", strAddress, "START");
                        } else {
                            DialogUtil.showNoticeDialog(context, "失败了", "当前定位失败，请稍后重试", null);
                        }
                    }

                }

                break;
            case R.id.tv_end://结束勘查
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    showToast("当前无可用网络");
                    return;
                }
                // The selection dialog has two outcomes: getData ends the survey with the chosen
                // river, and delete discards the survey through deletetask.
                DialogUtil.showSelRiverDialog(context, new IRiverSelectListener() {
                    @Override
                    public void getData(String userName, String riverCode, String rvReachCode) {
                        if (TextUtils.isEmpty(userName)) {
                            showToast("河流名称不能为空");
                            return;
                        }
                        // Hides any dialog still shown before the delayed stop request puts up its
                        // own progress dialog.
                        dismissProgress();
                        rvcodeFinish = riverCode;
                        rvNameFinish = userName;
                        rvReachCodeFinish = rvReachCode;
                        // The stop request goes out 1000 ms later using the fix at that moment; if
                        // there is still no fix, nothing is sent.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (point != null) {
                                    double longitude;
                                    double latitude;
                                    longitude = point.longitude;
                                    latitude = point.latitude;

                                    DialogUtil.showProcessDialog(RiverwayProspectActivity.this);
                                    getPresenter().stoptask(Const.proSpectId, rvReachCodeFinish, rvcodeFinish, rvNameFinish, longitude + "", latitude + "", strAddress, "stoptask");
                                }
                            }
                        }, 1000);
                    }
                }, new IRiverDeteleListener() {
                    @Override
                    public void delete() {
                        showProgress();
                        getPresenter().deletetask(Const.proSpectId, "delete");
                    }
                });
                break;
        }
    }

    //返回键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through setBackService so it cannot leave mid-survey; returning true
        // consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackService();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    public void getResult(PutLocatePointResult result) {
        // Reply to one uploaded point: only -1 changes the UI, and a failed upload is silent while
        // the point stays in the local list.
        if (result.status.equals("-1")) {//被踢
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {//失败
        } else if (result.status.equals("1")) {//成功
            LogUtil.printE("勘测坐标上传", "勘测坐标成功");
        }
    }

    @Override
    public void showError(String error) {
        // Only hides the progress dialog; no message is shown.
        DialogUtil.hideDialog();
    }

    @Override
    public void startTask(startResult result) {
        DialogUtil.hideDialog();
        // Cleared before the status is checked, so any reply allows another start tap.
        isStartingTask = false;
        if (result.status.equals("-1")) {//被踢
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("0")) {//失败
            Const.IsProSpect = false;
            DialogUtil.showNoticeDialog(context, "出错了", result.message + "\n请稍后再试", null);
            linOperate.setVisibility(View.GONE);
        } else {//成功
            // Recording begins with the next qualifying fix, because onEventMainThread checks
            // Const.IsProSpect.
            Const.IsProSpect = true;
            Const.proSpectId = StringUtil.setNulltonullstr(result.surveyId);
            showinfo(false);
            if (mediaPlayerStart != null) {
                mediaPlayerStart.start();
            }
        }
    }

    @Override
    public void stopTask(stopResult result) {
        DialogUtil.hideDialog();
        if (result.status.equals("-1")) {//被踢
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {//成功
            // Keeps onResume from redrawing once the survey has ended.
            stopTask = true;

            // Resets the shared survey state so the next survey starts with an empty track and a
            // new line.
            Const.proSpectTrackList.clear();
            Const.IsProSpect = false;
            Const.proSpectLastPoint = null;
            Const.proSpectId = "";
            strAddress = "";
            lastpoint = null;
            // Runs after Const.IsProSpect is set false, because stopService only stops the
            // services when that flag is off.
            stopService();
            if (mediaPlayerStop != null) {
                mediaPlayerStop.start();
            }
            // The screen closes only on confirm; cancel leaves it open with the survey already
            // ended.
            DialogUtil.showNoticeDialog(context, "提示", result.message, new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    finish();

                }

                @Override
                public void cancle(View view) {

                }
            });
        } else if (result.status.equals("2")) {//勘测里程太短
            // Status 2: choosing to discard sends a delete for the current id, and choosing to
            // continue leaves the survey running.
            DialogUtil.TaskDialog(context, "确认", "无法保存本次任务\n勘测里程太短", "丢弃", "继续", new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    showProgress();
                    getPresenter().deletetask(Const.proSpectId, "delete");
                }

                @Override
                public void cancle(View view) {

                }
            });

        } else {
            // Any other status offers a retry that resends the stored river values with the
            // current fix; without a fix, nothing is sent.
            DialogUtil.showSelectDialog(context, "出错了", result.message + "\n是否再试一次", new ITipDialogListener() {
                @Override
                public void confirm(View view) {
                    DialogUtil.showProcessDialog(context);
                    if (point != null) {
                        double longitude;
                        double latitude;
                        longitude = point.longitude;
                        latitude = point.latitude;
                        DialogUtil.showProcessDialog(RiverwayProspectActivity.this);
                        getPresenter().stoptask(Const.proSpectId, rvReachCodeFinish, rvcodeFinish, rvNameFinish, longitude + "", latitude + "", strAddress, "stoptask");
                    }
                }

                @Override
                public void cancle(View view) {
                }
            });
        }
    }

    @Override
    public void deleteTask(stopResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {//被踢
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {//成功

            // Same reset as a successful stop, but the screen closes at once; stopService again
            // follows the flag change.
            Const.proSpectTrackList.clear();

            Const.proSpectId = "";
            Const.proSpectLastPoint = null;
            Const.IsProSpect = false;
            lastpoint = null;
            stopService();
            if (mediaPlayerStop != null) {
                mediaPlayerStop.start();
            }
            finish();
        }
    }

    @Override
    public void onDown(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {

    }

    @Override
    public void onSingleTap(float x, float y) {

    }

    //手动拖动地图后不再跟随定位点
    @Override
    public void onFling(float velocityX, float velocityY) {
        // Switches to type 6 and shows tv_address as a clickable prompt; tapping it restores type
        // 4 in onClick.
        myLocationStyle.myLocationType(6);
        myMap.setMyLocationStyle(myLocationStyle);
        tvAddress.setText("点击跟随轨迹移动");
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setClickable(true);
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        // Same switch as onFling, so a slow drag also stops following.
        myLocationStyle.myLocationType(6);
        myMap.setMyLocationStyle(myLocationStyle);
        tvAddress.setText("点击跟随轨迹移动");
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setClickable(true);
    }

    @Override
    public void onLongPress(float x, float y) {

    }

    @Override
    public void onDoubleTap(float x, float y) {

    }

    @Override
    public void onMapStable() {

    }

    private void setBackService() {
        // Leaving is blocked while a survey runs; the user must end or discard it first.
        if (Const.IsProSpect) {
            DialogUtil.showGPSNoticeDialog(context, "当前有正在勘测的任务，请结束后再离开", null);
        } else {
            finish();
        }
    }

    //接收定位信息
    public void onEventMainThread(InspectionLocation event) {
        AMapLocation location = event.aMapLocation;
        int state = location.getGpsAccuracyStatus();
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LogUtil.printE("速度", "" + location.getSpeed());
            point = new LatLng(location.getLatitude(), location.getLongitude());
            // The address is a plain concatenation of city, district, street and number from the
            // fix.
            strAddress = location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum();
            if (firstshow) {
                tvAddress.setText(strAddress);
                myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                firstshow = false;

            }
            float accuracy = location.getAccuracy();
            int type = location.getLocationType();
            int locSateNum = location.getSatellites();
            // A fix qualifies if one of three checks passes: a GPS type with accuracy under 10,
            // more than 2 satellites and good GPS status; or type 5 or type 6 with accuracy under
            // 20. Example: a GPS fix with accuracy 8, 4 satellites and good status passes, while
            // the same fix with accuracy 12 fails.
            boolean gps = accuracy < 10 && locSateNum > 2 && type == AMapLocation.LOCATION_TYPE_GPS && state == AMapLocation.GPS_ACCURACY_GOOD;
            boolean wifi = accuracy < 20 && type == 5;
            boolean base = accuracy < 20 && type == 6;
            // The point must also arrive while a survey runs, with a nonzero speed and after
            // drawLine has opened the gate; a fix with zero speed adds nothing.
            if (Const.IsProSpect && (gps || wifi || base) && location.getSpeed() != 0.0 && startLoc) {
                if (lastpoint != null) {
                    float distance = AMapUtils.calculateLineDistance(lastpoint, point);
                    // Both branches extend the line. When the move is 1 or less, the start marker
                    // is also placed if the track is still empty and no marker exists.
                    if (distance > 1) {
                        initPolyline(point);
                    } else {
                        initPolyline(point);
                        if (Const.proSpectTrackList.size() == 0 && myOriginStartMarker == null) {
                            myOriginStartMarker = myMap.addMarker(new MarkerOptions().position(
                                    point).icon(
                                    BitmapDescriptorFactory.fromResource(R.drawable.start)));
                            myOriginStartMarker.setInfoWindowEnable(false);
                        }
                    }
                } else {
                    initPolyline(point);
                    if (Const.proSpectTrackList.size() == 0 && myOriginStartMarker == null) {
                        myOriginStartMarker = myMap.addMarker(new MarkerOptions().position(
                                point).icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.start)));
                        myOriginStartMarker.setInfoWindowEnable(false);
                    }
                }
                // Each accepted point becomes lastpoint, is appended to the shared list and is
                // uploaded with the current survey id.
                lastpoint = point;
                Const.proSpectLastPoint = lastpoint;
                Const.proSpectTrackList.add(lastpoint);
                //上传坐标点
                getPresenter().putLocatePoint(Const.proSpectId, lastpoint.longitude + "", lastpoint.latitude + "", "putPoint");
                LogUtil.printE("勘测坐标数量", "" + Const.proSpectTrackList.size());
            }
            LogUtil.printE("定位类型", type + "--精度：" + accuracy);

        } else {
            LogUtil.printE("AmapError", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }
        // The GPS icon updates on every event, successful or not, using the status read before the
        // success check.
        if (ivGps != null) {
            if (state == AMapLocation.GPS_ACCURACY_BAD) {
                LogUtil.printE("gps信号强度", "差");
                ivGps.setImageResource(R.drawable.gps_two);
            } else if (state == AMapLocation.GPS_ACCURACY_GOOD) {
                ivGps.setImageResource(R.drawable.gps_three);
                LogUtil.printE("gps信号强度", "好");
            } else if (state == AMapLocation.GPS_ACCURACY_UNKNOWN) {
                LogUtil.printE("gps信号强度", "正在获取");
                ivGps.setImageResource(R.drawable.gps_one);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Starts LocationService if it is not running so that events keep arriving while this
        // screen is shown.
        if (!LocationService.isServiceRunning("com.cylario.qdxhy.service.LocationService")) {
            Intent queryIntent = new Intent();
            queryIntent.setAction("com.cylario.locationservice");
            queryIntent.setPackage(getPackageName());
            startService(queryIntent);
        }
        // Clears the map and rebuilds the path from the shared list unless the survey was stopped
        // on this screen.
        if (!stopTask) {
            myMap.clear();
            drawLine();
        }
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onDestroy() {

        // The start player is stopped, reset and released outright.
        if (mediaPlayerStart != null) {
            mediaPlayerStart.stop();
            mediaPlayerStart.reset();
            mediaPlayerStart.release();
        }
        mediaPlayerStart = null;
        if (mediaPlayerStop != null) {
            // the stop sound may still be playing as the screen closes: released once it ends
            if (mediaPlayerStop.isPlaying()) mediaPlayerStop.setOnCompletionListener(MediaPlayer::release);
            else mediaPlayerStop.release();
        }
        // Unregisters only when this is still the newest page; otherwise initRegister in a newer
        // page has already cancelled this one.
        if (eventbusContext == this) {
            cancelEventBus(this);
            eventbusContext = null;
        }
        // The map is destroyed before the views are unbound.
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();

    }

}
