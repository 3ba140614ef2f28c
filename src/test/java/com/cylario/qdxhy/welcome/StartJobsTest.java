/*
 * Drives the app under Robolectric from its launch against one shared stub server, and checks
 * which screen each start ends on and what it leaves in SPUtil preferences. Each test sets the
 * device id and the saved login, calls start(), and then looks for an activity, dialog or toast.
 * All tests share the server's first "version" row: phone() copies it before each test and
 * restore() puts the copy back, so an update offered by newVersion() does not leak into the next
 * test. logIn() settles, types both fields and taps the button, so it needs the login activity
 * already up.
 */
package com.cylario.qdxhy.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.activity.CheckActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, auto-login, log in and session-ended jobs, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Static, so the server and its rows live for the whole class; a test that changes a row must
     * put it back itself, as restore() and the finally block in
     * sessionEndedElsewhereReturnsToLogIn do.
     */
    private static final StubServer SERVER = server();
    /**
     * The order matters: the test compares this array as a list with the permissions the app
     * requests, so the app must ask for these five in this exact order.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private JSONObject version;

    @Before
    public void phone() {
        // Every test starts on this device id; tests that need another device call device() again
        // after this.
        device("860000000000001");
        // Keeps a copy of row 0, because newVersion() replaces that row with a new object and
        // restore() must be able to set the old one back.
        version = (JSONObject) SERVER.rows("version").get(0).clone();
    }

    @After
    public void restore() {
        SERVER.rows("version").set(0, version);
    }

    /** A later update goes on to the login; a forced one, offered also when the permissions are refused, has no "later" and is offered again when its download fails. */
    @Test
    public void startAsksPermissionsThenOffersUpdateForcedOrNot() {
        // With isupdate "0" the dialog keeps its left button, and tapping it skips the update and
        // goes on to the login.
        newVersion("0");
        start();
        dialog("修复了巡河轨迹上传").findViewById(R.id.dialog_left).performClick();
        assertNotNull(await(LoginActivity.class));
        // The second start must see every permission refused, so that PermissionActivity asks for
        // them.
        shadowOf(app).denyPermissions(ASKED);
        newVersion("1");
        start();
        PermissionActivity ask = await(PermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Arrays.asList(ASKED), Arrays.asList(request.requestedPermissions));
        // Fills one PERMISSION_DENIED per asked permission and hands the result to
        // PermissionActivity, as if the user refused all five.
        int[] refused = new int[ASKED.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, ASKED, refused);
        assertTrue(dialogClick("取消")); // the start goes on without them
        Dialog update = dialog("修复了巡河轨迹上传");
        // With isupdate "1" the left button is GONE, so the user cannot put the update off.
        assertEquals(View.GONE, update.findViewById(R.id.dialog_left).getVisibility());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        update.findViewById(R.id.dialog_right).performClick(); // 更新, but the server has no such file
        assertTrue(waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        // A different Dialog instance with the same text shows that the update was offered anew
        // after the failure, not that the old dialog was left open.
        assertNotSame(update, dialog("修复了巡河轨迹上传")); // asked again
    }

    @Test
    public void autoLoginOpensMain() {
        saveLogin("xunhe", "Xunhe2024");
        start();
        assertNotNull(await(MainActivity.class));
        // "u1" is the id of the seeded "users" row for this account, the same row the session test
        // changes.
        assertEquals("u1", SPUtil.get(app, "userid", ""));
    }

    @Test
    public void autoLoginOnNewDeviceChecksItElseLogsIn() {
        // A device id other than the one phone() set: with a saved login the start goes to
        // CheckActivity instead of the main screen.
        device("860000000000009");
        saveLogin("xunhe", "Xunhe2024");
        start();
        assertNotNull(await(CheckActivity.class));
        // Empty account and password count as nothing saved, so the start stops at the login
        // screen.
        saveLogin("", "");
        start();
        assertNotNull(await(LoginActivity.class));
    }

    @Test
    public void logInSavesAccountAndOpensMainWithRoleRows() {
        logIn(toLogIn(), "xunhe", "Xunhe2024");
        MainActivity main = await(MainActivity.class);
        // The first login stores the account in both USERACCOUNT and the Alluser list.
        assertEquals("xunhe", SPUtil.get(app, "USERACCOUNT", ""));
        assertEquals("xunhe", SPUtil.get(app, "Alluser", ""));
        // district user: ISBTN "1" hides the spot checks, qsluser other than "50" the clean-up rows
        assertEquals(View.GONE, main.findViewById(R.id.lin_cc).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_zc).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_ban).getVisibility());
    }

    @Test
    public void cityUserAddedToAccountListSeesSpotChecksOnly() {
        device("860000000000002");
        // Alluser already holds one account, so the check below shows the new account appended
        // after a ";".
        SPUtil.putAndApply(app, "Alluser", "xunhe");
        logIn(toLogIn(), "chouzha", "Chouzha2024");
        MainActivity main = await(MainActivity.class);
        assertEquals("xunhe;chouzha", SPUtil.get(app, "Alluser", ""));
        // ISBTN "2" with xzcj "1" hides the covert checks
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_cc).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_zc).getVisibility());
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = toLogIn();
        // Counts the key-pair requests first; the two empty-field tries must never reach the
        // server, which the equality after settle(1000) checks.
        int asked = SERVER.requests("system-Login-getkeyPairNew.do");
        logIn(login, "", "Xunhe2024");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        logIn(login, "xunhe", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        settle(1000);
        assertEquals(asked, SERVER.requests("system-Login-getkeyPairNew.do"));
        // The wrong password does reach the server: the error dialog shows, nothing is saved and
        // the login screen stays open.
        logIn(login, "xunhe", "Xunhe2025");
        assertNotNull(dialog("用户名或密码错误"));
        assertEquals("", SPUtil.get(app, "USERACCOUNT", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void sessionEndedElsewhereReturnsToLogIn() {
        saveLogin("xunhe", "Xunhe2024");
        start();
        // The controller lets the test drive the lifecycle of the MainActivity already running.
        ActivityController<MainActivity> main = controller(MainActivity.class);
        settle(2000);
        JSONObject user = row("users", "id", "u1");
        // The seeded user row is changed in place, so the finally block must reset lastDevice to
        // phone()'s id for the other tests.
        user.put("lastDevice", "860000000000009"); // the user logged in on another phone
        try {
            main.pause().stop().restart().start().resume(); // and comes back to this one: the rivers reload
            dialog("重新登录").findViewById(R.id.dialog_right).performClick();
            assertNotNull(await(LoginActivity.class));
            // Only the password is cleared; the saved account is not checked here.
            assertEquals("", SPUtil.get(app, "PASSWORD", ""));
        } finally {
            user.put("lastDevice", "860000000000001");
        }
    }

    private void newVersion(String forced) {
        // Replaces row 0 with version "2" whose download URL is app.apk on the stub server; forced
        // is "1" for a forced update and "0" for one that can wait.
        SERVER.rows("version").set(0, new JSONObject().fluentPut("status", "1").fluentPut("version", "2")
                .fluentPut("versionurl", SERVER.base() + "app.apk").fluentPut("remark", "修复了巡河轨迹上传")
                .fluentPut("isupdate", forced));
    }

    private void saveLogin(String account, String password) {
        SPUtil.putAndApply(app, "USERACCOUNT", account);
        SPUtil.putAndApply(app, "PASSWORD", password);
    }

    private static void start() {
        AppDriver.start();
    }

    /** From the start with nothing saved to LoginActivity. */
    private static LoginActivity toLogIn() {
        start();
        return await(LoginActivity.class);
    }

    /** The user types account and password and taps 登录. */
    private static void logIn(Activity login, String account, String password) {
        settle(1000);
        type(login, R.id.autoTxt_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }
}
