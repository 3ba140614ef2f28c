/*
 * Shows one river reach on an AMap map and runs a patrol of it through a chain of presenter calls
 * whose answers come back in the IInspectionView callbacks. Loading runs in order: river lines,
 * then hj lines, then processing events, then photos, then the task's thresholds. Starting checks
 * the thresholds and the distance to the river first. Stopping first checks the track, then saves
 * its validity, then sends the stop, and may send the log after that. Location events from
 * EventBus and a one-second Handler loop both feed the shared patrol totals, and each callback
 * redraws the view with showState and showTotals.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.InspInfobean;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.util.TimeUtil;
import com.cylario.qdxhy.works.i.IInspectionView;
import com.cylario.qdxhy.works.presenter.InspectionPresent;
import com.cylario.qdxhy.works.vo.DaiylRecordReportBean;
import com.cylario.qdxhy.works.vo.GetProcessingPointResult;
import com.cylario.qdxhy.works.vo.InspectionLocation;
import com.cylario.qdxhy.works.vo.ReportBean;
import com.cylario.qdxhy.works.vo.RiverHjJson;
import com.cylario.qdxhy.works.vo.RiverJson;
import com.cylario.qdxhy.works.vo.RiverPhotoBean;
import com.cylario.qdxhy.works.vo.RiverValid;
import com.cylario.qdxhy.works.vo.StatusRiverDistanceRes;
import com.cylario.qdxhy.works.vo.StatusTaskValidity;
import com.cylario.qdxhy.works.vo.TrackValid;
import com.cylario.qdxhy.works.vo.startResult;
import com.cylario.qdxhy.works.vo.stopResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import nucleus.factory.RequiresPresenter;

/*巡河*/
@RequiresPresenter(InspectionPresent.class)
public class RiverwayInspectionActivity extends BasePresentActivity<InspectionPresent> implements IInspectionView, View.OnClickListener {
    /**
     * River patrol of one reach (extras title, hdmc, rvcode, hdbm, rvlength). Start, pause,
     * continue, stop (with log and photos) and discard go to TaskApp; while the patrol runs every
     * accepted location fix extends the track, is uploaded (queued offline when that fails) and
     * the totals tick each second into Const, and InspInfobean is posted for the lock screen.
     * The patrol's state lives in Const (and SP "taskid"), so it outlives this screen.
     */
    private static final String TAG = "inspection";
    /**
     * In-patrol photos use the picker's default request code and upload at once; code 190 marks
     * the end-of-patrol selection, which is only kept until the stop is sent.
     */
    private static final int REQUEST_PHOTO = PictureConfig.CHOOSE_REQUEST;
    private static final int REQUEST_END_PHOTO = 190;
    /**
     * Every time string sent to the presenter comes from now(), which is called only on the main
     * thread; the upload task gets a string that was formatted before it was queued.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created with the activity on the main thread, so tick runs on the main looper next to the
     * EventBus handler and the two never race on the Const totals.
     */
    private final Handler timer = new Handler();
    /**
     * A single thread sends the location uploads in the order the fixes arrived and keeps the
     * network off the main thread.
     */
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private MapView mapView;
    private AMap myMap;
    private TextView tvTime, tvDistance, tvAddress, tvStart, tvPause, tvEndPhoto;
    private EditText etLogTitle, etLogDes;
    private View linRunning, linTools, linEnd;
    private LinearLayout linPhotos, linEndImgs;
    private String rvnm, hdmc, rvcd, hdbm, rvlength;
    private String taskId = "";
    /**
     * The latest successful fix, or null until one arrives; startPatrol refuses to start while it
     * is null, and lgtd()/lttd() send empty strings then.
     */
    private LatLng point;
    /**
     * The end of the counted track; when it is null, the next accepted fix only anchors the track
     * and adds no distance.
     */
    private LatLng lastPoint;
    private String strAddress = "";
    /**
     * Makes only the first fix move the camera, so later fixes don't pull the map away from where
     * the user panned.
     */
    private boolean firstShow = true;
    /**
     * Null while no track line is drawn; onEventMainThread then calls drawTrack so that the start
     * marker and the line get created.
     */
    private Polyline trackLine;
    /**
     * Thresholds for the reach (minimum length and time, maximum distance); while this is null,
     * askStop and getRiverDistance skip their checks.
     */
    private RiverValid riverValid;
    /**
     * The validity sent with the stop; getTrackValid sets it before sendStop reads it.
     */
    private String validity = "1";
    private final List<File> endFiles = new ArrayList<>();
    /**
     * Kept so the end-photo picker reopens with the previous choice already ticked; each picker
     * result replaces it together with endFiles.
     */
    private List<LocalMedia> endSelect = new ArrayList<>();

