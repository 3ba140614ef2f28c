/*
 * Collects a river event report, validates it, and sends it as a multipart request with photos,
 * one video and one voice note. Event types, handler posts and persons come from presenter calls
 * whose replies arrive in getResult, getHandlers and getPersons. Location fixes, recorded audio
 * and the upload result reach onEventMainThread over the event bus. The submitting flag makes sure
 * only a request this screen sent is answered. Both a network failure and having no connection at
 * the start hand the same parameters to saveOffline, which queues the report and starts the upload
 * service.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.api.ApiConfig;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.bean.IsReporErrorbean;
import com.cylario.qdxhy.bean.IsReportEventbean;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.service.UploadService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringListUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.audio.AudioRecordJumpUtil;
import com.cylario.qdxhy.works.audio.MainThreadEvent;
import com.cylario.qdxhy.works.i.IRiverReportView;
import com.cylario.qdxhy.works.presenter.RiverReportPresent;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.PersonMulSelectBean;
import com.cylario.qdxhy.works.vo.ReportBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nucleus.factory.RequiresPresenter;

/*河道事件上报*/
@RequiresPresenter(RiverReportPresent.class)
public class RiverwayReportActivity extends BasePresentActivity<RiverReportPresent> implements IRiverReportView, View.OnClickListener {
    /**
     * Reports a river event (extra type "eventreport"): type, river of Const.riverBean, place,
     * description, level, handling (self or by chosen persons), photos, video and a voice note.
     * It is sent to EventApp-addEvent.do; when the network fails it is queued for UploadService.
     */
    private static final String TAG = "eventreport";
    /**
     * Request codes for the map point picker and the video picker; they must differ from each
     * other and from PictureConfig.CHOOSE_REQUEST, which the photo picker uses.
     */
    private static final int REQUEST_PLACE = 2;
    private static final int REQUEST_VIDEO = 189;
    private TextView tvType, tvHandler, tvVideo, tvAudio;
    private EditText etAddress, etDes;
    private LinearLayout linImgs, linHandler;
    /**
     * Indexes line up with the spinner items, so position i in the spinner is rivers.get(i); when
     * it is empty the spinner shows one placeholder item that maps to no river.
     */
    private final List<RiverBean.RowsBean> rivers = new ArrayList<>();
    private RiverBean.RowsBean river;
    /**
     * Empty until a type is picked; submit refuses to send while eventType is empty.
     */
    private String eventType = "", eventName = "";
    /**
     * level becomes "2" when rb_level_major is checked, else "1"; clfs becomes "2" when rb_clfs_up
     * is checked, and only then must persons be chosen.
     */
    private String level = "1", clfs = "1";
    /**
     * Stay empty when no fix arrives and no map point is picked, and are then sent empty.
     */
    private String lgtd = "", lttd = "";
    /**
     * Ids ticked in the last persons dialog; they belong to the current river and clfs, so
     * clearHandlers drops them when either changes.
     */
    private final List<String> personIds = new ArrayList<>();
    /**
     * Kept so the photo picker opens with the current photos already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private final List<String> imagePaths = new ArrayList<>();
    private final List<String> videoPaths = new ArrayList<>();
    private final List<String> audioPaths = new ArrayList<>();
    private List<ReportBean.RowsBean> handlers;
    /**
     * Set by the first usable location fix or by a map pick; once true, later location events are
     * ignored so a picked point is not overwritten.
     */
    private boolean located = false;
    /**
     * True only while a sent request awaits its answer; it blocks a second submit and filters
     * which result events are handled.
     */
    private boolean submitting = false;
    /**
     * The last parameter map built by submit; saveOffline reads it, so it must be set before
     * saveOffline runs.
     */
    private Map<String, String> sentParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riverway_report);
        XHeader xheader = findViewById(R.id.xheader);
        xheader.setTitle("事件上报");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        tvType = findViewById(R.id.tv_type);
        tvHandler = findViewById(R.id.tv_handler);
        tvVideo = findViewById(R.id.tv_video);
        tvAudio = findViewById(R.id.tv_audio);
        etAddress = findViewById(R.id.et_address);
        etDes = findViewById(R.id.et_des);
        linImgs = findViewById(R.id.lin_imgs);
        linHandler = findViewById(R.id.lin_handler);
        // All these views share onClick, which branches on the view id.
        for (int id : new int[]{R.id.tv_type, R.id.tv_location, R.id.tv_handler, R.id.tv_photo, R.id.tv_video, R.id.tv_audio, R.id.tv_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        ((RadioGroup) findViewById(R.id.rg_level)).setOnCheckedChangeListener((g, id) -> level = id == R.id.rb_level_major ? "2" : "1");
        ((RadioGroup) findViewById(R.id.rg_clfs)).setOnCheckedChangeListener((g, id) -> {
            // The persons list depends on the handling mode, so switching modes clears any persons
            // already picked.
            clfs = id == R.id.rb_clfs_up ? "2" : "1";
            linHandler.setVisibility("2".equals(clfs) ? View.VISIBLE : View.GONE);
            clearHandlers();
        });
        // Fills the spinner; its first selection callback is what sets river.
        initRivers();
        // Lets onEventMainThread receive location, audio and upload-result events; onDestroy
        // cancels it.
        registerEventBus(this);
        etAddress.setHint("正在获取位置...");
        // Location keeps running until the first usable fix or onDestroy stops it.
        LocationService.startOutLocation(this);
    }

    /**
     * Lists every river row and preselects the one whose hdbm equals Const.rvReachCode; e.g. with
     * rows A, B, C and B matching, selected becomes 1, and with no match it stays 0; labels read
     * "rvnm（hdmc）".
     */
    private void initRivers() {
        List<String> names = new ArrayList<>();
        int selected = 0;
        if (Const.riverBean != null && Const.riverBean.rows != null) {
            for (RiverBean.RowsBean row : Const.riverBean.rows) {
                if (TextUtils.equals(row.hdbm, Const.rvReachCode)) {
                    selected = rivers.size();
                }
                rivers.add(row);
                names.add(StringUtil.setNulltostr(row.rvnm) + "（" + StringUtil.setNulltostr(row.hdmc) + "）");
            }
        }
        if (rivers.isEmpty()) {
            names.add("暂无可选河流");
        }
        Spinner spRiver = findViewById(R.id.sp_river);
        spRiver.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The spinner reports this initial position through onItemSelected, which sets river;
        // until then river is null.
        spRiver.setSelection(selected);
        spRiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no rivers the placeholder item maps to null, so submit keeps asking for a
                // river.
                RiverBean.RowsBean chosen = rivers.isEmpty() ? null : rivers.get(position);
                // A reference check: choosing the same row again keeps the picked persons, while
                // any other row clears them.
                if (chosen != river) {
                    river = chosen;
                    clearHandlers();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Forgets the picked persons and empties their label.
     */
    private void clearHandlers() {
        personIds.clear();
        tvHandler.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                // Uses the cached type tree when its status is "1"; otherwise it asks the
                // presenter, and getResult opens the same dialog.
                if (Const.eventTypeBean != null && "1".equals(Const.eventTypeBean.status)) {
                    chooseType(Const.eventTypeBean);
                } else {
                    showProgress();
                    getPresenter().getEventLx(Const.deviceId, Const.userBean.telphone, TAG);
                }
                break;
            case R.id.tv_location:
                startActivityForResult(new Intent(this, MapPointSelectActivity.class), REQUEST_PLACE);
                break;
            case R.id.tv_handler:
                // Handler posts are fetched per river, so a river is required first.
                if (river == null) {
                    showToast("请先选择河流");
                    return;
                }
                showProgress();
                // A major event (level "2") is sent as "1" in this argument; any other level as
                // "0". The reply comes to getHandlers.
                getPresenter().getHandlers(river.hdbm, clfs, river.rvnm, "2".equals(level) ? "1" : "0", TAG);
                break;
            case R.id.tv_photo:
                // Up to five images, compressed, with the camera offered; passing selectList
                // re-ticks the current photos.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(5)
                        .selectionMode(PictureConfig.MULTIPLE).compress(true).isCamera(true)
                        .selectionMedia(selectList).forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_video:
                // One video; camera recording is capped at 15 seconds.
                PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE).isCamera(true).recordVideoSecond(15).forResult(REQUEST_VIDEO);
                break;
            case R.id.tv_audio:
                // The recorded file comes back as a MainThreadEvent with WHAT_AUDIO_RECORDED.
                AudioRecordJumpUtil.startRecordAudio(this);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Opens a two-level choice: a top type with no children is taken at once; otherwise a second
     * dialog lists its children and the name becomes "top-child", e.g. "A" and child "B" give
     * "A-B". A null listbig gives a dialog with no items.
     */
    private void chooseType(EventlxBean bean) {
        final List<EventlxBean.ListbigBean> big = bean.listbig == null ? new ArrayList<>() : bean.listbig;
        String[] names = new String[big.size()];
        for (int i = 0; i < big.size(); i++) {
            names[i] = big.get(i).key;
        }
        new AlertDialog.Builder(this).setTitle("事件类型").setItems(names, (d, which) -> {
            EventlxBean.ListbigBean type = big.get(which);
            if (type.children == null || type.children.isEmpty()) {
                setType(type.value, type.key);
                return;
            }
            String[] subNames = new String[type.children.size()];
            for (int i = 0; i < subNames.length; i++) {
                subNames[i] = type.children.get(i).key;
            }
            new AlertDialog.Builder(this).setTitle(type.key).setItems(subNames, (d2, w2) ->
                    setType(type.children.get(w2).value, type.key + "-" + type.children.get(w2).key)).show();
        }).show();
    }

    private void setType(String value, String name) {
        eventType = StringUtil.setNulltonullstr(value);
        eventName = StringUtil.setNulltonullstr(name);
        tvType.setText(eventName);
    }

    @Override
    public void getResult(EventlxBean result) {
        dismissProgress();
        // Status "-1" opens the exit dialog, "1" is success, and anything else shows the server
        // message; getHandlers and getPersons use the same codes.
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
        } else if ("1".equals(result.status)) {
            chooseType(result);
        } else {
            DialogUtil.showNoticeDialog(context, "出错了", result.message, null);
        }
    }

    @Override
    public void getHandlers(ReportBean result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
            return;
        }
        // Stored in a field so the dialog callback can map a picked position back to its post id.
        handlers = result.rows;
        if (!"1".equals(result.status) || handlers == null || handlers.isEmpty()) {
            DialogUtil.showNoticeDialog(context, "提示", TextUtils.isEmpty(result.message) ? "暂无处理岗位" : result.message, null);
            return;
        }
        String[] names = new String[handlers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = handlers.get(i).name;
        }
        // Picking a post fetches its persons; the reply comes to getPersons.
        new AlertDialog.Builder(this).setTitle("处理岗位").setItems(names, (d, which) -> {
            showProgress();
            getPresenter().getPersons(handlers.get(which).id, TAG);
        }).show();
    }

    @Override
    public void getPersons(PersonMulSelectBean result) {
        dismissProgress();
        if ("-1".equals(result.status)) {
            DialogUtil.showExitDialog(context);
            return;
        }
        final List<PersonMulSelectBean.RowsBean> persons = result.rows;
        if (!"1".equals(result.status) || persons == null || persons.isEmpty()) {
            DialogUtil.showNoticeDialog(context, "提示", TextUtils.isEmpty(result.message) ? "该岗位暂无人员" : result.message, null);
            return;
        }
        String[] names = new String[persons.size()];
        // Starts from the ids already in personIds so that reopening keeps earlier ticks; the
        // listener changes only this array, and only the confirm button copies it into personIds,
        // so cancel changes nothing.
        final boolean[] checked = new boolean[persons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = persons.get(i).realname;
            checked[i] = personIds.contains(persons.get(i).id);
        }
        new AlertDialog.Builder(this).setTitle("处理人")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
                    // Replaces the whole selection; two ticked persons X and Y give the label
                    // "X、Y", and none ticked leaves personIds empty, which submit rejects when
                    // clfs is "2".
                    personIds.clear();
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            personIds.add(persons.get(i).id);
                            text.append(text.length() == 0 ? "" : "、").append(persons.get(i).realname);
                        }
                    }
                    tvHandler.setText(text);
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Checks run in order and only the first failure is shown; at least one photo is required.
     * While a request is in flight a valid form is ignored without a message.
     */
    private void submit() {
        if (river == null) {
            showToast("请选择河流");
        } else if (TextUtils.isEmpty(eventType)) {
            showToast("请选择事件类型");
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            showToast("请填写事件地点");
        } else if (TextUtils.isEmpty(etDes.getText().toString().trim())) {
            showToast("请填写事件描述");
        } else if ("2".equals(clfs) && personIds.isEmpty()) {
            showToast("请选择处理人");
        } else if (imagePaths.isEmpty()) {
            showToast("请至少上传一张照片");
        } else if (!submitting) {
            String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
            Map<String, String> params = new TreeMap<>();
            params.put("userDevBean.deviceid", Const.deviceId);
            // Both the phone and reporter fields take the saved "userid" preference, which is an
            // empty string when nothing was saved.
            params.put("userDevBean.telphone", userid);
            params.put("eventBean.reporterid", userid);
            params.put("eventBean.taskid", taskId());
            params.put("eventBean.hdbm", river.hdbm);
            params.put("eventBean.rvcd", river.rvcd);
            params.put("eventBean.eventtype", eventType);
            params.put("eventBean.eventname", eventName);
            params.put("eventBean.eventlevel", level);
            params.put("eventBean.eventcontent", etDes.getText().toString().trim());
            params.put("eventBean.address", etAddress.getText().toString().trim());
            params.put("eventBean.lgtd", lgtd);
            params.put("eventBean.lttd", lttd);
            params.put("eventBean.clfs", clfs);
            params.put("eventBean.handlperson", StringListUtil.StringlistToStr(personIds));
            params.put("eventBean.reportdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            params.put("photobefore", "");
            // Stored before the network check so that sending now and queuing later use the very
            // same values.
            sentParams = params;
            // With no connection nothing is sent; the report goes straight to the queue.
            if (!NetStateUtil.hasNetWorkConnection(context)) {
                saveOffline();
                return;
            }
            // Set only once a request is really sent; onEventMainThread clears it when the result
            // or error arrives.
            submitting = true;
            showProgress();
            ApiService.sendMulFileRequest(ApiConfig.BASEURL + "EventApp-addEvent.do", TAG,
                    files(imagePaths), files(videoPaths), files(audioPaths), params, true);
        }
    }

    // The task of a running patrol on this reach, else none.
    private String taskId() {
        // A task id is attached only while a patrol status is set and the chosen river is the
        // patrol's reach; otherwise the field is empty.
        if (!TextUtils.isEmpty(Const.taskStatus) && TextUtils.equals(Const.rvReachCode, river.hdbm)) {
            return (String) SPUtil.get(context, "taskid", "");
        }
        return "";
    }

    /**
     * Wraps each path in a File as given; it does not check that the file exists.
     */
    private static List<File> files(List<String> paths) {
        List<File> files = new ArrayList<>();
        for (String p : paths) {
            files.add(new File(p));
        }
        return files;
    }

    // Queues the report (isPoint "false"); UploadService sends it later to the same endpoint.
    private void saveOffline() {
        // Every field comes from sentParams or the current form state, so this must run after
        // submit has built the map.
        Map<String, String> p = sentParams;
        ApiService.saveEventsToDB(p.get("photobefore"), eventName, p.get("eventBean.handlperson"), p.get("eventBean.hdbm"),
                clfs, p.get("eventBean.reportdate"), p.get("eventBean.reporterid"), p.get("eventBean.taskid"), eventName,
                level, lgtd, lttd, p.get("eventBean.eventcontent"), p.get("eventBean.rvcd"), p.get("eventBean.address"),
                eventType, StringListUtil.StringlistToStr(imagePaths), StringListUtil.StringlistToStr(videoPaths),
                StringListUtil.StringlistToStr(audioPaths), Const.userBean.telphone, "false");
        // Starts the upload service only when it is not already running; setting the package keeps
        // the action inside this app.
        if (!UploadService.isServiceRunning(getApplicationContext())) {
            Intent it = new Intent();
            it.setAction("com.cylario.uploadservice");
            it.setPackage(getPackageName());
            startService(it);
        }
        // Confirming closes the screen; cancelling leaves the form open.
        DialogUtil.showNoticeDialog(context, "提示", "网络异常，已保存至上传列表中", finishListener());
    }

    /**
     * Finishes the activity on confirm and does nothing on cancel.
     */
    private ITipDialogListener finishListener() {
        return new ITipDialogListener() {
            @Override
            public void confirm(View view) {
                finish();
            }

            @Override
            public void cancle(View view) {
            }
        };
    }

    /**
     * Called on the main thread for every bus event this activity is registered for; the branch is
     * chosen by the event's class.
     */
    public void onEventMainThread(CommonBean event) {
        if (event instanceof locatePointBean) {
            // A fix after a manual pick or an earlier fix is ignored.
            if (located) {
                return;
            }
            locatePointBean bean = (locatePointBean) event;
            // Only a fix carrying both coordinates counts; eX is stored as lttd and eY as lgtd,
            // and location then stops.
            if (!TextUtils.isEmpty(bean.eX) && !TextUtils.isEmpty(bean.eY)) {
                located = true;
                LocationService.stopOutLocation(this);
                lttd = bean.eX;
                lgtd = bean.eY;
                etAddress.setText(StringUtil.setNulltonullstr(bean.address));
            }
        } else if (event instanceof MainThreadEvent) {
            MainThreadEvent e = (MainThreadEvent) event;
            if (e.getWhat() == AudioRecordJumpUtil.WHAT_AUDIO_RECORDED) {
                // Only one voice note is kept, so a new recording replaces the old one.
                audioPaths.clear();
                audioPaths.add((String) e.getObj());
                tvAudio.setText("已录音（点击重录）");
            }
        } else if (submitting && event instanceof IsReportEventbean) {
            submitting = false;
            dismissProgress();
            IsReportEventbean result = (IsReportEventbean) event;
            if ("-1".equals(result.getStatus())) {
                DialogUtil.showExitDialog(context);
            } else if ("1".equals(result.getStatus())) {
                DialogUtil.showNoticeDialog(context, "提示", TextUtils.isEmpty(result.getMessage()) ? "上报成功" : result.getMessage(), finishListener());
            } else {
                DialogUtil.showNoticeDialog(context, "出错了", result.getMessage(), null);
            }
        } else if (submitting && event instanceof IsReporErrorbean) {
            submitting = false;
            dismissProgress();
            // A failed send is queued with the same parameters, just as with no connection.
            saveOffline();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the earlier place, photos or video stay as they
        // were.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PLACE) {
            // A picked point counts as located, so later location fixes cannot replace it.
            located = true;
            lttd = StringUtil.setNulltonullstr(data.getStringExtra("lat"));
            lgtd = StringUtil.setNulltonullstr(data.getStringExtra("log"));
            // The address text is replaced only when the picker returned one.
            if (!TextUtils.isEmpty(data.getStringExtra("addr"))) {
                etAddress.setText(data.getStringExtra("addr"));
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker returns the whole selection, so the paths and thumbnails are rebuilt from
            // scratch.
            selectList = PictureSelector.obtainMultipleResult(data);
            imagePaths.clear();
            linImgs.removeAllViews();
            int size = DipPixUtil.dip2px(this, 60);
            for (LocalMedia media : selectList) {
                // The compressed file is used when there is one, else the original.
                String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                imagePaths.add(path);
                ImageView im = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(0, 0, DipPixUtil.dip2px(this, 4), 0);
                linImgs.addView(im, lp);
                Picasso.get().load(new File(path)).resize(size, size).centerCrop().error(R.drawable.noimage).into(im);
                // Each thumbnail keeps its own index and opens the preview on a copy of the
                // current paths at that position.
                final int index = imagePaths.size() - 1;
                im.setOnClickListener(v -> {
                    Intent intent = new Intent(this, ViewPagerActivityforPreview.class);
                    intent.putStringArrayListExtra("photos", new ArrayList<>(imagePaths));
                    intent.putExtra("child", index);
                    startActivity(intent);
                });
            }
        } else if (requestCode == REQUEST_VIDEO) {
            // Any earlier video is replaced by the first returned item.
            List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
            videoPaths.clear();
            if (!videos.isEmpty()) {
                videoPaths.add(videos.get(0).getPath());
                tvVideo.setText("已选视频（点击重选）");
            }
        }
    }

    /**
     * Hides the progress dialog before showing the presenter's error.
     */
    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    /**
     * Stops location and the bus registration so no more events reach this finished screen.
     */
    @Override
    protected void onDestroy() {
        LocationService.stopOutLocation(this);
        cancelEventBus(this);
        super.onDestroy();
    }
}
