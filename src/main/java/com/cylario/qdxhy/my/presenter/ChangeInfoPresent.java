/*
 * Stores the latest call's arguments in fields and then starts restartable request 1 (password) or
 * 2 (phone). The request factories read those fields when they run. Both replies go to the view's
 * getResult, and failures are turned into text by getError and shown through showError.
 */
package com.cylario.qdxhy.my.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.my.i.IChangeInfoView;
import com.cylario.qdxhy.network.ApiService;

/**
 * Changes the user's password or phone number.
 */
public class ChangeInfoPresent extends BasePresenter<IChangeInfoView> {
    /**
     * Both requests share these fields: changePhone leaves oldValue from any earlier password
     * call, and tag always holds the most recent caller's tag.
     */
    private String phone, oldValue, newValue, tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () -> ApiService.getInstance().getChangePsdData(phone, oldValue, newValue, tag),
                (view, result) -> view.getResult(result),
                (view, throwable) -> view.showError(getError(throwable)));   // 修改密码
        restartableFirst(2, () -> ApiService.getInstance().ChangePhoneNumData(phone, newValue, tag),
                (view, result) -> view.getResult(result),
                (view, throwable) -> view.showError(getError(throwable)));   // 更换手机号
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the requests made under the most recent tag.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void changePassword(String phone, String oldPsd, String newPsd, String tag) {
        this.phone = phone;
        this.oldValue = oldPsd;
        this.newValue = newPsd;
        this.tag = tag;
        start(1);
    }

    public void changePhone(String phone, String newPhone, String tag) {
        this.phone = phone;
        this.newValue = newPhone;
        this.tag = tag;
        start(2);
    }
}
