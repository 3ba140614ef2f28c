/*
 * Registers a new account on one screen in three steps: the phone layout, the code layout and the
 * password layout, of which only one is visible at a time. A pager with a spring indicator follows
 * the current step. Taps go through onClick to RegisterPresent, and its replies come back through
 * the IRegisterView callbacks. Those callbacks move to the next step on status "1" and otherwise
 * show the server message. The final reply opens a dialog, and confirming it closes the screen
 * only when registration succeeded.
 */
package com.cylario.qdxhy.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.login.fragment.GuideFragment;
import com.cylario.qdxhy.login.i.IRegisterView;
import com.cylario.qdxhy.login.presenter.RegisterPresent;
import com.cylario.qdxhy.login.vo.CheckCodeResult;
import com.cylario.qdxhy.login.vo.RegisterResult;
import com.cylario.qdxhy.login.vo.YzmResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.FileUtils;
import com.cylario.qdxhy.util.TimeCountUtil;
import com.cylario.qdxhy.util.Validator;
import com.cylario.qdxhy.viewpager.ScrollerViewPager;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.SpringIndicator;
import com.cylario.qdxhy.widget.XHeader;
import com.google.common.collect.Lists;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;

import nucleus.factory.RequiresPresenter;

/**
 * Three-step registration on the activity_register layout, like ForgetPasswordActivity: request a
 * code for the phone, check it, then set the password.
 */
