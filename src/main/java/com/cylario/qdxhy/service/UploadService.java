/*
 * Drains the offline queue on one background thread. Each round reads the user's queued rows,
 * sends each one through ApiService while the network is up, and then reads the queue again to see
 * whether it shrank. Sends happen strictly one at a time because send blocks until ApiService's
 * busy flags drop. The static running flag ties the thread to the service: onDestroy clears it and
 * interrupts the thread, which then stops between rows or while sleeping. isServiceRunning reports
 * that flag and ignores its Context.
 */
package com.cylario.qdxhy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.api.ApiConfig;
import com.cylario.qdxhy.bean.PointDBJson;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Offline queue (action com.cylario.uploadservice): sends the user's rows of table PointToUpload
 * one at a time through ApiService's own upload calls. A sent row is deleted by ApiService, which
 * also stops this service once the table has no row of the user left.
 */
public class UploadService extends Service {
    /**
     * volatile because onCreate and onDestroy write it on the main thread while the worker thread
     * reads it.
     */
    private static volatile boolean running;
    /**
     * Created at most once per service instance.
     */
    private Thread worker;

    public static boolean isServiceRunning(Context context) {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the thread; three startService calls still produce one
        // worker.
        if (worker == null) {
            worker = new Thread(this::drain, "UploadService");
            worker.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        if (worker != null) worker.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Rounds over the queue; after a round that sent nothing, waits before trying again. */
    private void drain() {
        try {
            while (running) {
                // Read again every round, so each round follows the queue of the user stored at
                // that moment.
                String userid = (String) SPUtil.get(this, "userid", "");
                List<PointDBJson> rows = ApiService.readDataFromDB(userid);
                if (rows.isEmpty()) {
                    // stopSelf leads to onDestroy, which clears running; the return ends this
                    // thread without waiting for that.
                    stopSelf();
                    return;
                }
                // While offline nothing is sent, so the re-read count equals the old one and the
                // round ends in the 10 s sleep.
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    for (PointDBJson row : rows) {
                        // Checked before every row, so a stop takes effect between rows and never
                        // in the middle of a send.
                        if (!running) return;
                        send(row, userid);
                    }
                }
                // Progress means the queue shrank. For example, 5 rows with 2 sent leaves 3 < 5,
                // so the next round starts at once; with none sent, 5 >= 5, so it sleeps 10000 ms.
                // Rows added during the round also count as no progress.
                if (ApiService.readDataFromDB(userid).size() >= rows.size()) {
                    Thread.sleep(10000);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt comes from onDestroy, so it only ends the loop.
            LogUtil.printE("UploadService", "stopped");
        }
    }

    /** Sends one row and waits until ApiService has cleared its busy flags. */
    private void send(PointDBJson row, String userid) throws InterruptedException {
        // Both flags are raised before dispatch, so the wait loop below sees a busy state even
        // before the upload call marks one.
        ApiService.isuploading = true;
        Const.isUploadingEve = true;
        // isPoint chooses the request: "true" is a point, "qwevent" a clean-up report, "hfqwevent"
        // a project report, and any other value, including null, a river event.
        if ("true".equals(row.isPoint)) {
            // Synchronous; ApiService resets isuploading itself.
            Const.isUploadingEve = false;
            ApiService.putLocatePont("upload", row.taskId, row.eX, row.eY, row.pointTime, row.hdbm,
                    row.riverCode, ApiService.deviceid, "", true);
        } else if ("qwevent".equals(row.isPoint)) {
            ApiService.sendClearMulFileRequest(ApiConfig.BASEURL + "QwzzApp-saveQwzz.do", "upload",
                    files(row.imgPath), files(row.videoPath), files(row.audioPath), clearParams(row, userid), false);
        } else if ("hfqwevent".equals(row.isPoint)) {
            ApiService.sendHfClearMulFileRequest(ApiConfig.BASEURL + "QwzzApp-saveHfshxm.do", "upload",
                    files(row.imgPath), files(row.videoPath), files(row.audioPath), hfParams(row, userid), false);
        } else {
            ApiService.sendMulFileRequest(ApiConfig.BASEURL + "EventApp-addEvent.do", "upload",
                    files(row.imgPath), files(row.videoPath), files(row.audioPath), eventParams(row, userid), false);
        }
        // Waits at most 600 × 100 ms, about 60 s, for ApiService to drop both flags.
        for (int i = 0; i < 600 && (ApiService.isuploading || Const.isUploadingEve); i++) {
            Thread.sleep(100);
        }
        // Forced down after the wait, so the next row starts clear even when the wait timed out.
        ApiService.isuploading = false;
        Const.isUploadingEve = false;
    }

    /**
     * Splits on commas, trims each entry, and keeps only files that exist; for example, "a.jpg,
     * ,b.jpg" gives [a.jpg, b.jpg] when both exist. Missing files are dropped without notice.
     */
    private static List<File> files(String paths) {
        List<File> files = new ArrayList<>();
        if (TextUtils.isEmpty(paths)) return files;
        for (String p : paths.split(",")) {
            File f = new File(p.trim());
            if (!p.trim().isEmpty() && f.exists()) files.add(f);
        }
        return files;
    }

    private static Map<String, String> base(String userid) {
        // A TreeMap keeps the keys in name order; every request body starts with the device id and
        // the user id as telphone.
        Map<String, String> params = new TreeMap<>();
        params.put("userDevBean.deviceid", Const.deviceId);
        params.put("userDevBean.telphone", userid);
        return params;
    }

    /** River event, as saved by the event report (BasePresentActivity.saveDbData). */
    private static Map<String, String> eventParams(PointDBJson row, String userid) {
        Map<String, String> p = base(userid);
        p.put("eventBean.reporterid", row.userId);
        p.put("eventBean.taskid", row.taskId);
        p.put("eventBean.hdbm", row.hdbm);
        p.put("eventBean.rvcd", row.riverCode);
        p.put("eventBean.eventtype", row.eventType);
        p.put("eventBean.eventname", row.eventName);
        p.put("eventBean.eventlevel", row.eventLevel);
        p.put("eventBean.eventcontent", row.eventDesc);
        p.put("eventBean.address", row.eventAddress);
        p.put("eventBean.lgtd", row.eX);
        p.put("eventBean.lttd", row.eY);
        p.put("eventBean.clfs", row.clfs);
        p.put("eventBean.handlperson", row.handlperson);
        // The row's pointTime serves as the report date here, as it does for wttime and tbsj in
        // the other bodies.
        p.put("eventBean.reportdate", row.pointTime);
        p.put("photobefore", row.photoBefore);
        return p;
    }

    /** Clean-up report, the same fields ClearViolationReportActivity sends online. */
    private static Map<String, String> clearParams(PointDBJson row, String userid) {
        Map<String, String> p = base(userid);
        p.put("qslInfo.hhlx", row.riverLx);
        p.put("qslInfo.rvcd", row.riverCode);
        p.put("qslInfo.rvnm", row.rvmc);
        p.put("qslInfo.hdbm", row.hdbm);
        p.put("qslInfo.hdmc", row.hdmc);
        p.put("qslInfo.lgtd", row.eX);
        p.put("qslInfo.lttd", row.eY);
        p.put("qslInfo.addr", row.eventAddress);
        p.put("qslInfo.wtlx", row.eventType);
        p.put("qslInfo.wtlx_xl", row.eventName);
        p.put("qslInfo.wttime", row.pointTime);
        p.put("qslInfo.wt_descr", row.dxms);
        p.put("qslInfo.axcd", row.syaxcd);
        p.put("qslInfo.axmj", row.syaxmj);
        p.put("qslInfo.tj", row.tj);
        p.put("qslInfo.tbrdh", row.userPhone);
        p.put("qslInfo.city_id", row.cityid);
        p.put("qslInfo.area_id", row.areaid);
        p.put("qslInfo.town_id", row.townid);
        p.put("qslInfo.vill_id", row.villid);
        p.put("qslInfo.sfhf", row.sfhf);
        p.put("qslInfo.qwzzglid", row.eventid);
        p.put("qslInfo.sfzddc", row.sfzddc);
        p.put("qslInfo.bak", row.remark);
        p.put("qslInfo.input", row.input);
        p.put("qslInfo.createuser", row.userName);
        p.put("qslInfo.createUserId", row.userId);
        p.put("qslInfo.visit", row.sfaf);
        p.put("qslInfo.type", row.aflb);
        return p;
    }

    /** Reach-chief project report, the same fields ClearViolationReportActivity sends online. */
    private static Map<String, String> hfParams(PointDBJson row, String userid) {
        Map<String, String> p = base(userid);
        p.put("hfShxmBean.rvcd", row.riverCode);
        p.put("hfShxmBean.rvnm", row.rvmc);
        p.put("hfShxmBean.hdbm", row.hdbm);
        p.put("hfShxmBean.hdmc", row.hdmc);
        p.put("hfShxmBean.hhlx", row.riverLx);
        p.put("hfShxmBean.lgtd", row.eX);
        p.put("hfShxmBean.lttd", row.eY);
        p.put("hfShxmBean.addr", row.eventAddress);
        p.put("hfShxmBean.wtlx", row.eventType);
        p.put("hfShxmBean.tbsj", row.pointTime);
        p.put("hfShxmBean.tbrdh", row.userPhone);
        p.put("hfShxmBean.city_id", row.cityid);
        p.put("hfShxmBean.area_id", row.areaid);
        p.put("hfShxmBean.town_id", row.townid);
        p.put("hfShxmBean.vill_id", row.villid);
        p.put("qslInfo.qwzzglid", row.eventid);
        p.put("qslInfo.sfhf", row.sfhf);
        p.put("hfShxmBean.xmlb", row.xmlb);
        p.put("hfShxmBean.rl_item_nm", row.xmmc);
        p.put("hfShxmBean.bak", row.remark);
        p.put("hfShxmBean.input", row.input);
        p.put("hfShxmBean.tbr", row.userName);
        p.put("hfShxmBean.tbrid", row.userId);
        return p;
    }
}
