/*
 * Collects the old password and the new one twice, checks them locally and asks ChangeInfoPresent
 * to change the password for the logged-in user's phone number. The new password stays in a field
 * between submit and the reply, because changed() runs later from the base class's confirm dialog.
 * changed() then stores the new password with SPUtil.
 */
package com.cylario.qdxhy.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.my.presenter.ChangeInfoPresent;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.util.Validator;
import com.cylario.qdxhy.widget.XHeader;

import nucleus.factory.RequiresPresenter;

/**
 * 修改密码: old password, new password twice.
 */
@RequiresPresenter(ChangeInfoPresent.class)
public class ChangePasswordActivity extends ChangeInfoActivity {
    /**
     * Passed to the presenter as the last argument of changePassword.
     */
    private static String TAG = ChangePasswordActivity.class.getName();
    private EditText etOldPsd, etNewPsd, etNewPsdCfm;
    /**
     * Written at the start of every submit, so changed() stores what the last tap read from the
     * new-password field.
     */
    private String newPsd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        XHeader xheader = (XHeader) findViewById(R.id.xheader);
        xheader.setTitle("修改密码");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        etOldPsd = (EditText) findViewById(R.id.et_old_psd);
        etNewPsd = (EditText) findViewById(R.id.et_new_psd);
        etNewPsdCfm = (EditText) findViewById(R.id.et_new_psd_cfm);
        Button submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // The checks run in this order: all three fields filled, no space in the new password, the
        // two new entries equal, then Validator's strict rule. The first failure shows a toast and
        // stops. Example: a new password of "a b" stops at the space check.
        String old = etOldPsd.getText().toString();
        newPsd = etNewPsd.getText().toString();
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newPsd) || TextUtils.isEmpty(etNewPsdCfm.getText().toString())) {
            showToast("请输入密码");
        } else if (newPsd.contains(" ")) {
            showToast("密码不能有空格");
        } else if (!newPsd.equals(etNewPsdCfm.getText().toString())) {
            showToast("两次密码输入不一致");
        } else if (!Validator.isStrictPassword(newPsd)) {
            showToast(getResources().getString(R.string.passrule));
        } else {
            showProgress();
            // The phone number comes from Const.userBean through setNulltonullstr; both passwords
            // are sent exactly as typed, untrimmed.
            getPresenter().changePassword(StringUtil.setNulltonullstr(Const.userBean.telphone), old, newPsd, TAG);
        }
    }

    /**
     * Runs only after a confirmed "1" reply and saves the new password under "PASSWORD" with
     * SPUtil.putAndApply.
     */
    @Override
    void changed() {
        // The saved password is used by the automatic login at start.
        SPUtil.putAndApply(getApplicationContext(), "PASSWORD", newPsd);
    }
}
