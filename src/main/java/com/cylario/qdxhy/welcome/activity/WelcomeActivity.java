/*
 * Splash screen that asks for runtime permissions, waits, and then either checks for an app update
 * through the presenter or goes straight to an automatic login with stored credentials. Presenter
 * results come back through the IUpdateView callbacks. getResult decides whether to update through
 * UpdateManager, getPublicKey starts the login, and getLoginResult fills Const and shared
 * preferences before opening the target page. Every refusal, failure or missing credential ends on
 * LoginActivity.
 */
package com.cylario.qdxhy.welcome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.listener.IInstallListener;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.login.vo.LoginResult;
import com.cylario.qdxhy.login.vo.PublicKeyResult;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.welcome.UpdateManager;
import com.cylario.qdxhy.welcome.i.IUpdateView;
import com.cylario.qdxhy.welcome.presenter.UpdateVersionPresent;
import com.cylario.qdxhy.welcome.vo.UpdateBean;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import nucleus.factory.RequiresPresenter;

/**
 * Description：启动page
 */
@RequiresPresenter(UpdateVersionPresent.class)
public class WelcomeActivity extends BasePresentActivity<UpdateVersionPresent> implements IUpdateView {
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // When the launch only brought an existing task to the front, this extra instance closes
        // at once, so the splash flow does not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The granted path waits 2000 ms before initData and the denied path calls it at once.
        // With the 3000 ms delay inside initData, the next step starts after about 5 s or about 3
        // s.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                for (int i = 0; i < permission.length; i++) {
                    LogUtil.printE("DDDD", permission[i] + "成功");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initData();
                    }
                }, 2000);

            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                for (int i = 0; i < permission.length; i++) {
                    LogUtil.printE("DDDD", permission[i] + "失败");
                }
                // the start goes on without them (the device id then falls back to ANDROID_ID)
                initData();
            }
        }, permissions);


    }

    private void initData() {
        // context is first set here; the presenter callbacks that use it depend on initData having
        // run.
        context = this;
        ApiService.deviceid = "";
        LogUtil.printE("DDD", Const.deviceId + "&&&&&&");
        // The stored password kept in this field is later passed to openTargetPage; getPublicKey
        // reads both values again into locals.
        userName = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
        password = (String) SPUtil.get(MyApplication.get(), "PASSWORD", "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The "UPDATA" preference defaults to true; when it is false the version check is
                // skipped entirely.
                if ((boolean) SPUtil.get(context, "UPDATA", true)) {
                    getPresenter().getVersion("version");
                } else {

                    goLoginManager();
                }
            }
        }, 3000);
    }

    private void goLoginManager() {

        // Login starts by fetching a public key; the answer arrives in getPublicKey.
        getPresenter().getPublicKey("getPublicKey");

    }

    private void goLoginPage() {

        openActivity(LoginActivity.class, null);
        finish();
    }


    private String userName;
    private String password;
    UpdateManager updateManager;

    @Override
    public void getResult(UpdateBean updateBean) {
        // An empty version or the literal string "null" means nothing to offer, so login goes
        // ahead.
        if (TextUtils.isEmpty(updateBean.version)||updateBean.version.equals("null")) {
            goLoginManager();
            return;
        }
        if (!UpdateManager.isUpdate(context, Integer.valueOf(updateBean.version))) {
            goLoginManager();
            return;
        }
        // Every way out of the update flow that does not install, whether declining or cancelling
        // the download, falls back to the login flow.
        updateManager = UpdateManager.getUpdateManage(this, updateBean.versionurl, "cylario", new UpdateManager.CancleListener() {
            @Override
            public void cancle() {
                goLoginManager();
            }
        }, new UpdateManager.DownCancleListener() {
            @Override
            public void downcancle() {
                goLoginManager();
            }
        }, new IInstallListener() {
            @Override
            public void CheckPremission() {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Request code 10086 ties this settings screen to the check in onActivityResult.
                startActivityForResult(intent, 10086);
            }
        });
        // checkUpdate runs isUpdate again and shows the prompt; the remark is null-normalized
        // before it is displayed.
        updateManager.checkUpdate(Integer.valueOf(updateBean.version), StringUtil.setNulltonullstr(updateBean.remark), updateBean.isupdate);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the unknown-sources settings retries the install.
        // checkInstallPremisson installs if the grant is now present, or asks again.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            if (null != updateManager) {
                updateManager.checkInstallPremisson(context);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void showError(String errorMsg) {
        // Any presenter error goes to the manual login screen.
        goLoginPage();
        finish();
    }

    @Override
    public void getLoginResult(LoginResult loginResult) {
        // Status "0" opens the login page, "1" means success and "-1" shows the exit dialog; any
        // other status leaves the splash screen open with nothing further happening.
        if (loginResult.status.equals("0")) {
            goLoginPage();
        } else if (loginResult.status.equals("1")) {
            // Both request flags are reset before the new session's user, constants and
            // preferences are filled in.
            Const.REQUEST_TASK = false;
            Const.REQUEST_SURVEY = false;
            initUserBean(loginResult);
            initConstInfo(loginResult);
            initSpInfo(loginResult);
            // The splash closes only when openTargetPage reports that it opened a page.
            boolean success = Const.openTargetPage(context, StringUtil.setNulltonullstr(loginResult.userBean.flag), StringUtil.setNulltonullstr(loginResult.userBean.qsluser), StringUtil.setNulltonullstr(loginResult.isDeviceid), "welcome", StringUtil.setNulltonullstr(loginResult.token), StringUtil.setNulltonullstr(loginResult.userBean.realname), loginResult.pwdflag, password);
            if (success)
                finish();
        } else if (loginResult.status.equals("-1")) {

            DialogUtil.showExitDialog(context);
        }
    }

    @Override
    public void getPublicKey(PublicKeyResult publicKey) {
        // Without status "1" or without both stored credentials, the manual login page opens
        // instead of an automatic login.
        if (TextUtils.equals("1", publicKey.status)) {
            String userName = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
            String password = (String) SPUtil.get(MyApplication.get(), "PASSWORD", "");
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                goLoginPage();
                return;
            }
            // Preference keys are built per user, for example userName plus "KillTime".
            String killTime = (String) SPUtil.get(context, userName + "KillTime", "");
            String killLength = (String) SPUtil.get(context, userName + "KillLength", "");
            getPresenter().getLoginResult(publicKey.publickey, userName, password, killTime, killLength, "login");

        } else {
            goLoginPage();
        }
    }

    /**
     * 获得用户基本信息
     */
    private void initUserBean(LoginResult loginResult) {
        Const.userBean = loginResult.userBean;
        Const.clearEventTypeBean = null;
        // Concatenating with "" turns any value, including null, into a string before StringUtil
        // normalizes it for parsing.
        Const.msgCount = Integer.valueOf(StringUtil.setNulltoIntstr(loginResult.num + ""));
        MyApplication.get().setAlias(loginResult.userBean.tsid);
    }

    private void initConstInfo(LoginResult loginResult) {
        // Clears the cached river rows so the new session does not show data from an earlier one.
        Const.riverBean.rows = null;
        Const.rvListBean = loginResult.rvList;
        Const.urgeTimeLimit = Long.valueOf(StringUtil.setNulltoIntstr(loginResult.cuiban));
        Const.superviseTimeLimit = Long.valueOf(StringUtil.setNulltoIntstr(loginResult.duban));
    }


    private void initSpInfo(LoginResult loginResult) {
        // Each value is null-normalized before it is stored, so later reads of these keys get a
        // string.
        SPUtil.putAndApply(getApplicationContext(), "userid", StringUtil.setNulltonullstr(loginResult.userBean.id));
        SPUtil.putAndApply(MyApplication.get(), "username", StringUtil.setNulltonullstr(loginResult.userBean.realname));
        SPUtil.putAndApply(MyApplication.get(), "token", StringUtil.setNulltonullstr(loginResult.token));
        SPUtil.putAndApply(getApplicationContext(), "USERPHONE", StringUtil.setNulltonullstr(loginResult.userBean.telphone));
        SPUtil.putAndApply(getApplicationContext(), "USENAME", StringUtil.setNulltonullstr(loginResult.userBean.loginname));
        SPUtil.putAndApply(getApplicationContext(), "xzqh", StringUtil.setNulltonullstr(loginResult.userBean.xzqh));
        SPUtil.putAndApply(getApplicationContext(), "xzcj", StringUtil.setNulltonullstr(loginResult.userBean.xzcj));
        SPUtil.putAndApply(MyApplication.get(), "flag", StringUtil.setNulltonullstr(loginResult.userBean.flag));
        SPUtil.putAndApply(MyApplication.get(), "hzflag", StringUtil.setNulltonullstr(loginResult.userBean.hzflag));
        SPUtil.putAndApply(MyApplication.get(), "qwflag", StringUtil.setNulltonullstr(loginResult.userBean.gw));
        SPUtil.putAndApply(MyApplication.get(), "qsluser", StringUtil.setNulltonullstr(loginResult.userBean.qsluser));
        SPUtil.putAndApply(getApplicationContext(), "ISBTN", StringUtil.setNulltonullstr(loginResult.isBtn));
    }

    /**
     * Returns the installed versionCode as text, or a localized message when the package lookup
     * throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
            return this.getResources().getString(R.string.tv_toast_noversion);
        }
    }
}
