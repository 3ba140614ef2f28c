/*
 * Runs three network requests for password recovery through the base presenter's restartable
 * mechanism and reports each outcome to the attached IForgetPasswordView. The public methods store
 * their arguments in fields and then start a restartable by id. The factory lambdas registered in
 * onCreate read those fields only when they run, so the fields must be set before start is called.
 * Errors from all three requests pass through getError to showError.
 */
package com.cylario.qdxhy.login.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.login.i.IForgetPasswordView;
import com.cylario.qdxhy.network.ApiService;

/**
 * @path: com.cylario.qdxhy.login.presenter.ForgetPasswordPresent
 */

public class ForgetPasswordPresent extends BasePresenter<IForgetPasswordView>
{
    /**
     * Shared request parameters: every public method overwrites phonenumber and tag, so each
     * request uses whatever was stored last.
     */
    private String phonenumber, password, deviceid, tag;
    private String yzm;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Ids 21, 22 and 24 tie these registrations to the start calls in the public methods
        // below.
        restartableFirst(21, () -> {
            return ApiService.getInstance().getForgetPasswordrData(
                    phonenumber, password, deviceid, tag);
        }, (view, result) -> {
            view.getResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });
        restartableFirst(22, () -> {
            return ApiService.getInstance().getYzmData(
                    phonenumber, tag);
        }, (view, result) -> {
            view.getYzmResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });                 // 获取验证码
        restartableFirst(24, () -> {
            return ApiService.getInstance().checkYzmData(
                    yzm, phonenumber, tag);
        }, (view, result) -> {
            view.checkYzmResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag stored from the most recent public call; if no call was made, tag is
        // still null here.
        ApiService.getInstance().cancelRequest(tag);
    }

    // 找回密码
    public void getForgetPassword(String phonenumber, String password, String deviceid,
                                  String tag) {
        this.phonenumber = phonenumber;
        this.password = password;
        this.deviceid = deviceid;
        this.tag = tag;
        start(21);
    }

    // 验证码
    public void getYzm(String phonenumber, String tag) {
        this.phonenumber = phonenumber;
        this.tag = tag;
        start(22);
    }

    // 验证
    public void checkYzm(String yzm, String phonenumber, String tag) {
        this.phonenumber = phonenumber;
        this.yzm = yzm;
        this.tag = tag;
        start(24);
    }
}
