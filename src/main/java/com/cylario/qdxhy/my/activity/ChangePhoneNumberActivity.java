package com.cylario.qdxhy.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.my.i.IChangeInfoView;
import com.cylario.qdxhy.my.presenter.ChangeInfoPresent;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.XHeader;

import nucleus.factory.RequiresPresenter;

/**
 * 更换手机号: shows the current number (masked) and sends the new one.
 */
@RequiresPresenter(ChangeInfoPresent.class)
public class ChangePhoneNumberActivity extends BasePresentActivity<ChangeInfoPresent> implements IChangeInfoView {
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
    private Context context;
    private String phone;
    private String newNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        unbinder = ButterKnife.bind(this);
        context = this;
        xheader.setTitle("更换手机号");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        phone = StringUtil.setNulltonullstr(Const.userBean.telphone);
        oldPhone.setText(StringUtil.setPhoneInviFormat(phone));
        newPhone.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        newNumber = newPhone.getText().toString().trim();
        if (!newNumber.matches("1\\d{10}")) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (newNumber.equals(phone)) {
            showToast("新手机号与原手机号相同");
            return;
        }
        showProgress();
        getPresenter().changePhone(phone, newNumber, TAG);
    }

    @Override
    public void getResult(final ChangePhoneNumResult data) {
        dismissProgress();
        if (TextUtils.equals("-1", data.status)) {
            DialogUtil.showExitDialog(context);
            return;
        }
        DialogUtil.showNoticeDialog(context, "结果", data.message, new ITipDialogListener() {
            @Override
            public void confirm(View view) {
                if (TextUtils.equals("1", data.status)) {
                    Const.userBean.telphone = newNumber;
                    SPUtil.putAndApply(getApplicationContext(), "USERPHONE", newNumber);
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
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(this);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
