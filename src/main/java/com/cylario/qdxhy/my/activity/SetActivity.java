/*
 * Runs the settings screen. It fills in the user's name, masked phone number, app version and
 * cache size, restores two switches from shared preferences, and routes taps to other screens,
 * cache clearing or logout. ExitPresent supplies the results: getPersonResult loads the avatar,
 * getVersionResult shows or hides the new-version tag, and getResult handles the logout reply.
 * Profile data is requested in initData, and the version check runs on every onResume. A
 * "headRefresh" preference flag makes onResume fetch the profile again.
 */
package com.cylario.qdxhy.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.my.i.IExitView;
import com.cylario.qdxhy.my.presenter.ExitPresent;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.my.vo.FaceReqBean;
import com.cylario.qdxhy.my.vo.PersionalInfoBean;
import com.cylario.qdxhy.my.vo.UserHeaderBean;
import com.cylario.qdxhy.util.DataCleanManager;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.welcome.UpdateManager;
import com.cylario.qdxhy.welcome.vo.UpdateBean;
import com.cylario.qdxhy.widget.RoundAngleImageView;
import com.cylario.qdxhy.widget.XHeader;
import com.squareup.picasso.Picasso;

import nucleus.factory.RequiresPresenter;

/**
 * Description: 设置页面
 */

