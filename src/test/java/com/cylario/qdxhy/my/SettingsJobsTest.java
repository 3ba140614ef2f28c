/*
 * Robolectric tests of settings, avatar upload, password and phone changes, logout and the message
 * list. Each test runs as a fresh account from newUser(true), whose device is already known. logIn
 * keeps the home screen in main, and settings taps its settings entry and returns the controller
 * of the SetActivity that opens. Tests that restart the app assign the new home screen to main.
 * Server rows are edited beforehand to set up a case, and read afterwards to prove that the app's
 * request reached the server.
 */
package com.cylario.qdxhy.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.AccountJobsTest;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.my.activity.ChangePasswordActivity;
import com.cylario.qdxhy.my.activity.ChangePhoneNumberActivity;
import com.cylario.qdxhy.my.activity.MessageDetailActivity;
import com.cylario.qdxhy.my.activity.SetActivity;
import com.cylario.qdxhy.my.activity.UserHeaderActivity;
import com.cylario.qdxhy.my.activity.VersionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.cylario.qdxhy.AppDriver.*;
import static com.cylario.qdxhy.login.AccountJobsTest.PASSWORD;
import static com.cylario.qdxhy.login.AccountJobsTest.SERVER;
import static com.cylario.qdxhy.login.AccountJobsTest.confirm;
import static com.cylario.qdxhy.login.AccountJobsTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and messages, reached from the home screen after logging in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * A new account made in setUp, so a test's changes touch no seeded user.
     */
    private JSONObject user;
    /**
     * Set by logIn and replaced after each restart; settings() taps from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AccountJobsTest.prepare();
        user = newUser(true);
    }

    @Test
    public void settingsShowAccountClearCacheAndSwitchPush() throws IOException {
        logIn();
        File junk = new File(main.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3 << 20 is 3,145,728 bytes (3 MiB), enough to lift the shown cache size above
            // "0.0M".
            out.write(new byte[3 << 20]);
        }
        ActivityController<SetActivity> ctrl = settings();
        SetActivity set = ctrl.get();
        String phone = user.getString("telphone");
        assertEquals(user.getString("realname"), text(set, R.id.tv_username));
        // Keeps the first three and the last four digits and masks indices 3 to 6 with four stars.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(set, R.id.phone_txt));
        assertEquals("V1.0", text(set, R.id.versoin_code));
        assertNotEquals("0.0M", text(set, R.id.cache_size));
        assertEquals(View.GONE, set.findViewById(R.id.tv_newVerTag).getVisibility());
        assertEquals("V1.0", text(open(set, R.id.about, VersionActivity.class), R.id.tv_version));
        JSONObject version = SERVER.rows("version").get(0);
        // The server's version is raised above the app's V1.0 only inside this try, and finally
        // sets it back so other tests see no update.
        try {
            version.put("version", "2");
            // Pausing and resuming makes the settings screen ask the server again, which the
            // new-version tag then reflects.
            ctrl.pause().resume();
            assertTrue(waitFor(() -> set.findViewById(R.id.tv_newVerTag).getVisibility() == View.VISIBLE));
        } finally {
            version.put("version", "1");
        }
        // Clearing must delete the junk file and reset the shown size.
        click(set, R.id.clearcache);
        assertEquals(set.getString(R.string.tv_toast_clearcache), toast());
        assertEquals("0.0M", text(set, R.id.cache_size));
        assertFalse(junk.exists());
        click(set, R.id.msgtip_switch);
        // Reopened settings show the switch off, so the toggle was saved rather than only drawn.
        assertFalse(((CompoundButton) settings().get().findViewById(R.id.msgtip_switch)).isChecked());
    }

    @Test
    public void avatarIsUploadedAndReloaded() throws IOException {
        logIn();
        ActivityController<SetActivity> ctrl = settings();
        // "" means the profile has not arrived yet; see avatarShown.
        assertTrue(waitFor(() -> !"".equals(avatarShown(ctrl.get()))));
        // newUser gives an empty headUrl, and the screen then hands this address to the avatar
        // page.
        assertEquals("file:///error", avatarShown(ctrl.get()));
        UserHeaderActivity header = open(ctrl.get(), R.id.iv_head_img, UserHeaderActivity.class);
        click(header, R.id.btn_change_header);
        // The picker request is taken so the result can be sent back to that same request.
        ShadowActivity.IntentForResult pick = shadowOf(header).getNextStartedActivityForResult();
        File png = new File(header.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A four-byte file that starts like a PNG is enough for the upload.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(header).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(waitFor(() -> "头像已更新".equals(toast())));
        // After the upload the server's row holds an http address for the avatar.
        String url = user.getString("headUrl");
        assertTrue(url.startsWith("http"));
        header.finish();
        // Resuming settings fetches the profile again, so the avatar page must get the new
        // address.
        ctrl.pause().resume();
        assertTrue(waitFor(() -> url.equals(avatarShown(ctrl.get()))));
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOne() {
        logIn();
        Activity change = open(settings().get(), R.id.password, ChangePasswordActivity.class);
        // Both new fields stay filled after the refusal, so only the old password is retyped
        // below.
        type(change, R.id.et_old_psd, "Wrong2024");
        type(change, R.id.et_new_psd, "Fresh2025");
        type(change, R.id.et_new_psd_cfm, "Fresh2025");
        click(change, R.id.btn_submit);
        assertEquals("原密码错误", confirm());
        type(change, R.id.et_old_psd, PASSWORD);
        click(change, R.id.btn_submit);
        assertEquals("密码修改成功", confirm());
        assertTrue(change.isFinishing());
        // The server row must now hold the new password.
        assertEquals("Fresh2025", user.getString("password"));
        // Restarting lands on MainActivity without the login screen.
        assertNotNull(AccountJobsTest.restart(MainActivity.class)); // the saved login still works
    }

    @Test
    public void phoneIsChanged() {
        logIn();
        Activity change = open(settings().get(), R.id.changephone, ChangePhoneNumberActivity.class);
        String phone = AccountJobsTest.freshPhone();
        type(change, R.id.new_phone, phone);
        click(change, R.id.submit);
        assertEquals("手机号码修改成功", confirm());
        assertTrue(change.isFinishing());
        assertEquals(phone, user.getString("telphone"));
        // Reopened settings show the new number with the same masking.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(settings().get(), R.id.phone_txt));
    }

    @Test
    public void logOutReturnsToLogin() {
        logIn();
        SetActivity set = settings().get();
        click(set, R.id.exit);
        assertEquals("已退出登录", confirm());
        assertNotNull(next(LoginActivity.class));
        // Logging out finishes both settings and the home screen, not just the top one.
        assertTrue(set.isFinishing() && main.isFinishing());
    }

    @Test
    public void logOutIsRefusedWhilePatrolOrSurveyRuns() {
        // An empty endTime makes this survey count as still running.
        JSONObject survey = new JSONObject().fluentPut("id", SERVER.newId()).fluentPut("userId", user.getString("id")).fluentPut("endTime", "");
        SERVER.rows("surveys").add(survey);
        logIn();
        // Gives home time to load the survey and task state before exit is tried.
        settle(2000);
        click(settings().get(), R.id.exit);
        assertEquals(main.getString(R.string.tv_toast_kcexit), confirm());
        // The survey is ended and a running task (status "1") is added; the restart lets the app
        // read both.
        survey.put("endTime", "2026-12-15 09:00:00");
        SERVER.rows("tasks").add(new JSONObject().fluentPut("id", SERVER.newId()).fluentPut("userid", user.getString("id"))
                .fluentPut("status", "1").fluentPut("hdbm", "").fluentPut("starttime", "2026-12-15 09:30:00"));
        main = AccountJobsTest.restart(MainActivity.class);
        settle(2000);
        click(settings().get(), R.id.exit);
        assertEquals(main.getString(R.string.tv_toast_exit), confirm());
    }

    @Test
    public void messagesShowTheEmptyStateOrArePagedAndMarkRead() {
        logIn();
        // A new account has no messages yet.
        MessageDetailActivity none = open(main, R.id.tv_message, MessageDetailActivity.class);
        assertTrue(waitFor(() -> texts(none).contains("还没有消息哦")));
        assertTrue(texts(none).contains("暂无消息"));
        // Iterates a copy, because the loop adds to the same list, giving the new user an ordered
        // copy of each of u1's messages.
        for (JSONObject m : new ArrayList<>(SERVER.rows("messages"))) {
            if ("u1".equals(m.getString("userid"))) {
                SERVER.rows("messages").add(new JSONObject(true).fluentPutAll(m).fluentPut("userid", user.getString("id")));
            }
        }
        main = AccountJobsTest.restart(MainActivity.class);
        // The copies include three unread messages.
        assertTrue(waitFor(() -> "3".equals(text(main, R.id.tip_num))));
        MessageDetailActivity msgs = open(main, R.id.tv_message, MessageDetailActivity.class);
        ListView list = msgs.findViewById(R.id.listView);
        // The first page holds 10 rows, headers not counted.
        assertTrue(waitFor(() -> rows(list) == 10));
        // Opening the list clears the unread badge on the home screen.
        assertEquals(View.GONE, main.findViewById(R.id.tip_num).getVisibility());
        list.setSelection(0);
        settle(200);
        // An idle scroll at the top loads the next page, taking the list from 10 to the 12
        // messages copied.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> rows(list) == 12));
        // The first row below the headers must show m1's title.
        assertEquals(row("messages", "id", "m1").getString("title"), ((TextView) list.getAdapter()
                .getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.msg_title)).getText().toString());
    }

    // ---- helpers ----

    private void logIn() {
        main = AccountJobsTest.logIn(user.getString("loginname"), PASSWORD, MainActivity.class);
    }

    private ActivityController<SetActivity> settings() {
        // The click starts SetActivity; next returns its controller.
        click(main, R.id.tv_set);
        return next(SetActivity.class);
    }

    /** The avatar address settings hand to the avatar page ("" before the profile came). */
    private static String avatarShown(SetActivity set) {
        click(set, R.id.iv_head_img);
        Intent i;
        // Skips every other started intent until the one for UserHeaderActivity; the loop body is
        // empty on purpose.
        while (!UserHeaderActivity.class.getName().equals((i = shadowOf(set).getNextStartedActivity()).getComponent().getClassName())) {
        }
        return i.getStringExtra("userUrl");
    }

    private static int rows(ListView list) {
        // With header views, the adapter's count includes them, so they are subtracted to count
        // message rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }
}
