/*
 * Backs the patrol history screens. getHisList pages the list into the view's getResult (id 41).
 * For one patrol, getHisDetail, getHisLog and getHisEvents fetch its detail, log and events (ids
 * 42 to 44) into getDetail, getLog and getEvents. Every method saves its arguments to fields that
 * the request factory reads at run time, then calls start. taskId and tag are shared by the three
 * per-patrol requests, so starting one with a new taskId changes what the others read if they run
 * again.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IRiverwayHisView;

/**
 * Patrol history: list, and for one patrol its detail (track), log and events.
 */
public class RiverwayHisPresent extends BasePresenter<IRiverwayHisView> {

    private String keyword, pageNo, pageSize, my, taskId;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(41,
                () -> ApiService.getInstance().getRiverwayHis(keyword, pageNo, pageSize, my, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(42,
                () -> ApiService.getInstance().getRiverwayHisDetail(taskId, tag),
                (view, data) -> view.getDetail(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(43,
                () -> ApiService.getInstance().getDaiylRecordDet(taskId, tag),
                (view, data) -> view.getLog(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(44,
                () -> ApiService.getInstance().getRiverwayEventListDetail(taskId, tag),
                (view, data) -> view.getEvents(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the tag stored last only.
        ApiService.getInstance().cancelRequest(tag);
    }

    /**
     * All four values are passed on unchanged as strings; nothing here parses pageNo or pageSize.
     */
    public void getHisList(String keyword, String pageNo, String pageSize, String my, String tag) {
        this.keyword = keyword;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.my = my;
        this.tag = tag;
        start(41);
    }

    /** Detail of one patrol; its log and events are asked for after it, one request at a time. */
    public void getHisDetail(String taskId, String tag) {
        this.taskId = taskId;
        this.tag = tag;
        start(42);
    }

    public void getHisLog(String taskId, String tag) {
        this.taskId = taskId;
        this.tag = tag;
        start(43);
    }

    public void getHisEvents(String taskId, String tag) {
        this.taskId = taskId;
        this.tag = tag;
        start(44);
    }
}
