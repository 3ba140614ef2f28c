/*
 * Lists, deletes and shows single acceptance records through three requests registered in onCreate
 * under ids 21 to 23. Each public method stores its arguments in the shared fields and starts its
 * id. Delete and detail both read the same id field, so the value from whichever of those was
 * called last wins. Results go to getResult, DelResult or getDetail, and errors go to showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IClearYsRecordView;

/**
 * Transport (acceptance) records: list, delete, detail.
 */
public class ClearYsRecordPresent extends BasePresenter<IClearYsRecordView> {

    private String pageNo, pageSize, id;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getYsEventrecordData(pageNo, pageSize, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().delYsEventrecordData(id, tag),
                (view, data) -> view.DelResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(23,
                () -> ApiService.getInstance().getYsEventrecordDetailData(id, tag),
                (view, data) -> view.getDetail(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tag from the last call is cancelled here; a request started earlier under a
        // different tag is not named.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getYsRecordResult(String pageNo, String pageSize, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.tag = tag;
        start(21);
    }

    public void delYsRecordResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(22);
    }

    public void getYsRecordDetailResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(23);
    }
}
