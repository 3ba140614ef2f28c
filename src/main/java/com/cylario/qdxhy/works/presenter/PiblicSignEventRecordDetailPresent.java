/*
 * Fetches one public-sign record by id. getEventRecordDetailResult stores id and tag and starts
 * request 21, whose factory reads them when it runs and hands the result to getResult, or the
 * error via getError to showError. onDestroy cancels under the stored tag.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IPublicSignEventRecordDetailView;

/**
 * Public-sign record detail.
 */
public class PiblicSignEventRecordDetailPresent extends BasePresenter<IPublicSignEventRecordDetailView> {

    private String id;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getGspEventrecordDetailData(id, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventRecordDetailResult(String id, String tag) {
        this.id = id;
        this.tag = tag;
        start(21);
    }
}