@RequiresPresenter(RegisterPresent.class)
public class RegisterActivity extends BasePresentActivity<RegisterPresent> implements View.OnClickListener, IRegisterView {

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.view_pager)
    ScrollerViewPager viewPager;
    @BindView(R.id.indicator)
    SpringIndicator indicator;
    @BindView(R.id.ed_phone_num)
    ClearEditText edPhoneNum;
    @BindView(R.id.ed_verty_code)
    ClearEditText edVertyCode;
    @BindView(R.id.ed_psd)
    ClearEditText edPsd;
    @BindView(R.id.ed_psd_cfm)
    ClearEditText edPsdCfm;
    @BindView(R.id.yzm)
    Button yzm;
    @BindView(R.id.btn_up_one)
    Button btnUpOne;
    @BindView(R.id.btn_next_two)
    Button btnNextTwo;
    @BindView(R.id.btn_next_one)
    Button btnNextOne;
    @BindView(R.id.layOne)
    LinearLayout layOne;
    @BindView(R.id.layTwo)
    LinearLayout layTwo;
    @BindView(R.id.layThree)
    LinearLayout layThree;
    @BindView(R.id.mscroll)
    ScrollView mscroll;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_eye_pwd1)
    ImageView ivEyePwd1;
    @BindView(R.id.iv_eye_pwd2)
    ImageView ivEyePwd2;

    /**
     * The activity itself, kept for the DialogUtil and FileUtils calls that take a Context.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * Null until the first code is sent. A new one is created on each successful code request, and
     * the current one is cancelled in onDestroy.
     */
    private TimeCountUtil timeCountUtil;
    /**
     * Whether the first password field shows plain text. It starts false (masked) and flips on
     * each tap of its eye icon.
     */
    boolean isshow = false;
    /**
     * The same flag for the confirm field, independent of the first one.
     */
    boolean isshowPwd2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        context = this;
        xheader.setTitle("注册");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        // Both fields open the numeric keyboard.
        edPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        edVertyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Scrolls 20 px down at the start; slide() repeats the same scroll after every step
        // change.
        mscroll.smoothScrollTo(0, 20);
        PagerModelManager manager = new PagerModelManager();
        // Three GuideFragment pages, one per step, each with the same drawable and a label "1" to
        // "3". The pager only marks progress: slide() sets its page to 0, 1 or 2.
        manager.addCommonFragment(GuideFragment.class,
                Lists.newArrayList(R.drawable.ic_camera, R.drawable.ic_camera, R.drawable.ic_camera),
                Lists.newArrayList("1", "2", "3"));
        viewPager.setAdapter(new ModelPagerAdapter(getSupportFragmentManager(), manager));
        viewPager.fixScrollSpeed();
        // The indicator follows the pager, so changing the pager's item also moves the indicator.
        indicator.setViewPager(viewPager);
        edPhoneNum.requestFocus();
    }

    @OnClick({R.id.yzm, R.id.btn_up_one, R.id.btn_next_two, R.id.btn_next_one, R.id.iv_eye_pwd1,
            R.id.iv_eye_pwd2, R.id.btn_up_two, R.id.btn_register})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The step-one next button and the resend button behave the same way: both request a
            // code for the phone number. The move to step two happens later, in getYzmResult.
            case R.id.btn_next_one:
            case R.id.yzm:
                // Only an empty number is refused here; any other text is sent as typed.
                if (TextUtils.isEmpty(edPhoneNum.getText().toString())) {
                    showToast("请输入手机号码");
                    return;
                }
                getPresenter().getYzm(edPhoneNum.getText().toString(), "getYzm");
                break;
            case R.id.btn_next_two:
                if (TextUtils.isEmpty(edVertyCode.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                // Sends the code together with the phone number; the move to step three waits for
                // checkYzmResult.
                getPresenter().checkYzm(edVertyCode.getText().toString(), edPhoneNum.getText().toString(), "checkYzm");
                break;
            // The back buttons return to the previous step, sliding in from the left, and set the
            // pager to page 0 or 1.
            case R.id.btn_up_one:
                slide(layTwo, layOne, false, 0);
                break;
            case R.id.btn_up_two:
                slide(layThree, layTwo, false, 1);
                break;
            case R.id.btn_register:
                // Hides the keyboard before validating. getCurrentFocus() can be null, and then
                // there is no window token, so the keyboard is left alone.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // checkPasswordStep returns true when it has shown a problem, so the submit stops
                // before any progress dialog appears.
                if (checkPasswordStep()) return;
                showProgress();
                // Sends the phone, the password and the device id. The progress dialog opened just
                // above is dismissed in getResult or in showError.
                getPresenter().getRegisterResult(edPhoneNum.getText().toString(), edPsd.getText().toString(),
                        FileUtils.getPhoneDeviceID(context), "register");
                break;
            // The flag flips before the toggle, so the first tap shows the password and switches
            // the icon to the open eye.
            case R.id.iv_eye_pwd1:
                isshow = !isshow;
                togglePassword(ivEyePwd1, edPsd, isshow);
                break;
            case R.id.iv_eye_pwd2:
                isshowPwd2 = !isshowPwd2;
                togglePassword(ivEyePwd2, edPsdCfm, isshowPwd2);
                break;
        }
    }

    /**
     * show=true selects the open-eye icon and plain text; false selects the closed eye and masked
     * characters.
     */
    private void togglePassword(ImageView eye, ClearEditText field, boolean show) {
        eye.setImageResource(show ? R.drawable.ic_eye_open : R.drawable.ic_eye_close);
        field.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    /** Replaces one step's layout by another (sliding it in) and moves the pager to that step. */
    private void slide(View out, View in, boolean forward, int step) {
        // The outgoing step becomes GONE, not INVISIBLE, so it frees its space before the incoming
        // step animates in.
        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
        // Forward moves slide in from the right and backward moves from the left, each over 500
        // ms.
        YoYo.with(forward ? Techniques.SlideInRight : Techniques.SlideInLeft).duration(500).playOn(in);
        // step is the pager index: 0 for the phone step, 1 for the code step, 2 for the password
        // step.
        viewPager.setCurrentItem(step);
        mscroll.smoothScrollTo(0, 20);
    }

    /**
     * Returns true on the first rule that fails, after showing a toast, and false when all rules
     * pass. The rules are checked in this order: both fields filled, no space in the password,
     * both entries equal, then Validator's strict rule. Example: "abc 123" in both fields stops at
     * the space check and never reaches Validator.
     */
    private boolean checkPasswordStep() {
        String psd = edPsd.getText().toString();
        if (TextUtils.isEmpty(psd) || TextUtils.isEmpty(edPsdCfm.getText().toString())) {
            showToast("请输入密码");
            return true;
        } else if (psd.contains(" ")) {
            showToast("密码不能有空格");
            return true;
        } else if (!psd.equals(edPsdCfm.getText().toString())) {
            showToast("两次密码输入不一致");
            return true;
        } else if (!Validator.isStrictPassword(psd.trim())) {
            showToast(getResources().getString(R.string.passrule));
            return true;
        }
        return false;
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    public void getResult(final RegisterResult data) {
        dismissProgress();
        // Status "-1" goes to DialogUtil's exit dialog and skips the result dialog; any other
        // status shows the server message.
        if (TextUtils.equals(data.status, "-1")) {
            DialogUtil.showExitDialog(context);
        } else {
            DialogUtil.showNoticeDialog(context, "注册结果", data.message, new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                    // Only status "1" closes the screen on confirm; any other status leaves the
                    // form as it was.
                    if (TextUtils.equals(data.status, "1")) {
                        finish();
                    }
                }

                @Override
                public void cancle(View v) {
                }
            });
        }
    }

    @Override
    public void showError(String error) {
        // Dismisses the progress dialog first, since an error ends whichever request opened it.
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", error, null);
    }

    /** On "1" moves to step two and starts the 60 s resend countdown. */
    @Override
    public void getYzmResult(YzmResult data) {
        if (TextUtils.equals("1", data.status)) {
            // The slide runs only from step one. A resend from step two keeps the current step but
            // still starts a new countdown.
            if (layOne.getVisibility() == View.VISIBLE) {
                slide(layOne, layTwo, true, 1);
            }
            edVertyCode.requestFocus();
            // The countdown gets btnUpOne and yzm, running 60,000 ms in 1,000 ms ticks, which
            // gives 60 ticks.
            timeCountUtil = new TimeCountUtil(btnUpOne, yzm, 60 * 1000, 1000);
            timeCountUtil.start();
        } else {
            showToast(data.message);
        }
    }

    /** On "1" moves to step three. */
    @Override
    public void checkYzmResult(CheckCodeResult data) {
        if (TextUtils.equals("1", data.status)) {
            // Moves to pager page 2 and puts the cursor in the password field.
            slide(layTwo, layThree, true, 2);
            edPsd.requestFocus();
        } else {
            showToast(data.message);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown before the screen goes away; the field is null if no code was
        // ever sent.
        if (timeCountUtil != null) timeCountUtil.cancel();
        unbinder.unbind();
        super.onDestroy();
    }
}
