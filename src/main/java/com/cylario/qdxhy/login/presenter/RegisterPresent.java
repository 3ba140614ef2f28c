/*
 * Drives registration through three restartable requests and reports each result or error to
 * IRegisterView. getRegisterResult, getYzm and checkYzm save their arguments into fields and then
 * start ids 21, 22 and 24. The lambdas registered in onCreate read those fields at run time, so
 * the arguments must be saved before start is called. The structure and ids match
 * ForgetPasswordPresent and differ only in the id 21 request and its result type.
 */
package com.cylario.qdxhy.login.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.login.i.IRegisterView;
import com.cylario.qdxhy.network.ApiService;

/**
 * @path: com.cylario.qdxhy.login.presenter.RegisterPresent
 */

public class RegisterPresent extends BasePresenter<IRegisterView>
{
    /**
     * Fields are shared across requests: a getYzm call keeps the password and deviceid from any
     * earlier getRegisterResult call, and tag is replaced on every call.
     */
    private String phonenumber,password,deviceid,yzm,tag;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21, () -> {
            return ApiService.getInstance().getRegisterData(
                    phonenumber,password,deviceid,tag);
        }, (view, result) -> {
            view.getResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });
        restartableFirst(22, () -> {
            return ApiService.getInstance().getYzmData(
                    phonenumber,tag);
        }, (view, result) -> {
            view.getYzmResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });                 // 获取验证码
        restartableFirst(24, () -> {
            return ApiService.getInstance().checkYzmData(
                    yzm,phonenumber,tag);
        }, (view, result) -> {
            view.checkYzmResult(result);
        }, (view, throwable) -> {
            view.showError(getError(throwable));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only under the tag from the most recent call.
        ApiService.getInstance().cancelRequest(tag);
    }

       // 注册
    public void getRegisterResult(String phonenumber, String password,String deviceid,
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
    public void checkYzm(String yzm,String phonenumber, String tag) {
        this.phonenumber = phonenumber;
        this.yzm = yzm;
        this.tag = tag;
        start(24);
    }
}
