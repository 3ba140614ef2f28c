/*
 * Tests the report screen for the clean-up user, from a located, reach-chosen start through to a
 * saved row or a queued upload. The helpers build the screen in the order it needs: located() gets
 * a GPS fix, reach() picks river and reach, link() ties the report to a nearby problem and fill()
 * adds type, photo and measures. A sent report is checked as a new row in the stub server's
 * "htkRecords", counted before each send. When the save route is missing or the video is large,
 * the report goes to the local queue that queued() reads, and runServices() sends it out.
 */
package com.cylario.qdxhy.works;

import android.os.Environment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.works.activity.ClearEventDetailActivity;
import com.cylario.qdxhy.works.activity.ClearViolationListVpActivity;
import com.cylario.qdxhy.works.activity.ClearViolationReportActivity;
import com.cylario.qdxhy.works.activity.ClearYsReportActivity;
import com.cylario.qdxhy.works.fragment.ClearViolationListFragment;
import com.cylario.qdxhy.works.activity.RiverSelectListActivity;
import com.cylario.qdxhy.works.activity.RiverSelect_old_ListActivity;

import com.cylario.qdxhy.network.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

import java.io.File;
import java.util.List;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanUpReportTest {
    static {
        // Sets up the stub server once at class load, before any test opens a screen.
        server();
    }

    /** Opens 清违上报 as the clean-up user, located on 李村河 near the seeded problems, with the reach chosen. */
    static ClearViolationReportActivity reportScreen() {
        return reach(located());
    }

    static ClearViolationReportActivity located() {
        MainActivity main = Run.cleanUpUser();
        // Opened from the main screen's lay_qwtb, then given a fake fix on 李村河 with region code
        // 370213.
        ClearViolationReportActivity cv = open(main, R.id.lay_qwtb, ClearViolationReportActivity.class);
        gps(120.4301, 36.1590, "青岛市李沧区九水路李村河", "370213");
        // Nothing else can be filled until the fix has reached the longitude field.
        waitFor(() -> text(cv, R.id.et_dz_lgtd).length() > 0);
        return cv;
    }

    static ClearViolationReportActivity reach(ClearViolationReportActivity cv) {
        RiverSelectListActivity rivers = open(cv, R.id.tv_hlmc, RiverSelectListActivity.class);
        Run.item(rivers.findViewById(R.id.listview), "李村河");
        Run.choose("九水路桥至京口路");
        // The nearby-problems line contains 点击 only once the nearby search for the chosen reach
        // has answered.
        waitFor(() -> text(cv, R.id.tv_near_event).contains("点击"));
        return cv;
    }

    /** Opens the nearby problems, chooses the seeded w1 (QW202612010001) as the same problem. */
    static void link(ClearViolationReportActivity cv) {
        ClearViolationListVpActivity vp = open(cv, R.id.tv_near_event, ClearViolationListVpActivity.class);
        Run.row(Run.tab(vp, ClearViolationListFragment.class), "QW202612010001", R.id.linecontent);
        ClearEventDetailActivity detail = await(ClearEventDetailActivity.class);
        // Waits for both the button and the address of w1 before checking the button's text.
        waitFor(() -> shown(detail, R.id.pro_txt) && text(detail, R.id.eventdz).contains("右岸"));
        assertEquals("确认同一问题", text(detail, R.id.pro_txt));
        click(detail, R.id.pro_txt);
        // Two steps back return from the detail to the list and then to the report screen.
        Run.back(detail, vp);
        Run.back(vp, cv);
    }

    @Test
    public void problemIsReportedLinkedToANearbyOneAfterAnUnlinkWithPhotoAndStored() {
        ClearViolationReportActivity cv = reportScreen();
        // Both counts must be positive whole numbers without a leading zero.
        assertTrue(text(cv, R.id.tv_near_event).matches("附近发现[1-9]\\d*个清违整治问题，[1-9]\\d*个合法项目，点击查看"));
        click(cv, R.id.tv_type1);
        Run.choose("乱堆");
        Run.choose("倾倒垃圾");
        link(cv);
        assertTrue(shown(cv, R.id.tv_event_gl));
        // The link copies the shoreline length of w1 into the report.
        assertEquals("30", text(cv, R.id.et_des_syax_length));
        ClearEventDetailActivity linked = open(cv, R.id.tv_event_gl, ClearEventDetailActivity.class);
        waitFor(() -> text(linked, R.id.tv_xh).equals("QW202612010001"));
        assertEquals("解除关联", text(linked, R.id.pro_txt));
        click(linked, R.id.pro_txt);
        Run.back(linked, cv);
        // Unlinking hides the link row again and clears the length it had filled.
        assertFalse(shown(cv, R.id.tv_event_gl));
        assertEquals("", text(cv, R.id.et_des_syax_length));
        link(cv);
        TransportAndSignTest.photoThenCancel(cv, "p1.png");
        type(cv, R.id.et_des_dx, "左岸倾倒建筑垃圾");
        type(cv, R.id.et_des_syax_area, "20");
        // Counts the rows first; a successful send must add exactly one, at the end.
        int before = server().rows("htkRecords").size();
        click(cv, R.id.zxcl);
        // toast() is the failure message, so a wrong outcome prints the latest toast.
        assertEquals(toast(), "上报成功", message(cv));
        button(cv, true);
        assertTrue(cv.isFinishing());
        List<JSONObject> rows = server().rows("htkRecords");
        assertEquals(before + 1, rows.size());
        JSONObject rec = rows.get(rows.size() - 1);
        // hdbm is the code of the reach chosen in reach().
        assertEquals("LCH370213001-01", rec.getString("hdbm"));
        assertEquals("左岸倾倒建筑垃圾", rec.getString("wtDescr"));
        // glid holds the linked row's id w1, not its xh.
        assertEquals("w1", rec.getString("glid"));
        // The photo field holds an uploaded URL; on failure the value itself is printed.
        assertTrue(rec.getString("photo"), rec.getString("photo").startsWith("http"));
    }

    private static void expect(ClearViolationReportActivity cv, String message) {
        // Taps submit and expects a toast naming the first field still missing; nothing is sent
        // while one is.
        click(cv, R.id.zxcl);
        assertEquals(message, toast());
    }

    @Test
    public void everyRequiredFieldIsAskedForInTurn() {
        ClearViolationReportActivity cv = located();
        // The required fields are asked for in a fixed order, and each step fills the previous one
        // before expecting the next.
        expect(cv, "请选择河段");
        reach(cv);
        expect(cv, "请选择事件类型");
        click(cv, R.id.tv_type1);
        Run.choose("乱占");
        Run.choose("围垦河道");
        click(cv, R.id.checkaf1);
        expect(cv, "请选择暗访问题类别");
        click(cv, R.id.tv_af);
        Run.choose("污水直排");
        String place = text(cv, R.id.et_dz);
        type(cv, R.id.et_dz, "");
        expect(cv, "请添加地址信息");
        type(cv, R.id.et_dz, place);
        // A longitude of 220.43 is outside -180 to 180, so the coordinate check fails although the
        // address is back.
        type(cv, R.id.et_dz_lgtd, "220.43");
        expect(cv, "请输入有效的经纬度");
        type(cv, R.id.et_dz_lgtd, "120.4301");
        expect(cv, "请拍照之后再上传");
        click(cv, R.id.addView);
        pick(cv, 1000, "p2.png");
        expect(cv, "请填写问题定性描述");
        type(cv, R.id.et_des_dx, "x");
        expect(cv, "请填写问题占用水域岸线长度");
        type(cv, R.id.et_des_syax_length, "1");
        expect(cv, "请填写问题占用水域岸线面积");
        // a legal project asks for its own type, name and category
        click(cv, R.id.check1);
        expect(cv, "请选择事件类型");
        click(cv, R.id.tv_type1);
        Run.choose("超范围施工");
        expect(cv, "请填写涉河项目名称");
        type(cv, R.id.et_shxm_name, "九水路桥加固");
        expect(cv, "请填写涉河项目类别");
        click(cv, R.id.tv_lb);
        Run.choose("桥梁");
        int before = server().rows("htkRecords").size();
        click(cv, R.id.zxcl);
        assertEquals("上报成功", message(cv));
        // get(before) is the first new row: type "4" for the project, and xmlb "1" for the 桥梁
        // category chosen.
        JSONObject rec = server().rows("htkRecords").get(before);
        assertEquals("4", rec.getString("type"));
        assertEquals("1", rec.getString("xmlb"));
    }

    /** A problem with everything needed, ready to send. */
    private static ClearViolationReportActivity filled(String photo) {
        return fill(reportScreen(), photo);
    }

    private static ClearViolationReportActivity fill(ClearViolationReportActivity cv, String photo) {
        click(cv, R.id.tv_type1);
        Run.choose("乱采");
        Run.choose("非法采砂");
        click(cv, R.id.addView);
        pick(cv, 1000, photo);
        type(cv, R.id.et_des_dx, "河道内有采砂船");
        type(cv, R.id.et_des_syax_length, "5");
        type(cv, R.id.et_des_syax_area, "50");
        return cv;
    }

    private static List<?> queued() {
        // The local offline queue of user u3, read back from the app's database.
        return ApiService.readClearEventDataFromDB("u3");
    }

    @Test
    public void failedReportIsSavedOffline() {
        ClearViolationReportActivity cv = filled("p3.png");
        int before = queued().size();
        // Removes the save route and keeps its handler, so the finally block can put it back for
        // the other tests.
        StubServer.Handler save = Run.route("QwzzApp-saveQwzz.do", null);
        try {
            click(cv, R.id.zxcl);
            assertEquals("服务器异常，已保存至上传列表中", message(cv));
        } finally {
            Run.route("QwzzApp-saveQwzz.do", save);
        }
        // After the message, a toast confirms the database save and the queue grows by one.
        assertEquals("已保存到数据库", toast());
        assertEquals(before + 1, queued().size());
        button(cv, true);
        assertTrue(cv.isFinishing());
    }

    @Test
    public void largeVideoIsCompressedQueuedAndSentLaterWithTheVoiceNote() {
        // Every media source reports 3000 ms and no preparation delay, so the recorded voice note
        // has a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ClearViolationReportActivity cv = filled("p4.png");
        click(cv, R.id.tv_optional);
        click(cv, R.id.tv_audio);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        assertTrue(shown(cv, R.id.pp_sound_item_view));
        Run.recorded(cv);
        click(cv, R.id.addVideo);
        // 5 * 1024 * 1024 + 1 = 5242881 bytes, large enough that the screen offers to send the
        // video in the background.
        pick(cv, 5 * 1024 * 1024 + 1, "v1.mp4");
        int before = server().rows("htkRecords").size();
        click(cv, R.id.zxcl);
        assertEquals("视频文件过大，将会在后台上传", message(cv));
        button(cv, true); // 仍要上传
        assertTrue(cv.isFinishing());
        waitFor(() -> queued().size() > 0);
        // Keeps running the services until the queue is empty; the new server row then has
        // uploaded video and voice URLs.
        assertTrue(waitFor(() -> {
            runServices(); // UploadService, stopped by itself once the queue is empty
            return queued().isEmpty();
        }));
        // get(before) is the row the background upload added.
        JSONObject rec = server().rows("htkRecords").get(before);
        assertEquals("河道内有采砂船", rec.getString("wtDescr"));
        assertTrue(rec.getString("videoUrl").startsWith("http"));
        assertTrue(rec.getString("voiceUrl").startsWith("http"));
    }

    /** A large video that cannot be compressed (no room for the copy) is queued and goes out as taken. */
    @Test
    public void largeVideoNotCompressedIsQueuedAndSentAsTaken() throws java.io.IOException {
        // Removes the video_cache directory and puts a plain file with its name, so there is no
        // room for a compressed copy; listFiles is null when the directory is missing.
        File cache = new File(Environment.getExternalStorageDirectory(), "video_cache");
        File[] files = cache.listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        cache.delete();
        assertTrue(cache.createNewFile());
        int before = server().rows("htkRecords").size();
        try {
            ClearViolationReportActivity cv = filled("p6.png");
            click(cv, R.id.addVideo);
            pick(cv, 5 * 1024 * 1024 + 1, "v2.mp4");
            click(cv, R.id.zxcl);
            button(cv, true); // 仍要上传
            assertTrue(waitFor(() -> queued().size() > 0));
        } finally {
            // Deletes the blocking file once the report is queued, before the queue is sent.
            cache.delete();
        }
        assertTrue(waitFor(() -> {
            runServices();
            return queued().isEmpty();
        }));
        assertTrue(server().rows("htkRecords").get(before).getString("videoUrl").startsWith("http"));
    }

    @Test
    public void aProblemMissedAtAcceptanceIsReportedFromThere() {
        ClearYsReportActivity ys = open(Run.cleanUpUser(), R.id.lay_qwys, ClearYsReportActivity.class);
        ClearViolationReportActivity cv = open(ys, R.id.tv_lose, ClearViolationReportActivity.class);
        // A fresh fix is needed here because located() opens from the main screen, not from
        // acceptance.
        gps(120.4301, 36.1590, "青岛市李沧区九水路李村河", "370213");
        waitFor(() -> text(cv, R.id.et_dz_lgtd).length() > 0);
        fill(reach(cv), "p5.png");
        assertFalse(shown(cv, R.id.lin_sfaf)); // no covert-visit choice here
        int before = server().rows("htkRecords").size();
        click(cv, R.id.zxcl);
        assertEquals("上报成功", message(cv));
        // A report made from the acceptance screen is saved with lb "1".
        assertEquals("1", server().rows("htkRecords").get(before).getString("lb"));
        button(cv, true);
        // No message appears on the acceptance screen and it stays open.
        assertEquals("", messageNow(ys)); // the acceptance screen stays as it was
        assertFalse(ys.isFinishing());
    }

    @Test
    public void aUserOutsideTheRegionLevelsChoosesAmongAllRiversByName() {
        // This account logs in on its own device, and its river choice opens the old searchable
        // list of all rivers.
        MainActivity main = login("qingwei", "Qingwei2024", "860000000000003", "xzcj", "");
        ClearViolationReportActivity cv = open(main, R.id.lay_qwtb, ClearViolationReportActivity.class);
        RiverSelect_old_ListActivity rivers = open(cv, R.id.tv_hlmc, RiverSelect_old_ListActivity.class);
        type(rivers, R.id.et_search, "海泊河");
        click(rivers, R.id.tv_search);
        ListView list = rivers.findViewById(R.id.listview);
        assertEquals(1, Run.rows(list, 1));
        Run.item(list, "海泊河");
        // The chosen river is shown together with its district section.
        assertTrue(waitFor(() -> text(cv, R.id.tv_hlmc).equals("海泊河市北区段")));
    }
}
