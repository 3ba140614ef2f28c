/*
 * Acceptance tests that log in as one of two accounts and work the check screens through clicks,
 * list scrolling and dialog choices. They then assert on visible texts, toasts, started intents
 * and the rows the server stored. Each test reaches a list through login() and open(), supplies a
 * location fix with gps(), and polls with until() because loading is asynchronous. The helpers at
 * the bottom replace gestures that can't finish on Robolectric's clock, and they read list rows as
 * records.
 */
package com.cylario.qdxhy.check;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.model.NaviLatLng;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.check.activity.CheckAfDetailActivity;
import com.cylario.qdxhy.check.activity.CheckMyCcReportActivity;
import com.cylario.qdxhy.check.activity.CheckMyListActivity;
import com.cylario.qdxhy.check.activity.CheckMyListHisActivity;
import com.cylario.qdxhy.check.activity.CheckMyReportActivity;
import com.cylario.qdxhy.check.activity.CheckQwDetailActivity;
import com.cylario.qdxhy.check.activity.CheckRandomListActivity;
import com.cylario.qdxhy.check.activity.CheckRandomListHisActivity;
import com.cylario.qdxhy.check.activity.CheckYgDetailActivity;
import com.cylario.qdxhy.check.activity.CheckYsListActivity;
import com.cylario.qdxhy.check.activity.CheckYsListHisActivity;
import com.cylario.qdxhy.check.activity.CheckYsUpdateActivity;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.works.activity.MapPointSelectActivity;
import com.cylario.qdxhy.works.activity.RiverSelectListActivity;
import com.cylario.qdxhy.works.activity.RouteNaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The spot-check, acceptance and covert-check jobs, run from the login as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest {

    static {
        // Runs once, when the class loads, so the server is up before the first test starts.
        server();
    }

    @Test
    public void spotCheckListNearTheFixWithNavigationAndDetail() {
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        // The fix is given after the list is open. The navigation start asserted below is this
        // fix's latitude, while the end longitude 120.4031 differs from the fix, so it comes from
        // row h1 itself.
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> lv.getAdapter().getCount() > 2);
        // row() casts without checking, so the wait for more than two entries comes before index 0
        // is read.
        assertEquals("h1", row(lv, 0).id);
        assertTrue(shows(list, "没有更多内容了..."));
        rowView(lv, 0).findViewById(R.id.tv_dh).performClick();
        assertTrue(dialogClick("应用内导航"));
        RouteNaviActivity navi = next(RouteNaviActivity.class).get();
        assertEquals(36.0650, ((NaviLatLng) navi.getIntent().getParcelableExtra("start")).getLatitude(), 1e-6);
        assertEquals(120.4031, ((NaviLatLng) navi.getIntent().getParcelableExtra("end")).getLongitude(), 1e-6);
        rowView(lv, 0).performClick();
        CheckQwDetailActivity detail = next(CheckQwDetailActivity.class).get();
        until(() -> shows(detail, "河道右岸倾倒建筑垃圾约20立方米"));
    }

    @Test
    public void spotCheckListOfAPickedPlacePagesAndRefreshes() throws Exception {
        List<JSONObject> records = server().rows("htkRecords");
        // The twelve records for region 370211 are added only when none exists, so a second run
        // against the same rows doesn't add twelve more. Longitudes step by 0.001 from 120.1; for
        // example, hd3 gets "120.1030".
        if (AppDriver.row("htkRecords", "xzqh", "370211") == null) {
            for (int i = 0; i < 12; i++) {
                records.add(JSONObject.parseObject(String.format(Locale.US, "{id:'hd%d',type:'1',state:'1',xzqh:'370211',"
                        + "rvnm:'风河',rvcd:'FH370200',hdmc:'黄岛区段',wtlxnm:'乱堆-倾倒垃圾',addr:'黄岛区风河%d号',"
                        + "lgtd:'%.4f',lttd:'35.9600',wtDescr:'垃圾',createtime:'2026-11-01 08:00:00',photo:''}", i, i, 120.1 + i / 1000.0)));
            }
        }
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> lv.getAdapter().getCount() > 1);
        list.findViewById(R.id.lin_wz).performClick();
        MapPointSelectActivity picker = next(MapPointSelectActivity.class).get();
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        until(() -> shows(picker, "青岛市市南区湛山三路"));
        // drag reports the picked place under region code 370211, the code the added records
        // carry.
        drag(picker, "青岛市黄岛区风河", "370211");
        until(() -> shows(picker, "青岛市黄岛区风河"));
        picker.findViewById(R.id.tv_sure).performClick();
        // Robolectric doesn't hand the picker's result back on its own, so the list receives it
        // here with the picker's intent and the result intent the picker set.
        shadowOf(list).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Twelve records exist for the place. The first load gives a count of 11 with hd11 on top,
        // the next page raises the count to 13 with the end-of-list text, and a pull-to-refresh
        // brings it back to 11.
        until(() -> lv.getAdapter().getCount() == 11 && "hd11".equals(row(lv, 0).id));
        lv.setSelection(11);
        // No real scroll happens here, so the list's own scroll listener is given the idle state
        // while the last entry is selected, and this loads the next page.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> lv.getAdapter().getCount() == 13 && shows(list, "没有更多内容了..."));
        pull(list.findViewById(R.id.store_house_ptr_frame));
        until(() -> lv.getAdapter().getCount() == 11);
    }

    @Test
    public void spotCheckStatisticsByRegionAndRiverFollowTheCity() {
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        until(() -> shows(list, "统计查询"));
        assertEquals("青岛市", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());
        click(list.findViewById(R.id.xheader), "统计查询");
        assertEquals(View.VISIBLE, list.findViewById(R.id.lin_ds).getVisibility());
        until(() -> shows(list, "市南区") && shows(list, "湛山河"));
        // Opening the city panel and confirming without a change must close it. closes() draws
        // frames because the panel hides only when its animation runs.
        click(list.findViewById(R.id.tv_city));
        click(list.findViewById(R.id.tv_ok));
        closes(list, R.id.lin_city);
        click(list.findViewById(R.id.tv_city));
        GridView grid = list.findViewById(R.id.gridview);
        // Five cities are expected. Picking the first sets the city text, and once the panel
        // closes, the region and river statistics of the previous city must be gone.
        until(() -> grid.getAdapter().getCount() == 5);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("济南市", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());
        closes(list, R.id.lin_city);
        until(() -> shows(list, "济南市") && !shows(list, "市南区") && !shows(list, "湛山河"));
    }

    @Test
    public void spotCheckReportIsStoredAndTheListReloads() throws Exception {
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        until(() -> shows(list, "统计查询"));
        CheckMyCcReportActivity form = open(list, R.id.tv_add, CheckMyCcReportActivity.class);
        // The count is taken after the form opens, so the assert below checks for exactly one new
        // record.
        int before = server().rows("htkRecords").size();
        fillReport(form, "抽查发现河道垃圾");
        JSONObject stored = AppDriver.row("htkRecords", "wtDescr", "抽查发现河道垃圾");
        assertEquals("1", stored.getString("cType"));
        assertTrue(stored.getString("photo").endsWith(".png"));
        assertEquals(before + 1, server().rows("htkRecords").size());
        // The report sets the list's static refresh flag. The list reloads only once it is
        // resumed, and the flag is expected back to false afterwards.
        assertTrue(CheckRandomListActivity.refresh);
        resume(list);
        until(() -> !CheckRandomListActivity.refresh && ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 2);
    }

    @Test
    public void spotCheckHistoryNavigatesFromTheFixAndDeletesOnlyWithAReason() {
        CheckRandomListHisActivity his = open(login(U2), R.id.lay_qwcc_his, CheckRandomListHisActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView lv = his.findViewById(R.id.listview);
        until(() -> position(lv, "c2") >= 0);
        // Positions are looked up again before each use rather than kept, because the list may
        // reload in between.
        rowView(lv, position(lv, "c2")).findViewById(R.id.tv_dh).performClick();
        assertTrue(dialogClick("应用内导航"));
        RouteNaviActivity navi = next(RouteNaviActivity.class).get();
        // Here the navigation start longitude equals the fix's 120.4035.
        assertEquals(120.4035, ((NaviLatLng) navi.getIntent().getParcelableExtra("start")).getLongitude(), 1e-6);
        rowView(lv, position(lv, "c2")).performClick();
        CheckQwDetailActivity detail = next(CheckQwDetailActivity.class).get();
        until(() -> shows(detail, "左岸倾倒生活垃圾"));
        deleteRow(lv, "c2");
    }

    @Test
    public void listedRecordIsSpotCheckedWithItsRulesAndMovesToTheHistory() throws Exception {
        MainActivity main = login(U2);
        CheckRandomListActivity list = open(main, R.id.lay_qwcc, CheckRandomListActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> position(lv, "h3") >= 0);
        rowView(lv, position(lv, "h3")).performClick();
        CheckYgDetailActivity detail = next(CheckYgDetailActivity.class).get();
        until(() -> shows(detail, "抽查"));
        click(detail.findViewById(R.id.tv_ys), "抽查");
        CheckYsUpdateActivity form = next(CheckYsUpdateActivity.class).get();
        // expectToast walks the form's validation in order: each submit shows the message for the
        // first missing item. Each field is filled only after its own message is checked, so
        // reordering these steps changes which toast appears.
        expectToast(form, "请填写补充说明");
        ((EditText) form.findViewById(R.id.update_txt)).setText("填占已清除，水域恢复");
        expectToast(form, "请选择类型");
        // The type field is clicked again on every poll until an alert dialog is showing, instead
        // of being clicked once.
        until(() -> {
            click(form.findViewById(R.id.lx_txt));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("已整改到位", ((TextView) form.findViewById(R.id.lx_txt)).getText().toString());
        expectToast(form, "请选择照片");
        click(form.findViewById(R.id.addView));
        pick(form, 0, "pic.png");
        click(form.findViewById(R.id.update));
        until(() -> dialogClick("确定"));
        assertTrue(form.isFinishing());
        // The check is looked up by kind "cc" and record h3. Its cczt "1" is what choosing item 0
        // above must store.
        JSONObject check = AppDriver.row("htkChecks", "kind", "cc", "recordId", "h3");
        assertEquals("1", check.getString("cczt"));
        assertEquals("填占已清除，水域恢复", check.getString("bcsm"));
        assertTrue(check.getString("photo").endsWith(".png"));
        resume(list);
        // The checked record leaves the spot-check list, and the history lists it under the
        // check's own id rather than the record's.
        until(() -> position(lv, "h3") < 0 && lv.getAdapter().getCount() > 1);
        CheckRandomListHisActivity his = open(main, R.id.lay_qwcc_his, CheckRandomListHisActivity.class);
        ListView hlv = his.findViewById(R.id.listview);
        until(() -> position(hlv, check.getString("id")) >= 0);
    }

    @Test
    public void acceptanceIsSubmittedWithItsRulesAndUndoneFromTheHistory() throws Exception {
        MainActivity main = login(U1);
        CheckYsListActivity list = open(main, R.id.lay_ys, CheckYsListActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> position(lv, "h1") >= 0);
        rowView(lv, position(lv, "h1")).performClick();
        CheckQwDetailActivity detail = next(CheckQwDetailActivity.class).get();
        until(() -> shows(detail, "验收"));
        click(detail.findViewById(R.id.tv_ys), "验收");
        CheckYsUpdateActivity form = next(CheckYsUpdateActivity.class).get();
        EditText note = form.findViewById(R.id.update_txt);
        EditText ysr = form.findViewById(R.id.ysr_txt);
        EditText phone = form.findViewById(R.id.ysrdh_txt);
        // The name and phone come prefilled. They are cleared so that their validation messages
        // can be reached further down.
        assertEquals("张巡河", ysr.getText().toString());
        assertEquals("13800000001", phone.getText().toString());
        ysr.setText("");
        phone.setText("");
        expectToast(form, "请填写补充说明");
        note.setText("垃圾已清理，岸坡恢复");
        expectToast(form, "请选择类型");
        // Waits for the static Const.ysLbBean to be filled before the type choice is opened.
        until(() -> Const.ysLbBean != null);
        click(form.findViewById(R.id.lx_txt));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("资料验收", ((TextView) form.findViewById(R.id.lx_txt)).getText().toString());
        expectToast(form, "请填写验收人");
        ysr.setText("王验收");
        expectToast(form, "请填写验收人电话");
        phone.setText("13900000009");
        expectToast(form, "请选择照片");
        click(form.findViewById(R.id.addView));
        pick(form, 0, "pic.png");
        click(form.findViewById(R.id.addView));
        // A second photo pick is cancelled, and the submit that follows must still succeed with
        // the first photo.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(form.findViewById(R.id.update));
        until(() -> dialogClick("确定"));
        assertTrue(form.isFinishing());
        JSONObject check = AppDriver.row("htkChecks", "kind", "ys", "recordId", "h1");
        // Item 1 of the type dialog is stored as yslb "2".
        assertEquals("2", check.getString("yslb"));
        assertEquals("王验收", check.getString("ysr"));
        resume(detail);
        // After acceptance, the resumed detail no longer offers the acceptance action, but its
        // content stays.
        until(() -> !shows(detail, "验收") && shows(detail, "河道右岸倾倒建筑垃圾约20立方米"));
        resume(list);
        until(() -> position(lv, "h1") < 0 && lv.getAdapter().getCount() > 1);
        CheckYsListHisActivity his = open(main, R.id.lay_ys_his, CheckYsListHisActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView hlv = his.findViewById(R.id.listview);
        until(() -> position(hlv, check.getString("id")) >= 0);
        rowView(hlv, position(hlv, check.getString("id"))).findViewById(R.id.tv_dh).performClick();
        assertTrue(dialogClick("应用内导航"));
        assertEquals(36.0650, ((NaviLatLng) next(RouteNaviActivity.class).get().getIntent().getParcelableExtra("start")).getLatitude(), 1e-6);
        deleteRow(hlv, check.getString("id"));
        // Deleting the acceptance from the history leaves record h1 with state "2".
        assertEquals("2", AppDriver.row("htkRecords", "id", "h1").getString("state"));
    }

    @Test
    public void covertCheckListReportHistoryAndDelete() throws Exception {
        MainActivity main = login(U1);
        CheckMyListActivity list = open(main, R.id.lay_qwzc, CheckMyListActivity.class);
        gps(120.4035, 36.0650, "青岛市市南区湛山三路", "370202");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> position(lv, "h2") >= 0);
        rowView(lv, position(lv, "h2")).performClick();
        CheckAfDetailActivity detail = next(CheckAfDetailActivity.class).get();
        until(() -> shows(detail, "河口管理范围内新建彩钢房一处"));
        // The form is opened from the list. Its record gets cType "0", while the spot-check report
        // form stores "1".
        CheckMyReportActivity form = open(list, R.id.tv_add, CheckMyReportActivity.class);
        fillReport(form, "暗访发现夜间偷排");
        JSONObject stored = AppDriver.row("htkRecords", "wtDescr", "暗访发现夜间偷排");
        assertEquals("0", stored.getString("cType"));
        resume(list);
        until(() -> position(lv, stored.getString("id")) >= 0);
        CheckMyListHisActivity his = open(main, R.id.lay_qwzc_his, CheckMyListHisActivity.class);
        ListView hlv = his.findViewById(R.id.listview);
        // The history must show both the existing h2 and the newly reported record.
        until(() -> position(hlv, "h2") >= 0 && position(hlv, stored.getString("id")) >= 0);
        deleteRow(hlv, stored.getString("id"));
    }

    @Test
    public void emptyHistoryShowsItsMessageAndASessionEndedElsewhereLeadsToLogin() throws Exception {
        CheckYsListHisActivity his = open(login(U2), R.id.lay_ys_his, CheckYsListHisActivity.class);
        until(() -> shows(his, "暂无填报信息"));
        JSONObject u2 = AppDriver.row("users", "id", "u2");
        // Moving u2's lastDevice to another device id makes the next request, this
        // pull-to-refresh, end in the re-login dialog.
        u2.put("lastDevice", "860000000000009");
        pull(his.findViewById(R.id.store_house_ptr_frame));
        until(() -> dialogClick("重新登录"));
        assertTrue(next(LoginActivity.class).get() != null);
    }

    // ---- helpers ----

    static final String[] U1 = {"xunhe", "Xunhe2024", "860000000000001"};
    /**
     * Each array holds the account, the password and the device id, in the order AppDriver.login
     * takes them.
     */
    static final String[] U2 = {"chouzha", "Chouzha2024", "860000000000002"};

    static MainActivity login(String[] user) {
        return AppDriver.login(user[0], user[1], user[2]);
    }

    /** A pull-to-refresh: what the frame calls on release (its scroll animation never ends on Robolectric's clock). */
    static void pull(PtrFrameLayout frame) throws Exception {
        // The private field is read by its name. If the library renames it, getDeclaredField
        // throws NoSuchFieldException and the test fails.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    /** The user drags the picker's map; its address lookup finds that place there. */
    static void drag(MapPointSelectActivity picker, String addr, String adcode) throws Exception {
        Field geocoder = MapPointSelectActivity.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        // The geocoder's answer is set before the touch, so the lookup the drag starts finds this
        // place at 120.1, 35.96.
        shadowOf((Geocoder) geocoder.get(picker)).setFromLocation(place(120.1, 35.96, addr, adcode));
        View map = picker.findViewById(R.id.mapview);
        long t = SystemClock.uptimeMillis();
        // Down, a 60-pixel move to the right, then up, 100 ms apart and sharing down time t,
        // together make one gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 160, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 160, 100, 0));
    }

    /** The screen is drawn frame by frame (as Android does, running its animations) until the view is gone. */
    static void closes(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        until(() -> {
            // Each pass draws the whole window, which lets running animations advance a frame. The
            // poll fails through until() if the view never reaches GONE.
            root.draw(canvas);
            return a.findViewById(id).getVisibility() == View.GONE;
        });
    }

    static void until(BooleanSupplier cond) {
        // When waitFor gives up with false because the condition was never met, the test fails
        // here.
        assertTrue(waitFor(cond));
    }

    static boolean shows(Activity a, String text) {
        // A text counts only when it equals one of the activity's texts.
        return texts(a).contains(text);
    }

    /** The user comes back to an activity under a closed one. */
    static void resume(Activity a) {
        // Pause comes before resume, as when the activity above closes. settle(200) then lets the
        // work started on resume run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle(200);
    }

    static void expectToast(Activity form, String text) {
        // Resetting first means a toast left over from an earlier step can't pass the check. If
        // the click shows no toast, the latest text is null and the assert fails.
        ShadowToast.reset();
        // CheckYsUpdateActivity submits with update; the report forms submit with zxcl.
        click(form.findViewById(form instanceof CheckYsUpdateActivity ? R.id.update : R.id.zxcl));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Fills the report form from its located place, a nearby river and the first type, and sends it. */
    void fillReport(CheckMyReportActivity form, String descr) throws Exception {
        // CheckMyCcReportActivity is passed here too, so it extends CheckMyReportActivity. The fix
        // comes first, and the longitude field must be filled from it before validation is walked,
        // starting with the river.
        gps(120.4040, 36.0640, "青岛市市南区湛山四路", "370202");
        until(() -> ((TextView) form.findViewById(R.id.et_dz_lgtd)).getText().length() > 0);
        expectToast(form, "请选择河湖");
        click(form.findViewById(R.id.tv_hlmc));
        RiverSelectListActivity rivers = next(RiverSelectListActivity.class).get();
        ListView rl = rivers.findViewById(R.id.listview);
        until(() -> rl.getAdapter().getCount() > 0);
        // Clicking the first river's row picks it, and the form then shows the river's name once
        // the picker returns.
        rl.performItemClick(rl.getAdapter().getView(0, null, rl), 0, 0);
        until(() -> ((TextView) form.findViewById(R.id.tv_hlmc)).getText().length() > 0);
        expectToast(form, "请选择问题类型");
        click(form.findViewById(R.id.tv_type1));
        // The type takes two choices: item 2 of the first dialog, then item 0 of whichever dialog
        // is showing after that.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        expectToast(form, "请选择照片");
        click(form.findViewById(R.id.addView));
        pick(form, 0, "pic.png");
        expectToast(form, "请填写问题描述");
        ((TextView) form.findViewById(R.id.et_des_dx)).setText(descr);
        ((TextView) form.findViewById(R.id.et_des_syax_length)).setText("12");
        ((TextView) form.findViewById(R.id.et_des_syax_area)).setText("30");
        // With every field set, submit opens a confirm dialog. Confirming sends the report and
        // finishes the form.
        click(form.findViewById(R.id.zxcl));
        until(() -> dialogClick("确定"));
        assertTrue(form.isFinishing());
    }

    static int position(ListView lv, String id) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Entries that aren't record rows are skipped, so any position found here casts in
            // row(). A result of -1 means absent, which callers poll for to see a row removed.
            if (lv.getAdapter().getItem(i) instanceof CheckMyList.RowsBean && id.equals(row(lv, i).id)) {
                return i;
            }
        }
        return -1;
    }

    /** Deletes a history row: the dialog refuses an empty reason, the delete goes with one. */
    static void deleteRow(ListView lv, String id) {
        rowView(lv, position(lv, id)).findViewById(R.id.tv_del).performClick();
        Dialog d = showing("确认删除？");
        ShadowToast.reset();
        // A confirm with an empty reason must show the reason prompt and leave the dialog open.
        assertTrue(click(d.getWindow().getDecorView(), "确定"));
        assertEquals("请输入删除原因", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.dialog_input)).setText("重复填报");
        assertTrue(click(d.getWindow().getDecorView(), "确定"));
        until(() -> position(lv, id) < 0);
        // The server keeps the reason under scyy in htkDeleted, keyed by the deleted row's id.
        assertEquals("重复填报", AppDriver.row("htkDeleted", "id", id).getString("scyy"));
    }

    static CheckMyList.RowsBean row(ListView lv, int i) {
        // Unchecked cast: callers pass indexes that come from position() or that follow a wait for
        // enough entries.
        return (CheckMyList.RowsBean) lv.getAdapter().getItem(i);
    }

    static View rowView(ListView lv, int i) {
        // Each call builds a fresh view with no convertView, so clicks reach the listeners bound
        // for that position rather than a view shown on screen.
        return lv.getAdapter().getView(i, null, lv);
    }
}
