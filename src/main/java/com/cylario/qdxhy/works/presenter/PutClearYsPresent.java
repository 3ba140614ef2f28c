/*
 * Supplies the acceptance report form with the acceptance types (request 21, tag only) and the
 * records near a position (request 22, lttd, lgtd and rvcd). Each public method stores what its
 * request reads and then starts it. Results go to getYsLx or getNearClearRecordList, and failures
 * go through getError to showError. onDestroy cancels under the last stored tag.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IPutClearYsView;

/**
 * Acceptance report: acceptance types and the nearby count.
 */
public class PutClearYsPresent extends BasePresenter<IPutClearYsView> {

    private String lttd, lgtd, rvcd;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getYsLx(tag),
                (view, data) -> view.getYsLx(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().getNearYsData(lttd, lgtd, rvcd, tag),
                (view, data) -> view.getNearClearRecordList(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventLx(String tag) {
        this.tag = tag;
        start(21);
    }

    public void getNearClearEventrecordList(String lttd, String lgtd, String rvcd, String tag) {
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.rvcd = rvcd;
        this.tag = tag;
        // The position fields are stored before start because the factory reads them when it runs.
        start(22);
    }
}
