/*
 * Loads one page of nearby records that are waiting for acceptance. getNearEventRecordResult
 * stores the paging and position fields and starts request 21, whose factory reads them and hands
 * the result to getResult or the error to showError. onDestroy cancels under the stored tag.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IClearYsNearEventRecordView;

/**
 * Nearby problems to accept.
 */
public class ClearYsNearEventRecordPresent extends BasePresenter<IClearYsNearEventRecordView> {

    private String pageNo, pageSize, lttd, lgtd, rvcd;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getNearClearYsEventrecordData(pageNo, pageSize, lttd, lgtd, rvcd, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getNearEventRecordResult(String pageNo, String pageSize, String lttd, String lgtd, String rvcd, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.rvcd = rvcd;
        this.tag = tag;
        // Starting only after all six fields are assigned matters, because the factory reads them
        // when it runs, not when it was registered.
        start(21);
    }
}