    /**
     * The loop ends itself: once the patrol is paused or ended, run returns without reposting.
     * Every place that restarts it removes pending callbacks first, so two loops never count each
     * second twice.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            Const.inspTotalSecs++;
            showTotals();
            InspInfobean infobean = new InspInfobean();
            infobean.times = TimeUtil.transform(Const.inspTotalSecs);
            infobean.distance = new DecimalFormat("0.00").format(Const.inspTotalMeters);
            EventBus.getDefault().post(infobean);
            timer.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riverway_inspection);
        // With no extras an empty Bundle stands in, so every getString returns null and the helper
        // normalises it instead of the code throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        rvnm = StringUtil.setNulltonullstr(extras.getString("title"));
        hdmc = StringUtil.setNulltonullstr(extras.getString("hdmc"));
        rvcd = StringUtil.setNulltonullstr(extras.getString("rvcode"));
        hdbm = StringUtil.setNulltonullstr(extras.getString("hdbm"));
        rvlength = StringUtil.setNulltonullstr(extras.getString("rvlength"));
        initView();
        // The MapView lifecycle call has to come before getMap and before any camera or overlay
        // work.
        mapView.onCreate(savedInstanceState);
        myMap = mapView.getMap();
        myMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        registerEventBus(this);
        // A patrol of this same reach (running or paused) is restored: its id from SP, the record
        // flag, the drawn track and, if it is running, the second counter. A patrol of another
        // reach leaves this screen in its not-started state.
        if (hasOwnTask()) {
            taskId = (String) SPUtil.get(context, "taskid", "");
            Const.IsRecordTrack = isRunning();
            drawTrack();
            if (isRunning()) {
                timer.postDelayed(tick, 1000);
            }
        }
        showState();
        showTotals();
        // Starts the loading chain that getRiverLine continues.
        getPresenter().getRiverPoint(rvcd, hdbm, TAG);
    }

    private void initView() {
        mapView = findViewById(R.id.mapview);
        tvTime = findViewById(R.id.tv_time);
        tvDistance = findViewById(R.id.tv_distance);
        tvAddress = findViewById(R.id.tv_address);
        tvStart = findViewById(R.id.tv_start);
        tvPause = findViewById(R.id.tv_pause);
        tvEndPhoto = findViewById(R.id.tv_end_photo);
        etLogTitle = findViewById(R.id.et_log_title);
        etLogDes = findViewById(R.id.et_log_des);
        linRunning = findViewById(R.id.lin_running);
        linTools = findViewById(R.id.lin_tools);
        linEnd = findViewById(R.id.lin_end);
        linPhotos = findViewById(R.id.lin_photos);
        linEndImgs = findViewById(R.id.lin_end_imgs);
        ((TextView) findViewById(R.id.tv_title)).setText(rvnm + (TextUtils.isEmpty(hdmc) ? "" : "（" + hdmc + "）"));
        ((TextView) findViewById(R.id.tv_rvlength)).setText("河段长度：" + StringUtil.setNulltostr(rvlength));
        // One listener serves every button, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_local, R.id.tv_start, R.id.tv_pause, R.id.tv_stop, R.id.tv_discard,
                R.id.tv_photo, R.id.tv_report, R.id.tv_mark, R.id.tv_end_photo, R.id.tv_end_cancel, R.id.tv_end_submit}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    // A patrol of this reach exists (running or paused).
    private boolean hasOwnTask() {
        return !TextUtils.isEmpty(Const.taskStatus) && TextUtils.equals(Const.rvReachCode, hdbm);
    }

    private boolean isRunning() {
        // Status "1" means running; pauseTask sets "3", which counts as an own task that is not
        // running.
        return hasOwnTask() && "1".equals(Const.taskStatus);
    }

    /**
     * The start button shows only when no patrol of this reach exists; the pause button's label
     * toggles between pausing and continuing.
     */
    private void showState() {
        boolean own = hasOwnTask();
        tvStart.setVisibility(own ? View.GONE : View.VISIBLE);
        linRunning.setVisibility(own ? View.VISIBLE : View.GONE);
        linTools.setVisibility(own ? View.VISIBLE : View.GONE);
        tvPause.setText(isRunning() ? "暂停" : "继续");
    }

