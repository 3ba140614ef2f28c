/*
 * Robolectric tests of the home screen, driven through AppDriver against SERVER, whose rows a test
 * edits in place before logging in so that the app reads the changed data. Every test that needs
 * the home screen goes through home, which returns only once the task and survey flags in Const
 * are set and the river list has rows or shows its empty text. Actions on that screen therefore
 * always run after its data has loaded. clickRiver and gps are public static, so other test
 * classes can drive rivers and GPS fixes the same way.
 */
package com.cylario.qdxhy.home;

import android.app.Dialog;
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
import com.cylario.qdxhy.network.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, and the home wait the home and patrol tests share. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The tests edit this server's row lists in place and expect the app to see those changes on
     * its next request.
     */
    static final StubServer SERVER = server();

    @Test
    public void homeShowsRiversNewsReminderAndBadges() {
        // Marks exactly m11 and m12 unread ("0") and every other message read ("1"), so the unread
        // badge checked below must read 2.
        for (JSONObject m : SERVER.rows("messages").toArray(new JSONObject[0])) {
            m.put("read", "m11".equals(m.getString("id")) || "m12".equals(m.getString("id")) ? "0" : "1");
        }
        MainActivity main = login();
        // The seeded reaches assign three rivers to u1.
        assertEquals(3, rivers(main).getAdapter().getCount());
        assertTrue(texts(main).contains("海泊河"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tip_num)).getText().toString()); // unread messages
        // Already true here, because home waited for both flags before login returned.
        assertTrue(Const.REQUEST_TASK && Const.REQUEST_SURVEY);

        // fewer patrols this month than asked: the reminder; "不再提醒" is kept by the server
        Dialog remind = dialogWith("巡河提醒");
        assertTrue(((TextView) remind.findViewById(R.id.dialog_msg)).getText().toString().contains("本月已巡河"));
        // dialog_left must make the server store an xhReminds row for u1, which the next line
        // polls for because the request is asynchronous.
        remind.findViewById(R.id.dialog_left).performClick();
        assertTrue(waitFor(() -> row("xhReminds", "userid", "u1") != null));

        // the news banner opens the article
        View banner = main.findViewById(R.id.iv_banner);
        banner.performClick();
        PolicyDetailNewActivity page = await(PolicyDetailNewActivity.class);
        assertTrue(texts(page).contains("新闻动态"));
        // The detail page must have loaded a URL on the news detail endpoint into its WebView, not
        // merely opened.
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
        // Gives the phone u1's device id, because this test signs in with signIn rather than
        // login, and login would pass the id itself.
        device("860000000000001");
        // A task with status "1" left for u1; on start the app takes it as the running patrol, as
        // the checks on taskStatus and on the 800 from zonglength show.
        SERVER.rows("tasks").add(new JSONObject().fluentPut("id", "t-run").fluentPut("userid", "u1").fluentPut("status", "1")
                .fluentPut("hdbm", "LCH370213001").fluentPut("starttime", "2026-12-01 08:00:00").fluentPut("zongtime", 600)
                .fluentPut("zonglength", 800).fluentPut("segs", new com.alibaba.fastjson.JSONArray()));
        signIn("xunhe", "Xunhe2024");
        // The app's own MainActivity is passed through home, so the checks below run on a loaded
        // screen.
        MainActivity main = home(next(MainActivity.class).get());
        assertTrue(waitFor(() -> "1".equals(Const.taskStatus)));
        assertEquals(800, (int) Const.inspTotalMeters);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(dialogWith("当前有正在巡河的任务，请先暂停或结束后再退出哦"));
        assertFalse(main.isFinishing());
        // A reach other than the running task's LCH370213001, so the tap is refused with the
        // toast.
        clickRiver(main, "HBH370203001");
        assertEquals("请结束当前的巡河任务", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void noRiversShowsEmptyState() {
        // Collects only the reaches that really held u1 (remove returns false otherwise), so the
        // finally block restores exactly those.
        List<JSONObject> reaches = new ArrayList<>();
        for (JSONObject r : SERVER.rows("reaches").toArray(new JSONObject[0])) {
            if (r.getJSONArray("userids").remove("u1")) {
                reaches.add(r);
            }
        }
        // try/finally puts u1 back into the shared rows even when an assertion fails, so later
        // tests still see his rivers.
        try {
            MainActivity main = login();
            assertEquals(0, rivers(main).getAdapter().getCount());
            assertTrue(texts(main).contains("暂无可巡河流"));
        } finally {
            for (JSONObject r : reaches) {
                r.getJSONArray("userids").add("u1");
            }
        }
    }

    /** A clean-up report saved offline shows on the badge and in the queue, which empties as UploadService sends it. */
    @Test
    public void offlineQueueBadgeListAndUpload() {
        // Counted first, so the upload can be checked as exactly one new server row.
        int stored = SERVER.rows("htkRecords").size();
        // Stores the report in the app's local database only, so the server's htkRecords count
        // does not change until the upload.
        ApiService.saveClearEventsToDB("李村河垃圾堆放", "0", "", "0", "", "0", "0", "", "张巡河", "13800000001", "1",
                "LCH370213001", "李沧区段", "LCH370200", "李村河", "2026-12-15 09:00:00", "u1", "31", "3", "120.4302", "36.1591",
                "青岛市李沧区九水路李村河右岸", "右岸堆放生活垃圾", "30", "60", "5", "370200", "370213", "", "", "", "", "", "qwevent");
        MainActivity main = login();
        assertEquals("1", ((TextView) main.findViewById(R.id.tip_offine_num)).getText().toString());
        main.findViewById(R.id.fra_offine).performClick();
        ClearOfflineListActivity queue = await(ClearOfflineListActivity.class);
        ListView list = queue.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(queue).contains("李村河垃圾堆放"));
        // Each poll runs the app's services, giving UploadService a chance to send, and then
        // checks whether the queue has emptied.
        assertTrue(waitFor(() -> {
            runServices();
            return list.getAdapter().getCount() == 0;
        }));
        assertEquals(stored + 1, SERVER.rows("htkRecords").size());
        // The offline entry on the home screen hides once nothing is left queued.
        assertTrue(waitFor(() -> main.findViewById(R.id.fra_offine).getVisibility() == View.GONE));
    }

    // ---- shared helpers ----

    /** Logs in as u1 and waits for the home screen's rivers. */
    public static MainActivity login() {
        return home(AppDriver.login("xunhe", "Xunhe2024", "860000000000001"));
    }

    /** The home screen asks for the task, the rivers and the survey one after the other. */
    static MainActivity home(MainActivity main) {
        // The empty text is accepted as well as rows, so home also returns for a user with no
        // rivers.
        assertTrue(waitFor(() -> Const.REQUEST_TASK && Const.REQUEST_SURVEY
                && (rivers(main).getAdapter().getCount() > 0 || texts(main).contains("暂无可巡河流"))));
        return main;
    }

    static ListView rivers(MainActivity main) {
        return main.findViewById(R.id.listview);
    }

    /** Taps the river row of the reach. */
    public static void clickRiver(MainActivity main, String hdbm) {
        ListView list = rivers(main);
        // Matches rows by the hdbm of the adapter item, not by the text shown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hdbm.equals(((com.cylario.qdxhy.home.vo.RiverBean.RowsBean) list.getAdapter().getItem(i)).hdbm)) {
                // getView builds a fresh row for that position, so the listener the adapter sets
                // on myRiver runs even if the row is not on screen; settle lets the main looper
                // run what the click posted.
                list.getAdapter().getView(i, null, list).findViewById(R.id.myRiver).performClick();
                settle(400);
                return;
            }
        }
        // Reached only when no row carries that hdbm.
        throw new AssertionError("no river " + hdbm);
    }

    /** A GPS fix at the point (the location service must be running). */
    public static void gps(double lat, double lng) {
        // Latitude comes first here but longitude first in AppDriver.gps, so the order is swapped
        // on the way through.
        AppDriver.gps(lng, lat, null, null);
    }
}
