/*
 * Presenter that runs the public-key, version and login requests for an IUpdateView and passes
 * each result or error back to it. onCreate registers the requests under ids 1, 21 and 22. Each
 * public method stores its arguments in fields and then starts the matching id, so the request
 * factory reads the values just set.
 */
package com.cylario.qdxhy.welcome.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.welcome.i.IUpdateView;

public class UpdateVersionPresent extends BasePresenter<IUpdateView> {

    /**
     * All three requests share this field, and onDestroy uses it to cancel them, so the tag from
     * the most recent call is the one that counts.
     */
    private String tag;
    private String puk;
    private String username;
    private String password;
    private String KillLength;
    private String killtime;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // For every request, a failure is turned into a message by getError before it goes to
        // showError.
        restartableFirst(1,
                () -> ApiService.getInstance().getPublicKey(tag),
                (view, result) -> view.getPublicKey(result),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(21,
                () -> ApiService.getInstance().getVersionData(tag),
                (view, result) -> view.getResult(result),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(22,
                () -> ApiService.getInstance().getLoginData(puk, username, password, tag),
                (view, result) -> view.getLoginResult(result),
                (view, throwable) -> view.showError(getError(throwable)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getVersion(String tag) {
        this.tag = tag;
        start(21);
    }

    public void getLoginResult(String puk, String username, String password, String killtime, String KillLength, String tag) {
        this.puk = puk;
        this.username = username;
        this.password = password;
        this.KillLength = KillLength;
        this.killtime = killtime;
        this.tag = tag;
        start(22);
    }

    public void getPublicKey(String tag) {
        this.tag = tag;
        start(1);
    }
}
