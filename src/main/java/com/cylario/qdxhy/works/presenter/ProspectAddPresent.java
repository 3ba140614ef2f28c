/*
 * Loads two lists needed when adding a survey record: one page of rivers (request 21) and the
 * survey categories (request 22). Each public method stores what its request reads and starts that
 * id. Results go to getRiver or getKcLx, and errors go to showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IProSpectAddView;

/**
 * New survey record: river list and engineering categories (ApiService caches both in Const).
 */
public class ProspectAddPresent extends BasePresenter<IProSpectAddView> {

    private String pageno, pagesize;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getMyRiverData(pageno, pagesize, tag),
                (view, data) -> view.getRiver(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().getKclx(tag),
                (view, data) -> view.getKcLx(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getMyriverResult(String pageno, String pagesize, String tag) {
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.tag = tag;
        start(21);
    }

    /**
     * Only the tag is stored because request 22 sends nothing else.
     */
    public void getKclxResult(String tag) {
        this.tag = tag;
        start(22);
    }
}
