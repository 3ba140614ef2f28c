/*
 * Exercises the event report, event records and patrol history screens, all reached from the home
 * screen after each test logs in as the default user. Report tests fill the form through list
 * dialogs, the map picker and the photo picker, submit, and check the last row of the server's
 * events table. Offline submissions are followed through the local queue that ApiService reads.
 * List tests read EventRecordBean rows straight from the adapter, so paging and filters are
 * checked by the ids in order.
 */
package com.cylario.qdxhy.works;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.MainActivityTest;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.activity.EventRecordListActivity;
import com.cylario.qdxhy.works.activity.MapPointSelectActivity;
import com.cylario.qdxhy.works.activity.RiverwayHisListActivity;
import com.cylario.qdxhy.works.activity.RiverwayReportActivity;
import com.cylario.qdxhy.works.vo.EventRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** River events: the report (with the map point picker), its required fields and offline queue; the records; patrol history. */
@RunWith(RobolectricTestRunner.class)
public class RiverEventTest {
    private static final StubServer SERVER = server();
    private MainActivity main;

    @Before
    public void setUp() {
        main = MainActivityTest.login();
    }

    @Test
    public void reportEventWithPlaceAndPhotos() {
        RiverwayReportActivity report = openReport();
        // The location view starts the map picker for a result, which is handed back by hand
        // further down once the picker has set it.
        report.findViewById(R.id.tv_location).performClick();
        MapPointSelectActivity picker = await(MapPointSelectActivity.class);
        // This gps overload takes longitude first, then latitude, address and area code, the
        // reverse order of the two-argument form used in the patrol tests.
        gps(120.4413, 36.1632, "青岛市李沧区九水路李村河右岸", "370213");
        assertEquals("青岛市李沧区九水路李村河右岸", ((TextView) picker.findViewById(R.id.tv_address)).getText().toString());
        picker.findViewById(R.id.tv_sure).performClick();
        // The report's pending request intent and the picker's result intent are delivered with
        // RESULT_OK, as Android would when the picker finishes.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        fill(report);
        report.findViewById(R.id.tv_submit).performClick();
        dialogWith("上报成功");
        JSONObject ev = newest();
        assertEquals("河面漂浮物-生活垃圾", ev.getString("eventname"));
        // The longitude is sent with six decimals, so 120.4413 arrives as "120.441300".
        assertEquals("120.441300", ev.getString("lgtd"));
        assertEquals("青岛市李沧区九水路李村河右岸", ev.getString("address"));
        // photourl holds the picked photos as one comma-separated string, two parts here.
        assertEquals(2, ev.getString("photourl").split(",").length);
        // With no handler chosen the event is stored at "2", while the report below with a chosen
        // person stays at "1".
        assertEquals("2", ev.getString("status"));
    }

    /** Each missing field has its message; a report made offline waits in the queue and is sent later. */
    @Test
    public void requiredFieldsAndOfflineQueue() {
        RiverwayReportActivity report = openReport();
        gps(120.4413, 36.1632, "青岛市李沧区九水路李村河右岸", "370213");
        // Without opening the picker, the address from the GPS reading fills the editable address
        // field directly.
        assertEquals("青岛市李沧区九水路李村河右岸", ((EditText) report.findViewById(R.id.et_address)).getText().toString());
        // Each submit reports only the first missing field, in the order type, description,
        // handler, photos, so filling each in turn moves the toast on to the next.
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择事件类型", ShadowToast.getTextOfLatestToast());
        chooseType(report);
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写事件描述", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_des)).setText("右岸堆放建筑垃圾");
        report.findViewById(R.id.rb_clfs_up).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择处理人", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.tv_handler).performClick();
        clickItem("处理岗位", 0); // 李沧区河长办
        clickItem("处理人", 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handler put the chosen person's name into tv_handler before
        // it is read.
        settle(200);
        assertEquals("张巡河", ((TextView) report.findViewById(R.id.tv_handler)).getText().toString());
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.tv_photo).performClick();
        pick(report, 0, "ev1.jpg");
        // The server's count is taken before going offline, so the check after the queue drains
        // proves exactly one event was added.
        int before = SERVER.rows("events").size();
        net(false);
        report.findViewById(R.id.tv_submit).performClick();
        dialogWith("网络异常，已保存至上传列表中");
        // The queued report is stored locally under the user id u1.
        assertEquals(1, ApiService.readEventDataFromDB("u1").size());
        net(true);
        // runServices() on each poll gives the queue's sender a chance to run; the loop ends when
        // the queue is empty.
        assertTrue(waitFor(() -> {
            runServices();
            return ApiService.readEventDataFromDB("u1").isEmpty();
        }));
        assertEquals(before + 1, SERVER.rows("events").size());
        assertEquals("右岸堆放建筑垃圾", newest().getString("eventcontent"));
        // handlperson holds the chosen person's user id, u1 here.
        assertEquals("u1", newest().getString("handlperson"));
        assertEquals("1", newest().getString("status")); // waits for the chosen person
    }

