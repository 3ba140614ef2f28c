/*
 * Loads rivers and reaches for the report screens. getRiverResult (id 21) and getOldRiverResult
 * (id 22) both deliver to the view's getResult: 21 sends coordinates and a code, while 22 sends
 * only paging and a name. getChildRiverResult (id 23) loads the reaches of one river into
 * getChildRiver. Arguments go into shared fields that are read when the request runs, so rvnm and
 * tag carry over from one call to the next.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IRiverSelectView;

/**
 * River and reach choice for the report screens.
 */
public class RiverSelectPresent extends BasePresenter<IRiverSelectView> {

    private String pageNo, pageSize, rvnm, lttd, lgtd, code, hdbm, xzqh, rvcd;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getClearRiverData(pageNo, pageSize, rvnm, lttd, lgtd, code, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().getClearRiverData(pageNo, pageSize, rvnm, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(23,
                () -> ApiService.getInstance().getChildClearRiverData(hdbm, xzqh, rvcd, rvnm, tag),
                (view, data) -> view.getChildRiver(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the last stored tag only.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getRiverResult(String pageNo, String pageSize, String rvnm, String lttd, String lgtd, String code, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.rvnm = rvnm;
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.code = code;
        this.tag = tag;
        start(21);
    }

    /**
     * Leaves lttd, lgtd and code as an earlier getRiverResult set them; request 22 does not read
     * them.
     */
    public void getOldRiverResult(String pageNo, String pageSize, String rvnm, String tag) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.rvnm = rvnm;
        this.tag = tag;
        start(22);
    }

    /**
     * Overwrites rvnm, so a following getOldRiverResult or getRiverResult must pass its own name.
     */
    public void getChildRiverResult(String hdbm, String xzqh, String rvcd, String rvnm, String tag) {
        this.hdbm = hdbm;
        this.xzqh = xzqh;
        this.rvcd = rvcd;
        this.rvnm = rvnm;
        this.tag = tag;
        start(23);
    }
}
