/*
 * Shows the logged-in user's current number through setPhoneInviFormat and sends a new one to
 * ChangeInfoPresent after two local checks. After a confirmed success, changed() writes the new
 * number to Const.userBean and to SPUtil, so the in-memory copy and the stored copy agree.
 */
package com.cylario.qdxhy.my.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.my.presenter.ChangeInfoPresent;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.XHeader;

import nucleus.factory.RequiresPresenter;

/**
 * 更换手机号: shows the current number (masked) and sends the new one.
 */
@RequiresPresenter(ChangeInfoPresent.class)
public class ChangePhoneNumberActivity extends ChangeInfoActivity {
    private static String TAG = ChangePhoneNumberActivity.class.getName();
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.old_phone)
    TextView oldPhone;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.new_phone)
    ClearEditText newPhone;

    private Unbinder unbinder;
    /**
     * The current number, read once in onCreate. It is used for the same-number check and as the
     * first argument sent to the presenter.
     */
    private String phone;
    private String newNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        unbinder = ButterKnife.bind(this);
        xheader.setTitle("更换手机号");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        phone = StringUtil.setNulltonullstr(Const.userBean.telphone);
        oldPhone.setText(StringUtil.setPhoneInviFormat(phone));
        newPhone.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Leading and trailing spaces are trimmed before the check, so they are never sent.
        newNumber = newPhone.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1. Example: "12345678901" passes, while
        // "1234567890" (10 digits) or a number with a "+" prefix fails.
        if (!newNumber.matches("1\\d{10}")) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Compares with the value read in onCreate, so a number equal to the current one is
        // refused before any request is sent.
        if (newNumber.equals(phone)) {
            showToast("新手机号与原手机号相同");
            return;
        }
        showProgress();
        getPresenter().changePhone(phone, newNumber, TAG);
    }

    @Override
    void changed() {
        // Updates the in-memory user as well, so later reads of Const.userBean.telphone, such as
        // this screen's onCreate, get the new number.
        Const.userBean.telphone = newNumber;
        SPUtil.putAndApply(getApplicationContext(), "USERPHONE", newNumber);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
