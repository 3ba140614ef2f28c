/*
 * Supplies the report form for a clean-up problem or project. It fetches the problem types, which
 * need the device id and phone, three more category lists, and the records near a given position.
 * Each public method stores what its request reads and starts one of ids 21 to 25. Each result
 * lands in its own view callback and every failure in showError; all five calls overwrite the tag
 * that onDestroy cancels.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IPutClearView;

/**
 * Report of a clean-up problem or a legal project: type lists and the nearby count.
 */
public class PutClearPresent extends BasePresenter<IPutClearView> {

    private String deviceid, tele, lttd, lgtd, rvcd;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getClearLx(deviceid, tele, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Requests 22 to 24 send only the tag, so their methods store nothing else.
        restartableFirst(22,
                () -> ApiService.getInstance().getShxmLx(tag),
                (view, data) -> view.getShxmLx(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(23,
                () -> ApiService.getInstance().getShxmLb(tag),
                (view, data) -> view.getShxmLb(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(24,
                () -> ApiService.getInstance().getAfLb(tag),
                (view, data) -> view.getAfLb(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // lttd is passed before lgtd, in the same order that getNearClearEventrecordList receives
        // them.
        restartableFirst(25,
                () -> ApiService.getInstance().getNearrecordData(lttd, lgtd, rvcd, tag),
                (view, data) -> view.getNearClearRecordList(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventLx(String deviceid, String tele, String tag) {
        this.deviceid = deviceid;
        this.tele = tele;
        this.tag = tag;
        start(21);
    }

    public void getShxmLx(String tag) {
        this.tag = tag;
        start(22);
    }

    public void getShxmLb(String tag) {
        this.tag = tag;
        start(23);
    }

    public void getAfLb(String tag) {
        this.tag = tag;
        start(24);
    }

    public void getNearClearEventrecordList(String lttd, String lgtd, String rvcd, String tag) {
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.rvcd = rvcd;
        this.tag = tag;
        start(25);
    }
}
