/*
 * Runs the patrol task lifecycle against the server through eighteen requests registered in
 * onCreate under ids 61 to 78. Each public method writes its arguments into fields that every
 * request shares and then starts one id; the factory reads the fields only when it runs, so a call
 * must store before it starts. Several fields are reused with different meanings: time holds the
 * start, pause, continue, end or log commit time, depending on the caller. Likewise, files holds
 * either the stop photos or the photos being reported. Every failure goes through getError to
 * showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IInspectionView;

import java.io.File;
import java.util.List;

/**
 * River patrol: the task's start, pause, continue, stop and discard, the reach's lines and open
 * events, the validity checks, the patrol photos, its log and its note. Each request reads the
 * fields its method stored.
 */
public class InspectionPresent extends BasePresenter<IInspectionView> {

    /**
     * Many methods write these fields; for example, pausetask followed by getRiverDistance leaves
     * lgtd and lttd holding the second call's values.
     */
    private String taskId, rvcd, hdbm, lgtd, lttd, standard, time, zongtime, zonglength, zongtimestr;
    private String title, description, ishg, distance, ipPort, note;
    /**
     * Holds the list passed to stoptask or to reportRiverPhoto, whichever ran last.
     */
    private List<File> files;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Two positions get empty strings, time carries the start time given to starttask, and
        // taskId is not sent.
        restartableFirst(61,
                () -> ApiService.getInstance().starttask(standard, rvcd, hdbm, "", time, "", lgtd, lttd, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // A pause sends the running totals zongtime and zonglength together with the position,
        // while a continue (63) sends only taskId and time.
        restartableFirst(62,
                () -> ApiService.getInstance().pausetask(taskId, time, zongtime, zonglength, lgtd, lttd, tag),
                (view, data) -> view.pauseTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(63,
                () -> ApiService.getInstance().continuetask(taskId, time, tag),
                (view, data) -> view.continueTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // The end without photos, chosen when files is empty; stoptask still stores title and
        // description, but this request does not send them.
        restartableFirst(64,
                () -> ApiService.getInstance().stoptask(taskId, time, zongtime, zonglength, zongtimestr, lgtd, lttd, tag),
                (view, data) -> view.stopTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // time appears twice in this argument list, so both positions carry the endtime that was
        // given to stoptask.
        restartableFirst(65,
                () -> ApiService.getInstance().stoptask(standard, files, taskId, time, zongtime, zonglength, zongtimestr,
                        lgtd, lttd, time, title, description, tag),
                (view, data) -> view.stopTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(66,
                () -> ApiService.getInstance().deletetask(taskId, tag),
                (view, data) -> view.deleteTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Requests 67 and 68 both fetch line data: 67 sends rvcd and hdbm, 68 sends only hdbm, and
        // they report to different view callbacks.
        restartableFirst(67,
                () -> ApiService.getInstance().getRiverPoint(rvcd, hdbm, tag),
                (view, data) -> view.getRiverLine(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(68,
                () -> ApiService.getInstance().getRiverHjPoint(hdbm, tag),
                (view, data) -> view.getRiverHjLine(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(69,
                () -> ApiService.getInstance().getProcessingEvent(taskId, hdbm, tag),
                (view, data) -> view.getProcessingEvent(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Requests 69 and 70 both use taskId and hdbm and differ only in endpoint and callback.
        restartableFirst(70,
                () -> ApiService.getInstance().getRiverValid(taskId, hdbm, tag),
                (view, data) -> view.getRiverValid(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(71,
                () -> ApiService.getInstance().getRiverDistance(rvcd, hdbm, lgtd, lttd, tag),
                (view, data) -> view.getRiverDistance(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // zonglength here is the value passed to getTrackvalid, which also replaces whatever
        // pausetask or stoptask stored before.
        restartableFirst(72,
                () -> ApiService.getInstance().getTrackvalid(taskId, zonglength, tag),
                (view, data) -> view.getTrackValid(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Only saveTaskValidity writes ishg and distance.
        restartableFirst(73,
                () -> ApiService.getInstance().saveTaskValidity(taskId, ishg, distance, tag),
                (view, data) -> view.saveTaskValidity(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(74,
                () -> ApiService.getInstance().queryRiverphoto(taskId, tag),
                (view, data) -> view.getPhotos(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Uploads the current files list with the stored position; like the delete (76), it
        // reports to photoChanged, so the view handles both outcomes the same way.
        restartableFirst(75,
                () -> ApiService.getInstance().reportRiverPhoto(taskId, lgtd, lttd, files, tag),
                (view, data) -> view.photoChanged(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(76,
                () -> ApiService.getInstance().deletePhoto(taskId, ipPort, tag),
                (view, data) -> view.photoChanged(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Reuses time, title and description, the same fields the photo end (65) sends.
        restartableFirst(77,
                () -> ApiService.getInstance().getDaiylRecordReportData(time, title, description, taskId, tag),
                (view, data) -> view.reportLog(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Only updateBzInfo writes note, so it is null until the first call.
        restartableFirst(78,
                () -> ApiService.getInstance().updateBzInfo(taskId, note, tag),
                (view, data) -> view.updateBz(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tag from the most recent call is cancelled.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void starttask(String standard, String rvcd, String hdbm, String starttime, String lgtd, String lttd, String tag) {
        this.standard = standard;
        this.rvcd = rvcd;
        this.hdbm = hdbm;
        // The start time goes into the shared time field, the same one that pause, continue, stop
        // and log use.
        this.time = starttime;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.tag = tag;
        start(61);
    }

    public void pausetask(String taskId, String breaktime, String zongtime, String zonglength, String lgtd, String lttd, String tag) {
        this.taskId = taskId;
        this.time = breaktime;
        this.zongtime = zongtime;
        this.zonglength = zonglength;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.tag = tag;
        start(62);
    }

    public void continuetask(String taskId, String starttime, String tag) {
        this.taskId = taskId;
        this.time = starttime;
        this.tag = tag;
        start(63);
    }

    /** Ends the patrol: with photos through TaskApp-finishTask (which also takes the log), else TaskApp-endTask. */
    public void stoptask(String standard, List<File> files, String taskId, String endtime, String zongtime, String zonglength,
                         String zongtimestr, String lgtd, String lttd, String title, String description, String tag) {
        this.standard = standard;
        this.files = files;
        this.taskId = taskId;
        this.time = endtime;
        this.zongtime = zongtime;
        this.zonglength = zonglength;
        this.zongtimestr = zongtimestr;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.title = title;
        this.description = description;
        this.tag = tag;
        // isEmpty is called on files, so a null list throws NullPointerException before any
        // request starts; an empty list picks 64, and a list with one photo picks 65.
        start(files.isEmpty() ? 64 : 65);
    }

    public void deletetask(String taskId, String tag) {
        this.taskId = taskId;
        this.tag = tag;
        start(66);
    }

    public void getRiverPoint(String rvcd, String hdbm, String tag) {
        this.rvcd = rvcd;
        this.hdbm = hdbm;
        this.tag = tag;
        start(67);
    }

    public void getRiverHjPoint(String hdbm, String tag) {
        this.hdbm = hdbm;
        this.tag = tag;
        start(68);
    }

    public void getProcessingEvent(String taskId, String hdbm, String tag) {
        this.taskId = taskId;
        this.hdbm = hdbm;
        this.tag = tag;
        start(69);
    }

    public void getRiverValid(String taskId, String hdbm, String tag) {
        this.taskId = taskId;
        this.hdbm = hdbm;
        this.tag = tag;
        start(70);
    }

    public void getRiverDistance(String rvcd, String hdbm, String lgtd, String lttd, String tag) {
        this.rvcd = rvcd;
        this.hdbm = hdbm;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.tag = tag;
        start(71);
    }

    public void getTrackvalid(String taskId, String zonglength, String tag) {
        this.taskId = taskId;
        this.zonglength = zonglength;
        this.tag = tag;
        start(72);
    }

    public void saveTaskValidity(String taskId, String ishg, String distance, String tag) {
        this.taskId = taskId;
        this.ishg = ishg;
        this.distance = distance;
        this.tag = tag;
        start(73);
    }

    public void queryRiverphoto(String taskId, String tag) {
        this.taskId = taskId;
        this.tag = tag;
        start(74);
    }

    public void reportRiverPhoto(String taskId, String lgtd, String lttd, List<File> files, String tag) {
        this.taskId = taskId;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.files = files;
        this.tag = tag;
        start(75);
    }

    public void deletePhoto(String taskId, String ipPort, String tag) {
        this.taskId = taskId;
        this.ipPort = ipPort;
        this.tag = tag;
        start(76);
    }

    public void reportLog(String commitTime, String title, String description, String taskId, String tag) {
        // commitTime goes into time, overwriting any start or end time stored there.
        this.time = commitTime;
        this.title = title;
        this.description = description;
        this.taskId = taskId;
        this.tag = tag;
        start(77);
    }

    public void updateBzInfo(String taskId, String note, String tag) {
        this.taskId = taskId;
        this.note = note;
        this.tag = tag;
        start(78);
    }
}
