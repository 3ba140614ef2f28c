/*
 * Runs six server requests for two kinds of clean-up record, and each kind has its own list, a
 * nearby list and a delete. Every public method copies its arguments into shared fields and then
 * starts the request registered under a fixed id in onCreate. The registered factory reads those
 * fields only when it runs, so the store has to come before the start. Results go to the view's
 * getResult, ShxmResult or DelResult. Any failure goes through getError to showError, and
 * onDestroy cancels using the tag kept from the last call.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IClearEventRecordView;

/**
 * Clean-up problem and legal project lists (own or nearby) and their deletes.
 */
public class ClearEventRecordPresent extends BasePresenter<IClearEventRecordView> {

    /**
     * All six requests share these fields, so a later call overwrites what an earlier one stored;
     * for example, pageNo is one field for both the own list and the nearby list.
     */
    private String pageNo, pageSize, xh, lttd, lgtd, rvcd, id;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Ids 21 to 26 only need to be unique within this presenter, and every start call below
        // must use one of them.
        restartableFirst(21,
                () -> ApiService.getInstance().getClearEventrecordData(pageNo, pageSize, xh, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().getNearClearEventrecordData(pageNo, pageSize, lttd, lgtd, rvcd, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(23,
                () -> ApiService.getInstance().delClearEventrecordData(id, tag),
                (view, data) -> view.DelResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Takes the same fields as request 21 but calls a different endpoint and reports to
        // ShxmResult, so the view can keep the two lists apart.
        restartableFirst(24,
                () -> ApiService.getInstance().getHfClearEventrecordData(pageNo, pageSize, xh, tag),
                (view, data) -> view.ShxmResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(25,
                () -> ApiService.getInstance().getHfNearClearEventrecordData(pageNo, pageSize, lttd, lgtd, rvcd, tag),
                (view, data) -> view.ShxmResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Reports to DelResult just like request 23, so the callback alone does not tell the view
        // which kind of record was deleted.
        restartableFirst(26,
                () -> ApiService.getInstance().delShxmEventrecordData(id, tag),
                (view, data) -> view.DelResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tag stored by the most recent public call is passed here.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventRecordResult(String pageNo, String pageSize, String xh, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.xh = xh;
        this.tag = tag;
        start(21);
    }

    public void getNearEventRecordResult(String pageNo, String pageSize, String lttd, String lgtd, String rvcd, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.rvcd = rvcd;
        this.tag = tag;
        start(22);
    }

    public void delEventRecordResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(23);
    }

    public void ShxmEventRecordResult(String pageNo, String pageSize, String xh, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.xh = xh;
        this.tag = tag;
        start(24);
    }

    public void ShxmNearEventRecordResult(String pageNo, String pageSize, String lttd, String lgtd, String rvcd, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.rvcd = rvcd;
        this.tag = tag;
        start(25);
    }

    public void delShxmEventRecordResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(26);
    }
}