    @Test
    public void eventRecordsFilteredByMineAndRiver() {
        // The seed data yields two handled events. rb_my narrows the list to the user's own, and
        // the spinner's second entry narrows it to that river.
        main.findViewById(R.id.lay_sjjl).performClick();
        EventRecordListActivity records = await(EventRecordListActivity.class);
        ListView list = records.findViewById(R.id.listview);
        assertTrue(waitFor(() -> ids(list).size() == 2));
        assertEquals(java.util.Arrays.asList("e3", "e1"), ids(list)); // handled events on his reaches, newest first
        records.findViewById(R.id.rb_my).performClick();
        assertTrue(waitFor(() -> ids(list).equals(Collections.singletonList("e1"))));
        // rb_all is tapped first so the river filter applies to all events, not just the user's
        // own.
        records.findViewById(R.id.rb_all).performClick();
        ((Spinner) records.findViewById(R.id.sp_river)).setSelection(1); // 李村河
        assertTrue(waitFor(() -> ids(list).equals(Collections.singletonList("e3"))));
    }

    /** Ten events a page: scrolling to the end of the list loads the next page. */
    @Test
    public void eventRecordsPageByPage() {
        // Eleven more rows make the list longer than one page of ten; the minutes run 10 to 20,
        // always two digits, so each row's time sorts after the one before.
        for (int i = 0; i < 11; i++) {
            SERVER.rows("events").add(new JSONObject().fluentPut("id", SERVER.newId()).fluentPut("reporterid", "u1")
                    .fluentPut("hdbm", "LCH370213001").fluentPut("rvcd", "LCH370200").fluentPut("status", "2")
                    .fluentPut("eventname", "河面漂浮物-生活垃圾").fluentPut("reportdate", "2026-12-10 08:" + (10 + i) + ":00"));
        }
        main.findViewById(R.id.lay_sjjl).performClick();
        EventRecordListActivity records = await(EventRecordListActivity.class);
        ListView list = records.findViewById(R.id.listview);
        // The first page holds ten rows.
        assertTrue(waitFor(() -> ids(list).size() == 10));
        // Selecting the last row and then firing an idle scroll state imitates a user resting at
        // the end of the list, which is what loads the next page.
        list.setSelection(list.getCount() - 1);
        settle(200);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Thirteen is the two seeded events plus the eleven added above; after that the footer
        // says there is nothing more.
        assertTrue(waitFor(() -> ids(list).size() == 13));
        assertTrue(texts(records).contains("没有更多内容了..."));
    }

    @Test
    public void patrolHistoryDetailLogAndEvents() {
        main.findViewById(R.id.lay_xhjl).performClick();
        RiverwayHisListActivity his = await(RiverwayHisListActivity.class);
        ListView list = his.findViewById(R.id.listview);
        // More than one row must have loaded before the first row is used.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 1));
        assertTrue(texts(his).contains("海泊河（市北区段）"));
        // A fresh row for item 0 is built from the adapter and its linecontent view clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.linecontent).performClick();
        // Loading is done when either the no-events text or a line starting with the event name
        // appears; both are accepted so the check holds whichever kind of record comes first.
        assertTrue(waitFor(() -> texts(his).contains("本次巡河未上报事件") || texts(his).stream()
                .anyMatch(t -> t.startsWith("河面漂浮物-生活垃圾"))));
        String detail = ((TextView) his.findViewById(R.id.tv_detail)).getText().toString();
        // The whole detail text is the failure message, so a mismatch shows what was there.
        assertTrue(detail, detail.contains("河流：海泊河（市北区段）") && detail.contains("里程：2581米"));
        assertTrue(((TextView) his.findViewById(R.id.tv_log)).getText().toString().startsWith("海泊河市北区段例行巡河"));
    }

    private RiverwayReportActivity openReport() {
        main.findViewById(R.id.lay_sbsj).performClick();
        return await(RiverwayReportActivity.class);
    }

    /**
     * Picks the first type and then its first subtype; the view then shows both names joined by a
     * hyphen.
     */
    private static void chooseType(Activity report) {
        report.findViewById(R.id.tv_type).performClick();
        clickItem("事件类型", 0);
        clickItem("河面漂浮物", 0);
        assertEquals("河面漂浮物-生活垃圾", ((TextView) report.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Taps an item of the list dialog with the title. */
    private static void clickItem(String title, int position) {
        // A one-element array lets the lambda hand out the dialog it matched, since a local
        // captured by a lambda must be effectively final.
        android.support.v7.app.AlertDialog[] d = new android.support.v7.app.AlertDialog[1];
        // Waits until the newest dialog is a showing support AlertDialog with the given title, so
        // a dialog from the previous step that is still on top is not tapped.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && (d[0] = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).isShowing()
                && title.equals(((TextView) d[0].findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString())));
        ListView items = d[0].getListView();
        // The item's own view is passed so click listeners that read the view get one; the
        // position also serves as the row id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        settle(200);
    }

    private static void fill(Activity report) {
        chooseType(report);
        ((EditText) report.findViewById(R.id.et_des)).setText("河面漂浮大量塑料袋");
        report.findViewById(R.id.tv_photo).performClick();
        pick(report, 0, "ev1.jpg", "ev2.jpg");
    }

    private static JSONObject newest() {
        // Takes the last row of the server's events table as the one just sent.
        return SERVER.rows("events").get(SERVER.rows("events").size() - 1);
    }

    private static List<String> ids(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items that are not event rows are skipped, so only event ids are compared.
            if (list.getAdapter().getItem(i) instanceof EventRecordBean.RowsBean) {
                out.add(((EventRecordBean.RowsBean) list.getAdapter().getItem(i)).id);
            }
        }
        return out;
    }
}
