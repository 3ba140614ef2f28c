/*
 * Fetches the public-sign problem types for the screen: getEventLx stores the device id, phone and
 * request tag in fields and then starts the request registered under id 21. That request's factory
 * reads those fields only when it runs, and hands the reply to the view's getResult or an error
 * text to showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IPutPublicSignView;

/**
 * Public-sign report: problem types.
 */
public class PutPublicSignPresent extends BasePresenter<IPutPublicSignView> {

    private String deviceid, tele;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> ApiService.getInstance().getGspLx(deviceid, tele, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the tag stored by the latest getEventLx call.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventLx(String deviceid, String tele, String tag) {
        this.deviceid = deviceid;
        this.tele = tele;
        this.tag = tag;
        start(21);
    }
}
