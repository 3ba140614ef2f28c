/*
 * Wraps the server API in one singleton whose instance methods fill the inherited mParams map and
 * hand it to a private builder. That builder copies the map and returns a cold RxJava Observable,
 * and the method then maps the JSON answer into a result bean with fastjson. The user and device
 * identity is kept in static fields, loaded from SPUtil and refreshed in getInstance; every POST
 * built by makeObservable adds it to the request. Static helpers post track points synchronously,
 * upload queued events with files, and save, read and delete the PointToUploadDB rows that
 * UploadService works through. File-upload outcomes are reported over EventBus, not through
 * Observables.
 */
package com.cylario.qdxhy.network;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.android.mylibrary.exceptions.NetworkUnknownException;
import com.android.mylibrary.exceptions.ServerErrorException;
import com.android.mylibrary.utils.OkHttpClientManager;
import com.android.mylibrary.utils.OkHttpUtil;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.MyApplication;
import com.cylario.qdxhy.api.ApiConfig;
import com.cylario.qdxhy.base.BaseLoader;
import com.cylario.qdxhy.bean.IsReporClearErrorbean;
import com.cylario.qdxhy.bean.IsReporErrorbean;
import com.cylario.qdxhy.bean.IsReportClearbean;
import com.cylario.qdxhy.bean.IsReportEventbean;
import com.cylario.qdxhy.bean.PointDBJson;
import com.cylario.qdxhy.bean.ServiceReportbean;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.check.vo.HcLbBean;
import com.cylario.qdxhy.check.vo.HtkRiverBean;
import com.cylario.qdxhy.check.vo.HtkXzqhBean;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.db.PointToUploadDB;
import com.cylario.qdxhy.home.vo.CalluserinfoBean;
import com.cylario.qdxhy.home.vo.NewsListBean;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.home.vo.SurveyResult;
import com.cylario.qdxhy.home.vo.TaskResult;
import com.cylario.qdxhy.login.vo.CheckCodeResult;
import com.cylario.qdxhy.login.vo.ForgetPasswordResult;
import com.cylario.qdxhy.login.vo.LoginResult;
import com.cylario.qdxhy.login.vo.PublicKeyResult;
import com.cylario.qdxhy.login.vo.RegisterResult;
import com.cylario.qdxhy.login.vo.YzmResult;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.my.vo.FaceReqBean;
import com.cylario.qdxhy.my.vo.MsgFirResult;
import com.cylario.qdxhy.my.vo.MsgListResult;
import com.cylario.qdxhy.my.vo.PersionalInfoBean;
import com.cylario.qdxhy.my.vo.UserHeaderBean;
import com.cylario.qdxhy.service.UploadService;
import com.cylario.qdxhy.util.AesUtil;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.FileUtils;
import com.cylario.qdxhy.util.LogUtil;
import com.cylario.qdxhy.util.NetWorkUtil;
import com.cylario.qdxhy.util.RSAUtils;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.welcome.vo.UpdateBean;
import com.cylario.qdxhy.works.vo.AflbBean;
import com.cylario.qdxhy.works.vo.ClearDetail;
import com.cylario.qdxhy.works.vo.ClearRecordBean;
import com.cylario.qdxhy.works.vo.ClearRiverBean;
import com.cylario.qdxhy.works.vo.ClearSumRiverBean;
import com.cylario.qdxhy.works.vo.ClearSumXzqhBean;
import com.cylario.qdxhy.works.vo.DailyRecDetBean;
import com.cylario.qdxhy.works.vo.DaiylRecordReportBean;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.EventRecordBean;
import com.cylario.qdxhy.works.vo.EventRecordDetailBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.GetProcessingPointResult;
import com.cylario.qdxhy.works.vo.GspDetail;
import com.cylario.qdxhy.works.vo.GspRecordBean;
import com.cylario.qdxhy.works.vo.NearAfEventBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.NearHtkEventBean;
import com.cylario.qdxhy.works.vo.PersonMulSelectBean;
import com.cylario.qdxhy.works.vo.PhotoUrlBean;
import com.cylario.qdxhy.works.vo.ProspectBean;
import com.cylario.qdxhy.works.vo.PutLocatePointResult;
import com.cylario.qdxhy.works.vo.ReportBean;
import com.cylario.qdxhy.works.vo.RiverHjJson;
import com.cylario.qdxhy.works.vo.RiverJson;
import com.cylario.qdxhy.works.vo.RiverPhotoBean;
import com.cylario.qdxhy.works.vo.RiverValid;
import com.cylario.qdxhy.works.vo.RiverwayEventRecordBean;
import com.cylario.qdxhy.works.vo.RiverwayHisBean;
import com.cylario.qdxhy.works.vo.RiverwayHisDetailBean;
import com.cylario.qdxhy.works.vo.ShxmRecordBean;
import com.cylario.qdxhy.works.vo.ShxmlbBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;
import com.cylario.qdxhy.works.vo.StatusRiverDistanceRes;
import com.cylario.qdxhy.works.vo.StatusTaskValidity;
import com.cylario.qdxhy.works.vo.StatusXhRes;
import com.cylario.qdxhy.works.vo.TrackValid;
import com.cylario.qdxhy.works.vo.XhdRiverJson;
import com.cylario.qdxhy.works.vo.YsDetail;
import com.cylario.qdxhy.works.vo.YsLbBean;
import com.cylario.qdxhy.works.vo.YsRecordBean;
import com.cylario.qdxhy.works.vo.startResult;
import com.cylario.qdxhy.works.vo.stopResult;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The constructor is private, so getInstance is the only way to get an instance. Each instance
 * method clears and refills the one inherited mParams and passes it straight to a builder that
 * copies it. The map therefore only has to stay intact between that clear and the copy, which
 * happens before the Observable is returned.
 */
public class ApiService extends BaseLoader {

    /**
     * Assigned only inside getInstance, under a lock on the class, the first time it is found
     * null; later calls return the same object.
     */
    public static ApiService mInstance;
    /**
     * Identity read from SPUtil when the class loads, each with an empty-string default.
     * getInstance reloads all of these together when userid is empty or no longer matches
     * Const.userBean.id, so a change of user is picked up on the next getInstance call and not
     * before.
     */
    public static String userid= (String) SPUtil.get(MyApplication.get(),"userid","");
    /**
     * Only stored in the tel column of queued point rows; every userDevBean.telphone request field
     * carries userid instead.
     */
    public static String telphone= (String) SPUtil.get(MyApplication.get(),"USERPHONE","");
    public static String USERACCOUNT = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
    /**
     * Sent as the login name in the check submissions and deletion, and as
     * userPositionBean.username with track points.
     */
    public static String username = (String) SPUtil.get(MyApplication.get(), "username", "");
    /**
     * The user's region code and level, sent as xzqh and xzcj by the face, distance, river point,
     * check and track point requests; getCheckMyListData also branches on the level being "1".
     */
    public static String userXzqh = (String) SPUtil.get(MyApplication.get(), "xzqh", "");
    public static String userXzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");
    /**
     * hzflag and flag are only sent with track points in putLocatePont, as userPositionBean.hzFlag
     * and userPositionBean.flag.
     */
    public static String hzflag = (String) SPUtil.get(MyApplication.get(), "hzflag", "");
    public static String flag = (String) SPUtil.get(MyApplication.get(), "flag", "");

    /**
     * Stays empty until getInstance fills it from FileUtils.getPhoneDeviceID. The static helpers
     * take their device id as a parameter rather than reading this field.
     */
    public static String deviceid="";
    /**
     * This class only ever sets it to false: every exit of putLocatePont does, and so does every
     * outcome of a queued (non-report) upload callback. Code that sets it to true can count on one
     * of those paths clearing it again.
     */
    public static boolean isuploading;

    /**
     * The two-digit month at class load or at the last identity refresh in getInstance, sent as
     * userPositionBean.month_id. It does not move on when the month changes unless that refresh
     * runs.
     */
    public static String month = getCurrentMonth();
    /**
     * Calendar.MONTH counts from 0, hence the +1, and single digits get a leading zero: March (2)
     * gives "03" and November (10) gives "11".
     */
    private static String getCurrentMonth(){
        Calendar ca = Calendar.getInstance();
        int month = ca.get(Calendar.MONTH)+1;
        String monthS;
        if (month<10) {
            monthS = "0"+month;
        }else {
            monthS = month+"";
        }
        return monthS;
    }
    private ApiService() {
    }

