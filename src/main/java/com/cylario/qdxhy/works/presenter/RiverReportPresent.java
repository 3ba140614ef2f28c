/*
 * Runs the event-report screen's three lookups: event types (id 51), the handling posts for a
 * reach (id 52) and the persons of a chosen post (id 53). Each public method stores its arguments
 * in fields and then calls start with its id. The registered factory reads those fields only when
 * the request is made, so they must be set before start. All three lookups share one tag field,
 * which each call overwrites.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IRiverReportView;

/**
 * River event report: event types, handling posts of a reach and the persons of a post.
 */
public class RiverReportPresent extends BasePresenter<IRiverReportView> {

    private String deviceId, telphone, hdbm, clfs, riverName, sfzd, postId;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(51,
                () -> ApiService.getInstance().getEventLx(deviceId, telphone, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(52,
                () -> ApiService.getInstance().reportData(hdbm, clfs, riverName, sfzd, tag),
                (view, data) -> view.getHandlers(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(53,
                () -> ApiService.getInstance().getPersonListData(postId, tag),
                (view, data) -> view.getPersons(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the tag stored last, whichever of the three calls set it.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventLx(String deviceId, String telphone, String tag) {
        this.deviceId = deviceId;
        this.telphone = telphone;
        this.tag = tag;
        start(51);
    }

    /**
     * Request 52 goes through ApiService.reportData, and its reply reaches the view's getHandlers.
     */
    public void getHandlers(String hdbm, String clfs, String riverName, String sfzd, String tag) {
        this.hdbm = hdbm;
        this.clfs = clfs;
        this.riverName = riverName;
        this.sfzd = sfzd;
        this.tag = tag;
        start(52);
    }

    public void getPersons(String postId, String tag) {
        this.postId = postId;
        this.tag = tag;
        start(53);
    }
}
