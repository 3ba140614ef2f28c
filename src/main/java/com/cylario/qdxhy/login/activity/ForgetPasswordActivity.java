/*
 * Runs a three-step password reset on one screen: enter a phone number and request a code, enter
 * the code to have it checked, then enter and confirm a new password. Each step is a layout
 * (layOne, layTwo, layThree) that slides in or out, and a three-page view pager with its indicator
 * marks the current step at index 0, 1 or 2. Requests go through the presenter, and replies arrive
 * in getYzmResult, checkYzmResult, getResult and showError. Only a reply with status "1" moves the
 * flow forward. Back buttons slide to the earlier layout, and two eye icons toggle masking on each
 * password field.
 */
package com.cylario.qdxhy.login.activity;

import android.animation.Animator;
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

import cn.smssdk.SMSSDK;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.login.fragment.GuideFragment;
import com.cylario.qdxhy.login.i.IForgetPasswordView;
import com.cylario.qdxhy.login.presenter.ForgetPasswordPresent;
import com.cylario.qdxhy.login.vo.CheckCodeResult;
import com.cylario.qdxhy.login.vo.ForgetPasswordResult;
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

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ForgetPasswordPresent.class)
public class ForgetPasswordActivity extends BasePresentActivity<ForgetPasswordPresent>  implements View.OnClickListener
,IForgetPasswordView{

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.ed_phone_num)
    ClearEditText edPhoneNum;
    @BindView(R.id.ed_verty_code)
    ClearEditText edVertyCode;
    @BindView(R.id.yzm)
    Button yzm;
    @BindView(R.id.btn_next_one)
    Button btnNextOne;
    @BindView(R.id.layOne)
    LinearLayout layOne;
    @BindView(R.id.btn_next_two)
    Button btnNextTwo;
    @BindView(R.id.btn_up_one)
    Button btnUpOne;
    @BindView(R.id.layTwo)
    LinearLayout layTwo;
    @BindView(R.id.ed_psd)
    ClearEditText edPsd;
    @BindView(R.id.btn_up_two)
    Button btnUpTwo;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.layThree)
    LinearLayout layThree;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.indicator)
    SpringIndicator indicator;
    @BindView(R.id.view_pager)
    ScrollerViewPager viewPager;
    @BindView(R.id.mscroll)
    ScrollView mscroll;
    @BindView(R.id.ed_psd_cfm)
    ClearEditText edPsdCfm;

    /**
     * Assigned in initView and used by the dialog helpers and the device ID lookup.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * Created only when a code request succeeds in getYzmResult and null before that, hence the
     * null check in onDestroy.
     */
    private TimeCountUtil timeCountUtil;
    @BindView(R.id.iv_eye_pwd1)
    ImageView ivEyePwd1;
    @BindView(R.id.iv_eye_pwd2)
    ImageView ivEyePwd2;

    /**
     * Visibility flags for edPsd and edPsdCfm; each eye click flips its flag and sets the matching
     * transformation and icon together.
     */
    boolean isshow = false; //默认是不显示的
    boolean isshowPwd2 = false; //默认是不显示的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout; initView retitles it, hides btnUpTwo and relabels
        // btnRegister for the reset flow.
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        xheader.setTitle("密码重置");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        edPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        edVertyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mscroll.smoothScrollTo(0,20);
        PagerModelManager manager = new PagerModelManager();
        // The pages come from getBgRes and getTitles, which have three entries each, matching the
        // step indices 0 to 2 passed to setCurrentItem elsewhere.
        manager.addCommonFragment(GuideFragment.class, getBgRes(), getTitles());
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), manager);
        viewPager.setAdapter(adapter);
        viewPager.fixScrollSpeed();
        indicator.setViewPager(viewPager);
        btnUpTwo.setVisibility(View.GONE);
        btnRegister.setText("保存");

        // Focus starts on the phone field, the input for step one.
        edPhoneNum.setFocusable(true);
        edPhoneNum.setFocusableInTouchMode(true);
        edPhoneNum.requestFocus();

    }
    private List<String> getTitles() {
        return Lists.newArrayList("1", "2", "3");
    }
    private List<Integer> getBgRes() {
        return Lists.newArrayList(R.drawable.ic_camera, R.drawable.ic_camera, R.drawable.ic_camera);
    }



    @OnClick({R.id.btn_next_one, R.id.btn_next_two, R.id.btn_register, R.id.btn_up_one, R.id.btn_up_two,R.id.yzm,R.id.iv_eye_pwd1,R.id.iv_eye_pwd2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_one:
                // Each check method returns true after showing a toast when input is missing or
                // invalid, so a true result ends the click here.
                if (checkPhoneNumStep()) return;
                // Only emptiness is checked here; the reply arrives in getYzmResult, which moves
                // to step two on status "1".
                getPresenter().getYzm(edPhoneNum.getText().toString(),"getYzm");
                break;
            case R.id.btn_next_two:
                if (checkVertyCodeStep()) return;
                // Sends the code together with the phone number from step one; the reply goes to
                // checkYzmResult.
                getPresenter().checkYzm(edVertyCode.getText().toString(),edPhoneNum.getText().toString(),"checkYzm");
                break;
            case R.id.btn_register:
                // The keyboard closes before validation, even when validation then fails; the
                // nested checks skip the call when no view has focus or that view has no window
                // token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()&&getCurrentFocus()!=null){
                    if (getCurrentFocus().getWindowToken()!=null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                if (checkPasswordStep()) return;
                // The only call that shows the progress dialog; getResult and showError both
                // dismiss it.
                showProgress();

            // Sends the phone number, the untrimmed password and this device's ID; the reply
            // arrives in getResult.
            getPresenter().getForgetPassword(
                    edPhoneNum.getText().toString(),edPsd.getText().toString(),
                            FileUtils.getPhoneDeviceID(context),"register");

                break;
            case R.id.btn_up_one:

                // Going back from step two: layTwo slides out to the right while layOne becomes
                // visible and slides in from the left, then the phone field takes focus. Both
                // animations are set to 500 ms.
                YoYo.with(Techniques.SlideOutRight)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .duration(500)
                        .repeat(1)
                        .playOn(layTwo);
                YoYo.with(Techniques.SlideInLeft)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                layOne.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                edPhoneNum.setFocusable(true);
                                edPhoneNum.setFocusableInTouchMode(true);
                                edPhoneNum.requestFocus();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .duration(500)
                        .repeat(1)
                        .playOn(layOne);
                // Moves the indicator back to the first page and scrolls the form near its top, as
                // every step change does.
                viewPager.setCurrentItem(0);
                mscroll.smoothScrollTo(0,20);
                break;
            case R.id.btn_up_two:

                // Mirrors the step-one back branch for going from step three to step two; focus is
                // left unchanged.
                YoYo.with(Techniques.SlideOutRight)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .duration(500)
                        .repeat(1)
                        .playOn(layThree);
                YoYo.with(Techniques.SlideInLeft)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                layTwo.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .duration(500)
                        .repeat(1)
                        .playOn(layTwo);
                viewPager.setCurrentItem(1);
                mscroll.smoothScrollTo(0,20);

                break;
            case R.id.yzm:

                // Resends using the phone field's current text; a status "1" reply runs the
                // step-one-to-two transition in getYzmResult again and starts a new timer.
                getPresenter().getYzm(edPhoneNum.getText().toString(),"getYzm");
                break;

            case R.id.iv_eye_pwd1:
                // true shows edPsd as plain text with the open-eye icon, and false masks it again;
                // the edPsdCfm branch below works the same way.
                if (isshow) {
                    isshow = false;
                    ivEyePwd1.setImageResource(R.drawable.ic_eye_close);
                    edPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isshow = true;
                    ivEyePwd1.setImageResource(R.drawable.ic_eye_open);
                    edPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_eye_pwd2:
                if (isshowPwd2) {
                    isshowPwd2 = false;
                    ivEyePwd2.setImageResource(R.drawable.ic_eye_close);
                    edPsdCfm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isshowPwd2 = true;
                    ivEyePwd2.setImageResource(R.drawable.ic_eye_open);
                    edPsdCfm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }


    /**
     * Returns true after a toast when the phone field is empty; nothing here checks the number's
     * format.
     */
    private boolean checkPhoneNumStep() {
        if (TextUtils.isEmpty(edPhoneNum.getText().toString())) {
            showToast("请输入手机号码");
            return true;
        }
        return false;
    }

    private boolean checkVertyCodeStep() {
        if (TextUtils.isEmpty(edVertyCode.getText().toString())) {
            showToast("请输入验证码");
            return true;
        }
        return false;
    }

    /**
     * Checks run in order and stop at the first failure: either field empty, a space in the
     * password, the two fields differing, then Validator.isStrictPassword on the trimmed password.
     * For example, "ab 12" entered in both fields fails at the space check and never reaches the
     * match or rule checks.
     */
    private boolean checkPasswordStep() {
        if (TextUtils.isEmpty(edPsd.getText().toString())||TextUtils.isEmpty(edPsdCfm.getText().toString())) {
            showToast("请输入密码");
            return true;
        }else if (edPsd.getText().toString().contains(" ")){
            showToast("密码不能有空格");
            return true;
        } else if (!edPsd.getText().toString().equals(edPsdCfm.getText().toString())){
            showToast("两次密码输入不一致");
            return true;
        }else if (!Validator.isStrictPassword(edPsd.getText().toString().trim())){
            showToast( getResources().getString(R.string.passrule));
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

    /**
     * Status "-1" opens the exit dialog. Any other status shows data.message under the result
     * title, and confirming closes the screen only when the status is "1", so after a failed reset
     * the user stays on step three and can retry.
     */
    @Override
    public void getResult(ForgetPasswordResult data) {
        dismissProgress();
        if (TextUtils.equals(data.status, "-1")) {
            DialogUtil.showExitDialog(context);
        }   else {
            DialogUtil.showNoticeDialog(context, "修改结果", data.message, new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                    // The listener captures data, so the decision uses the reply that opened this
                    // dialog.
                    if (data.status.equals("1")){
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
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", error, null);
    }


    @Override
    protected void onDestroy() {
        if (timeCountUtil != null) timeCountUtil.cancel();
        unbinder.unbind();
        // Clears every registered SMSSDK event handler, the same teardown CheckActivity uses.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    /**
     * Reply to a code request. On status "1" the form moves from step one to step two and the
     * timer starts. Any other status, including null, which TextUtils.equals treats as a mismatch,
     * shows data.message as a toast and leaves the step unchanged.
     */
    @Override
    public void getYzmResult(YzmResult data) {
        if (TextUtils.equals("1",data.status)){
            YoYo.with(Techniques.SlideOutLeft)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            layOne.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(500)
                    .repeat(1)
                    .playOn(layOne);
            YoYo.with(Techniques.SlideInRight)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            layTwo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            edVertyCode.setFocusable(true);
                            edVertyCode.setFocusableInTouchMode(true);
                            edVertyCode.requestFocus();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(500)
                    .repeat(1)
                    .playOn(layTwo);
            viewPager.setCurrentItem(1);
            mscroll.smoothScrollTo(0,20);
            // Started only after a successful send, with btnUpOne and yzm as its views and 60 *
            // 1000 = 60000 and 1000 as its times; each success puts a new timer in the field.
            timeCountUtil = new TimeCountUtil(btnUpOne, yzm, 60 * 1000, 1000);
            timeCountUtil.start();
        }else {
            showToast(data.message);
        }
    }

    /**
     * Reply to the code check. Status "1" slides layTwo out to the left and layThree in from the
     * right, focuses the new password field and moves the pager to index 2. Any other status shows
     * data.message as a toast.
     */
    @Override
    public void checkYzmResult(CheckCodeResult data) {
        if (TextUtils.equals("1",data.status)){

            YoYo.with(Techniques.SlideOutLeft)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            layTwo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(500)
                    .repeat(1)
                    .playOn(layTwo);
            YoYo.with(Techniques.SlideInRight)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            layThree.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            edPsd.setFocusable(true);
                            edPsd.setFocusableInTouchMode(true);
                            edPsd.requestFocus();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(500)
                    .repeat(1)
                    .playOn(layThree);
            viewPager.setCurrentItem(2);
            mscroll.smoothScrollTo(0,20);

        }else {
            showToast(data.message);
        }

    }
}
