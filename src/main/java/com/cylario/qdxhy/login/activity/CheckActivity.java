/*
 * Verifies a phone number by SMS code before moving on. On creation it reads the stored phone
 * number, asks SMSSDK to send a code to it with the +86 prefix, and registers an event handler
 * whose callbacks run on the UI thread. When the user submits a code and SMSSDK reports success,
 * the stored account goes to the presenter's update call. Its reply arrives in getResult, which
 * either opens MainActivity or shows a dialog. SMSSDK failures appear as toasts, and onDestroy
 * stops the timer, releases the bound views and unregisters the SMSSDK handlers.
 */
package com.cylario.qdxhy.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.listener.ITipDialogListener;
import com.cylario.qdxhy.login.i.IUpdateDevView;
import com.cylario.qdxhy.login.presenter.UpdateDevPresent;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.TimeCountUtil;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.XHeader;

import nucleus.factory.RequiresPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresPresenter(UpdateDevPresent.class)
public class CheckActivity extends BasePresentActivity<UpdateDevPresent>  implements IUpdateDevView  {

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.ed_verty_code)
    ClearEditText edVertyCode;
    @BindView(R.id.yzm)
    Button yzm;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Set to this in onCreate before initView runs, because initView and the dialog helpers read
     * it.
     */
    public Context context;
    private Unbinder unbinder;
    private TimeCountUtil timeCountUtil;

    /**
     * Read from SPUtil under "USERPHONE" in initView and reused for every send and submit call; it
     * stays empty if nothing was stored.
     */
    String USERPHONE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        // Binding must come before initView, which uses xheader and edVertyCode; without it those
        // fields would still be null.
        unbinder = ButterKnife.bind(this);
        context = this;
        initView();
        registerSDK();

    }

    private void initView() {
        xheader.setTitle("输入验证码");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        edVertyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        USERPHONE = (String) SPUtil.get(context, "USERPHONE", "");
        // Asks for the first code as soon as the screen opens; a completed send arrives as
        // EVENT_GET_VERIFICATION_CODE in registerSDK, which starts the timer on yzm.
        SMSSDK.getVerificationCode("+86", USERPHONE, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                return false;
            }
        });
    }

    private void registerSDK() {
        // Each callback is reposted with runOnUiThread, so view, dialog and timer work happens on
        // the UI thread.
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                CheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //回调完成
                            //提交验证码成功
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                // A verified code does not finish the flow by itself: the account
                                // saved under "USERACCOUNT" goes to the presenter with the
                                // "UPDATE" tag. The progress dialog from onClick stays open until
                                // getResult or showError closes it.
                                String userAccount = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
                                getPresenter().update(userAccount, "UPDATE");
                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                // Built only after SMSSDK confirms a send, with yzm as its button
                                // and 60 * 1000 = 60000 and 1000 as its time arguments; the field
                                // always holds the timer from the latest completed send.
                                timeCountUtil = new TimeCountUtil(null, yzm, 60 * 1000, 1000);
                                timeCountUtil.start();
                            } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                                LogUtil.printE("ssss", data.toString());
                            }
                        } else {
                            //回调失败
                            ((Throwable) data).printStackTrace();
                            // Any result other than RESULT_COMPLETE is handled by treating data as
                            // a Throwable whose message may be a JSON object with a "detail"
                            // field.
                            Throwable throwable = (Throwable) data;
                            JSONObject object = null;
                            try {
                                // If the message is not JSON, object stays null.
                                object = new JSONObject(throwable.getMessage());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // optString returns an empty string when "detail" is absent. The
                            // progress dialog closes either way; without a detail a plain failure
                            // is shown.
                            String des = object == null ? "" : object.optString("detail");// 错误描述
                            dismissProgress();
                            showToast(TextUtils.isEmpty(des) ? "请求失败，请稍后再试" : des);

                        }

                    }
                });

            }
        };
        SMSSDK.registerEventHandler(eh);
    }


    @OnClick({R.id.btn_ok, R.id.yzm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // checkVertyCodeStep returns true when the field is empty and has already shown a
                // toast, so true means stop here.
                if (checkVertyCodeStep()) return;
                // Shown before the submit; the failure branch in registerSDK closes it, or after a
                // successful check getResult or showError does.
                showProgress();
                SMSSDK.submitVerificationCode("+86", USERPHONE, edVertyCode.getText().toString());
                break;
            case R.id.yzm:
                // Requests another code for the same USERPHONE; a completed send again goes
                // through the EVENT_GET_VERIFICATION_CODE branch and starts a fresh timer.
                SMSSDK.getVerificationCode("+86", USERPHONE, new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String country, String phone) {
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Returns true, after a toast, when the code field is empty, and false otherwise, so callers
     * return early on true.
     */
    private boolean checkVertyCodeStep() {
        if (TextUtils.isEmpty(edVertyCode.getText().toString())) {
            showToast("请输入验证码");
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
     * Handles the reply to update. Status "-1" opens the exit dialog. Status "1" connects with the
     * stored token and username, opens MainActivity and finishes this screen. Any other status,
     * including null, shows data.message in a notice dialog whose buttons do nothing.
     */
    @Override
    public void getResult(SubmitResult data) {
        dismissProgress();
        if (TextUtils.equals(data.status, "-1")) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals(data.status, "1")) {
            String username = (String) SPUtil.get(context, "username", "");
            String token = (String) SPUtil.get(context, "token", "");
            MyApplication.connectToken(token, username);
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else {

            DialogUtil.showNoticeDialog(context, "", data.message, new ITipDialogListener() {
                @Override
                public void confirm(View v) {

                }

                @Override
                public void cancle(View v) {
                }
            });

        }
    }

    /**
     * Closes the progress dialog first so it does not stay on top of the error notice.
     */
    @Override
    public void showError(String error) {
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", error, null);
    }


    @Override
    protected void onDestroy() {
        // The countdown holds yzm: it stops with the screen.
        if (timeCountUtil != null) timeCountUtil.cancel();
        unbinder.unbind();
        // Clears the SMSSDK handlers so that no callback reaches this screen after its views are
        // unbound.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
}
