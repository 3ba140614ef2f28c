/*
 * Starts the app's libraries when the process starts and exposes the single Application instance
 * through get(). connectToken binds chat to the signed-in user once Const.openTargetPage finds the
 * device known.
 */
package com.cylario.qdxhy;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.cylario.qdxhy.listener.IScreenListener;
import com.cylario.qdxhy.util.FileUtils;
import com.cylario.qdxhy.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * The application: keeps itself for get(), sets up the offline database, push and chat, and the
 * screen on/off listener the screens use during a patrol.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static IScreenListener screenListener;

    public static MyApplication get() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First: ApiService's static fields read preferences through get().
        instance = this;
        // The offline database must be initialised before any screen or service queries it.
        ActiveAndroid.initialize(this);
        JPushInterface.init(this);
        RongIM.init(this);
        screenListener = new IScreenListener(this);
        // Stored in Const so every screen can read it without a context.
        Const.deviceId = FileUtils.getPhoneDeviceID(this);
    }

    /** Push alias of this device; an empty alias stops the user's pushes. */
    public void setAlias(String alias) {
        // The 1 is the push call's sequence number; a null alias is sent as empty.
        JPushInterface.setAlias(this, 1, alias == null ? "" : alias);
    }

    /** Connects the chat client with the login token and names the user in its cache. */
    public static void connectToken(String token, final String name) {
        // Without a token no connection is tried.
        if (TextUtils.isEmpty(token)) return;
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Caches the login name for the connected user id, with no portrait.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, null));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Failures are only logged; no retry is made.
                LogUtil.printE("RongIM", "connect failed " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtil.printE("RongIM", "token incorrect");
            }
        });
    }
}
