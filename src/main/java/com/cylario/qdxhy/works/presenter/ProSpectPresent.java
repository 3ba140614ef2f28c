/*
 * Runs a survey task through four requests registered in onCreate: start, stop, delete and
 * reporting one track point. Each public method copies its arguments into shared fields and starts
 * its id, and the factory reads the fields when it runs. The caller passes kcId into every stop,
 * delete and point call; it is not taken from the start result here. Results go to startTask,
 * stopTask, deleteTask or getResult, and errors go to showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IProSpectView;

/**
 * River survey: start, stop, delete and track points.
 */
public class ProSpectPresent extends BasePresenter<IProSpectView> {

    /**
     * Start, stop and putLocatePoint all write lgtd and lttd, so these always hold the position
     * from the latest of those calls.
     */
    private String lgtd, lttd, address, kcId, hdbm, rvcd, rvnm;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().startKcTask(lgtd, lttd, address, tag),
                (view, data) -> view.startTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // The stop sends hdbm, rvcd and rvnm, which only stoptask sets.
        restartableFirst(22,
                () -> ApiService.getInstance().stopKcTask(kcId, hdbm, rvcd, rvnm, lgtd, lttd, address, tag),
                (view, data) -> view.stopTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(23,
                () -> ApiService.getInstance().deleteKcTask(kcId, tag),
                (view, data) -> view.deleteTask(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(24,
                () -> ApiService.getInstance().putKcpointTask(kcId, lgtd, lttd, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only under the tag from the most recent call, which may be a point report rather
        // than the task start.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void starttask(String lgtd, String lttd, String address, String tag) {
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.address = address;
        this.tag = tag;
        start(21);
    }

    public void stoptask(String kcId, String hdbm, String rvcd, String rvnm, String lgtd, String lttd, String address, String tag) {
        this.kcId = kcId;
        this.hdbm = hdbm;
        this.rvcd = rvcd;
        this.rvnm = rvnm;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.address = address;
        this.tag = tag;
        start(22);
    }

    public void deletetask(String kcId, String tag) {
        this.kcId = kcId;
        this.tag = tag;
        start(23);
    }

    public void putLocatePoint(String kcId, String lgtd, String lttd, String tag) {
        this.kcId = kcId;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.tag = tag;
        start(24);
    }
}
