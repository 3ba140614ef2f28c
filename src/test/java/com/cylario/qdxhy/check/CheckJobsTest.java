package com.cylario.qdxhy.check;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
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
import com.cylario.qdxhy.check.activity.CheckYsListActivity;
import com.cylario.qdxhy.check.activity.CheckYsListHisActivity;
import com.cylario.qdxhy.check.activity.CheckYsUpdateActivity;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.login.activity.LoginActivity;
import com.cylario.qdxhy.service.LocationService;
import com.cylario.qdxhy.welcome.activity.WelcomeActivity;
import com.cylario.qdxhy.works.activity.MapPointSelectActivity;
import com.cylario.qdxhy.works.activity.RiverSelectListActivity;
import com.cylario.qdxhy.works.activity.RouteNaviActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The spot-check, acceptance and covert-check jobs, run from the login as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest {

    static {
        AppDriver.server();
    }

    private final List<ServiceController<LocationService>> services = new ArrayList<>();
    private static long fixClock;

    @After
    public void stopServices() {
        for (ServiceController<LocationService> s : services) {
            s.destroy();
        }
        services.clear();
    }

    @Test
    public void spotCheckListNearTheFixWithNavigationAndDetail() {
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        locate(120.4035, 36.0650, "370202", "青岛市市南区湛山三路");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> lv.getAdapter().getCount() > 2);
        assertEquals("h1", row(lv, 0).id);
        assertTrue(shows(list, "没有更多内容了..."));
        rowView(lv, 0).findViewById(R.id.tv_dh).performClick();
        assertTrue(dialogClick("应用内导航"));
        RouteNaviActivity navi = AppDriver.await(RouteNaviActivity.class);
        assertEquals(36.0650, ((NaviLatLng) navi.getIntent().getParcelableExtra("start")).getLatitude(), 1e-6);
        assertEquals(120.4031, ((NaviLatLng) navi.getIntent().getParcelableExtra("end")).getLongitude(), 1e-6);
        rowView(lv, 0).performClick();
        CheckQwDetailActivity detail = AppDriver.await(CheckQwDetailActivity.class);
        until(() -> shows(detail, "河道右岸倾倒建筑垃圾约20立方米"));
    }

    @Test
    public void spotCheckListOfAPickedPlacePagesAndRefreshes() throws Exception {
        List<JSONObject> records = AppDriver.server().rows("htkRecords");
        if (rec("htkRecords", "xzqh", "370211") == null) {
            for (int i = 0; i < 12; i++) {
                records.add(JSONObject.parseObject(String.format(Locale.US, "{id:'hd%d',type:'1',state:'1',xzqh:'370211',"
                        + "rvnm:'风河',rvcd:'FH370200',hdmc:'黄岛区段',wtlxnm:'乱堆-倾倒垃圾',addr:'黄岛区风河%d号',"
                        + "lgtd:'%.4f',lttd:'35.9600',wtDescr:'垃圾',createtime:'2026-11-01 08:00:00',photo:''}", i, i, 120.1 + i / 1000.0)));
            }
        }
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        locate(120.4035, 36.0650, "370202", "青岛市市南区湛山三路");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> lv.getAdapter().getCount() > 1);
        list.findViewById(R.id.lin_wz).performClick();
        MapPointSelectActivity picker = AppDriver.await(MapPointSelectActivity.class);
        locate(120.1, 35.96, "370211", "青岛市黄岛区风河");
        until(() -> shows(picker, "青岛市黄岛区风河"));
        picker.findViewById(R.id.tv_sure).performClick();
        shadowOf(list).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        until(() -> lv.getAdapter().getCount() == 11 && "hd0".equals(row(lv, 0).id));
        lv.setSelection(11);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> lv.getAdapter().getCount() == 13 && shows(list, "没有更多内容了..."));
        pull(list.findViewById(R.id.store_house_ptr_frame));
        until(() -> lv.getAdapter().getCount() == 11);
    }

    @Test
    public void spotCheckStatisticsByRegionAndRiverFollowTheCity() {
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        locate(120.4035, 36.0650, "370202", "青岛市市南区湛山三路");
        until(() -> shows(list, "统计查询"));
        assertEquals("青岛市", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());
        click(list.findViewById(R.id.xheader), "统计查询");
        assertEquals(View.VISIBLE, list.findViewById(R.id.lin_ds).getVisibility());
        until(() -> shows(list, "市南区") && shows(list, "湛山河"));
        tap(list.findViewById(R.id.tv_city));
        tap(list.findViewById(R.id.tv_ok));
        closes(list, R.id.lin_city);
        tap(list.findViewById(R.id.tv_city));
        GridView grid = list.findViewById(R.id.gridview);
        until(() -> grid.getAdapter().getCount() == 5);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("济南市", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());
        closes(list, R.id.lin_city);
        until(() -> shows(list, "济南市") && !shows(list, "市南区") && !shows(list, "湛山河"));
    }

    @Test
    public void spotCheckReportIsStoredAndTheListReloads() throws Exception {
        CheckRandomListActivity list = open(login(U2), R.id.lay_qwcc, CheckRandomListActivity.class);
        locate(120.4035, 36.0650, "370202", "青岛市市南区湛山三路");
        until(() -> shows(list, "统计查询"));
        CheckMyCcReportActivity form = open(list, R.id.tv_add, CheckMyCcReportActivity.class);
        int before = AppDriver.server().rows("htkRecords").size();
        fillReport(form, "抽查发现河道垃圾");
        JSONObject stored = rec("htkRecords", "wtDescr", "抽查发现河道垃圾");
        assertEquals("1", stored.getString("cType"));
        assertTrue(stored.getString("photo").endsWith(".png"));
        assertEquals(before + 1, AppDriver.server().rows("htkRecords").size());
        assertTrue(CheckRandomListActivity.refresh);
        resume(list);
        until(() -> !CheckRandomListActivity.refresh && ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 2);
    }

    @Test
    public void spotCheckHistoryDeletesOnlyWithAReason() {
        CheckRandomListHisActivity his = open(login(U2), R.id.lay_qwcc_his, CheckRandomListHisActivity.class);
        ListView lv = his.findViewById(R.id.listview);
        until(() -> position(lv, "c2") >= 0);
        rowView(lv, position(lv, "c2")).performClick();
        CheckQwDetailActivity detail = AppDriver.await(CheckQwDetailActivity.class);
        until(() -> shows(detail, "左岸倾倒生活垃圾"));
        deleteRow(lv, "c2");
    }

    @Test
    public void acceptanceIsSubmittedWithItsRulesAndUndoneFromTheHistory() throws Exception {
        MainActivity main = login(U1);
        CheckYsListActivity list = open(main, R.id.lay_ys, CheckYsListActivity.class);
        locate(120.4035, 36.0650, "370202", "青岛市市南区湛山三路");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> position(lv, "h1") >= 0);
        rowView(lv, position(lv, "h1")).performClick();
        CheckQwDetailActivity detail = AppDriver.await(CheckQwDetailActivity.class);
        until(() -> shows(detail, "验收"));
        click(detail.findViewById(R.id.tv_ys), "验收");
        CheckYsUpdateActivity form = AppDriver.await(CheckYsUpdateActivity.class);
        EditText note = form.findViewById(R.id.update_txt);
        EditText ysr = form.findViewById(R.id.ysr_txt);
        EditText phone = form.findViewById(R.id.ysrdh_txt);
        assertEquals("张巡河", ysr.getText().toString());
        assertEquals("13800000001", phone.getText().toString());
        ysr.setText("");
        phone.setText("");
        expectToast(form, "请填写补充说明");
        note.setText("垃圾已清理，岸坡恢复");
        expectToast(form, "请选择类型");
        until(() -> Const.ysLbBean != null);
        tap(form.findViewById(R.id.lx_txt));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("资料验收", ((TextView) form.findViewById(R.id.lx_txt)).getText().toString());
        expectToast(form, "请填写验收人");
        ysr.setText("王验收");
        expectToast(form, "请填写验收人电话");
        phone.setText("13900000009");
        expectToast(form, "请选择照片");
        tap(form.findViewById(R.id.addView));
        pickPhoto(form);
        tap(form.findViewById(R.id.addView));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        tap(form.findViewById(R.id.update));
        until(() -> dialogClick("确定"));
        assertTrue(form.isFinishing());
        JSONObject check = rec("htkChecks", "kind", "ys", "recordId", "h1");
        assertEquals("2", check.getString("yslb"));
        assertEquals("王验收", check.getString("ysr"));
        resume(detail);
        until(() -> !shows(detail, "验收") && shows(detail, "河道右岸倾倒建筑垃圾约20立方米"));
        resume(list);
        until(() -> position(lv, "h1") < 0 && lv.getAdapter().getCount() > 1);
        CheckYsListHisActivity his = open(main, R.id.lay_ys_his, CheckYsListHisActivity.class);
        ListView hlv = his.findViewById(R.id.listview);
        until(() -> position(hlv, check.getString("id")) >= 0);
        deleteRow(hlv, check.getString("id"));
        assertEquals("2", rec("htkRecords", "id", "h1").getString("state"));
    }

    @Test
    public void covertCheckListReportHistoryAndDelete() throws Exception {
        MainActivity main = login(U1);
        CheckMyListActivity list = open(main, R.id.lay_qwzc, CheckMyListActivity.class);
        locate(120.4035, 36.0650, "370202", "青岛市市南区湛山三路");
        ListView lv = list.findViewById(R.id.listview);
        until(() -> position(lv, "h2") >= 0);
        rowView(lv, position(lv, "h2")).performClick();
        CheckAfDetailActivity detail = AppDriver.await(CheckAfDetailActivity.class);
        until(() -> shows(detail, "河口管理范围内新建彩钢房一处"));
        CheckMyReportActivity form = open(list, R.id.tv_add, CheckMyReportActivity.class);
        fillReport(form, "暗访发现夜间偷排");
        JSONObject stored = rec("htkRecords", "wtDescr", "暗访发现夜间偷排");
        assertEquals("0", stored.getString("cType"));
        resume(list);
        until(() -> position(lv, stored.getString("id")) >= 0);
        CheckMyListHisActivity his = open(main, R.id.lay_qwzc_his, CheckMyListHisActivity.class);
        ListView hlv = his.findViewById(R.id.listview);
        until(() -> position(hlv, "h2") >= 0 && position(hlv, stored.getString("id")) >= 0);
        deleteRow(hlv, stored.getString("id"));
    }

    @Test
    public void emptyHistoryShowsItsMessageAndASessionEndedElsewhereLeadsToLogin() throws Exception {
        CheckYsListHisActivity his = open(login(U2), R.id.lay_ys_his, CheckYsListHisActivity.class);
        until(() -> shows(his, "暂无填报信息"));
        JSONObject u2 = rec("users", "id", "u2");
        u2.put("lastDevice", "860000000000009");
        pull(his.findViewById(R.id.store_house_ptr_frame));
        until(() -> dialogClick("重新登录"));
        assertTrue(AppDriver.await(LoginActivity.class) != null);
    }

    // ---- helpers ----

    static final String[] U1 = {"xunhe", "Xunhe2024", "860000000000001"};
    static final String[] U2 = {"chouzha", "Chouzha2024", "860000000000002"};

    /** From the app's start (WelcomeActivity) through LoginActivity to MainActivity. */
    static MainActivity login(String[] user) {
        AppDriver.device(user[2]);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        LoginActivity login = AppDriver.await(LoginActivity.class);
        AppDriver.settle(1200); // the screen fills in its saved accounts after a second
        ((TextView) login.findViewById(R.id.autoTxt_account)).setText(user[0]);
        ((TextView) login.findViewById(R.id.et_password)).setText(user[1]);
        login.findViewById(R.id.btn_login).performClick();
        return AppDriver.await(MainActivity.class);
    }

    /** A pull-to-refresh: what the frame calls on release (its scroll animation never ends on Robolectric's clock). */
    static void pull(PtrFrameLayout frame) throws Exception {
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    /** The screen is drawn frame by frame (as Android does, running its animations) until the view is gone. */
    static void closes(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        until(() -> {
            root.draw(canvas);
            return a.findViewById(id).getVisibility() == View.GONE;
        });
    }

    /** A tap, then the main looper runs (a bound click ignores the next one until then). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier cond) {
        assertTrue(AppDriver.waitFor(cond));
    }

    static boolean shows(Activity a, String text) {
        return AppDriver.texts(a).contains(text);
    }

    /** The user comes back to an activity under a closed one. */
    static void resume(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppDriver.settle(200);
    }

    /** Clicks the button of that text on the dialog on screen that shows it. */
    static boolean dialogClick(String text) {
        Dialog d = AppDriver.showing(text);
        return d != null && click(d.getWindow().getDecorView(), text);
    }

    static void expectToast(Activity form, String text) {
        ShadowToast.reset();
        tap(form.findViewById(form instanceof CheckYsUpdateActivity ? R.id.update : R.id.zxcl));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Hands a picture to the picker the activity started. */
    static void pickPhoto(Activity a) throws Exception {
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(f.getPath(), f.getPath(), PictureMimeType.ofImage()));
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
    }

    /** Fills the report form from its located place, a nearby river and the first type, and sends it. */
    void fillReport(CheckMyReportActivity form, String descr) throws Exception {
        locate(120.4040, 36.0640, "370202", "青岛市市南区湛山四路");
        until(() -> ((TextView) form.findViewById(R.id.et_dz_lgtd)).getText().length() > 0);
        expectToast(form, "请选择河湖");
        tap(form.findViewById(R.id.tv_hlmc));
        RiverSelectListActivity rivers = AppDriver.await(RiverSelectListActivity.class);
        ListView rl = rivers.findViewById(R.id.listview);
        until(() -> rl.getAdapter().getCount() > 0);
        rl.performItemClick(rl.getAdapter().getView(0, null, rl), 0, 0);
        until(() -> ((TextView) form.findViewById(R.id.tv_hlmc)).getText().length() > 0);
        expectToast(form, "请选择问题类型");
        tap(form.findViewById(R.id.tv_type1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        expectToast(form, "请选择照片");
        tap(form.findViewById(R.id.addView));
        pickPhoto(form);
        expectToast(form, "请填写问题描述");
        ((TextView) form.findViewById(R.id.et_des_dx)).setText(descr);
        ((TextView) form.findViewById(R.id.et_des_syax_length)).setText("12");
        ((TextView) form.findViewById(R.id.et_des_syax_area)).setText("30");
        tap(form.findViewById(R.id.zxcl));
        until(() -> dialogClick("确定"));
        assertTrue(form.isFinishing());
    }

    /** The server's stored record of that kind whose fields hold the given values. */
    static JSONObject rec(String kind, String... pairs) {
        for (JSONObject r : new ArrayList<>(AppDriver.server().rows(kind))) {
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) {
                all &= pairs[i + 1].equals(r.getString(pairs[i]));
            }
            if (all) {
                return r;
            }
        }
        return null;
    }

    static int position(ListView lv, String id) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof CheckMyList.RowsBean && id.equals(row(lv, i).id)) {
                return i;
            }
        }
        return -1;
    }

    /** Deletes a history row: the dialog refuses an empty reason, the delete goes with one. */
    static void deleteRow(ListView lv, String id) {
        rowView(lv, position(lv, id)).findViewById(R.id.tv_del).performClick();
        Dialog d = AppDriver.showing("确认删除？");
        ShadowToast.reset();
        assertTrue(click(d.getWindow().getDecorView(), "确定"));
        assertEquals("请输入删除原因", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.dialog_input)).setText("重复填报");
        assertTrue(click(d.getWindow().getDecorView(), "确定"));
        until(() -> position(lv, id) < 0);
        assertEquals("重复填报", rec("htkDeleted", "id", id).getString("scyy"));
    }

    /** Opens a screen from a row or button of another, as the user taps it. */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        ActivityController<T> c = AppDriver.controller(cls);
        return c == null ? null : c.get();
    }

    /** Runs the location service the app asked for and gives the phone a GPS fix with its address. */
    void locate(double lng, double lat, String adcode, String addr) {
        Application app = RuntimeEnvironment.getApplication();
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, addr);
        a.setLocality("青岛市");
        Bundle extras = new Bundle();
        extras.putString("adcode", adcode);
        a.setExtras(extras);
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(a));
        // as Android would: a stopped service goes, a started one runs (created once)
        while (shadowOf(app).getNextStoppedService() != null) {
            stopServices();
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (!"com.cylario.locationservice".equals(i.getAction())) {
                continue;
            }
            if (services.isEmpty()) {
                services.add(Robolectric.buildService(LocationService.class, i).create());
            }
            services.get(0).withIntent(i).startCommand(0, 1);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(fixClock += 60_000_000_000L); // a minute apart: no fix is dropped as too soon
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppDriver.settle(400);
    }

    static CheckMyList.RowsBean row(ListView lv, int i) {
        return (CheckMyList.RowsBean) lv.getAdapter().getItem(i);
    }

    static View rowView(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Clicks the first shown view under root whose text is the given one. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
