/*
 * Fetches a public key and performs login through two restartables, passing results and errors to
 * ILoginView. getPublicKey starts id 1 and getLoginResult starts id 21. Each method stores its
 * arguments first, because the registered lambdas read the fields only when the request runs.
 */
package com.cylario.qdxhy.login.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.login.i.ILoginView;
import com.cylario.qdxhy.network.ApiService;

/**
 * @path: com.cylario.qdxhy.login.presenter.LoginPresent
 */

public class LoginPresent extends BasePresenter<ILoginView> {
    /**
     * Request parameters written by the public methods; tag is shared by both requests and is also
     * used for cancellation in onDestroy.
     */
    private String puk, username, password,
            killTime, KillLength, tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () -> {
            return ApiService.getInstance().getPublicKey(tag);
        }, (view, result) -> {
            view.getPublicKey(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });  // 获取key
        restartableFirst(21, () -> {
            return ApiService.getInstance().getLoginData(
                    puk, username, password, tag);
        }, (view, result) -> {
            view.getResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });      // 登录
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses whichever tag was stored last, whether by getPublicKey or by getLoginResult.
        ApiService.getInstance().cancelRequest(tag);
    }

    // 登录
    public void getLoginResult(String puk, String username, String password,
                               String killTime, String killLength, String tag) {
        this.puk = puk;
        this.username = username;
        this.password = password;
        this.killTime = killTime;
        this.KillLength = killLength;
        this.tag = tag;
        start(21);
    }

    // 获取密钥
    public void getPublicKey(String tag) {
        this.tag = tag;
        start(1);
    }

}
