/*
 * Login screen that validates the account and password, fetches a public key, then sends the
 * credentials and stores the returned user data. A tap on the login button runs isStandardsData,
 * checks the network and asks the presenter for a key. The presenter answers through getPublicKey,
 * which sends the login request, and getResult handles the outcome. On success the response is
 * copied into static Const fields and preferences, and the account is added to the
 * semicolon-separated "Alluser" list that feeds autocomplete. Account setup is delayed one second
 * after onCreate via a Handler that onDestroy clears.
 */
package com.cylario.qdxhy.login.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.cylario.qdxhy.login.i.ILoginView;
import com.cylario.qdxhy.login.presenter.LoginPresent;
import com.cylario.qdxhy.login.vo.LoginResult;
import com.cylario.qdxhy.login.vo.PublicKeyResult;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;

import nucleus.factory.RequiresPresenter;

/**
 * 登录界面
 * 先获取公钥，再携带公钥、用户名、密码以及本地保存的 KillTime 与 KillLength 发起登录请求
 */
@RequiresPresenter(LoginPresent.class)
public class LoginActivity extends BasePresentActivity<LoginPresent> implements ILoginView{
    private Unbinder unbinder;

    @BindView(R.id.main)
    FrameLayout main;
    @BindView(R.id.txt_forget_psd)
    TextView txtForgetPsd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.autoTxt_account)
    AutoCompleteTextView autoTxtAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @BindView(R.id.iv_eye_pwd)
    ImageView ivEyePwd;
    private String strUsername;
    private String strPassword;//用户名密码
    /**
     * Accounts from the "Alluser" preference split on ';'. Filled only when initAccount runs, and
     * searched by isHasUser.
     */
    private String[] usernames;
    private Context context;
    /**
     * True while the password is shown as plain text. Toggled by the eye icon.
     */
    boolean isshow = false;
    /**
     * Created on the main thread, so the delayed initAccount runs on the UI thread and may touch
     * views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        context = this;
        // initAccount runs one second after creation. onDestroy removes all pending callbacks, so
        // it does not run on an activity destroyed before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAccount();
            }
        }, 1000);
    }

    /**
     * 初始化用户名密码框
     */
    private void initAccount() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(autoTxtAccount, 0);//键盘显示

        String Allusername = (String) SPUtil.get(MyApplication.get(), "Alluser", "");
        // A stored value "a;b" gives ["a","b"] as the dropdown suggestions.
        usernames = Allusername.split(";");

        // Each suggestion row is inflated from login_nameitem, with its text placed in the
        // ItemName view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.login_nameitem, R.id.ItemName, usernames);
        autoTxtAccount.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        autoTxtAccount.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取输入框中的光标开始和结束的位置
                editStart = autoTxtAccount.getSelectionStart();
                editEnd = autoTxtAccount.getSelectionEnd();
                // Emptying the account field also empties the password field.
                if (TextUtils.isEmpty(s)) {
                    etPassword.setText("");
                }

            }
        });

        autoTxtAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

        autoTxtAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        autoTxtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                // On focus the "Alluser" preference is read again, rather than reusing usernames.
                // The dropdown opens only when that value is non-empty, and any exception from
                // showDropDown is swallowed.
                if (hasFocus) {
                    String arr = (String) SPUtil.get(MyApplication.get(), "Alluser", "");
                    if (!TextUtils.isEmpty(arr)) {
                        try {
                            view.showDropDown();
                        } catch (Exception e) {


                        }

                    }

                }
            }
        });

        autoTxtAccount.setCursorVisible(true);
        // An intent with the kickedByOtherClient extra shows the exit dialog once setup runs, one
        // second after creation.
        if (getIntent().hasExtra("kickedByOtherClient")) {
            DialogUtil.showExitDialog(context);
        }
    }

    /**
     * One handler for four views, dispatched by view id.
     */
    @OnClick({R.id.btn_login, R.id.txt_forget_psd, R.id.txt_register, R.id.iv_eye_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                //判断输入是否合规
                if (isStandardsData()) {
                    if (NetStateUtil.hasNetWorkConnection(context)) {
                        DialogUtil.showProcessDialog(this);

                        // Only the key is requested here. The login itself is sent from
                        // getPublicKey once the presenter returns, and the dialog shown above
                        // stays up until the result or a failure dismisses it.
                        getPresenter().getPublicKey("getPublicKey");
                    } else {
                        showToast("当前无可用网络");
                    }
                }
                break;
            case R.id.txt_forget_psd:
                //忘记密码
                openActivity(ForgetPasswordActivity.class, null);
                break;
            case R.id.txt_register:
                //注册
                openActivity(RegisterActivity.class, null);
                break;
            case R.id.iv_eye_pwd:
                //眼睛
                if (isshow) {
                    isshow = false;
                    ivEyePwd.setImageResource(R.drawable.ic_eye_close);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isshow = true;
                    ivEyePwd.setImageResource(R.drawable.ic_eye_open);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty. The account is not trimmed here, so a value made
     * only of spaces passes.
     */
    private boolean isStandardsData() {
        if (TextUtils.isEmpty(autoTxtAccount.getText().toString())) {
            showToast("请输入用户名");
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            showToast("请输入密码");
            return false;
        }

        return true;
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
    public void showError(String errorText) {
        // Any progress dialog is closed first, then errorText is shown in a notice dialog.
        dismissProgress();
        DialogUtil.showNoticeDialog(this, "出错了", errorText, null);
    }

    @Override
    public void getResult(LoginResult results) {
        dismissProgress();
        //登陆成功
        if (results.status.equals("1")) {
            // Both request flags are reset before the new session's data is stored.
            Const.REQUEST_TASK = false;
            Const.REQUEST_SURVEY = false;
            // Static state and preferences are both written before openTargetPage runs, and the
            // values that call needs are also passed to it directly.
            saveGlobleUserInfo(results);
            saveUserInfoToSp(results);
            // Null fields are turned into strings by setNulltonullstr before the call. The screen
            // finishes only when openTargetPage returns true; otherwise it stays open.
            if (Const.openTargetPage(context, StringUtil.setNulltonullstr(results.userBean.flag), StringUtil.setNulltonullstr(results.userBean.qsluser),
                    StringUtil.setNulltonullstr(results.isDeviceid), "login", StringUtil.setNulltonullstr(results.token),
                    StringUtil.setNulltonullstr(results.userBean.realname), results.pwdflag, etPassword.getText().toString())) {
                this.finish();
            }
        } else if (results.status.equals("-1")) {
            //账号在异地登录
            DialogUtil.showExitDialog(this);
        } else {
            DialogUtil.showNoticeDialog(this, "登录结果", results.message, null);
        }
    }

    /**
     * 保存全局用户信息
     *
     * @param results
     */
    private void saveGlobleUserInfo(LoginResult results) {
        // riverBean.rows and clearEventTypeBean are reset so nothing from an earlier login
        // remains, then the new values are copied in.
        Const.riverBean.rows = null;
        Const.rvListBean = results.rvList;
        // cuiban and duban go through setNulltoIntstr and are then parsed. Long.valueOf throws
        // NumberFormatException if the result is not a whole number.
        Const.urgeTimeLimit = Long.valueOf(StringUtil.setNulltoIntstr(results.cuiban));
        Const.superviseTimeLimit = Long.valueOf(StringUtil.setNulltoIntstr(results.duban));
        Const.userBean = results.userBean;
        Const.clearEventTypeBean = null;
        Const.msgCount = Integer.valueOf(StringUtil.setNulltoIntstr(results.num + ""));
        MyApplication.get().setAlias(results.userBean.tsid);
    }

    /**
     * 保存用户信息
     *
     * @param results
     */
    private void saveUserInfoToSp(LoginResult results) {
        // Builds the new "Alluser" value. The trimmed account is appended after ';' only if
        // isHasUser finds no exact match. Example: stored "a;b" with account "c" gives "a;b;c",
        // account "b" leaves "a;b", and an empty store gives just "c".
        String arrUsername = "";
        String userList = (String) SPUtil.get(MyApplication.get(), "Alluser", "");
        if (!isHasUser()) {
            if (TextUtils.isEmpty(userList)) {
                arrUsername = autoTxtAccount.getText().toString().trim();
            } else {
                arrUsername = userList + ";" + autoTxtAccount.getText().toString().trim();
            }
        } else {
            arrUsername = userList;
        }
        SPUtil.putAndApply(MyApplication.get(), "Alluser", arrUsername);

        // Account and password are saved as typed, untrimmed, while the "Alluser" list uses the
        // trimmed account.
        strUsername = autoTxtAccount.getText().toString();
        strPassword = etPassword.getText().toString();
        SPUtil.putAndApply(getApplicationContext(), "USERACCOUNT", strUsername);
        SPUtil.putAndApply(getApplicationContext(), "PASSWORD", strPassword);
        SPUtil.putAndApply(getApplicationContext(), "USERPHONE", StringUtil.setNulltonullstr(results.userBean.telphone));
        SPUtil.putAndApply(getApplicationContext(), "ISBTN", StringUtil.setNulltonullstr(results.isBtn));
        SPUtil.putAndApply(getApplicationContext(), "USENAME", StringUtil.setNulltonullstr(results.userBean.loginname));
        SPUtil.putAndApply(getApplicationContext(), "userid", StringUtil.setNulltonullstr(results.userBean.id));

        SPUtil.putAndApply(MyApplication.get(), "username", StringUtil.setNulltonullstr(results.userBean.realname));
        SPUtil.putAndApply(MyApplication.get(), "token", StringUtil.setNulltonullstr(results.token));
        SPUtil.putAndApply(getApplicationContext(), "xzqh", StringUtil.setNulltonullstr(results.userBean.xzqh));
        SPUtil.putAndApply(getApplicationContext(), "xzcj", StringUtil.setNulltonullstr(results.userBean.xzcj));
        SPUtil.putAndApply(MyApplication.get(), "flag", StringUtil.setNulltonullstr(results.userBean.flag));
        SPUtil.putAndApply(MyApplication.get(), "hzflag", StringUtil.setNulltonullstr(results.userBean.hzflag));
        SPUtil.putAndApply(MyApplication.get(), "qwflag", StringUtil.setNulltonullstr(results.userBean.gw));
        SPUtil.putAndApply(MyApplication.get(), "qsluser", StringUtil.setNulltonullstr(results.userBean.qsluser));
        // Without a task bean, taskid is saved as empty and Const.rvReachCode is cleared, so no
        // earlier task id is kept.
        if (results.taskBean != null) {
            SPUtil.putAndApply(getApplicationContext(), "taskid", StringUtil.setNulltonullstr(results.taskBean.id));//taskbeanid
        } else {
            Const.rvReachCode = "";
            SPUtil.putAndApply(getApplicationContext(), "taskid", "");
        }
    }

    /**
     * 本地是否存有该用户信息
     *
     * @return
     */
    private boolean isHasUser() {
        // Exact, linear match on the trimmed account. usernames is set only by initAccount, so
        // this relies on that having run.
        boolean flag = false;
        String username = autoTxtAccount.getText().toString().trim();
        for (int i = 0; i < usernames.length; i++) {
            if (usernames[i].equals(username)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 获取当前版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        // Returns the numeric versionCode as text. On any failure it returns the
        // tv_toast_noversion string instead.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionCode + "";
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return getResources().getString(R.string.tv_toast_noversion);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Each resume removes this activity from manager and calls manager.exit() before the
        // superclass resumes.
        manager.removeActivity(this);
        manager.exit();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Pending posts are removed before unbinding, so the delayed initAccount cannot run
        // against null view fields.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void getPublicKey(PublicKeyResult result) {
        // Called after the presenter answers the key request. Status "1" continues the login;
        // anything else closes the dialog and shows a toast.
        if (TextUtils.equals("1", result.status)) {
            //拿到公钥后 开始登录
            String killTime = (String) SPUtil.get(context, autoTxtAccount.getText().toString() + "KillTime", "");
            String killLength = (String) SPUtil.get(context, autoTxtAccount.getText().toString() + "KillLength", "");
            // The progress dialog is shown again so it stays visible through the second request.
            DialogUtil.showProcessDialog(this);
            // The key, account, password and kill values go in one request tagged "login", as the
            // key request was tagged "getPublicKey". The answer comes back through getResult.
            getPresenter().getLoginResult(result.publickey, autoTxtAccount.getText().toString(), etPassword.getText().toString(),
                    killTime, killLength, "login");
        } else {
            dismissProgress();
            showToast("获取公钥失败");
        }

    }
}
