/*
 * Base activity that nucleus presenter screens extend: it registers itself with the shared
 * ActivityManager, fixes portrait orientation, passes resume and pause to JPush, and opens a
 * lock-screen activity on screen-off while prospecting or track recording is on. Captured event
 * media goes through compressVideo, whose callback replaces the event's video list and then either
 * stores the event locally and starts the upload service or sends a change request straight to the
 * server. Inspection totals live in static Const fields shared with other screens; the handler
 * posts them over EventBus and onDestroy saves them per account. Permission checks end in the
 * onAccreditSucceed and onAccreditFailure hooks.
 */
package com.cylario.qdxhy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.api.ApiConfig;
import com.cylario.qdxhy.bean.InspInfobean;
import com.cylario.qdxhy.bean.PointDBJson;
import com.cylario.qdxhy.home.activity.ScreenOffActivity;
import com.cylario.qdxhy.listener.IScreenListener;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.service.UploadService;
import com.cylario.qdxhy.util.ActivityManager;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.StringListUtil;
import com.cylario.qdxhy.util.TimeUtil;
import com.cylario.qdxhy.util.UIUtils;
import com.cylario.qdxhy.works.vo.OffLineEvent;
import com.iceteck.silicompressorr.VideoCompress;
import com.mob.tools.utils.ResHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

public class BasePresentActivity<P extends Presenter> extends NucleusAppCompatActivity<P> {

    /**
     * Set to this activity in onCreate and used for toasts and preferences; it stays null until
     * then.
     */
    public Context context;
    /**
     * Obtained when the activity is constructed; onCreate adds this activity to it and onDestroy
     * removes it again, and exit and finishActivity work on what it tracks.
     */
    public ActivityManager manager = ActivityManager.getActivityManager(this);
    Unbinder unbinder;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Both message codes do the same work: format the shared inspection totals and post them as an
     * InspInfobean, so any EventBus subscriber for that type gets distance and elapsed time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    //往主界面发消息
                    String totalMeters = new DecimalFormat("0.00").format(Const.inspTotalMeters);

                    InspInfobean infobean = new InspInfobean();
                    //巡检里程
                    infobean.distance = totalMeters;
                    //总时间
                    infobean.times = TimeUtil.transform(Const.inspTotalSecs);

                    EventBus.getDefault().post(infobean);
                    break;
                case 2:
                    //往主界面发消息
                    String totalMeterss = new DecimalFormat("0.00").format(Const.inspTotalMeters);

                    InspInfobean infobeans = new InspInfobean();
                    //巡检里程
                    infobeans.distance = totalMeterss;
                    //总时间
                    infobeans.times = TimeUtil.transform(Const.inspTotalSecs);

