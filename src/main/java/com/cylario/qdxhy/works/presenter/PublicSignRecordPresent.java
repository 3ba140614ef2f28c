/*
 * Pages through public-sign records and deletes one by id through requests 21 and 22. Each public
 * method stores its arguments and then starts its id. The factory reads those fields when it runs
 * and reports to getResult or DelResult, or through getError to showError. onDestroy cancels under
 * the last stored tag.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IPublicSignEventRecordView;

/**
 * Public-sign report history and deletes.
 */
public class PublicSignRecordPresent extends BasePresenter<IPublicSignEventRecordView> {

    private String pageNo, pageSize, id;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getGspEventrecordData(pageNo, pageSize, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().delGspEventrecordData(id, tag),
                (view, data) -> view.DelResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventRecordResult(String pageNo, String pageSize, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.tag = tag;
        start(21);
    }

    public void delEventRecordResult(String id, String tag) {
        this.id = id;
        // A delete replaces tag, so a list request still running under an older tag is not the one
        // that onDestroy cancels.
        this.tag = tag;
        start(22);
    }
}
