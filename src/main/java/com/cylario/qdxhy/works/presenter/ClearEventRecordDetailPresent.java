/*
 * Loads detail records and unlinks relations for the clean-up detail screen. onCreate registers
 * five requests under ids 21 to 25. Each public method stores its arguments in fields and then
 * starts its id. The request lambdas read those fields when the request runs, so the fields must
 * be set before start. Detail loads go to getResult, unlink results to cancleGl, and every error
 * to showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IClearEventRecordDetailView;

/**
 * Details of a clean-up problem, a legal project or a nearby problem for acceptance, and unlinking.
 */
public class ClearEventRecordDetailPresent extends BasePresenter<IClearEventRecordDetailView> {

    /**
     * Shared by all requests: id serves the three detail loads, and realid and relid serve the two
     * unlink calls. A later call overwrites values an earlier one set.
     */
    private String id, realid, relid;
    /**
     * Tag for pending requests. Only the value set last is cancelled in onDestroy.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Each id registered here must match the id that one of the public methods below starts.
        restartableFirst(21,
                () -> ApiService.getInstance().getClearEventrecordDetailData(id, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().getShxmEventrecordDetailData(id, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(23,
                () -> ApiService.getInstance().cancleGlData(realid, relid, tag),
                (view, data) -> view.cancleGl(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(24,
                () -> ApiService.getInstance().getYsNearEventrecordDetailData(id, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(25,
                () -> ApiService.getInstance().cancleYsGlData(realid, relid, tag),
                (view, data) -> view.cancleGl(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels using the tag passed to the most recent public method call.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventRecordDetailResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(21);
    }

    public void getShxmRecordDetailResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(22);
    }

    public void cancleGlResult(String realid, String relid, String tag) {
        this.realid = realid;
        this.relid = relid;
        this.tag = tag;
        start(23);
    }

    public void getYsNearRecordDetailResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(24);
    }

    public void cancleYsGlResult(String realid, String relid, String tag) {
        this.realid = realid;
        this.relid = relid;
        this.tag = tag;
        start(25);
    }
}
