/*
 * Drives river patrols end to end under Robolectric against a stub server, feeding GPS readings
 * and tapping the patrol screen's buttons. Each test then checks both the server's task row and
 * the app's static Const.taskStatus. Setup logs in, opens the patrol screen from a river row,
 * gives one reading and starts, so every test begins with a running task in status "1" and one
 * position already recorded. The task JSONObject is the server's own row and is never fetched
 * again. Waits on its status therefore see the server's changes as they happen.
 */
package com.cylario.qdxhy.works;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.mylibrary.utils.OkHttpClientManager;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.home.activity.ScreenOffActivity;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.activity.RiverwayInspectionActivity;

import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static com.cylario.qdxhy.home.MainActivityTest.clickRiver;
import static com.cylario.qdxhy.home.MainActivityTest.gps;
import static com.cylario.qdxhy.home.MainActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** River patrol from the river row: start, track, pause, continue, stop with photos, discard, offline points. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    /**
     * Obtained once when the class loads, before any test's setup logs in.
     */
    private static final StubServer SERVER = server();
    private MainActivity main;
    private RiverwayInspectionActivity patrol;
    /**
     * The server's tasks row for the running patrol, kept by reference so later reads of status,
     * ishg or imgs reflect whatever the server has since written.
     */
    private JSONObject task;

    @Before
    public void startPatrol() {
        // The reading is given before tapping start so the patrol has a first position to begin
        // from.
        main = login();
        clickRiver(main, "LCH370213001");
        patrol = await(RiverwayInspectionActivity.class);
        gps(36.168, 120.455);
        patrol.findViewById(R.id.tv_start).performClick();
        // Waiting until the app's shared status says "1" makes sure the server has created the
        // task before row() searches for it; looking too early could leave task null.
        assertTrue(waitFor(() -> "1".equals(Const.taskStatus)));
        // Found by user and status, so the lookup relies on u1 having a single task in status "1"
        // at this point.
        task = row("tasks", "userid", "u1", "status", "1");
    }

    @Test
    public void patrolTrackPauseContinueStopWithPhoto() {
        assertEquals("LCH370213001", task.getString("hdbm"));
        // With the start position these two make three recorded points; each leg is about 1.3 to
        // 1.4 km (0.005° of latitude is about 0.56 km, 0.013° to 0.014° of longitude at this
        // latitude about 1.2 km), so the track is about 2.7 km.
        gps(36.163, 120.441);
        gps(36.158, 120.428);
        assertTrue(waitFor(() -> points() == 3));

        // the screen turns off: the lock screen shows the patrol's total
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ActivityController<ScreenOffActivity> lockScreen = controller(ScreenOffActivity.class);
        ScreenOffActivity lock = lockScreen.get();
        // Lets the lock screen run for over a second before its views are read.
        settle(1200);
        // The lock screen shows the shared total with two decimals, so a total of 2712.5 must read
        // "2712.50".
        assertEquals(new DecimalFormat("0.00").format(Const.inspTotalMeters), ((TextView) lock.findViewById(R.id.dis)).getText().toString());
        assertTrue(texts(lock).contains("正在巡河"));
        lock.doResult(0); // swiped right: closed, and its clock stops with it
        lockScreen.pause().stop().destroy();
        // Every live thread is checked by its class name, so the test fails if the lock screen's
        // TimeThread keeps running after the activity is destroyed.
        assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith("ScreenOffActivity$TimeThread"))));

        // The same button toggles: the first tap pauses (status "3" on the server and in Const),
        // the second tap continues (back to "1").
        patrol.findViewById(R.id.tv_pause).performClick();
        assertTrue(waitFor(() -> "3".equals(task.getString("status")) && "3".equals(Const.taskStatus)));
        gps(36.152, 120.414); // walked while paused: not part of the track
        patrol.findViewById(R.id.tv_pause).performClick();
        assertTrue(waitFor(() -> "1".equals(task.getString("status"))));
        settle(60000); // the level's shortest patrol time

        patrol.findViewById(R.id.tv_stop).performClick();
        ((EditText) patrol.findViewById(R.id.et_log_title)).setText("李村河例行巡河");
        patrol.findViewById(R.id.tv_end_photo).performClick();
        pick(patrol, 0, "end1.jpg", "end2.jpg");
        patrol.findViewById(R.id.tv_end_submit).performClick();
        dialogWith("巡河已结束");
        // Status "2" and ishg "1" mark a finished, accepted patrol; the point count is still three
        // because the reading taken while paused was left out, and zonglength passes 2500 through
        // the two legs of about 2.7 km in total.
        assertEquals("2", task.getString("status"));
        assertEquals("1", task.getString("ishg"));
        assertEquals(2, task.getJSONArray("imgs").size());
        assertEquals(3, points());
        assertTrue(task.getIntValue("zonglength") > 2500);
        // The shared status is emptied when the task ends, which is what lets the app start
        // another patrol.
        assertEquals("", Const.taskStatus);
        assertEquals("李村河例行巡河", row("xhLogs", "taskid", task.getString("id")).getString("title"));
    }

    /** Points made offline wait in the queue and go up later; a second river is refused; discard drops the task. */
    @Test
    public void offlinePointsSecondRiverAndDiscard() {
        // With the network off the reading goes into u1's local queue; points() counts only server
        // rows, so the server still holds just the start point.
        net(false);
        gps(36.163, 120.441);
        assertTrue(waitFor(() -> ApiService.readDataFromDB("u1").size() == 1));
        assertEquals(1, points());
        net(true);
        // runServices() is called on every poll so the queue's upload service gets a turn; the
        // loop ends once the point is on the server (2 rows) and the queue is empty.
        assertTrue(waitFor(() -> {
            runServices();
            return points() == 2 && ApiService.readDataFromDB("u1").isEmpty();
        }));
        // a point whose sending times out waits in the queue too
        StubServer.Handler add = Run.route("UserPosition-addUserPosition.do", r -> {
            Thread.sleep(1500);
            return null;
        });
        // The timeout is changed on the client held by OkHttpClientManager.getInstance(), reached
        // by reflection, so it is set back in finally whatever the assertion does.
        OkHttpClient client = (OkHttpClient) field(OkHttpClientManager.getInstance(), "client");
        client.setReadTimeout(1, TimeUnit.SECONDS);
        try {
            gps(36.158, 120.428);
            assertTrue(waitFor(() -> ApiService.readDataFromDB("u1").size() == 1));
        } finally {
            client.setReadTimeout(60, TimeUnit.SECONDS);
            Run.route("UserPosition-addUserPosition.do", add);
        }
        // Once the real handler is back, the queued point is resent, making three server positions
        // and an empty queue.
        assertTrue(waitFor(() -> {
            runServices();
            return points() == 3 && ApiService.readDataFromDB("u1").isEmpty();
        }));

        // While a patrol is running, tapping another river shows a toast instead of starting a
        // second task.
        clickRiver(main, "HBH370203001");
        assertEquals("请结束当前的巡河任务", ShadowToast.getTextOfLatestToast());

        // Discard asks first; the dialog's right button confirms, after which the server's task
        // row is gone and the shared status is empty.
        patrol.findViewById(R.id.tv_discard).performClick();
        dialogWith("确定放弃本次巡河吗？放弃后本次记录不会保存").findViewById(R.id.dialog_right).performClick();
        assertTrue(waitFor(() -> patrol.isFinishing()));
        assertNull(row("tasks", "id", task.getString("id")));
        assertEquals("", Const.taskStatus);
    }

    /** Too short a patrol cannot be saved; a track that leaves the river is saved as invalid, as the server judges it. */
    @Test
    public void tooShortRefusedAndStrayTrackInvalid() {
        // Stopping right after the start is refused; the dialog's right button keeps the patrol
        // going.
        patrol.findViewById(R.id.tv_stop).performClick();
        dialogWith("无法保存本次巡河").findViewById(R.id.dialog_right).performClick(); // 继续巡河
        // These readings head north, away from the start: about 0.8 km, then about 1 km. The
        // server still saves the track with status "2" but judges it off the river, so ishg is
        // "0".
        gps(36.1750, 120.4550);
        gps(36.1780, 120.4450);
        // Passing the shortest patrol time makes this stop open the end form instead of the
        // refusal; submitting without a title or photos is accepted.
        settle(60000);
        patrol.findViewById(R.id.tv_stop).performClick();
        patrol.findViewById(R.id.tv_end_submit).performClick();
        dialogWith("巡河已结束");
        assertEquals("2", task.getString("status"));
        assertEquals("0", task.getString("ishg"));
        // distance arrives as a string, hence the parse; about 1.8 km of track clears 200 easily.
        assertTrue(Integer.parseInt(task.getString("distance")) > 200);
    }

    /**
     * Reads a private field declared on the object's own class (inherited fields are not found),
     * turning reflection failures into IllegalStateException so callers need no checked handling.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts the server's positions rows for this task; points still waiting in the local queue
     * are not included until they are uploaded.
     */
    private int points() {
        return rows("positions", "taskid", task.getString("id")).size();
    }
}