    private void showTotals() {
        tvTime.setText(TimeUtil.transform(Const.inspTotalSecs));
        tvDistance.setText(new DecimalFormat("0.00").format(Const.inspTotalMeters) + "米");
    }

    /**
     * Rebuilds the start marker and the polyline from the shared track list and sets lastPoint to
     * its last point, so the next fix measures from there. On an empty list trackLine stays null
     * and the next accepted fix calls this again.
     */
    private void drawTrack() {
        trackLine = null;
        if (Const.inspTrackList.isEmpty()) {
            return;
        }
        myMap.addMarker(new MarkerOptions().position(Const.inspTrackList.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_start)));
        trackLine = myMap.addPolyline(new PolylineOptions().width(12).color(0xFF43A047).addAll(Const.inspTrackList));
        lastPoint = Const.inspTrackList.get(Const.inspTrackList.size() - 1);
    }

    /**
     * Draws one polyline per line and skips points that fail Const.checkItude. The camera moves to
     * the first valid point only when there is no fix and no track yet, so the user's own position
     * wins.
     */
    private void drawLines(List<List<RiverJson.PointBean>> lines, int color, float width) {
        if (lines == null) {
            return;
        }
        LatLng first = null;
        for (List<RiverJson.PointBean> line : lines) {
            PolylineOptions options = new PolylineOptions().width(width).color(color);
            for (RiverJson.PointBean p : line) {
                if (Const.checkItude(p.lgtd, p.lttd)) {
                    // LatLng takes latitude first, hence lttd before lgtd.
                    LatLng ll = new LatLng(Double.valueOf(p.lttd), Double.valueOf(p.lgtd));
                    options.add(ll);
                    first = first == null ? ll : first;
                }
            }
            myMap.addPolyline(options);
        }
        if (first != null && point == null && Const.inspTrackList.isEmpty()) {
            myMap.moveCamera(CameraUpdateFactory.newLatLng(first));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                leave();
                break;
            case R.id.tv_local:
                if (point != null) {
                    myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                }
                break;
            case R.id.tv_start:
                startPatrol();
                break;
            case R.id.tv_pause:
                // Pausing and continuing both need the network, because the state changes only
                // after the server confirms in pauseTask or continueTask.
                if (!checkNet()) {
                    return;
                }
                showProgress();
                if (isRunning()) {
                    // Sends the elapsed seconds and whole metres at the moment of pausing,
                    // together with the current position.
                    getPresenter().pausetask(taskId, now(), Const.inspTotalSecs + "", meters(), lgtd(), lttd(), TAG);
                } else {
                    getPresenter().continuetask(taskId, now(), TAG);
                }
                break;
            case R.id.tv_stop:
                askStop();
                break;
            case R.id.tv_discard:
                // Confirming deletes the task on the server; deleteTask then clears the shared
                // state and closes the screen.
                DialogUtil.showSelectDialog(context, "提示", "确定放弃本次巡河吗？放弃后本次记录不会保存", tip(() -> {
                    showProgress();
                    getPresenter().deletetask(taskId, TAG);
                }));
                break;
            case R.id.tv_photo:
                // Up to three compressed images, from the gallery or the camera; onActivityResult
                // uploads them for the task straight away.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(3)
                        .selectionMode(PictureConfig.MULTIPLE).compress(true).isCamera(true).forResult(REQUEST_PHOTO);
                break;
            case R.id.tv_report:
                Bundle bundle = new Bundle();
                bundle.putString("type", "eventreport");
                openActivity(RiverwayReportActivity.class, bundle);
                break;
            case R.id.tv_mark:
                // The note is sent only when it is non-empty after trimming; an empty note closes
                // the dialog without a request.
                final EditText etNote = new EditText(this);
                etNote.setHint("填写巡河备注");
                new AlertDialog.Builder(this).setTitle("巡河备注").setView(etNote).setNegativeButton("取消", null)
                        .setPositiveButton("保存", (d, w) -> {
                            String note = etNote.getText().toString().trim();
                            if (!TextUtils.isEmpty(note)) {
                                showProgress();
                                getPresenter().updateBzInfo(taskId, note, TAG);
                            }
                        }).show();
                break;
            case R.id.tv_end_photo:
                // Opens the end-photo picker pre-ticked with endSelect, so choosing again replaces
                // the earlier set instead of adding to it.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(3)
                        .selectionMode(PictureConfig.MULTIPLE).compress(true).isCamera(true)
                        .selectionMedia(endSelect).forResult(REQUEST_END_PHOTO);
                break;
            case R.id.tv_end_cancel:
                // Cancelling only hides the end panel; the log text and the chosen photos stay for
                // the next try.
                linEnd.setVisibility(View.GONE);
                break;
            case R.id.tv_end_submit:
                if (!checkNet()) {
                    return;
                }
                showProgress();
                // First step of the stop chain: getTrackValid, then saveTaskValidity, then
                // sendStop, then stopTask, and possibly reportLog before patrolEnded. The progress
                // dialog stays up through the whole chain.
                getPresenter().getTrackvalid(taskId, meters(), TAG);
                break;
        }
    }

    // 开始巡河: task parameters, then the distance to the river, then the start itself.
    private void startPatrol() {
        if (!checkNet()) {
            return;
        }
        // Only one patrol may exist at a time: a running or paused patrol of another reach blocks
        // the start.
        if (!TextUtils.isEmpty(Const.taskStatus) && !TextUtils.equals(Const.rvReachCode, hdbm)) {
            showToast("请结束当前的巡河任务");
            return;
        }
        if (point == null) {
            DialogUtil.showNoticeDialog(context, "失败了", "当前定位失败，请稍后重试", null);
            return;
        }
        showProgress();
        // No task exists yet, so the thresholds are asked for by reach alone; getRiverValid goes
        // on to the distance check because hasOwnTask is still false.
        getPresenter().getRiverValid("", hdbm, TAG);
    }

    /**
     * Example: with minlength "500" and mintime "600", a patrol of 480 m after 700 s is too short
     * and is offered for discard. Unparsable thresholds become 0 through number() and always pass.
     */
    private void askStop() {
        if (riverValid != null) {
            double minLength = number(riverValid.minlength);
            double minTime = number(riverValid.mintime);
            if (Const.inspTotalMeters < minLength || Const.inspTotalSecs < minTime) {
                tooShort("巡河里程或时长不足（至少" + (int) minLength + "米、" + TimeUtil.transform((long) minTime) + "），无法保存本次巡河");
                return;
            }
        }
        linEnd.setVisibility(View.VISIBLE);
    }

    private void tooShort(String msg) {
        // The confirm action deletes the task; the other choice does nothing, so the patrol goes
        // on.
        DialogUtil.TaskDialog(context, "提示", msg, "丢弃", "继续巡河", tip(() -> {
            showProgress();
            getPresenter().deletetask(taskId, TAG);
        }));
    }

    /**
     * Only a running patrol blocks leaving; a paused one may be left, because its state lives in
     * Const and SP and onCreate restores it later.
     */
    private void leave() {
        if (isRunning()) {
            DialogUtil.showGPSNoticeDialog(context, "正在巡河，请暂停或结束后再离开", null);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open end panel; only when the panel is closed does it go through
        // leave().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linEnd.getVisibility() == View.VISIBLE) {
                linEnd.setVisibility(View.GONE);
            } else {
                leave();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getRiverLine(RiverJson result) {
        // Status "-1" shows the exit dialog and also stops the loading chain here.
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
            return;
        }
        // The river is drawn as a wide translucent blue line under the thin grey hj lines, which
        // the next call adds.
        drawLines(result.lines, 0x991E88E5, 24);
        getPresenter().getRiverHjPoint(hdbm, TAG);
    }

    @Override
    public void getRiverHjLine(RiverHjJson result) {
        drawLines(result.lines, 0xFF9E9E9E, 6);
        // Before any patrol exists, taskId is still empty in this request.
        getPresenter().getProcessingEvent(taskId, hdbm, TAG);
    }

    @Override
    public void getProcessingEvent(GetProcessingPointResult result) {
        if (result.rows != null) {
            for (GetProcessingPointResult.RowsBean row : result.rows) {
                if (Const.checkItude(row.lgtd, row.lttd)) {
                    myMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(row.lttd), Double.valueOf(row.lgtd)))
                            .title(StringUtil.setNulltostr(row.eventname))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_processing_event)));
                }
            }
        }
        // Photos, and through getPhotos the thresholds, are loaded only for a patrol of this
        // reach.
        if (hasOwnTask()) {
            getPresenter().queryRiverphoto(taskId, TAG);
        }
    }

    @Override
    public void getRiverValid(RiverValid result) {
        if ("-1".equals(result.status)) {
            dismissProgress();
            DialogUtil.showExitDialog(context);
            return;
        }
        riverValid = result;
        // When a patrol already exists (the call came from getPhotos), only the thresholds are
        // stored; coming from startPatrol, the chain goes on to the distance check with the
        // progress dialog still showing.
        if (!hasOwnTask()) {
            getPresenter().getRiverDistance(rvcd, hdbm, lgtd(), lttd(), TAG);
        }
    }

    @Override
    public void getRiverDistance(StatusRiverDistanceRes result) {
        // A maximum of 0, missing or unparsable, turns the check off. Example: with a maximum of
        // 200 and a distance of 350, the user is asked and may start with standard "0"; at 150 the
        // patrol starts with "1".
        double max = riverValid == null ? 0 : number(riverValid.maxdistance);
        double distance = number(result.distance);
        if (max > 0 && distance > max) {
            dismissProgress();
            DialogUtil.showSelectDialog(context, "提示", "您距离河道约" + (int) distance + "米，超出" + (int) max
                    + "米的有效范围，本次巡河可能无效，是否仍开始巡河？", tip(() -> doStart("0")));
        } else {
            doStart("1");
        }
    }

    private void doStart(String standard) {
        showProgress();
        getPresenter().starttask(standard, rvcd, hdbm, now(), lgtd(), lttd(), TAG);
    }

    @Override
    public void getResult(startResult result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            taskId = StringUtil.setNulltonullstr(result.taskid);
            // Stored in SP so that a later instance of this screen can restore the id in onCreate.
            SPUtil.putAndApply(context, "taskid", taskId);
            Const.rvReachCode = hdbm;
            Const.taskStatus = "1";
            Const.IsRecordTrack = true;
            Const.inspTotalSecs = 0;
            Const.inspTotalMeters = 0;
            // The track restarts at the current fix, which drawTrack then sets as lastPoint, so
            // the first move is measured from the start point.
            Const.inspTrackList.clear();
            if (point != null) {
                Const.inspTrackList.add(point);
            }
            // clear() removes every overlay, including the river lines and event markers, so they
            // are loaded again after the new track is drawn.
            myMap.clear();
            drawTrack();
            getPresenter().getRiverPoint(rvcd, hdbm, TAG);
            // Removing before posting keeps exactly one second loop running.
            timer.removeCallbacks(tick);
            timer.postDelayed(tick, 1000);
            showState();
            showTotals();
            showToast("开始巡河");
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message + "\n请稍后再试", null);
        }
    }

    @Override
    public void pauseTask(stopResult result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            // Status "3" makes isRunning false: the tick loop stops and later fixes are no longer
            // added to the track.
            Const.taskStatus = "3";
            Const.IsRecordTrack = false;
            timer.removeCallbacks(tick);
            showState();
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    @Override
    public void continueTask(stopResult result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            Const.taskStatus = "1";
            Const.IsRecordTrack = true;
            // The way walked during the pause does not count.
            lastPoint = null;
            timer.removeCallbacks(tick);
            timer.postDelayed(tick, 1000);
            showState();
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    @Override
    public void getTrackValid(TrackValid result) {
        if ("-1".equals(result.status)) {
            dismissProgress();
            DialogUtil.showExitDialog(context);
            return;
        }
        // An empty ishg is treated as valid, "1".
        validity = TextUtils.isEmpty(result.ishg) ? "1" : result.ishg;
        getPresenter().saveTaskValidity(taskId, validity, StringUtil.setNulltonullstr(result.distance), TAG);
    }

    @Override
    public void saveTaskValidity(StatusTaskValidity result) {
        // The stop is sent whatever status came back from saving the validity.
        sendStop();
    }

    private void sendStop() {
        // A copy of the end photos is passed, so a new pick while the request is in flight does
        // not change the list being sent.
        getPresenter().stoptask(validity, new ArrayList<>(endFiles), taskId, now(), Const.inspTotalSecs + "", meters(),
                TimeUtil.transform(Const.inspTotalSecs), lgtd(), lttd(), etLogTitle.getText().toString().trim(),
                etLogDes.getText().toString().trim(), TAG);
    }

    @Override
    public void stopTask(stopResult result) {
        if ("-1".equals(result.status)) {
            dismissProgress();
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            String title = etLogTitle.getText().toString().trim();
            String des = etLogDes.getText().toString().trim();
            // Without photos the log goes on its own (finishTask carries it otherwise).
            if (endFiles.isEmpty() && !(TextUtils.isEmpty(title) && TextUtils.isEmpty(des))) {
                getPresenter().reportLog(now(), title, des, taskId, TAG);
            } else {
                patrolEnded(TextUtils.isEmpty(result.message) ? "巡河已结束" : result.message);
            }
        } else if ("2".equals(result.status)) {
            dismissProgress();
            linEnd.setVisibility(View.GONE);
            tooShort("无法保存本次巡河\n巡河里程太短");
        } else {
            dismissProgress();
            // A retry resends only the stop; the validity steps before it are not run again.
            DialogUtil.showSelectDialog(context, "出错了", result.message + "\n是否再试一次", tip(() -> {
                showProgress();
                sendStop();
            }));
        }
    }

    @Override
    public void reportLog(DaiylRecordReportBean result) {
        // The patrol counts as ended either way; only the message tells whether the log was
        // accepted.
        patrolEnded("1".equals(result.status) ? "巡河已结束，日志已提交" : "巡河已结束，日志提交失败：" + result.message);
    }

    @Override
    public void deleteTask(stopResult result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            clearPatrol();
            finish();
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    private void patrolEnded(String message) {
        dismissProgress();
        linEnd.setVisibility(View.GONE);
        clearPatrol();
        DialogUtil.showNoticeDialog(context, "提示", message, tip(this::finish));
    }

    // Ends the patrol's shared state and, unless a survey still needs them, the location services.
    private void clearPatrol() {
        // Resets all the shared patrol state and the per-account counters in SP, so every screen
        // sees that no patrol exists.
        timer.removeCallbacks(tick);
        Const.taskStatus = "";
        Const.rvReachCode = "";
        Const.IsRecordTrack = false;
        Const.inspTotalSecs = 0;
        Const.inspTotalMeters = 0;
        Const.inspTrackList.clear();
        String account = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
        SPUtil.putAndApply(context, account + "KillTime", "0");
        SPUtil.putAndApply(context, account + "KillLength", "0");
        SPUtil.putAndApply(context, "taskid", "");
        taskId = "";
        showState();
        if (!Const.IsProSpect && LocationService.isServiceRunning("com.cylario.qdxhy.service.LocationService")) {
            Intent intent = new Intent();
            intent.setAction("com.cylario.locationservice");
            intent.setPackage(getPackageName());
            stopService(intent);
        }
    }

    @Override
    public void getPhotos(RiverPhotoBean result) {
        if (riverValid == null) {
            // The task's thresholds, for the check before stopping.
            getPresenter().getRiverValid(taskId, hdbm, TAG);
        }
        if (!"1".equals(result.status) || result.rows == null) {
            return;
        }
        linPhotos.removeAllViews();
        final ArrayList<String> urls = new ArrayList<>();
        for (RiverPhotoBean.PhotoBean photo : result.rows) {
            // Preview URLs keep the same order as the thumbnails, so index opens the photo that
            // was tapped.
            urls.add(photo.ipPort);
        }
        int size = DipPixUtil.dip2px(this, 56);
        for (int i = 0; i < result.rows.size(); i++) {
            final String ipPort = result.rows.get(i).ipPort;
            final int index = i;
            ImageView im = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(0, 0, DipPixUtil.dip2px(this, 4), 0);
            linPhotos.addView(im, lp);
            Picasso.get().load(TextUtils.isEmpty(ipPort) ? null : ipPort).resize(size, size).centerCrop()
                    .placeholder(R.drawable.noimage).error(R.drawable.noimage).into(im);
            im.setOnClickListener(v -> {
                Intent intent = new Intent(this, ViewPagerActivityforPreview.class);
                intent.putStringArrayListExtra("photos", urls);
                intent.putExtra("child", index);
                startActivity(intent);
            });
            im.setOnLongClickListener(v -> {
                DialogUtil.showSelectDialog(context, "提示", "删除这张照片？", tip(() -> {
                    showProgress();
                    // Deletes by task id and photo URL; photoChanged then reloads the strip.
                    getPresenter().deletePhoto(taskId, ipPort, TAG);
                }));
                return true;
            });
        }
    }

    @Override
    public void photoChanged(ReportBean result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            // After an upload or a delete the strip is reloaded from the server instead of being
            // edited in place.
            getPresenter().queryRiverphoto(taskId, TAG);
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    @Override
    public void updateBz(DaiylRecordReportBean result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else {
            showToast("1".equals(result.status) ? "备注已保存" : StringUtil.setNulltoZwstr(result.message));
        }
    }

    // Location fixes from LocationService.
    public void onEventMainThread(InspectionLocation event) {
        AMapLocation location = event.aMapLocation;
        // Failed fixes change nothing, not even the shown address.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        point = new LatLng(location.getLatitude(), location.getLongitude());
        String address = StringUtil.setNulltonullstr(location.getAddress());
        // When the fix has no address, city, district and street are joined instead.
        strAddress = TextUtils.isEmpty(address) ? StringUtil.setNulltonullstr(location.getCity())
                + StringUtil.setNulltonullstr(location.getDistrict()) + StringUtil.setNulltonullstr(location.getStreet()) : address;
        tvAddress.setText(TextUtils.isEmpty(strAddress) ? "已定位" : strAddress);
        if (firstShow) {
            firstShow = false;
            myMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        }
        // Every good fix updates point for starting and for the locate button, but only a running
        // patrol with accuracy of 50 m or better extends the track.
        if (!isRunning() || (location.hasAccuracy() && location.getAccuracy() > 50)) {
            return;
        }
        // Example: a fix 1.5 m from lastPoint is dropped without moving lastPoint, so small steps
        // still add up once the user is 2 m from the last counted point.
        if (lastPoint != null) {
            float distance = AMapUtils.calculateLineDistance(lastPoint, point);
            // Jitter in place is not a way walked.
            if (distance < 2) {
                return;
            }
            Const.inspTotalMeters += distance;
        }
        // Right after continueTask, lastPoint is null: this fix only anchors the track, and the
        // line joins the gap walked during the pause without adding distance.
        lastPoint = point;
        Const.inspTrackList.add(point);
        if (trackLine == null) {
            drawTrack();
        } else {
            trackLine.setPoints(Const.inspTrackList);
        }
        showTotals();
        // Task id, position and time are copied on the main thread before queueing, because point
        // and taskId can change before the upload runs.
        final String tid = taskId, lg = point.longitude + "", lt = point.latitude + "", time = now();
        uploader.execute(() -> ApiService.putLocatePont("inspection", tid, lg, lt, time, hdbm, rvcd, Const.deviceId, "", false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so nothing changes.
        if (data == null) {
            return;
        }
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        List<File> files = new ArrayList<>();
        for (LocalMedia m : media) {
            // The compressed file is used when there is one, otherwise the original path.
            files.add(new File(TextUtils.isEmpty(m.getCompressPath()) ? m.getPath() : m.getCompressPath()));
        }
        // An empty in-patrol pick sends nothing, while an empty end pick clears the earlier end
        // selection and its thumbnails.
        if (requestCode == REQUEST_PHOTO && !files.isEmpty()) {
            showProgress();
            getPresenter().reportRiverPhoto(taskId, lgtd(), lttd(), files, TAG);
        } else if (requestCode == REQUEST_END_PHOTO) {
            endSelect = media;
            endFiles.clear();
            endFiles.addAll(files);
            linEndImgs.removeAllViews();
            int size = DipPixUtil.dip2px(this, 56);
            for (File f : files) {
                ImageView im = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(0, 0, DipPixUtil.dip2px(this, 4), 0);
                linEndImgs.addView(im, lp);
                Picasso.get().load(f).resize(size, size).centerCrop().error(R.drawable.noimage).into(im);
            }
            tvEndPhoto.setText(files.isEmpty() ? "添加照片" : "重选照片");
        }
    }

    private boolean checkNet() {
        if (!NetStateUtil.hasNetWorkConnection(context)) {
            showToast("当前无可用网络");
            return false;
        }
        return true;
    }

    private String now() {
        return df.format(new Date());
    }

    private String meters() {
        // Truncated to whole metres: 1234.9 is sent as "1234".
        return String.valueOf((int) Const.inspTotalMeters);
    }

    private String lgtd() {
        return point == null ? "" : point.longitude + "";
    }

    private String lttd() {
        return point == null ? "" : point.latitude + "";
    }

    /**
     * Null, blank or non-numeric text gives 0 because the exception is caught, and 0 turns off the
     * threshold checks that use this value.
     */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adapts a Runnable to the dialog listener: it runs only on confirm, and cancel does nothing.
     */
    private static ITipDialogListener tip(final Runnable onConfirm) {
        return new ITipDialogListener() {
            @Override
            public void confirm(View view) {
                onConfirm.run();
            }

            @Override
            public void cancle(View view) {
            }
        };
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        showToast(msg);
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
    public void onResume() {
        // Makes sure the location service runs, so fixes keep arriving as InspectionLocation
        // events; clearPatrol stops it with the same action and package.
        if (!LocationService.isServiceRunning("com.cylario.qdxhy.service.LocationService")) {
            Intent intent = new Intent();
            intent.setAction("com.cylario.locationservice");
            intent.setPackage(getPackageName());
            startService(intent);
        }
        super.onResume();
        mapView.onResume();
        // Shows totals that changed in Const while the screen was away.
        showTotals();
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
        // Stops the second loop but keeps the Const state, so onCreate can resume the patrol.
        // shutdown() still lets queued uploads finish while it refuses new ones.
        timer.removeCallbacks(tick);
        uploader.shutdown();
        cancelEventBus(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
