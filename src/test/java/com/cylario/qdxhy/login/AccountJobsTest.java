/*
 * Robolectric tests of the account flows: registering, resetting a password, logging in and
 * checking a new device by SMS. Each test starts the app from LoginActivity and works against
 * SERVER. newUser clones u1 into a fresh account with its own id, phone and device list, plus a
 * confirmed patrol reminder for the current month, so no test changes a seeded user.
 * toPasswordStep drives the phone and code panels that register and reset share. The public static
 * helpers, together with SERVER and PASSWORD, are reused by SettingsJobsTest.
 */
package com.cylario.qdxhy.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.activity.CheckActivity;
import com.cylario.qdxhy.login.activity.ForgetPasswordActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.login.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import cn.smssdk.SMSSDK;
import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Public, so other test classes work against the same server and its rows.
     */
    public static final StubServer SERVER = server();
    private static final String DEVICE = "860000000000001";

    @Before
    public void setUp() {
        // Every test here starts with the phone carrying u1's device id.
        prepare();
    }

    /** The phone of these tests: u1's device, with the app's permissions. */
    public static void prepare() {
        device(DEVICE);
    }

    @Test
    public void registerThenLogIn() {
        // A phone no user has, so registering it cannot collide with a seeded account.
        String phone = freshPhone();
        Activity reg = toPasswordStep(open(start(), R.id.txt_register, RegisterActivity.class), phone);
        type(reg, R.id.ed_psd, "Water2025");
        type(reg, R.id.ed_psd_cfm, "Water2025");
        click(reg, R.id.btn_register);
        assertEquals("注册成功", confirm());
        assertTrue(reg.isFinishing());
        // The new account logs in with its phone number as the account name.
        assertNotNull(logIn(phone, "Water2025", MainActivity.class));
    }

    @Test
    public void registerRefusesWrongCodeAndBadPasswords() {
        String phone = freshPhone();
        Activity reg = open(start(), R.id.txt_register, RegisterActivity.class);
        type(reg, R.id.ed_phone_num, phone);
        click(reg, R.id.btn_next_one);
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // the phone.
        assertTrue(waitFor(() -> SERVER.smsCode(phone) != null));
        // Appending a digit always yields a code other than the one sent, so the third panel must
        // stay hidden.
        type(reg, R.id.ed_verty_code, SERVER.smsCode(phone) + "9");
        click(reg, R.id.btn_next_two);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertEquals(View.GONE, reg.findViewById(R.id.layThree).getVisibility());
        // The same activity then goes through steps one and two again, this time with the code the
        // server holds.
        toPasswordStep(reg, phone);
        // Each row holds the password, its confirmation and the toast expected. Both rule cases,
        // letters only and digits only, share the passrule message.
        String[][] refused = {{"", "", "请输入密码"}, {"Water 2025", "Water 2025", "密码不能有空格"},
                {"Water2025", "Water2026", "两次密码输入不一致"}, {"water", "water", reg.getString(R.string.passrule)},
                {"12345678", "12345678", reg.getString(R.string.passrule)}};
        for (String[] r : refused) {
            type(reg, R.id.ed_psd, r[0]);
            type(reg, R.id.ed_psd_cfm, r[1]);
            click(reg, R.id.btn_register);
            assertEquals(r[2], toast());
        }
        // No user row for the phone shows that none of the refused attempts reached registration.
        assertNull(row("users", "telphone", phone));
    }

    @Test
    public void forgottenPasswordIsReset() {
        // The device is already known, so a successful login goes straight to MainActivity.
        JSONObject u = newUser(true);
        Activity reset = toPasswordStep(open(start(), R.id.txt_forget_psd, ForgetPasswordActivity.class), u.getString("telphone"));
        type(reset, R.id.ed_psd, "River2025x");
        type(reset, R.id.ed_psd_cfm, "River2025x");
        click(reset, R.id.btn_register);
        assertEquals("密码重置成功", confirm());
        assertTrue(reset.isFinishing());
        // Passing null awaits no screen, so the error dialog can be read.
        logIn(u.getString("loginname"), PASSWORD, null);
        assertEquals("用户名或密码错误", confirm());
        assertNotNull(logIn(u.getString("loginname"), "River2025x", MainActivity.class));
    }

    @Test
    public void newDeviceIsCheckedBySms() {
        // The device list is empty, so login must pass through CheckActivity.
        JSONObject u = newUser(false);
        String phone = u.getString("telphone");
        logIn(u.getString("loginname"), PASSWORD, null);
        ActivityController<CheckActivity> screen = next(CheckActivity.class);
        Activity check = screen.get();
        Button resend = check.findViewById(R.id.yzm);
        // Opening the check screen sends a code and disables resend during the countdown.
        assertTrue(waitFor(() -> !resend.isEnabled()));
        String first = SMSSDK.lastCode(phone);
        assertNotNull(first);
        // Still disabled after 59 s but enabled after 61 s, which bounds the countdown to between
        // those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(resend.isEnabled());
        click(check, R.id.yzm);
        assertFalse(resend.isEnabled());
        // A code that must be refused: "x" if resend produced the same code, otherwise the first,
        // now stale code.
        type(check, R.id.ed_verty_code, first.equals(SMSSDK.lastCode(phone)) ? "x" : first);
        click(check, R.id.btn_ok);
        assertEquals("验证码错误", toast());
        type(check, R.id.ed_verty_code, SMSSDK.lastCode(phone));
        click(check, R.id.btn_ok);
        assertNotNull(next(MainActivity.class));
        // A passed check adds this device to the user's list on the server.
        assertTrue(u.getJSONArray("devices").contains(DEVICE));
        assertTrue(check.isFinishing());
        screen.pause().stop().destroy(); // as Android does: its SMS handler goes with it
    }

    // ---- helpers ----

    public static final String PASSWORD = "Xunhe2024";

    /** A new server account like u1 (password Xunhe2024), so tests change no seeded account. */
    public static JSONObject newUser(boolean deviceKnown) {
        // newId is numeric, as freshPhone's parseInt requires.
        String n = SERVER.newId();
        // The ordered copy takes every field of u1, including his password; the next line
        // overrides only the identity fields.
        JSONObject u = new JSONObject(true).fluentPutAll(row("users", "id", "u1"));
        u.fluentPut("id", "t" + n).fluentPut("loginname", "t" + n).fluentPut("realname", "测试" + n)
                .fluentPut("telphone", freshPhone()).fluentPut("tsid", "t" + n).fluentPut("headUrl", "").fluentPut("lastDevice", "")
                .fluentPut("devices", new JSONArray(deviceKnown ? new ArrayList<>(Collections.singletonList(DEVICE)) : new ArrayList<>()));
        SERVER.rows("users").add(u);
        // he has confirmed this month's patrol reminder
        SERVER.rows("xhReminds").add(new JSONObject().fluentPut("userid", u.getString("id"))
                .fluentPut("month", new SimpleDateFormat("yyyy-MM").format(new Date())).fluentPut("bztx", "1"));
        return u;
    }

    public static String freshPhone() {
        // The id is zero-padded to eight digits after a three-digit prefix; id 57 gives 00000057,
        // and the number has 11 digits while the id fits eight.
        return "139" + String.format("%08d", Integer.parseInt(SERVER.newId()));
    }

    /** Steps one and two of register / password reset: the phone, then the code the server sent. */
    private static Activity toPasswordStep(Activity a, String phone) {
        type(a, R.id.ed_phone_num, phone);
        click(a, R.id.btn_next_one);
        // layTwo shows once the code has been sent, and layThree only after the server accepts the
        // typed code.
        assertTrue(waitFor(() -> a.findViewById(R.id.layTwo).getVisibility() == View.VISIBLE));
        type(a, R.id.ed_verty_code, SERVER.smsCode(phone));
        click(a, R.id.btn_next_two);
        assertTrue(waitFor(() -> a.findViewById(R.id.layThree).getVisibility() == View.VISIBLE));
        return a;
    }

    private static LoginActivity start() {
        LoginActivity login = restart(LoginActivity.class);
        settle(1200); // the screen fills its account list after 1 s
        return login;
    }

    /** Logs in from the app's start; returns the screen of class next it then opens (null: none awaited). */
    public static <T extends Activity> T logIn(String account, String password, Class<T> next) {
        signIn(account, password);
        // The screen is taken from the controller that next returns.
        return next == null ? null : next(next).get();
    }

    /** Starts the app as Android does and returns the screen of class next it comes to. */
    public static <T extends Activity> T restart(Class<T> next) {
        // Qualified, because the plain start() would call this class's own private start.
        AppDriver.start();
        return next(next).get();
    }

    /** Waits for the app's notice dialog, taps its confirm button and returns its message. */
    public static String confirm() {
        // The message is read before the tap closes the dialog.
        String msg = message(null);
        button(null, true);
        return msg;
    }
}