    /**
     * Before returning the singleton, it refreshes the cached identity when needed and looks up
     * the device id once. Because the static fields are only refreshed here, a request method
     * called on an instance kept across a login change sends the old user until getInstance runs
     * again.
     */
    public static ApiService getInstance(){
        // The stored id is compared with Const.userBean.id after that value goes through
        // StringUtil.setNulltonullstr.
        if (TextUtils.isEmpty(userid)
                || !userid.equals(StringUtil.setNulltonullstr(Const.userBean.id))){
            // All identity fields are reloaded in one pass from the same store, so they describe
            // one stored user.
            userid = (String) SPUtil.get(MyApplication.get(),"userid","");
            telphone= (String) SPUtil.get(MyApplication.get(),"USERPHONE","");
            USERACCOUNT = (String) SPUtil.get(MyApplication.get(), "USERACCOUNT", "");
            username = (String) SPUtil.get(MyApplication.get(), "username", "");
            userXzqh = (String) SPUtil.get(MyApplication.get(), "xzqh", "");
            userXzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");
           flag = (String) SPUtil.get(MyApplication.get(), "flag", "");
            hzflag = (String) SPUtil.get(MyApplication.get(), "hzflag", "");
            // The only place besides class load where month is recomputed.
            month = getCurrentMonth();
        }
        // Looked up only while empty, so a lookup that returned an empty id is tried again on the
        // next call.
        if(TextUtils.isEmpty(deviceid)){
            LogUtil.printE("CODE3", "CODE3");
           deviceid= FileUtils.getPhoneDeviceID(MyApplication.get());
        }
        // the id the app's own uploads send must be the one the requests log in with
        Const.deviceId = deviceid;

        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (ApiService.class) {
                if (mInstance == null) {
                    mInstance = new ApiService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetches the news list. makeObservable sends this method name to ApiConfig.BASEURL_WX instead
     * of BASEURL. The telphone field carries userid, as it does in every request here.
     */
    public Observable<NewsListBean> getNewsListData(String count, String tag) {
        mParams.clear();
        mParams.put("newsBean.count", count);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("weixin-WxOAuth-getNewsList.do", mParams, tag)
                .map(new Func1<String, NewsListBean>() {
                    @Override
                    public NewsListBean call(String json) {
                        NewsListBean result = JSON.parseObject(json, NewsListBean.class);
                        return result;
                    }
                });
    }

    /**
     * Needs a public key first, because the login name and password are RSA-encrypted with
     * mPublicKey before sending; the other fields go in plain form. versionCode is both a
     * parameter and the request tag, so cancelRequest(versionCode) names this request.
     */
    public Observable<LoginResult> getLoginData(String mPublicKey,String username, String password,String versionCode) {
        mParams.clear();
        mParams.put("userBean.loginname", RSAUtils.encrypt(username,mPublicKey));
        mParams.put("userBean.password", RSAUtils.encrypt(password,mPublicKey));
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("fromPhone", "true");
        mParams.put("userBean.flag","2");
        mParams.put("isNew","New");
        mParams.put("versionCode",versionCode);
        return makeObservable("SignIn-signInNew.do", mParams, versionCode)
                .map(new Func1<String, LoginResult>() {
                    @Override
                    public LoginResult call(String json) {
                        LoginResult user = JSON.parseObject(json, LoginResult.class);
                        // The token is masked as *** in this log line. RxJava's map turns any
                        // exception thrown here, for example from a null parse result, into
                        // onError for the subscriber.
                        LogUtil.printE("token","开始："+(TextUtils.isEmpty(user.token) ? "" : "***"));
                        return user;
                    }
                });
    }

    //获取公钥
    public Observable<PublicKeyResult> getPublicKey(String tag) {
        // Takes no fields of its own, but makeObservable still adds deviceid and telphone. Its
        // method name is the second one routed to BASEURL_WX. This is the only call shown that
        // yields a public key, which getLoginData needs for its RSA step.
        mParams.clear();
        return makeObservable("system-Login-getkeyPairNew.do", mParams, tag)
                .map(new Func1<String, PublicKeyResult>() {
                    @Override
                    public PublicKeyResult call(String json) {
                        PublicKeyResult result = JSON.parseObject(json, PublicKeyResult.class);
                        return result;
                    }
                });
    }

    /**
     * Reports the accumulated totalTime and totalLength with the user and device ids and parses a
     * TaskResult.
     */
    public Observable<TaskResult> getLoginTaskData(String totalTime, String totalLength,String tag) {
        mParams.clear();
        mParams.put("totalTime", totalTime);
        // TextUtils.isEmpty treats null and "" alike, so either is sent as "0", while a value such
        // as "12.5" passes unchanged.
        mParams.put("totalLength",TextUtils.isEmpty(totalLength)?"0":totalLength);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("fromPhone", "true");
        mParams.put("userBean.id", userid);
        return makeObservable("SignIn-queryTask.do", mParams, tag)
                .map(new Func1<String, TaskResult>() {
                    @Override
                    public TaskResult call(String json) {
                        TaskResult result = JSON.parseObject(json, TaskResult.class);
                        return result;
                    }
                });
    }

    public Observable<SurveyResult> getLoginSurveyData(String tag) {
        // Same identity fields as getLoginTaskData without the totals, parsed into SurveyResult.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("fromPhone", "true");
        mParams.put("userBean.id", userid);
        return makeObservable("SignIn-querySurvey.do", mParams, tag)
                .map(new Func1<String, SurveyResult>() {
                    @Override
                    public SurveyResult call(String json) {
                        SurveyResult result = JSON.parseObject(json, SurveyResult.class);
                        return result;
                    }
                });
    }

    //写入deviceid
    public Observable<SubmitResult> updateDevData(String loginname,String tag) {
        // Binds the current deviceid to the given login name, which is sent here in plain form,
        // unlike in getLoginData.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userBean.loginname",loginname);
        return makeObservable("SignIn-updateDve.do", mParams, tag)
                .map(new Func1<String, SubmitResult>() {
                    @Override
                    public SubmitResult call(String json) {
                        SubmitResult result = JSON.parseObject(json, SubmitResult.class);
                        return result;
                    }
                });
    }
    //更新系统用户信息
    public Observable<CalluserinfoBean> getUserInfoData(String userid,String tag) {
        // The userid parameter hides the static field, so userBean.id carries the caller's value
        // while makeObservable still adds the static userid as telphone.
        mParams.clear();
        mParams.put("userBean.id", userid);
        return makeObservable("LoginApp-getUserVideoInfo.do", mParams, tag)
                .map(new Func1<String, CalluserinfoBean>() {
                    @Override
                    public CalluserinfoBean call(String json) {
                        CalluserinfoBean result = JSON.parseObject(json, CalluserinfoBean.class);
                        // Only a status "1" answer that has a result updates RongIM's user info
                        // cache with the id, nickname and portrait Uri, each passed through
                        // StringUtil.setNulltonullstr. This runs on the main thread, because
                        // callers chain map after makeObservable's observeOn.
                        if (result.status.equals("1")&& result.result!=null){
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(StringUtil.setNulltonullstr(result.result.id),
                                    StringUtil.setNulltonullstr(result.result.nickname),
                                    Uri.parse(StringUtil.setNulltonullstr(result.result.portraitUri))));
                        }
                        return result;
                    }
                });
    }

    //移动退出登录
    public Observable<ChangePhoneNumResult> getExitData(String telphone, String tag) {
        // Logs the user out on the server. The telphone field is filled from the static userid,
        // and fromPhone is "true" as in the other account calls.
        mParams.clear();
        mParams.put("userDevBean.telphone", userid);
        mParams.put("fromPhone", "true");
        return makeObservable("LoginApp-logout.do", mParams, tag)
                .map(new Func1<String, ChangePhoneNumResult>() {
                    @Override
                    public ChangePhoneNumResult call(String json) {
                        ChangePhoneNumResult result = JSON.parseObject(json, ChangePhoneNumResult.class);
                        return result;
                    }
                });
    }
    //移动更换手机号码
    public Observable<ChangePhoneNumResult> ChangePhoneNumData(String phonenum, String newPhone, String tag) {
        // Sends the current and the new phone number in plain form; the answer bean is the same
        // one used by logout and the password change.
        mParams.clear();
        mParams.put("userBean.telphone", phonenum);
        mParams.put("userBean.newtelphone", newPhone);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("fromPhone", "true");
        return makeObservable("LoginApp-telPhoneEdit.do", mParams, tag)
                .map(new Func1<String, ChangePhoneNumResult>() {
                    @Override
                    public ChangePhoneNumResult call(String json) {
                        ChangePhoneNumResult result = JSON.parseObject(json, ChangePhoneNumResult.class);
                        return result;
                    }
                });
    }

    //获取短信验证码
    public Observable<YzmResult> getYzmData(String telphone, String tag) {
        // Uses a GET through makeGetObservable, with the phone number appended to the query string
        // as given. No deviceid or telphone fields are added, unlike every POST here.
        return makeGetObservable(ApiConfig.BASEURL + "Sms-sendVerCode.do?userBean.telphone=" + telphone, tag)
                .map(new Func1<String, YzmResult>() {
                    @Override
                    public YzmResult call(String json) {
                        YzmResult result = JSON.parseObject(json, YzmResult.class);
                        return result;
                    }
                });
    }

    //移动校对验证码
    public Observable<CheckCodeResult> checkYzmData(String checkCode, String telphone, String tag) {
        // Same GET pattern with both values in the query string: code 123456 and number 5551234
        // give Sms-checkVerCode.do?userBean.checkCode=123456&userBean.telphone=5551234 after
        // BASEURL.
        return makeGetObservable(ApiConfig.BASEURL + "Sms-checkVerCode.do?userBean.checkCode=" + checkCode+"&userBean.telphone=" + telphone, tag)
                .map(new Func1<String, CheckCodeResult>() {
                    @Override
                    public CheckCodeResult call(String json) {
                        CheckCodeResult result = JSON.parseObject(json, CheckCodeResult.class);
                        return result;
                    }
                });
    }

    //GET 请求，非 200 时返回错误
    private Observable<String> makeGetObservable(final String method, final String tag) {
        // Observable.create defers the call until subscription, so building the Observable sends
        // nothing. The blocking GET then runs on a computation thread and its results are
        // delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    // Here method is a complete URL, not a path appended to a base URL as in
                    // makeObservable.
                    Response response = OkHttpClientManager.getInstance().getGetDelegate()
                            .get(method, tag);
                    int code = response.code();
                    if (code != 200) response.body().close(); // only a 200 answer's body is read
                    LogUtil.printE("response_get", code + method);
                    // 404 and 500 both become ServerErrorException, and any other code, such as
                    // 302 or 403, becomes NetworkUnknownException. After a 200, exactly one onNext
                    // is followed by onCompleted.
                    switch (code) {
                        case 200:
                            String json = response.body().string();
                            LogUtil.printE(tag, json);
                            subscriber.onNext(json);
                            subscriber.onCompleted();
                            break;
                        case 404:
                            subscriber.onError(new ServerErrorException());
                            break;
                        case 500:
                            subscriber.onError(new ServerErrorException());
                            break;
                        default:
                            subscriber.onError(new NetworkUnknownException());
                            break;
                    }
                } catch (Exception e) {
                    // Exceptions from the GET or from reading the body, IOExceptions included,
                    // reach the subscriber as thrown, without being wrapped.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }

    //用户注册
    public Observable<RegisterResult> getRegisterData(String phone, String password, String deviceId, String tag) {
        // The password is AES-encrypted with the key literal also used by getForgetPasswordrData,
        // getChangePsdData and the encrypted data requests; the phone number goes in plain form.
        // userBean.flag "2" matches what login sends.
        mParams.clear();
        mParams.put("userBean.telphone", phone);
        mParams.put("userBean.password", AesUtil.aesEncrypt(password,"YOUR_AES_KEY_16B"));
        mParams.put("userDevBean.deviceid", deviceId);
        mParams.put("fromPhone", "true");
        mParams.put("userBean.flag", "2");
        return makeObservable("LoginApp-register.do", mParams, tag)
                .map(new Func1<String, RegisterResult>() {
                    @Override
                    public RegisterResult call(String json) {
                        RegisterResult result = JSON.parseObject(json, RegisterResult.class);
                        return result;
                    }
                });
    }

    //用户忘记密码
    public Observable<ForgetPasswordResult> getForgetPasswordrData(String telnum, String password, String deviceId, String tag) {
        // Same encryption and fields as getRegisterData, sent to the forgotten-password endpoint,
        // so the server receives the new password in that same form.
        mParams.clear();
        mParams.put("userBean.telphone", telnum);
        mParams.put("userBean.password", AesUtil.aesEncrypt(password,"YOUR_AES_KEY_16B"));
        mParams.put("userDevBean.deviceid", deviceId);
        mParams.put("userBean.flag","2");
        mParams.put("fromPhone", "true");
        return makeObservable("LoginApp-forgetPassword.do", mParams, tag)
                .map(new Func1<String, ForgetPasswordResult>() {
                    @Override
                    public ForgetPasswordResult call(String json) {
                        ForgetPasswordResult result = JSON.parseObject(json, ForgetPasswordResult.class);
                        return result;
                    }
                });
    }

    //我的巡河 河道列表
    public Observable<RiverBean> getMyRiverData(String pageNo, String pageSize, String tag) {
        // Pages through the user's rivers. userBean.sub is always the literal "sub", and the user
        // id goes both as userBean.id and as the telphone field.
        mParams.clear();
        mParams.put("pager.pageNo", pageNo);
        mParams.put("pager.pageSize", pageSize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("userBean.sub", "sub");
        return makeObservable("IndexApp-getMyRiverList.do", mParams, tag)
                .map(new Func1<String, RiverBean>() {
                    @Override
                    public RiverBean call(String json) {
                        RiverBean bean = JSON.parseObject(json, RiverBean.class);
                        // The raw JSON is kept in Const.RiverJson whatever the status, but
                        // Const.riverBean is only replaced on status "1", so a failed answer
                        // leaves the last good bean in place.
                        Const.RiverJson=json;
                        if (bean.status.equals("1")){
                            Const.riverBean=bean;
                        }
                        // Also saved per user under userid+"RIVERJSON" on every answer, whatever
                        // its status: for userid "42" the key is "42RIVERJSON", and each answer
                        // overwrites the stored copy.
                        SPUtil.putAndApply(MyApplication.get(),userid+"RIVERJSON",json);
                        return bean;
                    }
                });
    }

    //清查整治 河道列表
    public Observable<ClearRiverBean> getClearRiverData(String pageNo, String pageSize, String rvnm, String lttd, String lgtd, String code, String tag) {
        // Searches rivers by name, latitude, longitude and region code. The four-argument overload
        // below takes only a name, uses another endpoint and sends no coordinates.
        mParams.clear();
        mParams.put("pager.pageNo", pageNo);
        mParams.put("pager.pageSize", pageSize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("riverXzqhBean.rvnm", rvnm);
        mParams.put("riverXzqhBean.lttd", lttd);
        mParams.put("riverXzqhBean.lgtd", lgtd);
        mParams.put("riverXzqhBean.xzqh", code);
        // The option is keyed on the tag, so the same string both asks for this variant and is the
        // cancel tag passed to OkHttp.
        if(TextUtils.equals(tag,"nearnoaddress")){
            //不获取地址
            mParams.put("riverXzqhBean.input","1");
        }
        LogUtil.printE("参数",mParams.toString());
        return makeObservable("QwzzApp-selectRiverToProv.do", mParams, tag)
                .map(new Func1<String, ClearRiverBean>() {
                    @Override
                    public ClearRiverBean call(String json) {
                        ClearRiverBean bean = JSON.parseObject(json, ClearRiverBean.class);

                        return bean;
                    }
                });
    }

    //清查整治 河道列表新查询
    public Observable<ClearRiverBean> getClearRiverData(String pageNo, String pageSize, String rvnm, String tag) {
        // Name-only search against QwzzApp-selectRiverList; unlike getChildClearRiverData, nothing
        // is cached.
        mParams.clear();
        mParams.put("pager.pageNo", pageNo);
        mParams.put("pager.pageSize", pageSize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("riverXzqhBean.rvnm", rvnm);
        return makeObservable("QwzzApp-selectRiverList.do", mParams, tag)
                .map(new Func1<String, ClearRiverBean>() {
                    @Override
                    public ClearRiverBean call(String json) {
                        ClearRiverBean bean = JSON.parseObject(json, ClearRiverBean.class);

                        return bean;
                    }
                });
    }

    //清查整治 子河道列表新查询
    public Observable<ClearRiverBean> getChildClearRiverData(String hdbm, String xzqh, String rvcd,  String rvnm, String tag) {
        // Lists the sub-rivers of one river, identified by hdbm, region and code; no paging fields
        // are sent.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("riverXzqhBean.hdbm", hdbm);
        mParams.put("riverXzqhBean.xzqh", xzqh);
        mParams.put("riverXzqhBean.rvcd", rvcd);
        mParams.put("riverXzqhBean.rvnm", rvnm);

        return makeObservable("QwzzApp-selectSubRiverList.do", mParams, tag)
                .map(new Func1<String, ClearRiverBean>() {
                    @Override
                    public ClearRiverBean call(String json) {
                        ClearRiverBean bean = JSON.parseObject(json, ClearRiverBean.class);
                        // Every answer is saved per user under userid+"CLEARRIVERJSON", replacing
                        // the previous one whether or not it reports success.
                        SPUtil.putAndApply(MyApplication.get(),userid+"CLEARRIVERJSON",json);

                        return bean;
                    }
                });
    }


    //校河道通河道列表
    public Observable<XhdRiverJson> searchXhdRiverData(String tag) {
        // Only the identity fields are sent, and the answer is parsed into XhdRiverJson and
        // returned without caching.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("XmhhApp-selectRvList.do", mParams, tag)
                .map(new Func1<String, XhdRiverJson>() {
                    @Override
                    public XhdRiverJson call(String json) {
                        XhdRiverJson riverJson = JSON.parseObject(json, XhdRiverJson.class);

                        return riverJson;
                    }
                });
    }

    //查询事件处理人
    public Observable<ReportBean> reportData(String hdbm, String clfs, String riverName, String sfzd, String tag) {
        // Looks up the handlers for an event. The riverName argument goes as eventBean.id and sfzd
        // as eventBean.searchParam, next to hdbm and clfs.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", StringUtil.setNulltonullstr(userid));
        mParams.put("eventBean.reporterid", userid);
        mParams.put("eventBean.clfs", clfs);
        mParams.put("eventBean.hdbm", hdbm);
        mParams.put("eventBean.id", riverName);
        mParams.put("eventBean.searchParam", sfzd);
        return makeObservable("EventApp-querySjclr.do", mParams, tag)
                .map(new Func1<String, ReportBean>() {
                    @Override
                    public ReportBean call(String json) {
                        ReportBean riverJson = JSON.parseObject(json, ReportBean.class);
                        return riverJson;
                    }
                });
    }

    //获取上报图片
    public Observable<PhotoUrlBean> getPhotoUrlsData(String id, String tag) {
        // Fetches an event's details into PhotoUrlBean. userid is sent a third time as
        // userDevBean.userid.
        mParams.clear();
        mParams.put("eventBean.id", id);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.userid", userid);
        return makeObservable("EventApp-queryEventDetails.do", mParams, tag)
                .map(new Func1<String, PhotoUrlBean>() {
                    @Override
                    public PhotoUrlBean call(String json) {
                        PhotoUrlBean result = JSON.parseObject(json, PhotoUrlBean.class);
                        return result;
                    }
                });
    }
    //上报记录
    public Observable<EventRecordBean> getEventrecordData(String type, String pageno, String pagesize, String deviceid1, String keyword, String status, String rvcd, String my, String tag) {
        // Paged list of the user's reported events, filtered by rvcd, status and my; the reporter
        // id is the static userid.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid1);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("eventBean.reporterid", userid);
        mParams.put("eventBean.rvcd", rvcd);
        mParams.put("eventBean.my", my);
        mParams.put("eventBean.status", status);
        LogUtil.printV("sss",mParams.toString());
        return makeObservable("EventApp-queryEventLogList.do", mParams, tag)
                .map(new Func1<String, EventRecordBean>() {
                    @Override
                    public EventRecordBean call(String json) {
                        EventRecordBean result = JSON.parseObject(json, EventRecordBean.class);
                        return result;
                    }
                });
    }

    //上报记录详情
    public Observable<EventRecordDetailBean> getEventrecordDetailData(String id, String deviceid1, String uploadGuid, String tag) {
        // Detail of one reported event, selected by eventBean.id, with the static userid as
        // reporter.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid1);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("eventBean.reporterid", userid);
        mParams.put("eventBean.id", id);
        return makeObservable("EventApp-queryEventLogDetails.do", mParams, tag)
                .map(new Func1<String, EventRecordDetailBean>() {
                    @Override
                    public EventRecordDetailBean call(String json) {
                        EventRecordDetailBean result = JSON.parseObject(json, EventRecordDetailBean.class);
                        return result;
                    }
                });
    }

    //清查整治记录
    public Observable<ClearRecordBean> getClearEventrecordData(String pageno, String pagesize, String xh, String tag) {
        // Paged list of the user's QwzzApp records, narrowed by the xh value sent as
        // qwzzAppBean.xh.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("qwzzAppBean.xh", xh);
        return makeObservable("QwzzApp-queryQwzzList.do", mParams, tag)
                .map(new Func1<String, ClearRecordBean>() {
                    @Override
                    public ClearRecordBean call(String json) {
                        ClearRecordBean result = JSON.parseObject(json, ClearRecordBean.class);
                        return result;
                    }
                });
    }

    //河法检测上报记录
    public Observable<ShxmRecordBean> getHfClearEventrecordData(String pageno, String pagesize, String xh, String tag) {
        // Same paging and xh filter as getClearEventrecordData, but under hfShxmBean and against
        // the hfShxm list.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("hfShxmBean.xh", xh);
        return makeObservable("QwzzApp-queryHfShxmList.do", mParams, tag)
                .map(new Func1<String, ShxmRecordBean>() {
                    @Override
                    public ShxmRecordBean call(String json) {
                        ShxmRecordBean result = JSON.parseObject(json, ShxmRecordBean.class);
                        return result;
                    }
                });
    }

    /**
     * Lists nearby hfShxm records around lttd/lgtd on river rvcd, paged like the other lists.
     */
    public Observable<ShxmRecordBean> getHfNearClearEventrecordData(String pageno, String pagesize, String lttd, String lgtd, String rvcd, String tag) {
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("hfShxmBean.lttd", lttd);
        mParams.put("hfShxmBean.lgtd", lgtd);
        mParams.put("hfShxmBean.rvcd", rvcd);
        // The exact tag "nearnoaddress" adds input "1", the same tag convention the qwzz nearby
        // lists use.
        if(TextUtils.equals("nearnoaddress",tag)){
            mParams.put("hfShxmBean.input","1");
        }
        return makeObservable("QwzzApp-queryNearbyShxmList.do", mParams, tag)
                .map(new Func1<String, ShxmRecordBean>() {
                    @Override
                    public ShxmRecordBean call(String json) {
                        ShxmRecordBean result = JSON.parseObject(json, ShxmRecordBean.class);
                        return result;
                    }
                });
    }



    //清查整治附近记录
    public Observable<ClearRecordBean> getNearClearEventrecordData(String pageno, String pagesize, String lttd, String lgtd, String rvcd, String tag) {
        // Lists nearby qwzz records around the given point and river; the tag rule below matches
        // getHfNearClearEventrecordData.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("qwzzAppBean.lttd", lttd);
        mParams.put("qwzzAppBean.lgtd", lgtd);
        mParams.put("qwzzAppBean.rvcd", rvcd);

        // Only the exact tag "nearnoaddress" turns this on; any other tag sends no input field.
        if(TextUtils.equals("nearnoaddress",tag)){
            mParams.put("qwzzAppBean.input","1");
        }

        return makeObservable("QwzzApp-queryNearbyQwzzList.do", mParams, tag)
                .map(new Func1<String, ClearRecordBean>() {
                    @Override
                    public ClearRecordBean call(String json) {
                        ClearRecordBean result = JSON.parseObject(json, ClearRecordBean.class);
                        return result;
                    }
                });
    }
    //清查整治附近记录、疑似
    public Observable<ClearRecordBean> getNearClearYsEventrecordData(String pageno, String pagesize, String lttd,String lgtd, String rvcd, String tag) {
        // Same parameters and tag rule as getNearClearEventrecordData, sent to the ToYs endpoint.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("qwzzAppBean.lttd", lttd);
        mParams.put("qwzzAppBean.lgtd", lgtd);
        mParams.put("qwzzAppBean.rvcd", rvcd);

        if(TextUtils.equals("nearnoaddress",tag)){
            mParams.put("qwzzAppBean.input","1");
        }


        return makeObservable("QwzzApp-queryNearbyQwzzToYs.do", mParams, tag)
                .map(new Func1<String, ClearRecordBean>() {
                    @Override
                    public ClearRecordBean call(String json) {
                        ClearRecordBean result = JSON.parseObject(json, ClearRecordBean.class);
                        return result;
                    }
                });
    }

    //清查整治积聚数
    public Observable<NearClearRecordBean> getNearrecordData(String lttd,String lgtd, String rvcd, String tag) {
        // Returns nearby counts. The tag checked here is "neareventnoaddress", not the
        // "nearnoaddress" used by the list queries, so each caller must pass the tag that matches
        // its query.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.lttd", lttd);
        mParams.put("qwzzAppBean.lgtd", lgtd);
        mParams.put("qwzzAppBean.rvcd", rvcd);
        // With any other tag no input field is sent.
        if(TextUtils.equals(tag,"neareventnoaddress")){
            //不返回位置信息
            mParams.put("qwzzAppBean.input","1");
        }
        return makeObservable("QwzzApp-queryNearByNum.do", mParams, tag)
                .map(new Func1<String, NearClearRecordBean>() {
                    @Override
                    public NearClearRecordBean call(String json) {
                        NearClearRecordBean result = JSON.parseObject(json, NearClearRecordBean.class);
                        return result;
                    }
                });
    }

    //清查整治疑似积聚数
    public Observable<NearClearRecordBean> getNearYsData(String lttd,String lgtd, String rvcd, String tag) {
        // Same fields and tag rule as getNearrecordData, sent to the ToYs count endpoint.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.lttd", lttd);
        mParams.put("qwzzAppBean.lgtd", lgtd);
        mParams.put("qwzzAppBean.rvcd", rvcd);
        if(TextUtils.equals(tag,"neareventnoaddress")){
            //不返回位置信息
            mParams.put("qwzzAppBean.input","1");
        }
        return makeObservable("QwzzApp-queryNearByNumToYs.do", mParams, tag)
                .map(new Func1<String, NearClearRecordBean>() {
                    @Override
                    public NearClearRecordBean call(String json) {
                        NearClearRecordBean result = JSON.parseObject(json, NearClearRecordBean.class);
                        return result;
                    }
                });
    }
    //清查整治删除
    public Observable<DelResult> delClearEventrecordData(String qwzzid, String tag) {
        // Deletes one qwzz record by its id; the answer is a DelResult.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.id", qwzzid);
        return makeObservable("QwzzApp-deleteQwzz.do", mParams, tag)
                .map(new Func1<String, DelResult>() {
                    @Override
                    public DelResult call(String json) {
                        DelResult result = JSON.parseObject(json, DelResult.class);
                        return result;
                    }
                });
    }
    //河长湖长清单删除
    public Observable<DelResult> delShxmEventrecordData(String id,String tag) {
        // Deletes one hfShxm record by its id; the answer is a DelResult.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("hfShxmBean.id", id);
        return makeObservable("QwzzApp-deleteShxm.do", mParams, tag)
                .map(new Func1<String, DelResult>() {
                    @Override
                    public DelResult call(String json) {
                        DelResult result = JSON.parseObject(json, DelResult.class);
                        return result;
                    }
                });
    }

    //清查整治上报详情
    public Observable<ClearDetail> getClearEventrecordDetailData(String qwzzid, String tag) {
        // Detail of one qwzz record by its id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.id", qwzzid);
        return makeObservable("QwzzApp-queryQwzzDetails.do", mParams, tag)
                .map(new Func1<String, ClearDetail>() {
                    @Override
                    public ClearDetail call(String json) {
                        ClearDetail result = JSON.parseObject(json, ClearDetail.class);
                        return result;
                    }
                });
    }



    //清查整治附近详情
    public Observable<ClearDetail> getYsNearEventrecordDetailData(String qwzzid, String tag) {
        // Same id field as getClearEventrecordDetailData, sent to the nearby-detail endpoint.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.id", qwzzid);
        return makeObservable("QwzzApp-queryNearQwzzDetails.do", mParams, tag)
                .map(new Func1<String, ClearDetail>() {
                    @Override
                    public ClearDetail call(String json) {
                        ClearDetail result = JSON.parseObject(json, ClearDetail.class);
                        return result;
                    }
                });
    }

    //河长湖长清单详情
    public Observable<ClearDetail> getShxmEventrecordDetailData(String id, String tag) {
        // Sends the id under hfShxmBean and parses the answer into ClearDetail, so hfShxm detail
        // answers must share ClearDetail's shape.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("hfShxmBean.id", id);
        return makeObservable("QwzzApp-queryShxmDetails.do", mParams, tag)
                .map(new Func1<String, ClearDetail>() {
                    @Override
                    public ClearDetail call(String json) {
                        ClearDetail result = JSON.parseObject(json, ClearDetail.class);
                        return result;
                    }
                });
    }

    //清查整治上报疑似详情
    public Observable<YsDetail> getClearYsrecordDetailData(String qwysid, String tag) {
        // Detail of one qwys record by its id, parsed into YsDetail.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwysAppBean.id", qwysid);
        return makeObservable("QwzzApp-queryQwysDetails.do  ", mParams, tag)
                .map(new Func1<String, YsDetail>() {
                    @Override
                    public YsDetail call(String json) {
                        YsDetail result = JSON.parseObject(json, YsDetail.class);
                        return result;
                    }
                });
    }

    //取消关联
    public Observable<DelResult> cancleGlData(String realid, String relid, String tag) {
        // Unlinks the pair sent as relBean.qwzzid (realid) and relBean.qwzzglid (relid).
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("relBean.qwzzid", realid);
        mParams.put("relBean.qwzzglid", relid);
        return makeObservable("QwzzApp-unbind.do", mParams, tag)
                .map(new Func1<String, DelResult>() {
                    @Override
                    public DelResult call(String json) {
                        DelResult result = JSON.parseObject(json, DelResult.class);
                        return result;
                    }
                });
    }
    //取消疑似关联
    public Observable<DelResult> cancleYsGlData(String realid, String relid, String tag) {
        // realid is sent as qwysAppBean.id to the qwys unbind endpoint.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwysAppBean.id", realid);
        return makeObservable("QwzzApp-qwysUnbind.do", mParams, tag)
                .map(new Func1<String, DelResult>() {
                    @Override
                    public DelResult call(String json) {
                        DelResult result = JSON.parseObject(json, DelResult.class);
                        return result;
                    }
                });
    }

    //按行政区划统计整治量
    public Observable<ClearSumXzqhBean> xzqhZzlData(String page, String tag) {
        // The page size is fixed at 20 here and in riverZzlData, so the caller chooses only the
        // page number.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("pager.pageNo", page);
        mParams.put("pager.pageSize", "20");
        mParams.put("userBean.id", userid);
        return makeObservable("QwzzApp-queryQwzzlByXzqh.do", mParams, tag)
                .map(new Func1<String, ClearSumXzqhBean>() {
                    @Override
                    public ClearSumXzqhBean call(String json) {
                        ClearSumXzqhBean result = JSON.parseObject(json, ClearSumXzqhBean.class);
                        return result;
                    }
                });
    }

    //按河道统计整治量
    public Observable<ClearSumRiverBean> riverZzlData(String page, String tag) {
        // Same paging and ids as xzqhZzlData, grouped by river code instead of region.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("pager.pageNo", page);
        mParams.put("pager.pageSize", "20");
        mParams.put("userBean.id", userid);
        return makeObservable("QwzzApp-queryQwzzlByRvcd.do", mParams, tag)
                .map(new Func1<String, ClearSumRiverBean>() {
                    @Override
                    public ClearSumRiverBean call(String json) {
                        ClearSumRiverBean result = JSON.parseObject(json, ClearSumRiverBean.class);
                        return result;
                    }
                });
    }

    /**
     * Lists qwzz records by region, river and zzhxh, with a fixed page size of 10.
     */
    public Observable<ClearRecordBean> getSfxhQwzzData(String page,String xzqh, String rvcd, String zzhxh, String tag) {
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("pager.pageNo", page);
        mParams.put("pager.pageSize", "10");
        mParams.put("qwzzAppBean.xzqh", xzqh);
        mParams.put("qwzzAppBean.zzhxh", zzhxh);
        mParams.put("qwzzAppBean.rvcd", rvcd);
        return makeObservable("QwzzApp-querySfxhQwzzList.do", mParams, tag)
                .map(new Func1<String, ClearRecordBean>() {
                    @Override
                    public ClearRecordBean call(String json) {
                        ClearRecordBean result = JSON.parseObject(json, ClearRecordBean.class);

                        return result;
                    }
                });
    }


    //删除上报的事件
    public Observable<ChangePhoneNumResult> deleteEvent(String eventId, String tag) {
        // Reads Const.deviceId, which getInstance keeps equal to deviceid, and ApiService.userid;
        // fromPhone is "true" as in the account calls.
        mParams.clear();
        mParams.put("userDevBean.deviceid", Const.deviceId);
        mParams.put("userDevBean.telphone", ApiService.userid);
        mParams.put("eventBean.id", eventId);
        mParams.put("fromPhone", "true");
        return makeObservable("EventApp-deleteEvent.do", mParams, tag)
                .map(new Func1<String, ChangePhoneNumResult>() {
                    @Override
                    public ChangePhoneNumResult call(String json) {
                        ChangePhoneNumResult result = JSON.parseObject(json, ChangePhoneNumResult.class);
                        return result;
                    }
                });
    }


    //获取消息列表
    public Observable<MsgListResult> getMsgListData(String currentpage, String pagesize, String tag) {
        // Paged message list for the static userid.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", ApiService.userid);
        mParams.put("pager.pageNo", currentpage);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userBean.id", ApiService.userid);
        mParams.put("fromPhone", "true");
        return makeObservable("EventApp-queryMessageList.do", mParams, tag)
                .map(new Func1<String, MsgListResult>() {
                    @Override
                    public MsgListResult call(String json) {
                        MsgListResult result = JSON.parseObject(json, MsgListResult.class);
                        return result;
                    }
                });
    }



    //首页获取最近一条消息
    public Observable<MsgFirResult> getFirMsgData(String tag) {
        // Asks for the user's newest message; it has no paging fields.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", ApiService.userid);
        mParams.put("userBean.id", ApiService.userid);
        mParams.put("fromPhone", "true");
        return makeObservable("EventApp-queryNewMessage.do", mParams, tag)
                .map(new Func1<String, MsgFirResult>() {
                    @Override
                    public MsgFirResult call(String json) {
                        MsgFirResult result = JSON.parseObject(json, MsgFirResult.class);
                        return result;
                    }
                });
    }

    //获取巡河历史列表
    public Observable<RiverwayHisBean> getRiverwayHis(String keyword, String pageNo, String pageSize, String my, String tag) {
        // Paged patrol task history, filtered by keyword and my, for the static userid.
        mParams.clear();
        mParams.put("pager.pageNo", pageNo);
        mParams.put("pager.pageSize", pageSize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.keyword", keyword);
        mParams.put("taskBean.my", my);
        return makeObservable("TaskApp-queryTaskList.do", mParams, tag)
                .map(new Func1<String, RiverwayHisBean>() {
                    @Override
                    public RiverwayHisBean call(String json) {
                        RiverwayHisBean bean = JSON.parseObject(json, RiverwayHisBean.class);
                        return bean;
                    }
                });
    }
    //获取巡河详情
    public Observable<RiverwayHisDetailBean> getRiverwayHisDetail(String taskid, String tag) {
        // Detail of one patrol task, selected by taskBean.id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.id", taskid);
        return makeObservable("TaskApp-queryTaskDetails.do", mParams, tag)
                .map(new Func1<String, RiverwayHisDetailBean>() {
                    @Override
                    public RiverwayHisDetailBean call(String json) {
                        RiverwayHisDetailBean bean = JSON.parseObject(json, RiverwayHisDetailBean.class);

                        return bean;
                    }
                });
    }
    //巡河日志提交
    public Observable<DaiylRecordReportBean> getDaiylRecordReportData(String commitTime, String work, String method, String xhId, String tag) {
        // Saves a patrol log: commitTime, work and method go into the updatetime, title and
        // description of xhLogBean for task xhId.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", StringUtil.setNulltonullstr(userid));
        mParams.put("xhLogBean.userid", userid);
        mParams.put("xhLogBean.updatetime", commitTime);
        mParams.put("xhLogBean.title", work);
        mParams.put("xhLogBean.description", method);
        mParams.put("xhLogBean.taskid", xhId);
        return makeObservable("CyGzApp-addXhLog.do", mParams, tag)
                .map(new Func1<String, DaiylRecordReportBean>() {
                    @Override
                    public DaiylRecordReportBean call(String json) {
                        DaiylRecordReportBean riverJson = JSON.parseObject(json, DaiylRecordReportBean.class);
                        return riverJson;

                    }
                });
    }
    //获取巡河日志详情
    public Observable<DailyRecDetBean> getDaiylRecordDet(String taskId, String tag) {
        // taskid is a top-level field here, not placed under taskBean like in the other task
        // calls.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", StringUtil.setNulltonullstr(userid));
        mParams.put("taskid", taskId);
        return makeObservable("TaskApp-queryTaskLog.do", mParams, tag)
                .map(new Func1<String, DailyRecDetBean>() {
                    @Override
                    public DailyRecDetBean call(String json) {
                        DailyRecDetBean riverJson = JSON.parseObject(json, DailyRecDetBean.class);
                        return riverJson;

                    }
                });
    }
    //获取巡河问题事件
    public Observable<RiverwayEventRecordBean> getRiverwayEventListDetail(String id, String tag) {
        // Events recorded during one task, selected by taskBean.id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.id", id);
        return makeObservable("TaskApp-queryEventByTaskid.do", mParams, tag)
                .map(new Func1<String, RiverwayEventRecordBean>() {
                    @Override
                    public RiverwayEventRecordBean call(String json) {
                        RiverwayEventRecordBean riverJson = JSON.parseObject(json, RiverwayEventRecordBean.class);
                        return riverJson;

                    }
                });
    }
    //获取事件类型
    public Observable<EventlxBean> getEventLx(String deviceId, final String telphone, String tag) {
        // The parsed bean is also stored in Const.eventTypeBean, replacing the previous one even
        // when the answer reports failure. The clear, shxm, ys and public-sign type lists below
        // follow the same store-and-return pattern.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceId);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("EventApp-getEventLx.do", mParams, tag)
                .map(new Func1<String, EventlxBean>() {
                    @Override
                    public EventlxBean call(String json) {
                        Const.eventTypeBean = JSON.parseObject(json, EventlxBean.class);
                        return Const.eventTypeBean;
                    }
                });
    }

    //获取清查整治事件类型
    public Observable<EventlxBean> getClearLx(String deviceId, final String telphone, String tag) {
        // Stores the result in Const.clearEventTypeBean before returning it.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceId);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwzzApp-queryWtLx.do", mParams, tag)
                .map(new Func1<String, EventlxBean>() {
                    @Override
                    public EventlxBean call(String json) {

                        Const.clearEventTypeBean = JSON.parseObject(json, EventlxBean.class);

                        return Const.clearEventTypeBean;
                    }
                });
    }
    //获取河长湖长清单事件类型
    public Observable<ShxmlxBean> getShxmLx( String tag) {
        // Stores the result in Const.shxmEventTypeBean before returning it.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwzzApp-queryShxmWtLx.do", mParams, tag)
                .map(new Func1<String, ShxmlxBean>() {
                    @Override
                    public ShxmlxBean call(String json) {

                        Const.shxmEventTypeBean = JSON.parseObject(json, ShxmlxBean.class);

                        return Const.shxmEventTypeBean;
                    }
                });
    }

    //获取疑似类型
    public Observable<YsLbBean> getYsLx(String tag) {
        // Stores the result in Const.ysLbBean before returning it.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwzzApp-queryQwYslx.do", mParams, tag)
                .map(new Func1<String, YsLbBean>() {
                    @Override
                    public YsLbBean call(String json) {
                        Const.ysLbBean = JSON.parseObject(json, YsLbBean.class);
                        return Const.ysLbBean;
                    }
                });
    }
    //获取项目类别
    public Observable<ShxmlbBean> getShxmLb( String tag) {
        // Unlike the type lists above, this category list is returned without being kept in Const.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwzzApp-queryShxmXmlb.do", mParams, tag)
                .map(new Func1<String, ShxmlbBean>() {
                    @Override
                    public ShxmlbBean call(String json) {
                        ShxmlbBean result = JSON.parseObject(json, ShxmlbBean.class);
                        return result;
                    }
                });
    }
    //获取问题类别
    public Observable<AflbBean> getAfLb(String tag) {
        // Like getShxmLb, returned without being stored in Const.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwzzApp-queryAfwtlb.do", mParams, tag)
                .map(new Func1<String, AflbBean>() {
                    @Override
                    public AflbBean call(String json) {
                        AflbBean result = JSON.parseObject(json, AflbBean.class);
                        return result;
                    }
                });
    }
    //获取版本信息
    public Observable<UpdateBean> getVersionData(String tag) {
        // Sends an empty map, which makeObservable still fills with deviceid and telphone.
        mParams.clear();
        return makeObservable("LoginApp-checkVersionXh.do", mParams, tag)
                .map(new Func1<String, UpdateBean>() {
                    @Override
                    public UpdateBean call(String json) {
                        UpdateBean user = JSON.parseObject(json, UpdateBean.class);
                        return user;
                    }
                });
    }

    //获取个人信息
    public Observable<PersionalInfoBean> getPersonalData(String flag, String tag) {
        // The flag parameter hides the static flag, so assessBean.my carries the caller's value.
        mParams.clear();
        mParams.put("userDevBean.telphone",userid);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("assessBean.userid", userid);
        mParams.put("assessBean.my", flag);
        mParams.put("fromPhone", "true");
        return makeObservable("LoginApp-queryAssessByUserId.do", mParams, tag)
                .map(new Func1<String, PersionalInfoBean>() {
                    @Override
                    public PersionalInfoBean call(String json) {
                        PersionalInfoBean user = JSON.parseObject(json, PersionalInfoBean.class);

                        return user;
                    }
                });
    }

    //提交头像
    public Observable<UserHeaderBean> subUserHeaderData(File file,String tag) {
        // Single-file upload through makeFileObservable, which adds no ids of its own, unlike
        // makeObservable; that is why both are put here.
        mParams.clear();
        mParams.put("userDevBean.telphone",userid);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userBean.id", userid);
        return makeFileObservable("LoginApp-uploadHeadImg.do", file, mParams, tag)
                .map(new Func1<String, UserHeaderBean>() {
                    @Override
                    public UserHeaderBean call(String json) {
                        UserHeaderBean user = JSON.parseObject(json, UserHeaderBean.class);
                        return user;
                    }
                });
    }

    //获取是否采集人脸
    public Observable<FaceReqBean> getFaceVertiFlag(String tag) {
        // xzcj and xzqh come from the cached static fields, so they reflect the user loaded at the
        // last identity refresh.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.xzcj", userXzcj);//行政层级
        mParams.put("taskBean.xzqh", userXzqh);//行政区
        return makeObservable("TaskApp-queryFaceParam.do", mParams, tag)
                .map(new Func1<String, FaceReqBean>() {
                    @Override
                    public FaceReqBean call(String json) {
                        FaceReqBean flagReq = JSON.parseObject(json, FaceReqBean.class);
                        return flagReq;
                    }
                });
    }



    //更换密码
    public Observable<ChangePhoneNumResult> getChangePsdData(String phonenum, String olsd, String newpsd, String tag) {
        // The two passwords are encoded differently: the old one goes through commonSignString and
        // the new one through AES with the shared key literal.
        mParams.clear();
        mParams.put("userBean.password", commonSignString(olsd));
        mParams.put("userBean.newpassword", AesUtil.aesEncrypt(newpsd,"YOUR_AES_KEY_16B"));
        mParams.put("userBean.telphone", phonenum);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        mParams.put("fromPhone", "true");


        return makeObservable("LoginApp-editPassword.do", mParams, tag)
                .map(new Func1<String, ChangePhoneNumResult>() {
                    @Override
                    public ChangePhoneNumResult call(String json) {
                        ChangePhoneNumResult result = JSON.parseObject(json, ChangePhoneNumResult.class);
                        return result;
                    }
                });
    }
    //上报巡河定位点
    public Observable<PutLocatePointResult> putLocationPoint(String taskId, String rvcd, String hdbm, final String lgtd, final String lttd, String time, String deviceid1, String rvlx,String tag) {
        // Observable form of a track point upload. Unlike the static putLocatePont it has no
        // offline fallback, so a failure only reaches the subscriber.
        mParams.clear();
        mParams.put("userPositionBean.taskid", taskId);
        mParams.put("userPositionBean.userid", userid);
        mParams.put("userPositionBean.lgtd", lgtd);
        mParams.put("userPositionBean.lttd", lttd);
        mParams.put("userPositionBean.hdbm", hdbm);
        mParams.put("userPositionBean.datatime", time);
        mParams.put("userDevBean.deviceid", deviceid1);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("UserPosition-addUserPosition.do", mParams, tag)
                .map(new Func1<String, PutLocatePointResult>() {
                    @Override
                    public PutLocatePointResult call(String json) {
                        PutLocatePointResult result = JSON.parseObject(json, PutLocatePointResult.class);
                        return result;
                    }
                });
    }
    //获取用户处理中的事件
    public Observable<GetProcessingPointResult> getProcessingEvent(String taskId, String hdbm, String tag) {
        // Events of this user that are still being processed, for one river and task.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("eventBean.reporterid", userid);
        mParams.put("eventBean.hdbm", hdbm);
        mParams.put("eventBean.taskid", taskId);//任务id
        return makeObservable("EventApp-getEventByUserStatus.do", mParams, tag)
                .map(new Func1<String, GetProcessingPointResult>() {
                    @Override
                    public GetProcessingPointResult call(String json) {
                        GetProcessingPointResult result = JSON.parseObject(json, GetProcessingPointResult.class);
                        return result;
                    }
                });
    }
    //更新巡河备注
    public Observable<DaiylRecordReportBean> updateBzInfo(String taskid, String note, String tag) {
        // Replaces the note of task taskid with note, sent as taskBean.xhbz.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.id", taskid);//任务id
        mParams.put("taskBean.xhbz", note);

        return makeObservable("TaskApp-updateXhbz.do", mParams, tag)
                .map(new Func1<String, DaiylRecordReportBean>() {
                    @Override
                    public DaiylRecordReportBean call(String json) {
                        DaiylRecordReportBean result = JSON.parseObject(json, DaiylRecordReportBean.class);
                        return result;
                    }
                });
    }

    /**
     * Starts a patrol task with river, weather, times, start position and the standard flag. The
     * later pause, continue, stop and photo calls here all identify a task by a taskId.
     */
    public Observable<startResult> starttask(String standard, String rvcd, String hdbm, String weather, String starttime, String endtime, String lgtd, String lttd, String tag) {
        mParams.clear();
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.rvcd", rvcd);
        mParams.put("taskBean.hdbm", hdbm);
        mParams.put("taskBean.weather", weather);
        mParams.put("taskBean.starttime", starttime);
        mParams.put("taskBean.endtime", endtime);
        mParams.put("taskBean.lgtd",lgtd);
        mParams.put("taskBean.lttd", lttd);
        mParams.put("taskBean.standard",standard);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("TaskApp-turnOnTask.do", mParams, tag)
                .map(new Func1<String, startResult>() {
                    @Override
                    public startResult call(String json) {
                        startResult result = JSON.parseObject(json, startResult.class);
                        return result;
                    }
                });
    }
    //开始巡河时上报距离校验和头像校验
    public Observable<FaceReqBean> getDisVerAndHeadUrl(String rvcd, String hdbm, final String lgtd, final String lttd, String tag) {
        // Sends the position together with the cached region code and level to the face
        // recognition endpoint, and parses the answer into FaceReqBean like getFaceVertiFlag.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.rvcd", rvcd);
        mParams.put("taskBean.hdbm", hdbm);
        mParams.put("taskBean.lgtd", lgtd);
        mParams.put("taskBean.lttd",lttd);
        mParams.put("taskBean.xzcj", userXzcj);
        mParams.put("taskBean.xzqh", userXzqh);
        return makeObservable("TaskApp-faceRecognition.do", mParams, tag)
                .map(new Func1<String, FaceReqBean>() {
                    @Override
                    public FaceReqBean call(String json) {
                        FaceReqBean bean = JSON.parseObject(json, FaceReqBean.class);
                        return bean;
                    }
                });
    }

    //暂停巡河
    public Observable<stopResult> pausetask(String taskId, String breaktime, String zongtime, String zonglength, String lgtd, String lttd, String tag) {
        // Pauses the task, reporting the break time, total time and length so far, and the current
        // position.
        mParams.clear();
        mParams.put("taskBean.id", taskId);
        mParams.put("taskBean.breaktime", breaktime);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.zongtime", zongtime);
        mParams.put("taskBean.zonglength", zonglength);
        mParams.put("taskBean.lgtd",lgtd);
        mParams.put("taskBean.lttd", lttd);
        return makeObservable("TaskApp-breakTask.do", mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }

    //继续巡河
    public Observable<stopResult> continuetask(String taskId, String starttime, String tag) {
        // Resumes the task with a new start time.
        mParams.clear();
        mParams.put("taskBean.id", taskId);
        mParams.put("taskBean.starttime", starttime);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("TaskApp-reopenTask.do", mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }

    //放弃巡河
    public Observable<stopResult> deletetask(String taskId, String tag) {
        // Discards the task by id.
        mParams.clear();
        mParams.put("taskBean.id", taskId);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("TaskApp-discardTask.do", mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }

    //结束巡河
    public Observable<stopResult> stoptask(String taskId, String endtime, String zongtime, String zonglength, String zongtimestr, String lgtd, String lttd, String tag) {
        // Ends a task without a log or files. The overload below ends it through finishTask with a
        // multipart log instead.
        mParams.clear();
        mParams.put("taskBean.id", taskId);
        mParams.put("taskBean.endtime", endtime);
        mParams.put("taskBean.zongtime", zongtime);
        mParams.put("taskBean.zonglength", zonglength);
        mParams.put("taskBean.zongtimestr", zongtimestr);
        mParams.put("taskBean.lgtd", lgtd);
        mParams.put("taskBean.lttd", lttd);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        LogUtil.printI("endTask",mParams.toString());
        return makeObservable("TaskApp-endTask.do", mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }
    //结束巡河，上传日志
    public Observable<stopResult> stoptask(String standard, List<File> list, String taskId, String endtime, String zongtime, String zonglength, String zongtimestr, String lgtd, String lttd, String updatetime, String title, String description, String tag) {
        // Ends the task and submits the patrol log in one multipart request. The files go under
        // the img field through makeFileObservable, which adds no ids, hence the explicit deviceid
        // and telphone.
        mParams.clear();
        mParams.put("taskBean.id", taskId);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.endtime", endtime);
        mParams.put("taskBean.zongtime", zongtime);
        mParams.put("taskBean.zonglength", zonglength);
        mParams.put("taskBean.zongtimestr", zongtimestr);
        mParams.put("taskBean.standard", standard);
        mParams.put("taskBean.lgtd", lgtd);
        mParams.put("taskBean.lttd", lttd);
        mParams.put("xhLogBean.updatetime", updatetime);
        mParams.put("xhLogBean.title", title);
        mParams.put("xhLogBean.description", description);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        LogUtil.printI("endTask",mParams.toString());
        return makeFileObservable("TaskApp-finishTask.do", list, mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }


    //获取是否满足拍照条件
    public Observable<RiverValid> getRiverValid(String taskId, String hdbm, String tag) {
        // Asks whether this task and river allow taking photos, using the cached region code and
        // level.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.xzqh", userXzqh);//行政区
        mParams.put("taskBean.xzcj", userXzcj);//行政层级
        mParams.put("taskBean.hdbm",hdbm);
        mParams.put("taskBean.id", taskId);
        return makeObservable("TaskApp-queryTaskParam.do", mParams, tag)
                .map(new Func1<String, RiverValid>() {
                    @Override
                    public RiverValid call(String json) {
                        RiverValid result = JSON.parseObject(json, RiverValid.class);
                        return result;
                    }
                });
    }

    //获取拍照列表
    public Observable<RiverPhotoBean> queryRiverphoto(String taskId, String tag) {
        // Lists the photos already stored for the task.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.id", taskId);

        return makeObservable("TaskApp-queryYscImg.do", mParams, tag)
                .map(new Func1<String, RiverPhotoBean>() {
                    @Override
                    public RiverPhotoBean call(String json) {
                        RiverPhotoBean result = JSON.parseObject(json, RiverPhotoBean.class);
                        return result;
                    }
                });
    }

    //删除照片
    public Observable<ReportBean> deletePhoto(String taskId, String ipPort, String tag) {
        // The photo is identified by taskBean.ipPort together with the task id.
        mParams.clear();
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("taskBean.ipPort", ipPort);
        mParams.put("taskBean.id", taskId);


        return makeObservable("TaskApp-delTaskImg.do", mParams, tag)
                .map(new Func1<String, ReportBean>() {
                    @Override
                    public ReportBean call(String json) {
                        ReportBean result = JSON.parseObject(json, ReportBean.class);
                        return result;
                    }
                });
    }

    //检查轨迹规范性
    public Observable<TrackValid> getTrackvalid(String taskId, String zonglength, String tag) {
        // Sends the total length for the server to judge the task's track.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.zonglength", zonglength);
        mParams.put("taskBean.id",taskId);

        return makeObservable("TaskApp-validateLocus.do", mParams, tag)
                .map(new Func1<String, TrackValid>() {
                    @Override
                    public TrackValid call(String json) {
                        TrackValid result = JSON.parseObject(json, TrackValid.class);
                        return result;
                    }
                });
    }

    //加载河道线
    public Observable<RiverHjJson> getRiverHjPoint(String hdbm, String tag) {
        // Builds a one-key JSON object holding hdbm and AES-encrypts it with the shared key.
        mParams.clear();
        Map<String,String> map = new HashMap<>();
        map.put("hdbm",hdbm);
        mParams.clear();
        // data is the only field this method puts. The app-CityTaskApp prefix makes makeObservable
        // post to ApiConfig.PROVINCE_URL, and makeObservable still adds the plain deviceid and
        // telphone next to data.
        mParams.put("data", AesUtil.aesEncrypt(JSON.toJSONString(map),"YOUR_AES_KEY_16B"));
        return makeObservable("app-CityTaskApp-loadHjLine.do", mParams, tag)
                .map(new Func1<String, RiverHjJson>() {
                    @Override
                    public RiverHjJson call(String json) {
                        RiverHjJson bean = JSON.parseObject(json, RiverHjJson.class);
                        return bean;
                    }
                });
    }

    //上报轨迹有效性
    public Observable<StatusTaskValidity> saveTaskValidity(String taskId, String ishg, String distance, String tag) {
        // Posts to BASEURL, not PROVINCE_URL, because the method name lacks the app- prefix that
        // makeObservable looks for.
        mParams.clear();
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("taskBean.id", taskId);
        mParams.put("taskBean.ishg", ishg);
        mParams.put("taskBean.distance", distance);
        return makeObservable("CityTaskApp-saveTaskValidity.do", mParams, tag)
                .map(new Func1<String, StatusTaskValidity>() {
                    @Override
                    public StatusTaskValidity call(String json) {
                        StatusTaskValidity bean = JSON.parseObject(json, StatusTaskValidity.class);
                        return bean;
                    }
                });
    }



    //距离校验
    public Observable<StatusRiverDistanceRes> getRiverDistance(String rvcd, String hdbm, String lgtd, String lttd, String tag) {
        // Builds nested JSON of the form
        // {"signBean":{userid,rvcd,hdbm,lgtd,lttd,xzcj,xzqh},"userBean":{id,xzcj}} before
        // encrypting it.
        Map<String,Object> map = new HashMap<>();
        Map<String,String> signBeanmap = new HashMap<>();
        Map<String,String> userBeanmap = new HashMap<>();
        signBeanmap.put("userid",userid);
        signBeanmap.put("rvcd",rvcd);
        signBeanmap.put("hdbm",hdbm);
        signBeanmap.put("lgtd",lgtd);
        signBeanmap.put("lttd",lttd);
        signBeanmap.put("xzcj",userXzcj);
        signBeanmap.put("xzqh",userXzqh);
        userBeanmap.put("id",userid);
        userBeanmap.put("xzcj",userXzcj);
        map.put("signBean",signBeanmap);
        map.put("userBean",userBeanmap);
        // mParams is cleared only here, after the nested maps are built; they are separate
        // objects, so the encrypted JSON ends up as the only field this method puts.
        mParams.clear();
        mParams.put("data", AesUtil.aesEncrypt(JSON.toJSONString(map),"YOUR_AES_KEY_16B"));

        return makeObservable("app-CityTaskApp-queryRiverDistance.do", mParams, tag)
                .map(new Func1<String, StatusRiverDistanceRes>() {
                    @Override
                    public StatusRiverDistanceRes call(String json) {
                        StatusRiverDistanceRes bean = JSON.parseObject(json, StatusRiverDistanceRes.class);
                        return bean;
                    }
                });
    }

    //获取河道管理范围内点
    public Observable<RiverJson> getRiverPoint(String rvcd, String hdbm, String tag) {
        // A flat JSON map of user, region, hdbm and rvcd, encrypted into data like getRiverHjPoint
        // and sent to PROVINCE_URL by its prefix.
        Map<String,String> map = new HashMap<>();
        map.put("userid",userid);
        map.put("xzcj",userXzcj);
        map.put("xzqh",userXzqh);
        map.put("hdbm",hdbm);
        map.put("rvcd",rvcd);
        mParams.clear();
        mParams.put("data",AesUtil.aesEncrypt(JSON.toJSONString(map),"YOUR_AES_KEY_16B"));
        return makeObservable("app-CityTaskApp-loadRiver.do", mParams, tag)
                .map(new Func1<String, RiverJson>() {
                    @Override
                    public RiverJson call(String json) {
                        RiverJson bean = JSON.parseObject(json, RiverJson.class);
                        return bean;
                    }
                });
    }
    //提交照片
    public Observable<ReportBean> reportRiverPhoto(String taskId, String lgtd, String lttd, List<File> list, String tag) {
        // Multipart upload of several photos under img, with the position and task id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("taskBean.userid", userid);
        mParams.put("taskBean.lgtd",lgtd);
        mParams.put("taskBean.lttd",lttd);
        mParams.put("taskBean.id", taskId);

        return makeFileObservable("TaskApp-uploadTaskPicture.do", list, mParams, tag)
                .map(new Func1<String, ReportBean>() {
                    @Override
                    public ReportBean call(String json) {
                        ReportBean result = JSON.parseObject(json, ReportBean.class);
                        return result;
                    }
                });
    }




    //开始勘察
    public Observable<startResult> startKcTask(String slgtd, String slttd, String saddress, String tag) {
        // Starts a survey at the given coordinates and address. The user name comes from
        // Const.userBean.realname, so the login must have filled Const.userBean.
        mParams.clear();
        mParams.put("surveyBean.slgtd", slgtd);
        mParams.put("surveyBean.slttd", slttd);
        mParams.put("surveyBean.saddress", saddress);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("surveyBean.userId", userid);
        mParams.put("surveyBean.userName", Const.userBean.realname);
        LogUtil.printI("startKcTask",mParams.toString());
        return makeObservable("SurveyApp-addSurvey.do", mParams, tag)
                .map(new Func1<String, startResult>() {
                    @Override
                    public startResult call(String json) {
                        startResult result = JSON.parseObject(json, startResult.class);
                        return result;
                    }
                });
    }

    //结束勘查
    public Observable<stopResult> stopKcTask(String kcId, String hdbm, String rvcd, String rvnm, String elgtd, String elttd, String eaddress, String tag) {
        // Ends survey kcId with its end position, address and river.
        mParams.clear();
        mParams.put("surveyBean.elgtd", elgtd);
        mParams.put("surveyBean.elttd", elttd);
        mParams.put("surveyBean.eaddress", eaddress);
        mParams.put("surveyBean.id", kcId);
        mParams.put("surveyBean.hdbm", hdbm);
        mParams.put("surveyBean.rvcd", rvcd);
        mParams.put("surveyBean.rvnm", rvnm);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("surveyBean.userId", userid);
        LogUtil.printI("endKcTask",mParams.toString());
        return makeObservable("SurveyApp-endSurvey.do", mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }
    //删除勘查事件
    public Observable<stopResult> deleteKcTask(String kcId,String tag) {
        // Deletes survey kcId.
        mParams.clear();
        mParams.put("surveyBean.id", kcId);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        LogUtil.printI("endKcTask",mParams.toString());
        return makeObservable("SurveyApp-delSurvey.do", mParams, tag)
                .map(new Func1<String, stopResult>() {
                    @Override
                    public stopResult call(String json) {
                        stopResult result = JSON.parseObject(json, stopResult.class);
                        return result;
                    }
                });
    }
    //上传勘察定位点
    public Observable<PutLocatePointResult> putKcpointTask(String kcId, String lgtd, String lttd, String tag) {
        // Adds one track point to survey kcId; unlike putLocatePont, it has no offline storage.
        mParams.clear();
        mParams.put("locusBean.surveyId", kcId);
        mParams.put("locusBean.lgtd", lgtd);
        mParams.put("locusBean.lttd", lttd);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("locusBean.userId", userid);
        return makeObservable("SurveyApp-addLocus.do", mParams, tag)
                .map(new Func1<String, PutLocatePointResult>() {
                    @Override
                    public PutLocatePointResult call(String json) {
                        PutLocatePointResult result = JSON.parseObject(json, PutLocatePointResult.class);
                        return result;
                    }
                });
    }

    //获取勘察类型
    public Observable<ProspectBean> getKclx( String tag) {
        // Fetches the survey type list; the mapping also caches it, as below.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("SurveyApp-queryKclx.do", mParams, tag)
                .map(new Func1<String, ProspectBean>() {
                    @Override
                    public ProspectBean call(String json) {
                        ProspectBean result = JSON.parseObject(json, ProspectBean.class);
                        Log.v("sss",json);
                        // The raw answer is saved per user under userid+"KCLXJSON" whatever its
                        // status, while Const.prospectBean only takes status "1" answers.
                        SPUtil.putAndApply(MyApplication.get(), userid + "KCLXJSON", json);
                        if (result.status.equals("1")){
                            Const.prospectBean = result;
                        }
                        return result;
                    }
                });
    }



    //获取指定流程人员
    public Observable<PersonMulSelectBean> getPersonListData(String id, String tag) {
        // People for one workflow, selected by eventBean.workflowId.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("eventBean.workflowId", id);
        return makeObservable("EventApp-queryPost.do", mParams, tag)
                .map(new Func1<String, PersonMulSelectBean>() {
                    @Override
                    public PersonMulSelectBean call(String json) {
                        PersonMulSelectBean response = JSON.parseObject(json, PersonMulSelectBean.class);
                        return response;
                    }
                });
    }
    //获取公众事件类型
    public Observable<EventlxBean> getGspLx(String deviceId, final String telphone, String tag) {
        // Stores the result in Const.publicSignEventTypeBean before returning it.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceId);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("GspApp-queryWtLx.do", mParams, tag)
                .map(new Func1<String, EventlxBean>() {
                    @Override
                    public EventlxBean call(String json) {
                        Const.publicSignEventTypeBean = JSON.parseObject(json, EventlxBean.class);
                        return Const.publicSignEventTypeBean;
                    }
                });
    }
    //获取公众签收记录
    public Observable<GspRecordBean> getGspEventrecordData(String pageno, String pagesize, String tag) {
        // Paged public-sign record list for the static userid.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        return makeObservable("GspApp-queryGspList.do", mParams, tag)
                .map(new Func1<String, GspRecordBean>() {
                    @Override
                    public GspRecordBean call(String json) {
                        GspRecordBean result = JSON.parseObject(json, GspRecordBean.class);
                        return result;
                    }
                });
    }
    /**
     * Deletes a public-sign record by gspAppBean.id.
     */
    public Observable<DelResult> delGspEventrecordData(String id, String tag) {
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("gspAppBean.id", id);
        return makeObservable("GspApp-deleteGsp.do", mParams, tag)
                .map(new Func1<String, DelResult>() {
                    @Override
                    public DelResult call(String json) {
                        DelResult result = JSON.parseObject(json, DelResult.class);
                        return result;
                    }
                });
    }

    //上报公众记录详情
    public Observable<GspDetail> getGspEventrecordDetailData(String qwzzid, String tag) {
        // Detail of a public-sign record; the id travels as gspAppBean.id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("gspAppBean.id", qwzzid);
        return makeObservable("GspApp-queryGspDetails.do", mParams, tag)
                .map(new Func1<String, GspDetail>() {
                    @Override
                    public GspDetail call(String json) {
                        GspDetail result = JSON.parseObject(json, GspDetail.class);
                        return result;
                    }
                });
    }

    //上报疑似列表
    public Observable<YsRecordBean> getYsEventrecordData(String pageno, String pagesize, String tag) {
        // Paged qwys record list for the static userid.
        mParams.clear();
        mParams.put("pager.pageNo", pageno);
        mParams.put("pager.pageSize", pagesize);
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userBean.id", userid);
        return makeObservable("QwzzApp-queryQwysList.do", mParams, tag)
                .map(new Func1<String, YsRecordBean>() {
                    @Override
                    public YsRecordBean call(String json) {
                        YsRecordBean result = JSON.parseObject(json, YsRecordBean.class);
                        return result;
                    }
                });
    }

    //上报疑似删除
    public Observable<DelResult> delYsEventrecordData(String id, String tag) {
        // Deletes a qwys record by qwysAppBean.id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwysAppBean.id", id);
        return makeObservable("QwzzApp-deleteQwys.do", mParams, tag)
                .map(new Func1<String, DelResult>() {
                    @Override
                    public DelResult call(String json) {
                        DelResult result = JSON.parseObject(json, DelResult.class);
                        return result;
                    }
                });
    }

    //上报公众记录详情
    public Observable<GspDetail> getYsEventrecordDetailData(String qwzzid, String tag) {
        // Sends the id as gspAppBean.id to the same GspApp-queryGspDetails endpoint as
        // getGspEventrecordDetailData, so both return a GspDetail for the given id.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("gspAppBean.id", qwzzid);
        return makeObservable("GspApp-queryGspDetails.do", mParams, tag)
                .map(new Func1<String, GspDetail>() {
                    @Override
                    public GspDetail call(String json) {
                        GspDetail result = JSON.parseObject(json, GspDetail.class);
                        return result;
                    }
                });
    }

    /**
     * input is always "0" here, unlike the nearby queries that switch it to "1" by tag.
     */
    public Observable<NearAfEventBean> getNearAfData(String lgtd, String lttd, String tag) {
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.lgtd", lgtd);
        mParams.put("qwzzAppBean.lttd", lttd);
        mParams.put("qwzzAppBean.input", "0");
        return makeObservable("QwzzApp-queryNearbyQwzzs.do", mParams, tag)
                .map(new Func1<String, NearAfEventBean>() {
                    @Override
                    public NearAfEventBean call(String json) {
                        NearAfEventBean result = JSON.parseObject(json, NearAfEventBean.class);
                        return result;
                    }
                });
    }

    //获取附近点位
    public Observable<NearHtkEventBean> getNearHtkData(String lgtd, String lttd,String mType, String tag) {
        // Same fields as getNearAfData plus mType at the top level, sent to the nearby points
        // endpoint.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("qwzzAppBean.lgtd", lgtd);
        mParams.put("qwzzAppBean.lttd", lttd);
        mParams.put("qwzzAppBean.input", "0");
        mParams.put("mType", mType);
        return makeObservable("QwHtkDsApp-getNearPoints.do", mParams, tag)
                .map(new Func1<String, NearHtkEventBean>() {
                    @Override
                    public NearHtkEventBean call(String json) {
                        NearHtkEventBean result = JSON.parseObject(json, NearHtkEventBean.class);
                        return result;
                    }
                });
    }


    //获取上报列表
    public Observable<CheckMyList> getCheckMyListData(String sType, String pageNo, String xzqh, String lgtd, String lttd, String tag) {
        // Paged check list with a fixed page size of 10. The branch below decides which region and
        // whether coordinates are sent.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.userid", userid);
        mParams.put("pager.pageNo", pageNo);
        mParams.put("pager.pageSize", "10");
        mParams.put("bean.sType", sType);
        mParams.put("bean.xzcj",userXzcj);
        // The history tag "getListHisResult" drops the coordinates and always uses the user's own
        // region. Otherwise the coordinates are sent, and only a user whose region level is "1"
        // may pick xzqh.
        if(!tag.equals("getListHisResult")){
            mParams.put("bean.lgtd", lgtd);
            mParams.put("bean.lttd", lttd);

            // For example, a level "2" user asking for region "A" still has userXzqh sent.
            if (TextUtils.equals("1",userXzcj)){
                mParams.put("bean.xzqh", xzqh);
            }else {
                mParams.put("bean.xzqh", userXzqh);

            }
        }else {
            mParams.put("bean.xzqh", userXzqh);

        }
        return makeObservable("QwHtkDsApp-getZcList.do", mParams, tag)
                .map(new Func1<String, CheckMyList>() {
                    @Override
                    public CheckMyList call(String json) {
                        CheckMyList result = JSON.parseObject(json, CheckMyList.class);
                        return result;
                    }
                });
    }

    //检查提交问题
    public Observable<SubmitResult> subCheckProData(String zrr, String zczgqx, String hhlx, String rvnm, String rvcd, String hdbm, String wtlx, String wtlxXl,
                                                    String addr, String lgtd, String lttd, String wtDescr, String axmj, String axcd, String tj, String sfzddc, String bak, String cityId, String areaId,
                                                    String townId, String villId, String tabtype, String odlId, String input, List<File> files, String tag) {
        // Submits one check problem with its files under the gupload_file field through
        // makeCheckFileObservable, which adds no ids; hence the explicit identity fields.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.loginname", username);
        mParams.put("userDevBean.userid", userid);
        mParams.put("userDevBean.xzqh", userXzqh);
        mParams.put("hBean.hhlx", hhlx);
        mParams.put("hBean.rvnm", rvnm);
        mParams.put("hBean.rvcd", rvcd);
        mParams.put("hBean.hdbm", hdbm);
        mParams.put("hBean.wtlx", wtlx);
        mParams.put("hBean.wtlxXl", wtlxXl);
        mParams.put("hBean.addr", addr);
        mParams.put("hBean.lgtd", lgtd);
        mParams.put("hBean.lttd", lttd);
        mParams.put("hBean.wtDescr", wtDescr);
        mParams.put("hBean.axmj", axmj);
        mParams.put("hBean.axcd", axcd);
        mParams.put("hBean.tj", tj);
        mParams.put("hBean.sfzddc", sfzddc);
        mParams.put("hBean.bak", bak);
        mParams.put("hBean.cityId", cityId);
        mParams.put("hBean.areaId", areaId);
        mParams.put("hBean.townId", townId);
        mParams.put("hBean.input", input);
        mParams.put("hBean.villId", villId);
        mParams.put("hBean.tabtype", tabtype);
        mParams.put("hBean.odlId", odlId);
        mParams.put("hBean.zrr", zrr);
        mParams.put("hBean.zczgqx", zczgqx);

        // The tag suffix picks the check type: a tag ending in "zcxz" sends cType "0", one ending
        // in "ccxz" sends "1", and any other tag sends no cType; "save_ccxz" gives "1".
        if (tag.endsWith("zcxz")){
            mParams.put("hBean.cType","0");
        }else if (tag.endsWith("ccxz")){
            mParams.put("hBean.cType","1");
        }

        // The tag also names the upload for OkHttp, so the suffix rule and cancelling share one
        // string.
        return makeCheckFileObservable("QwHtkDsApp-saveZc.do", files, mParams, tag)
                .map(new Func1<String, SubmitResult>() {
                    @Override
                    public SubmitResult call(String json) {
                        SubmitResult response = JSON.parseObject(json, SubmitResult.class);
                        return response;
                    }
                });
    }
    //获取问题详情
    public Observable<CheckMyDetail> getCheckQwData(String id, String tbType, String tag) {
        // Unlike getCheckYgData and getCheckHfData, this also sends userDevBean.userid.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.userid", userid);
        mParams.put("bean.id", id);
        mParams.put("bean.tbType", tbType);
        mParams.put("bean.xzcj",userXzcj);
        // Only the exact tag "checkRandomHis" switches to the spot-check detail endpoint; both
        // branches parse CheckMyDetail.
        if (TextUtils.equals("checkRandomHis",tag)){//随机抽查历史
            return makeObservable("QwHtkDsApp-getCcDetail.do", mParams, tag)
                    .map(new Func1<String, CheckMyDetail>() {
                        @Override
                        public CheckMyDetail call(String json) {
                            CheckMyDetail result = JSON.parseObject(json, CheckMyDetail.class);
                            return result;
                        }
                    });
        }else {
            return makeObservable("QwHtkDsApp-getDetail.do", mParams, tag)
                    .map(new Func1<String, CheckMyDetail>() {
                        @Override
                        public CheckMyDetail call(String json) {
                            CheckMyDetail result = JSON.parseObject(json, CheckMyDetail.class);
                            return result;
                        }
                    });
        }
    }

    //获取问题详情
    public Observable<CheckMyDetail> getCheckYgData(String id, String tbType, String tag) {
        // Same endpoint choice by tag as getCheckQwData, without the userid field.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("bean.id", id);
        mParams.put("bean.tbType", tbType);
        mParams.put("bean.xzcj",userXzcj);
        if (TextUtils.equals("checkRandomHis",tag)){//随机抽查历史
            return makeObservable("QwHtkDsApp-getCcDetail.do", mParams, tag)
                    .map(new Func1<String, CheckMyDetail>() {
                        @Override
                        public CheckMyDetail call(String json) {
                            CheckMyDetail result = JSON.parseObject(json, CheckMyDetail.class);
                            return result;
                        }
                    });
        }else {
            return makeObservable("QwHtkDsApp-getDetail.do", mParams, tag)
                    .map(new Func1<String, CheckMyDetail>() {
                        @Override
                        public CheckMyDetail call(String json) {
                            CheckMyDetail result = JSON.parseObject(json, CheckMyDetail.class);
                            return result;
                        }
                    });
        }
    }


    //获取问题详情
    public Observable<CheckMyDetail> getCheckHfData(String id, String tbType, String tag) {
        // Always uses getDetail; there is no tag branch.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("bean.id", id);
        mParams.put("bean.tbType", tbType);
        mParams.put("bean.xzcj",userXzcj);
        return makeObservable("QwHtkDsApp-getDetail.do", mParams, tag)
                .map(new Func1<String, CheckMyDetail>() {
                    @Override
                    public CheckMyDetail call(String json) {
                        CheckMyDetail result = JSON.parseObject(json, CheckMyDetail.class);
                        return result;
                    }
                });
    }

    //删除上报的问题
    public Observable<SubmitResult> getCheckDelData(String id, String scyy, String tag) {
        // The reason scyy is sent with the id, and the region goes both as userDevBean.xzqh and as
        // bean.xzqh.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.xzqh", userXzqh);
        mParams.put("userDevBean.userid", userid);
        mParams.put("userDevBean.loginname", username);
        mParams.put("bean.id", id);
        mParams.put("bean.scyy", scyy);
        mParams.put("bean.xzqh", userXzqh);

        return makeObservable("QwHtkDsApp-delHtk.do", mParams, tag)
                .map(new Func1<String, SubmitResult>() {
                    @Override
                    public SubmitResult call(String json) {
                        SubmitResult result = JSON.parseObject(json, SubmitResult.class);
                        return result;
                    }
                });
    }

    //获取行政区划列表
    public Observable<SubmitResult> get17CityData(String tag) {
        // The region list is parsed into SubmitResult, the same bean the submissions use.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwHtkDsApp-getXzqhList.do", mParams, tag)
                .map(new Func1<String, SubmitResult>() {
                    @Override
                    public SubmitResult call(String json) {
                        SubmitResult result = JSON.parseObject(json, SubmitResult.class);
                        return result;
                    }
                });
    }

    //获取抽查状态列表
    public Observable<HcLbBean> getCheckLbData(String tag) {
        // Status list for spot checks, with only the identity fields sent.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        return makeObservable("QwHtkDsApp-getCcztList.do", mParams, tag)
                .map(new Func1<String, HcLbBean>() {
                    @Override
                    public HcLbBean call(String json) {
                        HcLbBean result = JSON.parseObject(json, HcLbBean.class);
                        return result;
                    }
                });
    }
    //提交抽查
    public Observable<SubmitResult> getCheckHCData(String tabtype, String odlId, String bcsm, String areaId, String rvcd, String cczt, List<File> files, String tag) {
        // Multipart spot-check submission under gupload_file, with the status, note and area of
        // the checked item.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.loginname", username);
        mParams.put("userDevBean.xzqh", userXzqh);
        mParams.put("userDevBean.userid", userid);
        mParams.put("cBean.tabtype", tabtype);
        mParams.put("cBean.odlId", odlId);
        mParams.put("cBean.cczt", cczt);
        mParams.put("cBean.bcsm", bcsm);
        mParams.put("cBean.areaId", areaId);
        mParams.put("cBean.rvcd", rvcd);
        return makeCheckFileObservable("QwHtkDsApp-saveCcTj.do", files, mParams, tag)
                .map(new Func1<String, SubmitResult>() {
                    @Override
                    public SubmitResult call(String json) {
                        SubmitResult result = JSON.parseObject(json, SubmitResult.class);
                        return result;
                    }
                });
    }
    //提交验收
    public Observable<SubmitResult> getCheckYSData(String ysr, String telphone, String yslb, String wtid, String bz, List<File> files, String tag) {
        // yBean.telphone is the caller's telphone parameter, separate from userDevBean.telphone,
        // which carries userid.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.loginname", username);
        mParams.put("userDevBean.xzqh", userXzqh);
        mParams.put("userDevBean.userid", userid);
        mParams.put("yBean.yslb", yslb);
        mParams.put("yBean.wtid", wtid);
        mParams.put("yBean.bz", bz);
        mParams.put("yBean.ysr", ysr);
        mParams.put("yBean.telphone", telphone);
        return makeCheckFileObservable("QwHtkDsApp-saveYsTj.do", files, mParams, tag)
                .map(new Func1<String, SubmitResult>() {
                    @Override
                    public SubmitResult call(String json) {
                        SubmitResult result = JSON.parseObject(json, SubmitResult.class);
                        return result;
                    }
                });
    }

    //获取按行政区划的抽查统计
    public Observable<HtkXzqhBean> getHtkXzqhData(String xzqh, String dXzqh, String rvcd, String tag) {
        // Spot-check statistics for a region, sub-region and river.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("bean.xzqh", xzqh);
        mParams.put("bean.dXzqh",dXzqh);
        mParams.put("bean.rvcd", rvcd);
        return makeObservable("QwHtkDsApp-getQwCcTj.do", mParams, tag)
                .map(new Func1<String, HtkXzqhBean>() {
                    @Override
                    public HtkXzqhBean call(String json) {
                        HtkXzqhBean result = JSON.parseObject(json, HtkXzqhBean.class);
                        return result;
                    }
                });
    }

    //获取按河道的抽查统计
    public Observable<HtkRiverBean> getHtkRiverData(String page, String xzqh, String dXzqh, String rvnm, String tag) {
        // Per-river spot-check statistics, 20 rows per page.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("pager.pageNo", page);
        mParams.put("pager.pageSize", "20");
        mParams.put("bean.xzqh", xzqh);
        mParams.put("bean.dXzqh", dXzqh);
        mParams.put("bean.rvnm", rvnm);
        return makeObservable("QwHtkDsApp-getQwCcTjRiver.do", mParams, tag)
                .map(new Func1<String, HtkRiverBean>() {
                    @Override
                    public HtkRiverBean call(String json) {
                        HtkRiverBean result = JSON.parseObject(json, HtkRiverBean.class);
                        return result;
                    }
                });
    }

    //获取抽查统计列表
    public Observable<CheckMyList> getTjRandomListData(String rvcd, String pageNo, String xzqh, String tbType, String dXzqh, String tag) {
        // Paged spot-check statistics list with a fixed page size of 10.
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userDevBean.userid", userid);
        mParams.put("pager.pageNo", pageNo);
        mParams.put("pager.pageSize", "10");
        mParams.put("bean.rvcd", rvcd);
        mParams.put("bean.tbType", tbType);
        mParams.put("bean.dXzqh", dXzqh);


        // An empty xzqh falls back to userXzqh. TextUtils.equals("", null) is false, so a null
        // xzqh is put as null rather than replaced.
        if (TextUtils.equals("", xzqh)) {
            mParams.put("bean.xzqh", userXzqh);
        } else {
            mParams.put("bean.xzqh", xzqh);
        }
        return makeObservable("QwHtkDsApp-getCcTjList.do", mParams, tag)
                .map(new Func1<String, CheckMyList>() {
                    @Override
                    public CheckMyList call(String json) {
                        CheckMyList result = JSON.parseObject(json, CheckMyList.class);
                        return result;
                    }
                });
    }

    /**
     * Passes the string to OkHttpClientManager.cancelTag; it is the same string the request
     * methods pass as their tag, so a tag shared by several requests names all of them.
     */
    public void cancelRequest(String tags) {
        OkHttpClientManager.cancelTag(tags);
    }


    //上报定位点，无网络或失败时存入数据库
    public static void putLocatePont(String source, String taskId, String lgtd, String lttd, String time, String hdbm, String rvcd, String deviceid1, String extra, boolean isReportDb) {
        // Sends one track point synchronously and falls back to the local queue. The caller's
        // thread waits for the POST. With isReportDb false (a live point), any failure stores the
        // point and starts UploadService. With isReportDb true (a queued point being resent),
        // success deletes its row and stops the service once the user's queue is empty. The
        // TreeMap keeps keys in natural order.
        Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        try {
            map.clear();
            // The point record combines the arguments with flag, hzflag, userXzqh and month from
            // the static fields.
            map.put("userPositionBean.taskid", taskId);
            map.put("userPositionBean.userid", userid);
            map.put("userPositionBean.lgtd", lgtd);
            map.put("userPositionBean.lttd", lttd);
            map.put("userPositionBean.hdbm", hdbm);
            map.put("userPositionBean.rvcd", rvcd);
            map.put("userPositionBean.username", username);
            map.put("userDevBean.deviceid", deviceid1);
            map.put("userDevBean.telphone", userid);
            map.put("userPositionBean.datatime", time);
            map.put("userPositionBean.flag", flag);
            map.put("userPositionBean.hzFlag", hzflag);
            map.put("userPositionBean.city_id", userXzqh);
            map.put("userPositionBean.month_id", month);

            // Only live points take the offline branch; a queued point skips it, because its row
            // is already stored and stays until a success deletes it.
            if(!NetWorkUtil.isNetworkAvailable(MyApplication.get()) && !isReportDb){
                // Stored with isPoint "true", which readDataFromDB counts but the event readers
                // (isPoint "false", "qwevent", "hfqwevent") leave out.
                saveEventsToDB(userid, taskId, "" + lgtd, "" + lttd, time, telphone, hdbm, rvcd,"true");
                // Started only if it is not already running, through an explicit action plus this
                // app's package, so the Intent resolves inside the app.
                if (!UploadService.isServiceRunning(MyApplication.get())) {
                    Intent intent = new Intent();
                    intent.setAction("com.cylario.uploadservice");
                    intent.setPackage(MyApplication.get().getPackageName());
                    MyApplication.get().startService(intent);
                }
                // Cleared on every exit so the next point can go out.
                isuploading = false;
                return;
            }

            // Every call uses the fixed tag "putPoint", so cancelRequest("putPoint") names these
            // posts.
            Response response = OkHttpClientManager.getInstance().getPostDelegate()
                    .post(ApiConfig.ADD_USER_POINT, map, "putPoint");
            int code = response.code();
            if (code != 200) response.body().close(); // only a 200 answer's body is read
            switch (code) {
                case 200:
                    String json = response.body().string();
                    PutLocatePointResult putresult = JSON.parseObject(json, PutLocatePointResult.class);
                    // Status "1" means success. For a queued point, the row whose pointTime equals
                    // time is then deleted.
                    if (putresult.status.equals("1")) {
                        LogUtil.printE("巡河上报坐标点", "上报成功");
                        if(isReportDb){
                            deleteDataFromDB(time);
                            // readDataFromDB counts every queued row of the user, events included,
                            // so the service keeps running while any queued event remains.
                            if(readDataFromDB(userid).size()==0){
                                Intent intent = new Intent();
                                intent.setAction("com.cylario.uploadservice");
                                intent.setPackage(MyApplication.get().getPackageName());
                                MyApplication.get().stopService(intent);
                                LogUtil.printI("---------------------------", "关闭服务！");
                            }
                        }
                    }else if (putresult.status.equals("-1")){
                        DialogUtil.showExitDialog(MyApplication.get());
                    }

                    LogUtil.printI("putDBPoint", json);
                    break;
                default:
                    // A non-200 answer on a live point is queued as in the offline branch. On a
                    // queued point nothing changes, so its row stays for a later try.
                    if (!isReportDb){
                        LogUtil.printE("inspectionPage", "上传失败，保存至数据库");
                        saveEventsToDB(userid, taskId, "" + lgtd, "" + lttd, time, telphone, hdbm, rvcd,"true");
                        if(!UploadService.isServiceRunning(MyApplication.get())){
                            Intent intent = new Intent();
                            intent.setAction("com.cylario.uploadservice");
                            intent.setPackage(MyApplication.get().getPackageName());
                            MyApplication.get().startService(intent);
                        }
                    }
                    break;
            }
            // Reached after every handled status code; the catch below clears the flag for thrown
            // errors.
            isuploading = false;
        } catch (Exception e) {
            LogUtil.printI("putDBPointException", e.getMessage()+" ");
            // Only IOExceptions queue a live point. Any other exception, such as a failed parse of
            // a 200 body, is only logged, and a queued point's row is left in place either way.
            if (!isReportDb && e instanceof IOException) {
                // not sent (timeout, connection lost): kept for UploadService, as a failed answer is
                saveEventsToDB(userid, taskId, "" + lgtd, "" + lttd, time, telphone, hdbm, rvcd,"true");
                if(!UploadService.isServiceRunning(MyApplication.get())){
                    Intent intent = new Intent();
                    intent.setAction("com.cylario.uploadservice");
                    intent.setPackage(MyApplication.get().getPackageName());
                    MyApplication.get().startService(intent);
                }
            }
            // Cleared here too, so an exception never leaves the flag unchanged.
            isuploading = false;
        }

    }

    /**
     * Builds the cold Observable that every JSON request here returns. It copies the parameters,
     * adds the static deviceid and userid, picks the base URL, posts synchronously once subscribed
     * and turns the HTTP code into onNext or onError. Callers chain map after observeOn, so their
     * JSON parsing runs on the main thread.
     */
    private Observable<String> makeObservable(final String method, Map<String, String> shared, final String tag) {
        // this request's own copy: the next request clears the shared mParams, maybe before this one is sent
        final Map<String, String> map = new TreeMap<>(shared);
        // put replaces whatever the caller stored under these two keys, so the ids sent are always
        // the static deviceid and userid.
        map.put("userDevBean.deviceid", deviceid);
        map.put("userDevBean.telphone", userid);
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    // The base URL is chosen by method name: the news list and the key pair go to
                    // BASEURL_WX, any name containing "app-CityTaskApp" goes to PROVINCE_URL, and
                    // everything else to BASEURL. "CityTaskApp-saveTaskValidity.do" lacks the
                    // "app-" part and stays on BASEURL.
                    String baseUrl = (method.equals("weixin-WxOAuth-getNewsList.do")) ? ApiConfig.BASEURL_WX : ApiConfig.BASEURL;
                    baseUrl = (method.equals("system-Login-getkeyPairNew.do")) ? ApiConfig.BASEURL_WX : baseUrl;
                    baseUrl = (method.contains("app-CityTaskApp")) ? ApiConfig.PROVINCE_URL : baseUrl;
                    Response response = OkHttpClientManager.getInstance().getPostDelegate()
                            .post(
                                    baseUrl + method
                                    , map, tag);
                    int code = response.code();
                    if (code != 200) response.body().close(); // only a 200 answer's body is read
                    LogUtil.printE("response", code + ApiConfig.BASEURL + method);
                    LogUtil.printE("mparams" + method, map.toString());
                    // Exactly one terminal event reaches the subscriber: onCompleted after the
                    // single onNext, or one onError. 404 and 500 give ServerErrorException and any
                    // other code NetworkUnknownException.
                    switch (code) {
                        case 200:
                            String json = response.body().string();
                            LogUtil.printE(tag, json);
                            subscriber.onNext(json);
                            subscriber.onCompleted();
                            break;
                        case 404:
                            subscriber.onError(new ServerErrorException());
                            break;
                        case 500:
                            subscriber.onError(new ServerErrorException());
                            break;
                        default:
                            subscriber.onError(new NetworkUnknownException());
                            break;
                    }
                } catch (Exception e) {
                    // Failures of the post or of string() reach the subscriber as thrown, not
                    // wrapped in the two custom exceptions.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }

    //单文件上传
    private Observable<String> makeFileObservable(final String method, final File file, Map<String, String> shared, final String tag) {
        // this request's own copy, as in makeObservable
        final Map<String, String> map = new TreeMap<>(shared);
        // Unlike makeObservable, it adds no ids and always posts to BASEURL, and the request is
        // asynchronous. OkHttpUtil calls back on its own thread, those callbacks emit to the
        // subscriber, and observeOn then delivers on the main thread. The file goes under the img
        // field.
        LogUtil.printE("mparams" + method, map.toString());
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    // onResponse applies the same code mapping as makeObservable; the try only
                    // catches errors thrown while starting the request.
                    OkHttpUtil.sendSinglePostFileRequest(ApiConfig.BASEURL + method, tag, file, "img", map, new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A transport failure reaches the subscriber as the IOException OkHttp
                            // reports.
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            int code = response.code();
                            if (code != 200) response.body().close(); // only a 200 answer's body is read
                            switch (code) {
                                case 200:
                                    String json = response.body().string();
                                    LogUtil.printE(tag, json);
                                    subscriber.onNext(json);
                                    subscriber.onCompleted();
                                    break;
                                case 404:
                                    subscriber.onError(new ServerErrorException());
                                    break;
                                case 500:
                                    subscriber.onError(new ServerErrorException());
                                    break;
                                default:
                                    subscriber.onError(new NetworkUnknownException());
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }

    //   多文件上传图片
    private Observable<String> makeFileObservable(final String method, final List<File> fileList, Map<String, String> shared, final String tag) {
        // this request's own copy, as in makeObservable
        final Map<String, String> map = new TreeMap<>(shared);
        // Same as the single-file builder, but the list is sent as images, with empty video and
        // audio lists, under the img field.
        LogUtil.printE("mparams" + method, map.toString());
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    // Fresh empty lists are passed for video and audio, so only fileList is
                    // uploaded.
                    OkHttpUtil.sendPostMulFileRequest(ApiConfig.BASEURL + method, tag, fileList, new ArrayList<File>(), new ArrayList<File>(), "img", map, new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            int code = response.code();
                            if (code != 200) response.body().close(); // only a 200 answer's body is read
                            switch (code) {
                                case 200:
                                    String json = response.body().string();
                                    LogUtil.printE(tag, json);
                                    subscriber.onNext(json);
                                    subscriber.onCompleted();
                                    break;
                                case 404:
                                    subscriber.onError(new ServerErrorException());
                                    break;
                                case 500:
                                    subscriber.onError(new ServerErrorException());
                                    break;
                                default:
                                    subscriber.onError(new NetworkUnknownException());
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }



    //   多文件上传，文件字段为 gupload_file
    private Observable<String> makeCheckFileObservable(final String method, final List<File> fileList, Map<String, String> shared, final String tag) {
        // this request's own copy, as in makeObservable
        final Map<String, String> map = new TreeMap<>(shared);
        // Identical to the list builder except for the field name gupload_file, which the check
        // submissions use.
        LogUtil.printE("mparams" + method, map.toString());
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    // Files go under gupload_file; the rest of the call matches the img list
                    // builder.
                    OkHttpUtil.sendPostMulFileRequest(ApiConfig.BASEURL + method, tag, fileList, new ArrayList<File>(), new ArrayList<File>(), "gupload_file", map, new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            int code = response.code();
                            if (code != 200) response.body().close(); // only a 200 answer's body is read
                            switch (code) {
                                case 200:
                                    String json = response.body().string();
                                    LogUtil.printE(tag, json);
                                    subscriber.onNext(json);
                                    subscriber.onCompleted();
                                    break;
                                case 404:
                                    subscriber.onError(new ServerErrorException());
                                    break;
                                case 500:
                                    subscriber.onError(new ServerErrorException());
                                    break;
                                default:
                                    subscriber.onError(new NetworkUnknownException());
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }


    //上传勘察事件
    public static void sendFileKcRequest(String path, String tag, List<File> fileList, Map<String, String> mParams) {
        // Asynchronous multipart upload of a survey, with files under img. Results only reach
        // listeners through EventBus: an IsReportEventbean parsed from a 200 body, or an
        // IsReporErrorbean whose error text tells a network failure, a 404/500 and other codes
        // apart. It touches no queue, flag or service.
        LogUtil.printE("事件参数", mParams.toString());
        LogUtil.printE("apiService", "开始上传事件");
        LogUtil.printV("sss", mParams.toString());
        // The callback runs on OkHttp's thread, so EventBus subscribers receive on that thread
        // unless they ask for another mode.
        OkHttpUtil.sendPostFileRequest(path, tag, fileList, "img", mParams, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
               LogUtil.printE("onFailure",request.toString()+"\n"+e.toString());
                IsReporErrorbean reportbean = new IsReporErrorbean();
                reportbean.error = "网络异常,请稍后再试";
                EventBus.getDefault().post(reportbean);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.printI("onrepose",response.toString());
                // Only a 200 body is read and parsed; the other branches build an error bean
                // without reading the body.
                if (200==response.code()) {
                    String result = response.body().string();
                    LogUtil.printI("sendFileResponse", result);
                    IsReportEventbean reportEventbean = JSON.parseObject(result,IsReportEventbean.class);

                    EventBus.getDefault().post(reportEventbean);

                } else if ( 404 == response.code() || 500 == response.code()) {
                    // 404 and 500 share one server error text.
                    IsReporErrorbean reportbean = new IsReporErrorbean();
                    reportbean.error = "服务器异常，请稍后再试";
                    EventBus.getDefault().post(reportbean);
                } else {
                    // Any other code has the numeric code appended to its text, so a 403 shows up
                    // with 403 at the end.
                    IsReporErrorbean reportbean = new IsReporErrorbean();
                    reportbean.error ="未知错误"+response.code();

                    EventBus.getDefault().post(reportbean);
                }

            }
        });
    }
    //上传事件
    public static void sendFileRequest(String path, String tag, List<File> fileList, Map<String, String> mParams,boolean isReport) {
        // Uploads an event with files under upload_file. With isReport true (a live report),
        // outcomes are posted on EventBus for the screen. With isReport false (a queued row being
        // resent), success deletes the row, rebuilds Const.uploadState and may stop UploadService,
        // and every outcome clears isuploading and Const.isUploadingEve so the next row can be
        // sent.
        LogUtil.printE("事件参数", mParams.toString());
        LogUtil.printE("apiService", "开始上传事件");
        LogUtil.printV("sss", mParams.toString());
        OkHttpUtil.sendPostFileRequest(path, tag, fileList, "upload_file", mParams, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.printE("onFailure",request.toString()+"\n"+e.toString());
                // On a live report the upload flags are left untouched; only the queued path
                // clears them.
                if (isReport){
                    IsReporErrorbean reportbean = new IsReporErrorbean();
                    reportbean.error = "网络异常，已保存至上传列表中";
                    EventBus.getDefault().post(reportbean);
                    // Besides the error text, a ServiceReportbean with status "1" is posted, the
                    // same type and status a successful queued upload sends.
                    ServiceReportbean servicebean = new ServiceReportbean();
                    servicebean.setStatus("1");
                    EventBus.getDefault().post(servicebean);
                }else {
                    // A failed queued upload keeps its row, so it is tried again later.
                    isuploading=false;
                    Const.isUploadingEve=false;
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.printI("onrepose",response.toString());
                // Any other code falls to the two branches below, which report or clear flags
                // without reading the body.
                if (200==response.code()) {
                    String result = response.body().string();
                    LogUtil.printI("sendFileResponse", result);
                    if (isReport){
                        // The live answer is passed on to listeners as is, whatever status it
                        // carries.
                        IsReportEventbean servicebean = JSON.parseObject(result, IsReportEventbean.class);
                        EventBus.getDefault().post(servicebean);
                    }else {
                        ServiceReportbean reportbean = JSON.parseObject(result, ServiceReportbean.class);
                        // The queued row is matched by eventBean.reportdate, which must equal the
                        // pointTime it was saved under; the clear and hf variants use
                        // qslInfo.wttime and hfShxmBean.tbsj instead.
                        String reportDate = mParams.get("eventBean.reportdate");
                        if(reportbean.getStatus().equals("1")){
                            LogUtil.printE("apiService", "上传成功");
                            // The returned text decides the next steps: they compare it with the
                            // success string deleteDataFromDB returns.
                            String deletedata = deleteDataFromDB(reportDate);
                            LogUtil.printE("apiService", deletedata);
                            LogUtil.printE("apiService", "更新上传状态");
                            // uploadState is rebuilt from the remaining event rows: with three
                            // left it becomes one uploading entry followed by two waiting entries;
                            // with none left, or if the delete did not succeed, it stays empty.
                            Const.uploadState.clear();
                            if (readEventDataFromDB(userid).size()>0&&deletedata.equals("删除数据成功")){
                                for (int i = 0; i <readEventDataFromDB(userid).size() ; i++) {
                                    if (i==0)
                                        Const.uploadState.add("上传中...");
                                     else {
                                        Const.uploadState.add("等待...");
                                    }
                                }

                            }
                            // The service stops only when the user has no queued rows of any kind,
                            // points included, because readDataFromDB does not filter by isPoint.
                            if (readDataFromDB(userid).size()==0){
                                Intent intent = new Intent();
                                intent.setAction("com.cylario.uploadservice");
                                intent.setPackage(MyApplication.get().getPackageName());
                                MyApplication.get().stopService(intent);
                                LogUtil.printE("---------------------------", "关闭服务！");
                            }
                            LogUtil.printE("apiService", "发出更新通知");
                            // The update notice is posted only when a row was actually removed, so
                            // a success for a row already deleted posts nothing.
                            if (deletedata.equals("删除数据成功")){
                                ServiceReportbean servicebean = JSON.parseObject(result, ServiceReportbean.class);
                                EventBus.getDefault().post(servicebean);
                            }
                        }else if (reportbean.getStatus().equals("0")){
                            // Statuses "0" and "-1" leave the row queued for a later try.
                            LogUtil.printE("apiService", "上传失败");
                        }else if (reportbean.getStatus().equals("-1")){
                        }
                        // Reached for every parsed status, so a rejected upload still frees the
                        // uploader.
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }

                } else if ( 404 == response.code() || 500 == response.code()) {
                    // On a live report only the error text is posted here; no ServiceReportbean
                    // follows, unlike a transport failure.
                    if (isReport){
                        IsReporErrorbean reportbean = new IsReporErrorbean();
                        reportbean.error = "服务器异常，已保存至上传列表中";
                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                } else {
                    if(isReport){
                        IsReporErrorbean reportbean = new IsReporErrorbean();
                        reportbean.error ="未知错误"+response.code();

                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                }
            }
        });
    }
    //上传多文件形式图片
    public static void sendMulFileRequest(String path, String tag, List<File> fileList,List<File> videoList,List<File> audioList, Map<String, String> mParams, boolean isReport) {
        // Same flow as sendFileRequest, with separate image, video and audio lists handed to
        // OkHttpUtil. The queued branch differs only in logging the report date with the success
        // message.
        LogUtil.printE("事件参数", mParams.toString());
        LogUtil.printE("apiService", "开始上传事件");
        // All three lists go under the one field name upload_file.
        OkHttpUtil.sendPostMulFileRequest(path, tag,fileList,videoList,audioList, "upload_file", mParams, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.printE("onFailure",request.toString()+"\n"+e.toString());
                if (isReport){
                    IsReporErrorbean reportbean = new IsReporErrorbean();
                    reportbean.error = "网络异常，已保存至上传列表中";
                    EventBus.getDefault().post(reportbean);
                    ServiceReportbean servicebean = new ServiceReportbean();
                    servicebean.setStatus("1");
                    EventBus.getDefault().post(servicebean);
                }else {
                    isuploading=false;
                    Const.isUploadingEve=false;
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.printI("onrepose",response.toString());
                if (200==response.code()) {
                    String result = response.body().string();
                    LogUtil.printI("sendFileResponse", result);
                    if (isReport){
                        IsReportEventbean servicebean = JSON.parseObject(result, IsReportEventbean.class);
                        EventBus.getDefault().post(servicebean);
                    }else {
                        ServiceReportbean reportbean = JSON.parseObject(result, ServiceReportbean.class);
                        // Rows are matched by eventBean.reportdate, as in sendFileRequest.
                        String reportDate = mParams.get("eventBean.reportdate");
                        if(reportbean.getStatus().equals("1")){
                            LogUtil.printE("apiService", "上传成功"+reportDate);
                            String deletedata = deleteDataFromDB(reportDate);
                            LogUtil.printE("apiService", deletedata);
                            LogUtil.printE("apiService", "更新上传状态");
                            Const.uploadState.clear();
                            // Counts event rows (isPoint "false") to rebuild the upload state
                            // list.
                            if (readEventDataFromDB(userid).size()>0&&deletedata.equals("删除数据成功")){
                                for (int i = 0; i <readEventDataFromDB(userid).size() ; i++) {
                                    if (i==0)
                                        Const.uploadState.add("上传中...");
                                    else {
                                        Const.uploadState.add("等待...");
                                    }
                                }

                            }
                            // Stops the service only once no queued rows of any kind remain for
                            // the user.
                            if (readDataFromDB(userid).size()==0){
                                Intent intent = new Intent();
                                intent.setAction("com.cylario.uploadservice");
                                intent.setPackage(MyApplication.get().getPackageName());
                                MyApplication.get().stopService(intent);
                                LogUtil.printE("---------------------------", "关闭服务！");
                            }
                            LogUtil.printE("apiService", "发出更新通知");
                            if (deletedata.equals("删除数据成功")){
                                ServiceReportbean servicebean = JSON.parseObject(result, ServiceReportbean.class);
                                EventBus.getDefault().post(servicebean);
                            }
                        }else if (reportbean.getStatus().equals("0")){
                            LogUtil.printE("apiService", "上传失败");
                        }else if (reportbean.getStatus().equals("-1")){
                        }
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }

                } else if ( 404 == response.code() || 500 == response.code()) {
                    if (isReport){
                        IsReporErrorbean reportbean = new IsReporErrorbean();
                        reportbean.error = "服务器异常，已保存至上传列表中";
                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                } else {
                    if(isReport){
                        IsReporErrorbean reportbean = new IsReporErrorbean();
                        reportbean.error ="未知错误"+response.code();

                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                }
            }
        });
    }


    //清查整治多文件上传
    public static void sendClearMulFileRequest(String path, String tag, List<File> fileList, List<File> videoList,List<File> audioList, Map<String, String> mParams, boolean isReport) {
        // Clear-event variant: live outcomes are posted as IsReportClearbean or
        // IsReporClearErrorbean, and a queued row is matched by qslInfo.wttime and counted with
        // readClearEventDataFromDB (isPoint "qwevent").
        LogUtil.printE("事件参数", mParams.toString());
        LogUtil.printE("apiService清违", "开始上传事件");
        OkHttpUtil.sendPostMulFileRequest(path, tag,fileList,videoList,audioList, "upload_file", mParams, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.printE("onFailure",request.toString()+"\n"+e.toString());
                if (isReport){
                    IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                    reportbean.error = "网络异常，已保存至上传列表中";
                    EventBus.getDefault().post(reportbean);
                    ServiceReportbean servicebean = new ServiceReportbean();
                    servicebean.setStatus("1");
                    EventBus.getDefault().post(servicebean);
                }else {
                    isuploading=false;
                    Const.isUploadingEve=false;
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.printI("onrepose",response.toString());
                if (200==response.code()) {
                    String result = response.body().string();
                    LogUtil.printI("sendFileResponse", result);
                    if (isReport){
                        // Live answers are posted as IsReportClearbean, so listeners of the plain
                        // event beans do not receive them.
                        IsReportClearbean servicebean = JSON.parseObject(result, IsReportClearbean.class);
                        EventBus.getDefault().post(servicebean);

                    }else {
                        ServiceReportbean reportbean = JSON.parseObject(result, ServiceReportbean.class);
                        // qslInfo.wttime must equal the pointTime the row was saved under, or the
                        // delete finds nothing and no update is posted.
                        String reportDate = mParams.get("qslInfo.wttime");
                        if(reportbean.getStatus().equals("1")){
                            LogUtil.printE("apiService", "上传成功"+reportDate);
                            String deletedata = deleteDataFromDB(reportDate);
                            LogUtil.printE("apiService", deletedata);
                            LogUtil.printE("apiService", "更新上传状态");
                            Const.uploadState.clear();
                            // Counts only "qwevent" rows, so the upload state list covers clear
                            // events only.
                            if (readClearEventDataFromDB(userid).size()>0&&deletedata.equals("删除数据成功")){
                                for (int i = 0; i <readClearEventDataFromDB(userid).size() ; i++) {
                                    if (i==0)
                                        Const.uploadState.add("上传中...");
                                    else {
                                        Const.uploadState.add("等待...");
                                    }
                                }

                            }
                            if (readDataFromDB(userid).size()==0){
                                Intent intent = new Intent();
                                intent.setAction("com.cylario.uploadservice");
                                intent.setPackage(MyApplication.get().getPackageName());
                                MyApplication.get().stopService(intent);
                                LogUtil.printE("---------------------------", "关闭服务！");
                            }
                            LogUtil.printE("apiService", "发出更新通知");
                            if (deletedata.equals("删除数据成功")){
                                ServiceReportbean servicebean = JSON.parseObject(result, ServiceReportbean.class);
                                EventBus.getDefault().post(servicebean);
                            }
                        }else if (reportbean.getStatus().equals("0")){
                            LogUtil.printE("apiService", "上传失败");
                        }else if (reportbean.getStatus().equals("-1")){
                        }
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }

                } else if ( 404 == response.code() || 500 == response.code()) {
                    if (isReport){
                        IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                        reportbean.error = "服务器异常，已保存至上传列表中";
                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                } else {
                    if(isReport){
                        IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                        reportbean.error ="未知错误"+response.code();
                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                }
            }
        });
    }

    //河长上报多文件上传
    public static void sendHfClearMulFileRequest(String path, String tag, List<File> fileList, List<File> videoList,List<File> audioList, Map<String, String> mParams, boolean isReport) {
        // hf variant: a queued row is matched by hfShxmBean.tbsj and counted with
        // readHfClearEventDataFromDB (isPoint "hfqwevent"); live outcomes use the same clear beans
        // as sendClearMulFileRequest.
        LogUtil.printE("事件参数", mParams.toString());
        LogUtil.printE("apiService合法清违", "开始上传事件");
        OkHttpUtil.sendPostMulFileRequest(path, tag,fileList,videoList,audioList, "upload_file", mParams, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.printE("onFailure",request.toString()+"\n"+e.toString());
                if (isReport){
                    IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                    reportbean.error = "网络异常，已保存至上传列表中";
                    EventBus.getDefault().post(reportbean);
                    ServiceReportbean servicebean = new ServiceReportbean();
                    servicebean.setStatus("1");
                    EventBus.getDefault().post(servicebean);
                }else {
                    isuploading=false;
                    Const.isUploadingEve=false;
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.printI("onrepose",response.toString());
                if (200==response.code()) {
                    String result = response.body().string();
                    LogUtil.printI("sendFileResponse", result);
                    if (isReport){
                        IsReportClearbean servicebean = JSON.parseObject(result, IsReportClearbean.class);
                        EventBus.getDefault().post(servicebean);

                    }else {
                        ServiceReportbean reportbean = JSON.parseObject(result, ServiceReportbean.class);
                        // hfShxmBean.tbsj must equal the saved pointTime for the delete to
                        // succeed.
                        String reportDate = mParams.get("hfShxmBean.tbsj");
                        if(reportbean.getStatus().equals("1")){
                            LogUtil.printE("apiService", "上传成功"+reportDate);
                            String deletedata = deleteDataFromDB(reportDate);
                            LogUtil.printE("apiService", deletedata);
                            LogUtil.printE("apiService", "更新上传状态");
                            Const.uploadState.clear();
                            // Counts only "hfqwevent" rows for the upload state list.
                            if (readHfClearEventDataFromDB(userid).size()>0&&deletedata.equals("删除数据成功")){
                                for (int i = 0; i <readHfClearEventDataFromDB(userid).size() ; i++) {
                                    if (i==0)
                                        Const.uploadState.add("上传中...");
                                    else {
                                        Const.uploadState.add("等待...");
                                    }
                                }

                            }
                            if (readDataFromDB(userid).size()==0){
                                Intent intent = new Intent();
                                intent.setAction("com.cylario.uploadservice");
                                intent.setPackage(MyApplication.get().getPackageName());
                                MyApplication.get().stopService(intent);
                                LogUtil.printE("---------------------------", "关闭服务！");
                            }
                            LogUtil.printE("apiService", "发出更新通知");
                            if (deletedata.equals("删除数据成功")){
                                ServiceReportbean servicebean = JSON.parseObject(result, ServiceReportbean.class);
                                EventBus.getDefault().post(servicebean);
                            }
                        }else if (reportbean.getStatus().equals("0")){
                            LogUtil.printE("apiService", "上传失败");
                        }else if (reportbean.getStatus().equals("-1")){
                        }
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }

                } else if ( 404 == response.code() || 500 == response.code()) {
                    if (isReport){
                        IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                        reportbean.error = "服务器异常，已保存至上传列表中";
                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                } else {
                    if(isReport){
                        IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                        reportbean.error ="未知错误"+response.code();
                        EventBus.getDefault().post(reportbean);

                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                }
            }
        });
    }

    //疑似上报多文件上传
    public static void sendClearYsMulFileRequest(String path, String tag, List<File> fileList, List<File> videoList,List<File> audioList, Map<String, String> mParams, boolean isReport) {
        // Same body as sendHfClearMulFileRequest, including the hfShxmBean.tbsj key and the hf row
        // count, so a queued row sent through here must carry its time under that key.
        LogUtil.printE("事件参数", mParams.toString());
        LogUtil.printE("apiService合法清违", "开始上传事件");
        OkHttpUtil.sendPostMulFileRequest(path, tag,fileList,videoList,audioList, "upload_file", mParams, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.printE("onFailure",request.toString()+"\n"+e.toString());
                if (isReport){
                    IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                    reportbean.error = "网络异常，已保存至上传列表中";
                    EventBus.getDefault().post(reportbean);
                    ServiceReportbean servicebean = new ServiceReportbean();
                    servicebean.setStatus("1");
                    EventBus.getDefault().post(servicebean);
                }else {
                    isuploading=false;
                    Const.isUploadingEve=false;
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.printI("onrepose",response.toString());
                if (200==response.code()) {
                    String result = response.body().string();
                    LogUtil.printI("sendFileResponse", result);
                    if (isReport){
                        IsReportClearbean servicebean = JSON.parseObject(result, IsReportClearbean.class);
                        EventBus.getDefault().post(servicebean);

                    }else {
                        ServiceReportbean reportbean = JSON.parseObject(result, ServiceReportbean.class);
                        // Read under the hf key, as in sendHfClearMulFileRequest.
                        String reportDate = mParams.get("hfShxmBean.tbsj");
                        if(reportbean.getStatus().equals("1")){
                            LogUtil.printE("apiService", "上传成功"+reportDate);
                            String deletedata = deleteDataFromDB(reportDate);
                            LogUtil.printE("apiService", deletedata);
                            LogUtil.printE("apiService", "更新上传状态");
                            Const.uploadState.clear();
                            // Counts "hfqwevent" rows, the same set as the hf variant.
                            if (readHfClearEventDataFromDB(userid).size()>0&&deletedata.equals("删除数据成功")){
                                for (int i = 0; i <readHfClearEventDataFromDB(userid).size() ; i++) {
                                    if (i==0)
                                        Const.uploadState.add("上传中...");
                                    else {
                                        Const.uploadState.add("等待...");
                                    }
                                }

                            }
                            if (readDataFromDB(userid).size()==0){
                                Intent intent = new Intent();
                                intent.setAction("com.cylario.uploadservice");
                                intent.setPackage(MyApplication.get().getPackageName());
                                MyApplication.get().stopService(intent);
                                LogUtil.printE("---------------------------", "关闭服务！");
                            }
                            LogUtil.printE("apiService", "发出更新通知");
                            if (deletedata.equals("删除数据成功")){
                                ServiceReportbean servicebean = JSON.parseObject(result, ServiceReportbean.class);
                                EventBus.getDefault().post(servicebean);
                            }
                        }else if (reportbean.getStatus().equals("0")){
                            LogUtil.printE("apiService", "上传失败");
                        }else if (reportbean.getStatus().equals("-1")){
                        }
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }

                } else if ( 404 == response.code() || 500 == response.code()) {
                    if (isReport){
                        IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                        reportbean.error = "服务器异常，已保存至上传列表中";
                        EventBus.getDefault().post(reportbean);
                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                } else {
                    if(isReport){
                        IsReporClearErrorbean reportbean = new IsReporClearErrorbean();
                        reportbean.error ="未知错误"+response.code();
                        EventBus.getDefault().post(reportbean);

                    }else {
                        isuploading=false;
                        Const.isUploadingEve=false;
                    }
                }
            }
        });
    }



    /**
     * Queues one track point. isPoint is a string ("true" from putLocatePont) and is what the
     * readers filter on. The save runs inside a transaction; an exception is printed and
     * swallowed, leaving nothing saved and the caller unaware.
     */
    public static void saveEventsToDB(String userId, String taskId, String eX, String eY, String pointTime, String tel, String hdbm, String riverCode, String isPoint) {

        // The transaction commits only if setTransactionSuccessful is reached.
        ActiveAndroid.beginTransaction();
        try {
            PointToUploadDB uploadDB = new PointToUploadDB();
            uploadDB.userId = userId;
            uploadDB.taskId = taskId;
            uploadDB.pointTime = pointTime;
            uploadDB.eX = eX;
            uploadDB.eY = eY;
            uploadDB.tel = tel;
            uploadDB.hdbm = hdbm;
            uploadDB.riverCode = riverCode;
            uploadDB.isPoint = isPoint;
            // save writes the row; pointTime is the key deleteDataFromDB later matches on.
            uploadDB.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction in finally always closes the transaction; without
            // setTransactionSuccessful it rolls the save back.
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Queues a full event with its media paths. pointTime is the key deleteDataFromDB later uses
     * and only the first match is removed, so it should be unique among queued rows or another row
     * may be deleted.
     */
    public static void saveEventsToDB(String photobefore, String eventNameStr, String handlperson, String hdbm, String clfs,
                               String pointTime, String userId, String taskId, String eventName, String eventLevel, String eX,
                               String eY, String eventDesc, String riverCode, String eventAddress, String eventType, String imgPath,
                               String videoPath, String audioPath, String tel, String isPoint) {

        ActiveAndroid.beginTransaction();
        try {
            PointToUploadDB uploadDB = new PointToUploadDB();
            uploadDB.photobefore = photobefore;
            uploadDB.eventNameStr = eventNameStr;
            uploadDB.hdbm = hdbm;
            uploadDB.taskId = taskId;
            uploadDB.userId = userId;
            uploadDB.eX = eX;
            uploadDB.eY = eY;
            uploadDB.pointTime = pointTime;
            uploadDB.eventType = eventType;
            uploadDB.eventName = eventName;
            uploadDB.eventLevel = eventLevel;
            uploadDB.eventDesc = eventDesc;
            uploadDB.eventAddress = eventAddress;
            uploadDB.riverCode = riverCode;
            uploadDB.clfs = clfs;
            uploadDB.imgPath = imgPath;
            uploadDB.videoPath = videoPath;
            uploadDB.audioPath = audioPath;
            uploadDB.tel = tel;
            uploadDB.isPoint = isPoint;
            uploadDB.handlperson = handlperson;
            LogUtil.printE("保存至数据库是否为点",isPoint);
            LogUtil.printE("event保存至数据库时间",pointTime);

            uploadDB.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Queues a clear event, with the same transaction and swallowed-error handling as the other
     * savers. The caller chooses isPoint, which must be "qwevent" for readClearEventDataFromDB to
     * find the row.
     */
    public static void saveClearEventsToDB(String offlinetitle, String sfaf, String aflb, String inpute, String remark,
                                    String sfzddc, String sfhf, String eventid, String userName, String userPhone, String riverLx, String hdbm,
                                    String hdmc, String riverCode, String rvmc, String pointTime, String userId, String eventName,
                                    String eventType, String eX, String eY, String eventAddress, String dxms, String syaxcd, String syaxmj,
                                    String tj, String cityid, String areaid, String townid, String villid, String imgPath, String videoPath,
                                    String audioPath, String isPoint) {

        // One transaction per saved row, committed or rolled back as a unit.
        ActiveAndroid.beginTransaction();
        try {
            PointToUploadDB uploadDB = new PointToUploadDB();
            uploadDB.offlinetitle = offlinetitle;
            uploadDB.sfaf = sfaf;
            uploadDB.aflb = aflb;
            uploadDB.inpute = inpute;
            uploadDB.sfzddc = sfzddc;
            uploadDB.sfhf = sfhf;
            uploadDB.eventid = eventid;
            uploadDB.userName = userName;
            uploadDB.userPhone = userPhone;
            uploadDB.riverLx = riverLx;
            uploadDB.hdbm = hdbm;
            uploadDB.hdmc = hdmc;
            uploadDB.riverCode = riverCode;
            uploadDB.rvmc = rvmc;
            uploadDB.userId = userId;
            uploadDB.eX = eX;
            uploadDB.eY = eY;
            uploadDB.pointTime = pointTime;
            uploadDB.eventType = eventType;
            uploadDB.eventName = eventName;
            uploadDB.eventAddress = eventAddress;
            uploadDB.dxms = dxms;
            uploadDB.syaxcd = syaxcd;
            uploadDB.syaxmj = syaxmj;
            uploadDB.tj = tj;
            uploadDB.cityid = cityid;
            uploadDB.areaid = areaid;
            uploadDB.townid = townid;
            uploadDB.villid = villid;
            uploadDB.imgPath = imgPath;
            uploadDB.videoPath = videoPath;
            uploadDB.audioPath = audioPath;
            uploadDB.isPoint = isPoint;
            uploadDB.remark = remark;
            LogUtil.printE("保存至数据库是否为点",isPoint);
            LogUtil.printE("event保存至数据库时间",pointTime);
            uploadDB.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    //    河长上报
    public static void saveHfClearEventsToDB(String offlinetitle, String inpute, String remark, String sfhf,
                                           String eventid, String userName, String userPhone, String riverLx, String hdbm, String hdmc,
                                           String riverCode, String rvmc, String pointTime, String userId, String eventType, String eX, String eY,
                                           String eventAddress, String xmlb, String xmmc, String cityid, String areaid, String townid, String villid,
                                           String imgPath, String videoPath, String audioPath, String isPoint) {

        // hf variant of the saver. isPoint must be "hfqwevent" for readHfClearEventDataFromDB to
        // find the row, and the transaction handling matches the others.
        ActiveAndroid.beginTransaction();
        try {
            PointToUploadDB uploadDB = new PointToUploadDB();
            uploadDB.offlinetitle = offlinetitle;
            uploadDB.inpute = inpute;
            uploadDB.sfhf = sfhf;
            uploadDB.eventid = eventid;
            uploadDB.userName = userName;
            uploadDB.userPhone = userPhone;
            uploadDB.riverLx = riverLx;
            uploadDB.hdbm = hdbm;
            uploadDB.hdmc = hdmc;
            uploadDB.riverCode = riverCode;
            uploadDB.rvmc = rvmc;
            uploadDB.userId = userId;
            uploadDB.eX = eX;
            uploadDB.eY = eY;
            uploadDB.pointTime = pointTime;
            uploadDB.eventType = eventType;
            uploadDB.eventAddress = eventAddress;
            uploadDB.cityid = cityid;
            uploadDB.areaid = areaid;
            uploadDB.townid = townid;
            uploadDB.villid = villid;
            uploadDB.imgPath = imgPath;
            uploadDB.videoPath = videoPath;
            uploadDB.audioPath = audioPath;
            uploadDB.isPoint = isPoint;
            uploadDB.xmlb = xmlb;
            uploadDB.xmmc = xmmc;
            uploadDB.remark = remark;
            LogUtil.printE("保存至数据库是否为点",isPoint);
            LogUtil.printE("event保存至数据库时间",pointTime);

            uploadDB.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Returns every queued row of the user, points and events alike; the emptiness of this list
     * decides when UploadService is stopped.
     */
    public static List<PointDBJson> readDataFromDB(String userid) {
        // Only userId filters here, so a row saved under another user id is neither counted nor
        // returned.
        List toUploadList = new Select().from(PointToUploadDB.class).where("userId =? ", userid).execute();
        LogUtil.printI("表的行数", toUploadList.size() + "");
        return getJson(toUploadList);

    }

/**
 * Returns only rows saved with isPoint "false"; points saved with "true" never appear here.
 */
public static List<PointDBJson> readEventDataFromDB(String userid) {
        List toUploadList = new Select().from(PointToUploadDB.class).where("userId =? and isPoint = ? ",userid,"false").execute();
        LogUtil.printI("表的行数", toUploadList.size() + "");
        return getJson(toUploadList);

    }
/**
 * Returns only rows saved with isPoint "qwevent".
 */
public static List<PointDBJson> readClearEventDataFromDB(String userid) {
        List toUploadList = new Select().from(PointToUploadDB.class).where("userId =? and isPoint = ? ",userid,"qwevent").execute();
        LogUtil.printI("清违表的行数", toUploadList.size() + "");
        return getJson(toUploadList);

    }
/**
 * Returns only rows saved with isPoint "hfqwevent".
 */
public static List<PointDBJson> readHfClearEventDataFromDB(String userid) {
        List toUploadList = new Select().from(PointToUploadDB.class).where("userId =? and isPoint = ? ",userid,"hfqwevent").execute();
        LogUtil.printI("清违表的行数", toUploadList.size() + "");
        return getJson(toUploadList);

    }

    /**
     * Copies each row column by column into a PointDBJson, keeping the order; an empty list gives
     * an empty list.
     */
    private static List<PointDBJson> getJson(List<PointToUploadDB> toUploadList) {
        List<PointDBJson> pointDBJsonList = new ArrayList<PointDBJson>();
        for (int i = 0; i < toUploadList.size(); i++) {
            PointToUploadDB pointToUploadDB = toUploadList.get(i);
            PointDBJson pointjson = new PointDBJson();
            pointjson.photoBefore = pointToUploadDB.photobefore;
            pointjson.eventNameStr = pointToUploadDB.eventNameStr;
            pointjson.userId = pointToUploadDB.userId;
            pointjson.taskId = pointToUploadDB.taskId;
            pointjson.eX = pointToUploadDB.eX;
            pointjson.eY = pointToUploadDB.eY;
            pointjson.pointTime = pointToUploadDB.pointTime;
            pointjson.eventType = pointToUploadDB.eventType;
            pointjson.eventName = pointToUploadDB.eventName;
            pointjson.eventLevel = pointToUploadDB.eventLevel;
            pointjson.eventDesc = pointToUploadDB.eventDesc;
            pointjson.eventAddress = pointToUploadDB.eventAddress;
            pointjson.riverCode = pointToUploadDB.riverCode;
            pointjson.clfs = pointToUploadDB.clfs;
            pointjson.imgPath = pointToUploadDB.imgPath;
            pointjson.videoPath = pointToUploadDB.videoPath;
            pointjson.audioPath = pointToUploadDB.audioPath;
            pointjson.isPoint = pointToUploadDB.isPoint;
            pointjson.hdbm = pointToUploadDB.hdbm;
            pointjson.handlperson = pointToUploadDB.handlperson;
            pointjson.userName = pointToUploadDB.userName;
            pointjson.userPhone = pointToUploadDB.userPhone;
            pointjson.riverLx = pointToUploadDB.riverLx;
            pointjson.hdmc = pointToUploadDB.hdmc;
            pointjson.rvmc = pointToUploadDB.rvmc;

            pointjson.dxms = pointToUploadDB.dxms;
            pointjson.syaxcd = pointToUploadDB.syaxcd;
            pointjson.syaxmj = pointToUploadDB.syaxmj;
            pointjson.tj = pointToUploadDB.tj;
            pointjson.cityid = pointToUploadDB.cityid;
            pointjson.areaid = pointToUploadDB.areaid;
            pointjson.townid = pointToUploadDB.townid;
            pointjson.villid = pointToUploadDB.villid;

            pointjson.sfhf = pointToUploadDB.sfhf;
            pointjson.eventid = pointToUploadDB.eventid;
            pointjson.xmlb = pointToUploadDB.xmlb;
            pointjson.xmmc = pointToUploadDB.xmmc;
            pointjson.sfzddc = pointToUploadDB.sfzddc;
            pointjson.remark = pointToUploadDB.remark;

            // The column is named inpute while the JSON field is input.
            pointjson.input = pointToUploadDB.inpute;

            pointjson.sfaf = pointToUploadDB.sfaf;
            pointjson.aflb = pointToUploadDB.aflb;
            pointjson.offlinetitle = pointToUploadDB.offlinetitle;
            // Inserting at index i on a list that already has i entries is the same as appending.
            pointDBJsonList.add(i, pointjson);
        }
        return pointDBJsonList;
    }

    /**
     * Deletes at most one row whose pointTime equals the argument, the one executeSingle returns,
     * and reports the outcome as a string. Callers compare it with the success text, so changing
     * that text breaks their checks. Null or empty input returns before any query.
     */
    public static String deleteDataFromDB(String toDeletePoint) {
        if (!TextUtils.isEmpty(toDeletePoint)) {
            // executeSingle returns null when no row matches, which selects the not-found message
            // below.
            PointToUploadDB pointToUpload = new Select().from(PointToUploadDB.class).where("pointTime =?", toDeletePoint).executeSingle();
            if (pointToUpload != null) {
                pointToUpload.delete();
                return "删除数据成功";
            } else {
                return "没有查询到符合的数据";
            }
        } else {
            return "传入的参数为空";
        }
    }

    /**
     * Reads the user's patrol reminder settings; userid is sent both at the top level and as the
     * telphone field.
     */
    public Observable<StatusXhRes> getXhty(String tag) {
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userid", userid);
        return makeObservable("CityTaskApp-queryXhRemind.do", mParams, tag)
                .map(new Func1<String, StatusXhRes>() {
                    @Override
                    public StatusXhRes call(String json) {
                        StatusXhRes bean = JSON.parseObject(json, StatusXhRes.class);
                        return bean;
                    }
                });
    }

    /**
     * Saves bean.message and bean.remind together with the cached region level, and parses the
     * answer into the same StatusXhRes type.
     */
    public Observable<StatusXhRes> setXhty(StatusXhRes bean, String tag) {
        mParams.clear();
        mParams.put("userDevBean.deviceid", deviceid);
        mParams.put("userDevBean.telphone", userid);
        mParams.put("userid", userid);
        mParams.put("appXhRemindBean.content", bean.message);
        mParams.put("appXhRemindBean.bztx", bean.remind);
        mParams.put("appXhRemindBean.xzcj", userXzcj);
        mParams.put("appXhRemindBean.userid", userid);
        return makeObservable("CityTaskApp-saveXhRemind.do", mParams, tag)
                .map(new Func1<String, StatusXhRes>() {
                    @Override
                    public StatusXhRes call(String json) {
                        StatusXhRes bean = JSON.parseObject(json, StatusXhRes.class);
                        return bean;
                    }
                });
    }
}