@RequiresPresenter(ExitPresent.class)
public class SetActivity extends BasePresentActivity<ExitPresent> implements IExitView{
    private static String TAG = SetActivity.class.getName();
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.password)
    LinearLayout password;
    @BindView(R.id.changephone)
    LinearLayout changephone;
    @BindView(R.id.yhzn)
    LinearLayout yhzn;
    @BindView(R.id.ysxy)
    LinearLayout ysxy;
    @BindView(R.id.about)
    LinearLayout about;
    @BindView(R.id.exit)
    LinearLayout exit;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.clearcache)
    LinearLayout clearcache;
    @BindView(R.id.phone_txt)
    TextView phoneTxt;//电话号码
    @BindView(R.id.versoin_code)
    TextView versoinCode;//版本号
    @BindView(R.id.msgtip_switch)
    Switch msgtipSwitch;//消息提醒开关
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.tv_newVerTag)
    TextView tvNewVerTag;
    @BindView(R.id.updata_switch)
    Switch updataSwitch;
    @BindView(R.id.suggestion)
    LinearLayout suggestion;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_head_img)
    RoundAngleImageView ivHeadImg;

    private Unbinder unbinder;
    /**
     * Phone number taken from Const.userBean in initData and sent with the logout request.
     */
    private String phone = "";
    private String userUrl = "";//用户头像的url
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Views must be bound before initView and initData write to them.
        unbinder = ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        xheader.setTitle("设置");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
    }

    private void initData() {
        // Starts the profile request first. The avatar fills in later in getPersonResult, while
        // the fields below come from the user data already held in Const.
        getPresenter().getPersionResult("my", "persion");
        phone = Const.userBean.telphone;
        //姓名
        String username = StringUtil.setNulltonullstr(Const.userBean.realname);
        tvUsername.setText(username);
        String phoneStr = StringUtil.setNulltonullstr(phone);
        phoneStr = StringUtil.setPhoneInviFormat(phoneStr); //转换为带有"*"的手机号
        phoneTxt.setText(phoneStr);//电话号码
        versoinCode.setText(getVersion());//版本号
        setSwitch();
        // Cache size is best effort: if computing it throws, the label keeps its layout text.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(context);
            this.cacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSwitch() {
        // Both switches default to on when no preference is stored. The checked state is restored
        // before the listeners are attached, so restoring does not write the preference back or
        // change the push alias.
        msgtipSwitch.setChecked((Boolean) SPUtil.get(getApplicationContext(), "MSGTIP", true));
        updataSwitch.setChecked((Boolean) SPUtil.get(getApplicationContext(), "UPDATA", true));
        msgtipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning message alerts on passes the stored user id as the alias to
                // MyApplication. Turning them off passes an empty alias.
                if (isChecked) {
                    SPUtil.putAndApply(getApplicationContext(), "MSGTIP", true);
                    final String account = (String) SPUtil.get(MyApplication.get(), "userid", "");
                    MyApplication.get().setAlias(account);
                } else {
                    SPUtil.putAndApply(getApplicationContext(), "MSGTIP", false);
                    MyApplication.get().setAlias("");
                }
            }
        });
        updataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtil.putAndApply(getApplicationContext(), "UPDATA", true);
                } else {
                    SPUtil.putAndApply(getApplicationContext(), "UPDATA", false);
                }
            }
        });
    }

    @OnClick({R.id.password, R.id.changephone, R.id.clearcache,
            R.id.yhzn, R.id.ysxy,
            R.id.about, R.id.exit,R.id.iv_head_img})
    public void onClick(View view) {
        // Only ids listed in the @OnClick annotation reach this switch, and an id without a case
        // here does nothing.
        switch (view.getId()) {
            case R.id.password:
                openActivity(ChangePasswordActivity.class, null);
                break;
            case R.id.changephone:
                openActivity(ChangePhoneNumberActivity.class, null);
                break;
            case R.id.yhzn:
                showToast(getResources().getString(R.string.tv_toast_nofunction));
                break;
            case R.id.ysxy:
                showToast(getResources().getString(R.string.tv_toast_nofunction));
                break;
            case R.id.about:
                openActivity(VersionActivity.class, null);
                break;
            case R.id.exit:
                // Logout is refused with a notice while Const.taskStatus is "1" or
                // Const.IsProSpect is true. Only otherwise is the exit request sent, and the
                // progress dialog shown here is dismissed in getResult or showError.
                if(Const.taskStatus.equals("1")){
                    DialogUtil.showNoticeDialog(context,"",getResources().getString(R.string.tv_toast_exit),null);
                }else if (Const.IsProSpect) {
                    DialogUtil.showNoticeDialog(context,"",getResources().getString(R.string.tv_toast_kcexit),null);
                }else{
                    showProgress();
                    getPresenter().getExitResult(phone, TAG);
                }
                break;
            case R.id.clearcache:
                DataCleanManager.cleanInternalCache(context);
                DataCleanManager.cleanExternalCache(context);
                DataCleanManager.cleanFiles(context);
                showToast(getResources().getString(R.string.tv_toast_clearcache));
                // The label is set to a fixed "0.0M" rather than measured again after the three
                // clean calls.
                cacheSize.setText("0.0M");
                break;
            case R.id.iv_head_img://点击跳转到用户头像展示页面
                Intent intent = new Intent(context,UserHeaderActivity.class);
                // userUrl is still empty if no successful profile result has arrived yet.
                intent.putExtra("userUrl",userUrl);
                startActivity(intent);
                break;
        }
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
    public void getResult(final ChangePhoneNumResult data) {
        dismissProgress();
        // Status "-1" shows the exit dialog. Any other status shows the server message, and only
        // status "1" acts when the dialog is confirmed.
        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else {
            DialogUtil.showNoticeDialog(context, "结果", data.message, new ITipDialogListener() {
                @Override
                public void confirm(View v) {
                    if (data.status.equals("1")) {
                        // On a confirmed logout, the upload service is stopped by its action name
                        // within this app's package, the saved account is cleared and the login
                        // screen is opened.
                        Intent intent = new Intent();
                        intent.setAction("com.cylario.uploadservice");
                        intent.setPackage(MyApplication.get().getPackageName());
                        MyApplication.get().stopService(intent);
                        SPUtil.putAndApply(getApplicationContext(),"USERACCOUNT","");
                        openActivity(LoginActivity.class, null);
                    }
                }

                @Override
                public void cancle(View v) {

                }
            });
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // Returns "V" plus versionName. If the package lookup throws, the fallback string
            // resource is returned instead.
            return "V" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getResources().getString(R.string.tv_toast_noversion);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public void getVersionResult(UpdateBean data) {
        // The new-version tag is shown only when the server returned a non-empty version and
        // UpdateManager.isUpdate returns true for that version parsed as an int. Otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(data.version)&&UpdateManager.isUpdate(context, Integer.valueOf(data.version))) {
            tvNewVerTag.setVisibility(View.VISIBLE);
        } else {
            tvNewVerTag.setVisibility(View.GONE);
        }

    }

    @Override
    public void getUserheaderResut(UserHeaderBean data) {

    }

    @Override
    public void getPersonResult(PersionalInfoBean data) {
        // Only status "1" loads the avatar. Other statuses apart from "-1" leave the image and
        // userUrl unchanged.
        if (data.status.equals("-1")) {
            DialogUtil.showExitDialog(this);
        } else if (data.status.equals("1")) {
            //获取用户头像
            userUrl = StringUtil.setNulltoErrorUrlstr(data.assessBean.headUrl);
            // The image is resized to a 60dp square in pixels and center-cropped to fill the
            // rounded view, with the placeholder shown until it loads.
            int px = DipPixUtil.dip2px(context, 60.0f); //60dp 转为像素
            Picasso.get().load(StringUtil.setNulltoErrorUrlstr(data.assessBean.headUrl))
                    .placeholder(R.drawable.user_real)
                    .resize(px, px)
                    .centerCrop()
                    .into(ivHeadImg);
        }
    }

    @Override
    public void getFaceVertiFlag(FaceReqBean bean) {
        //这里不需要实现
    }

    @Override
    public void onResume() {
        // The version check runs on every resume, including the first one after onCreate.
        getPresenter().getVersion("Version");
        // The "headRefresh" flag is reset before the profile is reloaded after 100 ms, so later
        // resumes skip the reload until the flag is set again.
        boolean flag = (Boolean)SPUtil.get(getApplicationContext(), "headRefresh", false);
        if(flag){
            SPUtil.putAndApply(getApplicationContext(), "headRefresh", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getPersionResult("my", "persion");
                }
            }, 100);
        }

        super.onResume();
    }
}
