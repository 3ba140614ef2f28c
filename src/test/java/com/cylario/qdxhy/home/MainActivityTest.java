package com.cylario.qdxhy.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.ClearOfflineListActivity;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.home.activity.PolicyDetailNewActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.network.ApiService;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, and the helpers the home and patrol tests share (login, services, GPS, network, dialogs). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final StubServer SERVER = AppDriver.server();
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static NetworkInfo network;

    /** A fresh start of the app: no patrol state left from an earlier test, no service running, network up. */
    @Before
    public void setUp() {
        fresh();
    }

    public static void fresh() {
        for (ServiceController<? extends Service> c : SERVICES.values()) {
            c.destroy();
        }
        SERVICES.clear();
        Const.taskStatus = "";
        Const.rvReachCode = "";
        Const.IsRecordTrack = false;
        Const.HasOpenScrAct = false;
        Const.inspTrackList.clear();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = network == null ? cm.getActiveNetworkInfo() : network;
        net(true);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the server's patrols, events and reminders as seeded
        synchronized (SERVER.rows("tasks")) {
            SERVER.rows("tasks").removeIf(t -> !"2".equals(t.getString("status")) || t.getString("id").matches("\\d+"));
        }
        synchronized (SERVER.rows("events")) {
            SERVER.rows("events").removeIf(e -> e.getString("id").matches("\\d+"));
        }
        SERVER.rows("xhReminds").clear();
    }

    @Test
    public void homeShowsRiversNewsReminderAndBadges() {
        for (JSONObject m : SERVER.rows("messages").toArray(new JSONObject[0])) {
            m.put("read", "m11".equals(m.getString("id")) || "m12".equals(m.getString("id")) ? "0" : "1");
        }
        MainActivity main = login("xunhe", "Xunhe2024", "860000000000001");
        assertEquals(3, rivers(main).getAdapter().getCount());
        assertTrue(AppDriver.texts(main).contains("海泊河"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tip_num)).getText().toString()); // unread messages
        assertTrue(Const.REQUEST_TASK && Const.REQUEST_SURVEY);

        // fewer patrols this month than asked: the reminder; "不再提醒" is kept by the server
        Dialog remind = dialog("巡河提醒");
        assertTrue(((TextView) remind.findViewById(R.id.dialog_msg)).getText().toString().contains("本月已巡河"));
        remind.findViewById(R.id.dialog_left).performClick();
        assertTrue(AppDriver.waitFor(() -> stored("xhReminds", "userid", "u1") != null));

        // the news banner opens the article
        View banner = main.findViewById(R.id.iv_banner);
        banner.performClick();
        PolicyDetailNewActivity page = AppDriver.await(PolicyDetailNewActivity.class);
        assertTrue(AppDriver.texts(page).contains("新闻动态"));
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().contains("getNewsDetail.do"));

        // back twice leaves
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A patrol left running (kept by the server): back is refused, another river cannot be patrolled. */
    @Test
    public void runningPatrolRefusesBackAndOtherRiver() {
        SERVER.rows("tasks").add(new JSONObject().fluentPut("id", "t-run").fluentPut("userid", "u1").fluentPut("status", "1")
                .fluentPut("hdbm", "LCH370213001").fluentPut("starttime", "2026-12-01 08:00:00").fluentPut("zongtime", 600)
                .fluentPut("zonglength", 800).fluentPut("segs", new com.alibaba.fastjson.JSONArray()));
        MainActivity main = login("xunhe", "Xunhe2024", "860000000000001");
        assertTrue(AppDriver.waitFor(() -> "1".equals(Const.taskStatus)));
        assertEquals(800, (int) Const.inspTotalMeters);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(dialog("当前有正在巡河的任务，请先暂停或结束后再退出哦"));
        assertFalse(main.isFinishing());
        clickRiver(main, "HBH370203001");
        assertEquals("请结束当前的巡河任务", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void noRiversShowsEmptyState() {
        List<JSONObject> reaches = new ArrayList<>();
        for (JSONObject r : SERVER.rows("reaches").toArray(new JSONObject[0])) {
            if (r.getJSONArray("userids").remove("u1")) {
                reaches.add(r);
            }
        }
        try {
            MainActivity main = login("xunhe", "Xunhe2024", "860000000000001");
            assertEquals(0, rivers(main).getAdapter().getCount());
            assertTrue(AppDriver.texts(main).contains("暂无可巡河流"));
        } finally {
            for (JSONObject r : reaches) {
                r.getJSONArray("userids").add("u1");
            }
        }
    }

    /** A clean-up report saved offline shows on the badge and in the queue, which empties as UploadService sends it. */
    @Test
    public void offlineQueueBadgeListAndUpload() {
        int stored = SERVER.rows("htkRecords").size();
        ApiService.saveClearEventsToDB("李村河垃圾堆放", "0", "", "0", "", "0", "0", "", "张巡河", "13800000001", "1",
                "LCH370213001", "李沧区段", "LCH370200", "李村河", "2026-12-15 09:00:00", "u1", "31", "3", "120.4302", "36.1591",
                "青岛市李沧区九水路李村河右岸", "右岸堆放生活垃圾", "30", "60", "5", "370200", "370213", "", "", "", "", "", "qwevent");
        MainActivity main = login("xunhe", "Xunhe2024", "860000000000001");
        assertEquals("1", ((TextView) main.findViewById(R.id.tip_offine_num)).getText().toString());
        main.findViewById(R.id.fra_offine).performClick();
        ClearOfflineListActivity queue = AppDriver.await(ClearOfflineListActivity.class);
        ListView list = queue.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppDriver.texts(queue).contains("李村河垃圾堆放"));
        assertTrue(AppDriver.waitFor(() -> {
            runServices();
            return list.getAdapter().getCount() == 0;
        }));
        assertEquals(stored + 1, SERVER.rows("htkRecords").size());
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.fra_offine).getVisibility() == View.GONE));
    }

    // ---- shared helpers ----

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static JSONObject stored(String kind, String field, String value) {
        synchronized (SERVER.rows(kind)) {
            return SERVER.rows(kind).stream().filter(o -> value.equals(o.getString(field))).findFirst().orElse(null);
        }
    }

    /** Logs in through the login screen as a user does and waits for the home screen's rivers. */
    public static MainActivity login(String account, String password, String device) {
        AppDriver.device(device);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.settle(1200); // the screen loads its saved accounts first
        ((TextView) login.findViewById(R.id.autoTxt_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = AppDriver.await(MainActivity.class);
        assertNotNull(main);
        // the home screen asks for the task, the rivers and the survey one after the other
        assertTrue(AppDriver.waitFor(() -> Const.REQUEST_TASK && Const.REQUEST_SURVEY
                && (rivers(main).getAdapter().getCount() > 0 || AppDriver.texts(main).contains("暂无可巡河流"))));
        return main;
    }

    static ListView rivers(MainActivity main) {
        return main.findViewById(R.id.listview);
    }

    /** Taps the river row of the reach. */
    public static void clickRiver(MainActivity main, String hdbm) {
        ListView list = rivers(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hdbm.equals(((com.cylario.qdxhy.home.vo.RiverBean.RowsBean) list.getAdapter().getItem(i)).hdbm)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.myRiver).performClick();
                AppDriver.settle(400);
                return;
            }
        }
        throw new AssertionError("no river " + hdbm);
    }

    /** Creates the services the app started and destroys those it stopped, as Android does. */
    public static void runServices() {
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = SERVICES.remove(serviceClass(i));
            if (c != null) {
                c.destroy();
            }
        }
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            String cls = serviceClass(i);
            ServiceController<? extends Service> c = SERVICES.get(cls);
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(cls, c);
            }
            c.withIntent(i).startCommand(0, 1);
        }
        SERVICES.entrySet().removeIf(e -> {
            boolean stopped = shadowOf(e.getValue().get()).isStoppedBySelf();
            if (stopped) {
                e.getValue().destroy();
            }
            return stopped;
        });
    }

    private static String serviceClass(Intent i) {
        if (i.getComponent() != null) {
            return i.getComponent().getClassName();
        }
        ResolveInfo info = app().getPackageManager().resolveService(i, 0);
        return info.serviceInfo.name;
    }

    /** A GPS fix at the point (the location service must be running). */
    public static void gps(double lat, double lng) {
        runServices();
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
        AppDriver.settle(2200); // the app asks for a fix every 2 s
    }

    public static void net(boolean up) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up ? network : null);
    }

    /** Waits for a dialog on screen whose text holds the given text and returns it. */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        AppDriver.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && String.join("\n", AppDriver.texts(d.getWindow().getDecorView())).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("dialog " + text, found[0]);
        return found[0];
    }

    /** Answers the picture picker the activity opened with new image files. */
    public static void pick(Activity activity, int count) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> media = new ArrayList<>();
        try {
            for (int i = 0; i < count; i++) {
                File f = File.createTempFile("photo", ".jpg");
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
                }
                media.add(new LocalMedia(f.getPath(), "", 1));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        AppDriver.settle(200);
    }
}
