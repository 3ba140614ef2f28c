/*
 * Fetches clean-up totals grouped two ways, plus the record list behind one total, each through a
 * request id registered in onCreate. Every public method stores page and any filter fields, then
 * starts the matching id, and the factory reads those fields when it runs. Errors go to showError,
 * and onDestroy cancels requests under the last stored tag.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IClearSumView;

/**
 * Clean-up statistics by region and by river, and the problems behind a count.
 */
public class ClearSumPresent extends BasePresenter<IClearSumView> {

    private String page, xzqh, rvcd, zzhxh;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().xzqhZzlData(page, tag),
                (view, data) -> view.getXzqhSum(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().riverZzlData(page, tag),
                (view, data) -> view.getRiverSum(data),
                (view, throwable) -> view.showError(getError(throwable)));
        // Only getSfxhQwzzResult sets xzqh, rvcd and zzhxh, so this request sees whatever that
        // method last stored, or null before its first call.
        restartableFirst(23,
                () -> ApiService.getInstance().getSfxhQwzzData(page, xzqh, rvcd, zzhxh, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getXzqhSumResult(String page, String tag) {
        this.page = page;
        this.tag = tag;
        start(21);
    }

    public void getRiverSumResult(String page, String tag) {
        this.page = page;
        this.tag = tag;
        start(22);
    }

    public void getSfxhQwzzResult(String page, String xzqh, String rvcd, String zzhxh, String tag) {
        this.page = page;
        this.xzqh = xzqh;
        this.rvcd = rvcd;
        this.zzhxh = zzhxh;
        this.tag = tag;
        start(23);
    }
}
