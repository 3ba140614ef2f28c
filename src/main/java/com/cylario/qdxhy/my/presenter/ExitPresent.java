/*
 * Runs four restartable requests, one for each id: 1 profile, 2 version, 3 logout and 4 avatar
 * upload. Each factory reads the fields that its public method sets, so every method assigns them
 * before it calls start(id). A success goes to the matching IExitView callback, and every failure
 * goes through getError to showError.
 */
package com.cylario.qdxhy.my.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.my.i.IExitView;
import com.cylario.qdxhy.network.ApiService;

import java.io.File;

/**
 * Settings requests: profile (avatar), latest version, logout and avatar upload.
 */
public class ExitPresent extends BasePresenter<IExitView> {
    /**
     * Every call overwrites these fields; tag is shared, so it names only the latest request.
     */
    private String flag, phone, tag;
    private File headFile;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () -> ApiService.getInstance().getPersonalData(flag, tag),
                (view, result) -> view.getPersonResult(result),
                (view, throwable) -> view.showError(getError(throwable)));   // 个人信息
        restartableFirst(2, () -> ApiService.getInstance().getVersionData(tag),
                (view, result) -> view.getVersionResult(result),
                (view, throwable) -> view.showError(getError(throwable)));   // 版本
        restartableFirst(3, () -> ApiService.getInstance().getExitData(phone, tag),
                (view, result) -> view.getResult(result),
                (view, throwable) -> view.showError(getError(throwable)));   // 退出登录
        restartableFirst(4, () -> ApiService.getInstance().subUserHeaderData(headFile, tag),
                (view, result) -> view.getUserheaderResut(result),
                (view, throwable) -> view.showError(getError(throwable)));   // 上传头像
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only under the last stored tag; a request started earlier under another tag is
        // not cancelled here.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getPersionResult(String flag, String tag) {
        this.flag = flag;
        this.tag = tag;
        start(1);
    }

    public void getVersion(String tag) {
        this.tag = tag;
        start(2);
    }

    public void getExitResult(String phone, String tag) {
        this.phone = phone;
        this.tag = tag;
        start(3);
    }

    /**
     * UserHeaderActivity passes the cache copy of the chosen image here.
     */
    public void subUserHeader(File file, String tag) {
        this.headFile = file;
        this.tag = tag;
        start(4);
    }
}