                    EventBus.getDefault().post(infobeans);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager.putActivity(this);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (MyApplication.screenListener != null) {
            // The callback is registered on the application-wide listener every time an activity
            // of this type is created.
            MyApplication.screenListener.begin(new IScreenListener.ScreenStateListener() {
                @Override
                public void onUserPresent() {
                    LogUtil.printE("屏幕状态", "onUserPresent");
                }

                @Override
                public void onScreenOn() {
                    LogUtil.printE("屏幕状态", "onScreenOn");
                }

                @Override
                public void onScreenOff() {
                    LogUtil.printE("屏幕状态", "onScreenOff" + Const.IsRecordTrack + Const.HasOpenScrAct);
                    // HasOpenScrAct stops the lock-screen activity from being opened again on each
                    // later screen-off while it is already up.
                    if ((Const.IsProSpect || Const.IsRecordTrack) && !Const.HasOpenScrAct) {
                        LogUtil.printE("屏幕锁屏界面", "打开锁屏界面1");
                        Intent mIntent = new Intent(MyApplication.get(), ScreenOffActivity.class);
                        // The activity is started from the application context, not an activity,
                        // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.get().startActivity(mIntent);
                        LogUtil.printE("屏幕锁屏界面", "打开锁屏界面3");
                        Const.HasOpenScrAct = true;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * A null bundle just starts the activity with no extras.
     */
    protected void openActivity(Class<? extends Activity> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null)
            intent.putExtras(pBundle);
        startActivity(intent);

    }

    public void registerEventBus(Context context) {
        // greenrobot EventBus raises an error when a subscriber registers twice, so the check
        // makes repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        }

    }

    public void cancelEventBus(Context context) {

        // Unlike registration this is not guarded, so the caller must have registered the
        // subscriber first.
        EventBus.getDefault().unregister(context);
    }


    protected void openActivityForResult(Class<? extends Activity> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null)
            intent.putExtras(pBundle);
        startActivityForResult(intent, requestCode);

    }

    public void showToast(String message) {
        UIUtils.showToast(context, message);
    }

    public void showToast(int resId) {
        UIUtils.showToast(context, getString(resId));
    }

    public void showLToast(String message) {
        UIUtils.showLongToast(context, message);
    }

    /**
     * The binding is stored so that onDestroy can unbind it; calling this again replaces the
     * stored one.
     */
    public Unbinder getUnbinder(Activity activity) {
        this.unbinder = ButterKnife.bind(activity);
        return unbinder;
    }


    //视频存放路径
    private String currentOutputVideo = android.os.Environment.getExternalStorageDirectory() + "/video_cache";

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    protected void onDestroy() {
        manager.removeActivity(this);

        // Unbinding only happens for activities that bound views through getUnbinder.
        if (unbinder != null) unbinder.unbind();

        // While a track is being recorded the running totals are kept under keys prefixed with the
        // account, for example account "abc" gives "abcKillTime" and "abcKillLength", both saved
        // as strings.
        if (Const.IsRecordTrack) {
            String USERACCOUNT = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
            SPUtil.putAndApply(context, USERACCOUNT + "KillTime", "" + Const.inspTotalSecs);
            SPUtil.putAndApply(context, USERACCOUNT + "KillLength", "" + Const.inspTotalMeters);
        }


        super.onDestroy();
    }

    /**
     * 销毁所有的Activity
     */
    public void exit() {
        // Ends every activity the shared manager still tracks.
        manager.exit();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> claz) {
        Activity activity = null;
        // The loop walks a copy of the entries, so removing an activity from taskMap inside the
        // loop does not disturb iteration; entries whose activity was already reclaimed are
        // skipped.
        for (Map.Entry<String, SoftReference<Activity>> entry : new ArrayList<>(manager.taskMap.entrySet())) {
            activity = entry.getValue().get();
            if (activity != null && activity.getClass().equals(claz)) {
                activity.finish();
                manager.removeActivity(activity);
            }
        }
    }


    /**
     * Only the first video path is compressed and carried on; when the event has no video paths
     * nothing is saved or uploaded here.
     */
    public void startSerivce(OffLineEvent instance) {
        //视频先压缩
        if (instance.videoPaths.size() > 0) {
            compressVideo(instance.videoPaths.get(0), instance);
        }

    }


    /**
     * Output files go into video_cache on external storage under names of the form
     * VID_yyyyMMdd_HHmmss.mp4; mkdir creates only that last folder.
     */
    public void compressVideo(final String originVideo, final OffLineEvent data) {
        File destDir = new File(currentOutputVideo);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        final String currentOutputVideoPath = currentOutputVideo + File.separator + "VID_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        VideoCompress.compressVideoLow(originVideo, currentOutputVideoPath, new VideoCompress.CompressListener() {
            // Stays true unless onFail runs, and decides whether the compressed file or the
            // original video ends up in the event.
            private boolean compressed = true;

            @Override
            public void onStart() {
                LogUtil.printE("开始压缩时间", System.currentTimeMillis() + "");

            }

            // Replaces the event's video list with the single chosen path, then routes on status:
            // "0" stores a plain event, "2" a clear event, "3" an hf clear event, and any other
            // value uploads a change at once. Any failure, including a null status, is caught and
            // shown as a toast.
            @Override
            public void onSuccess() {

                LogUtil.printE("结束压缩时间", System.currentTimeMillis() + "");
                try {
                    // Size of the output file is logged even when compression failed and the
                    // original path is used.
                    LogUtil.printE("压缩后大小=", "" + ResHelper.getFileSize(currentOutputVideoPath));
                    List<String> videoPaths = new ArrayList<>();
                    videoPaths.add(compressed ? currentOutputVideoPath : originVideo);
                    data.videoPaths = videoPaths;
                    if (data.status.equals("0")) {
                        saveDbData(data);
                    } else if (data.status.equals("2")) {
                        saveClearDbData(data);

                    } else if (data.status.equals("3")) {
                        saveHfClearDbData(data);

                    } else {
                        uploadChangeVideo(data);

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    showToast("上传失败");
                }
            }

            @Override
            public void onFail() {
                LogUtil.printE("失败压缩时间", System.currentTimeMillis() + "");
                // not compressed: the event is kept with the video as taken
                compressed = false;
                // onSuccess runs the same dispatch, so a failed compression still saves or uploads
                // the event.
                onSuccess();

            }

            @Override
            public void onProgress(float percent) {

                LogUtil.printE("压缩进度", String.valueOf(percent) + "%");

            }
        });
    }

    /**
     * Path lists are joined into single strings before the event row is written through ApiService
     * with the flag "false", together with the current user id and the telephone from
     * Const.userBean.
     */
    private void saveDbData(OffLineEvent data) {
        String imagePath = StringListUtil.StringlistToStr(data.imagePaths);
        String videoPath = StringListUtil.StringlistToStr(data.videoPaths);
        String voicePath = StringListUtil.StringlistToStr(data.audioPaths);
        String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
        ApiService.saveEventsToDB(data.photobefore, data.eventNameStr, StringListUtil.StringlistToStr(data.personids), data.hdbm,
                data.clfs, data.datatime, userid, data.taskid, data.eventname, data.check, data.lgtd, data.lttd, data.etDes,
                data.riverCode, data.address, data.eventtype, imagePath, videoPath, voicePath, Const.userBean.telphone, "false");

        // The upload service is started only when it is not already running; the intent names both
        // the action and this package, because Android rejects implicit service intents.
        if (!UploadService.isServiceRunning(getApplicationContext())) {
            Intent it2 = new Intent();
            it2.setAction("com.cylario.uploadservice");
            it2.setPackage(getPackageName());
            startService(it2);
            List<PointDBJson> mlist = ApiService.readEventDataFromDB(userid);
            // The status list shown for pending uploads is rebuilt with one entry per stored
            // event, the first marked in progress and the rest waiting, for example three rows
            // give one "上传中..." and two "等待...". It is left as it was when nothing is stored or
            // the service was already running.
            if (mlist.size() > 0) {
                Const.uploadState.clear();
                for (int i = 0; i < mlist.size(); i++) {
                    if (i == 0) {
                        Const.uploadState.add("上传中...");
                    } else {
                        Const.uploadState.add("等待...");
                    }
                }
            }

        }
    }

    /**
     * Stores a clear event tagged "qwevent", with the user name and phone taken from preferences,
     * then starts the upload service and fills the status list the same way saveDbData does.
     */
    private void saveClearDbData(OffLineEvent data) {
        String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
        String userName = (String) SPUtil.get(MyApplication.get(), "username", "");
        String userPhone = (String) SPUtil.get(MyApplication.get(), "USERPHONE", "");

        //将路径列表拼接成字符串
        String imagePath = StringListUtil.StringlistToStr(data.imagePaths);
        String videoPath = StringListUtil.StringlistToStr(data.videoPaths);
        String voicePath = StringListUtil.StringlistToStr(data.audioPaths);

        ApiService.saveClearEventsToDB(data.offlinetitle, data.sfaf, data.aflb, data.input, data.remark, data.sfzddc, data.sfhf, data.eventid,
                userName, userPhone, data.riverlx, data.hdbm, data.hdmc, data.riverCode, data.riverName, data.datatime, userid, data.eventname, data.eventtype,
                data.lgtd, data.lttd, data.address, data.etdxms, data.etsyaxcd, data.etsyaxmj, data.etsyaxtj, data.cityid, data.areaid,
                data.townid, data.vill_id, imagePath, videoPath, voicePath, "qwevent");

        showToast("已保存到数据库");


        if (!UploadService.isServiceRunning(getApplicationContext())) {
            Intent it2 = new Intent();
            it2.setAction("com.cylario.uploadservice");
            it2.setPackage(getPackageName());
            startService(it2);
            List<PointDBJson> mlist = ApiService.readClearEventDataFromDB(userid);
            if (mlist.size() > 0) {
                Const.uploadState.clear();
                for (int i = 0; i < mlist.size(); i++) {
                    if (i == 0) {
                        Const.uploadState.add("上传中...");
                    } else {
                        Const.uploadState.add("等待...");
                    }
                }
            }

        }


    }

    /**
     * Same steps as saveClearDbData but with the hf field set and the tag "hfqwevent"; the status
     * list is still counted from readClearEventDataFromDB.
     */
    private void saveHfClearDbData(OffLineEvent data) {
        String userid = (String) SPUtil.get(MyApplication.get(), "userid", "");
        String userName = (String) SPUtil.get(MyApplication.get(), "username", "");
        String userPhone = (String) SPUtil.get(MyApplication.get(), "USERPHONE", "");

        //将路径列表拼接成字符串
        String imagePath = StringListUtil.StringlistToStr(data.imagePaths);
        String videoPath = StringListUtil.StringlistToStr(data.videoPaths);
        String voicePath = StringListUtil.StringlistToStr(data.audioPaths);

        ApiService.saveHfClearEventsToDB(data.offlinetitle, data.input, data.remark, data.sfhf, data.eventid, userName, userPhone, data.riverlx,
                data.hdbm, data.hdmc, data.riverCode, data.riverName, data.datatime, userid, data.eventtype,
                data.lgtd, data.lttd, data.address, data.xmlb, data.xmmc, data.cityid, data.areaid,
                data.townid, data.vill_id, imagePath, videoPath, voicePath, "hfqwevent");

        showToast("已保存到数据库");


        if (!UploadService.isServiceRunning(getApplicationContext())) {
            Intent it2 = new Intent();
            it2.setAction("com.cylario.uploadservice");
            it2.setPackage(getPackageName());
            startService(it2);
            List<PointDBJson> mlist = ApiService.readClearEventDataFromDB(userid);
            if (mlist.size() > 0) {
                Const.uploadState.clear();
                for (int i = 0; i < mlist.size(); i++) {
                    if (i == 0) {
                        Const.uploadState.add("上传中...");
                    } else {
                        Const.uploadState.add("等待...");
                    }
                }
            }

        }


    }

    //修改视频的时候用
    private void uploadChangeVideo(OffLineEvent data) {
        // Keys are kept in ascending order, the same ordering BaseLoader uses for its parameters.
        Map<String, String> paramsMap = new TreeMap<>((lhs, rhs) -> lhs
                .compareTo(rhs));

        //设备串码
        paramsMap.put("userDevBean.deviceid", Const.deviceId);

        // The key named for the telephone is filled from the "userid" preference.
        paramsMap.put("userDevBean.telphone", (String) SPUtil.get(MyApplication.get(), "userid", ""));
        paramsMap.put("eventBean.eventtype", data.cheventtype);
        paramsMap.put("eventBean.eventname", data.cheventname);

        paramsMap.put("eventBean.eventcontent", data.cheventcontent);

        // 事件ID
        paramsMap.put("eventBean.id", data.chid);
        paramsMap.put("photourl", data.chphotourl);
        paramsMap.put("photobefore", data.chphotobefore);
        paramsMap.put("videoUrl", data.chvideourl);
        paramsMap.put("videoId",data.chvideoId);
        paramsMap.put("voiceUrl",data.chvoiceurl);
        paramsMap.put("voiceId",data.chvoiceId);

        LogUtil.printE("后台上传修改的视频", "后台上传修改的视频");
        // BASEURL already ends in "app-", so the request goes to SERVER followed by
        // "app-EventApp-updateEvent.do", sending the change lists of images, video and audio as
        // files.
        ApiService.sendMulFileRequest(ApiConfig.BASEURL + "EventApp-updateEvent.do", "upload", data.chimagePaths, data.chvideoPaths, data.chaudioPaths,paramsMap,true);
    }


    /**
     * 内存回收需要
     *
     * @param level
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_MODERATE every tracked activity is closed, not only this one.
        if (level == TRIM_MEMORY_MODERATE) {
            ActivityManager.getActivityManager(getApplicationContext()).exit();
        }

    }

    /**
     * 权限
     *
     * @param requestCode
     * @param permission
     */
    public void permissionDispose(int requestCode, String permission) {

        // When the permission is already granted, onAccreditSucceed runs at once; otherwise the
        // answer comes later through onRequestPermissionsResult with the same request code.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            onAccreditSucceed(requestCode);
        }

    }

    /**
     * Empty hook for subclasses, called with the request code once the permission is held.
     */
    public void onAccreditSucceed(int requestCode) {


    }

    /**
     * Empty hook for subclasses, called when the user denies the request.
     */
    public void onAccreditFailure(int requestCode) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // 授权请求被中断时结果数组为空
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read, which matches permissionDispose asking for exactly one
        // permission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onAccreditSucceed(requestCode);
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            onAccreditFailure(requestCode);
        }
    }

    /**
     * Sends message code 1 to the handler once a second with no end; an interrupt is only printed
     * and the loop goes on.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);
        }
    }
}
