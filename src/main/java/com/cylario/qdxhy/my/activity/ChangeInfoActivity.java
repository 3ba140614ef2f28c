/*
 * Handles the reply side of the two change screens. Subclasses build the form, call showProgress()
 * and start the request through ChangeInfoPresent. The reply or error arrives here, which
 * dismisses the progress dialog and shows a dialog. changed() runs only after the user confirms a
 * successful reply, and the screen then finishes.
 */
package com.cylario.qdxhy.my.activity;

import android.text.TextUtils;
import android.view.View;

import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.my.i.IChangeInfoView;
import com.cylario.qdxhy.my.presenter.ChangeInfoPresent;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.util.DialogUtil;

/**
 * The password and phone number screens: both show the server's reply and, when the change went
 * through, keep what changed and close.
 */
public abstract class ChangeInfoActivity extends BasePresentActivity<ChangeInfoPresent> implements IChangeInfoView {

    /** The change went through: keep the new value. */
    abstract void changed();

    @Override
    public void getResult(final ChangePhoneNumResult data) {
        dismissProgress();
        // Status "-1" bypasses the result dialog and opens DialogUtil's exit dialog; changed() is
        // not called in that case.
        if (TextUtils.equals("-1", data.status)) {
            DialogUtil.showExitDialog(this);
            return;
        }
        DialogUtil.showNoticeDialog(this, "结果", data.message, new ITipDialogListener() {
            @Override
            public void confirm(View view) {
                // The new value is kept only after the user confirms a "1" reply. Cancelling, or
                // any other status, leaves the screen open and stores nothing.
                if (TextUtils.equals("1", data.status)) {
                    changed();
                    finish();
                }
            }

            @Override
            public void cancle(View view) {
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Errors also dismiss the progress dialog, so a failed request does not leave it showing.
        dismissProgress();
        DialogUtil.showNoticeDialog(this, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(this);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }
}
