/*
 * Sends one updateDevData request for a user account and passes the SubmitResult, or the converted
 * error, to IUpdateDevView. update stores the account and tag before start(21) because the
 * registered lambda reads them when it runs, and onDestroy cancels requests under that tag.
 */
package com.cylario.qdxhy.login.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.login.i.IUpdateDevView;
import com.cylario.qdxhy.network.ApiService;

/**
 * @path: com.cylario.qdxhy.login.presenter.UpdateDevPresent
 */

public class UpdateDevPresent extends BasePresenter<IUpdateDevView> {
    private String USERACCOUNT,tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21, () -> {
            return ApiService.getInstance().updateDevData(
                    USERACCOUNT, tag);
        }, (view, result) -> {
            view.getResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void update(String USERACCOUNT, String tag) {
        this.USERACCOUNT = USERACCOUNT;
        this.tag = tag;
        start(21);
    }
}
