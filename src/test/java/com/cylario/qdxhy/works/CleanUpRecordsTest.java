/*
 * Checks the clean-up user's record screens, the own-problem list (type "1") and the project list
 * (type "4"), their detail screens and the statistics screen, all fed by the stub server's
 * "htkRecords" rows. more() appends copies of the seeded rows w1 and w3 to that shared list, and
 * each test that calls it removes them in a finally block, so the next test sees the seed
 * unchanged. own() and sum() compute the expected counts from the same rows the server serves, so
 * the assertions follow the seed rather than fixed numbers. All tests run on a fixed 360x640dp
 * xhdpi screen.
 */
package com.cylario.qdxhy.works;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.works.activity.ClearEventDetailActivity;
import com.cylario.qdxhy.works.activity.ClearHfEventDetailActivity;
import com.cylario.qdxhy.works.activity.ClearViolationListSumVpActivity;
import com.cylario.qdxhy.works.activity.ClearViolationListVpActivity;
import com.cylario.qdxhy.works.fragment.ClearHfViolationListFragment;
import com.cylario.qdxhy.works.fragment.ClearViolationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanUpRecordsTest {
    static {
        // Sets up the stub server once at class load, before RECORDS reads its rows.
        server();
    }

    /**
     * The tests treat this as the server's own list: rows added to it show in the app, and rows
     * the app deletes vanish from it.
     */
    private static final List<JSONObject> RECORDS = server().rows("htkRecords");

    /** n more own problems (QWT0..) and projects (XMT0..) of the clean-up user, away from the seeded ones. */
    private static List<JSONObject> more(int n) {
        // Each pass adds two rows, QWTi copied from w1 and then XMTi copied from w3, so the list
        // alternates; more(3) gives QWT0, XMT0, QWT1, XMT1, QWT2, XMT2, and index 3 is XMT1.
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            for (String[] k : new String[][]{{"w1", "QWT"}, {"w3", "XMT"}}) {
                JSONObject seed = row("htkRecords", "id", k[0]);
                // The ordered copy keeps every seed field, then overrides id, xh and the place;
                // the day digit in createtime runs 1 to 9 through i % 9 + 1, so i = 10 gives 2.
                added.add(new JSONObject(true).fluentPutAll(seed).fluentPut("id", k[1] + i).fluentPut("xh", k[1] + i)
                        .fluentPut("lgtd", "120.25").fluentPut("lttd", "36.35").fluentPut("createtime", "2026-11-0" + (i % 9 + 1) + " 08:00:00"));
            }
        }
        RECORDS.addAll(added);
        return added;
    }

    private static int own(String type) {
        // Counts the rows of one type whose userid is "u3", i.e. what that user's tab should list
        // once fully paged.
        return (int) RECORDS.stream().filter(r -> type.equals(r.getString("type")) && "u3".equals(r.getString("userid"))).count();
    }

    @Test
    public void bothTabsPageSearchAndDelete() {
        // Eleven of each type, so each tab holds more than the first page of 10.
        List<JSONObject> added = more(11);
        try {
            ClearViolationListVpActivity vp = open(Run.cleanUpUser(), R.id.lay_tbls, ClearViolationListVpActivity.class);
            // Each entry gives the tab's fragment class, the record type it lists and the xh to
            // search and delete.
            for (Object[] tab : new Object[][]{{ClearViolationListFragment.class, "1", "QWT3"}, {ClearHfViolationListFragment.class, "4", "XMT3"}}) {
                ListView list = Run.tab(vp, (Class<?>) tab[0]);
                assertEquals(10, Run.rows(list, 10));
                // After scrolling to the end, the list must hold every own row of that type,
                // counted from RECORDS.
                Run.scrollToEnd(list);
                int own = own((String) tab[1]);
                assertEquals(own, Run.rows(list, own));
                // Since i stays below 11, QWT3 and XMT3 each match exactly one added row, so the
                // search leaves one row.
                Run.search(Run.tabView(vp, (Class<?>) tab[0]).findViewById(R.id.et_search), (String) tab[2]);
                assertEquals(1, Run.rows(list, 1));
                Run.row(list, (String) tab[2], R.id.tv_delete);
                assertEquals("确定删除本次填报记录？", message(vp));
                button(vp, true);
                assertEquals(0, Run.rows(list, 0));
                // The confirmed delete removes the row from the server's list as well as from the
                // screen.
                assertNull(row("htkRecords", "id", (String) tab[2]));
            }
        } finally {
            // Removes what is left of the added rows; the deleted one is already gone.
            RECORDS.removeAll(added);
        }
    }

    @Test
    public void detailShowsPhotosVideoAudioAndPlaceAndUnlinks() {
        // Media URLs on the same stub server, with the files/ path in place of the API path.
        String files = server().base().replace("qdhzsys/", "files/");
        // more(2) gives QWT0, XMT0, QWT1, XMT1, so index 0 is QWT0.
        List<JSONObject> added = more(2); // QWT0 linked to QWT1, with its photos, video and voice note
        added.get(0).fluentPut("glid", "QWT1").fluentPut("photo", files + "a.png," + files + "b.png")
                .fluentPut("videoUrl", files + "v.mp4").fluentPut("voiceUrl", files + "s.amr");
        try {
            ClearViolationListVpActivity vp = open(Run.cleanUpUser(), R.id.lay_tbls, ClearViolationListVpActivity.class);
            Run.search(Run.tabView(vp, ClearViolationListFragment.class).findViewById(R.id.et_search), "QWT0");
            Run.row(Run.tab(vp, ClearViolationListFragment.class), "QWT0", R.id.linecontent);
            ClearEventDetailActivity detail = await(ClearEventDetailActivity.class);
            waitFor(() -> text(detail, R.id.tv_xh).equals("QWT0"));
            LinearLayout photos = detail.findViewById(R.id.img_continter);
            // One view per comma-separated photo URL, two here.
            assertEquals(2, photos.getChildCount());
            // Tapping the second photo starts the preview with the whole photo list and child
            // index 1.
            photos.getChildAt(1).performClick();
            Intent preview = shadowOf(detail).getNextStartedActivity();
            assertEquals(files + "b.png", preview.getStringArrayListExtra("photos").get(1));
            assertEquals(1, preview.getIntExtra("child", 0));
            click(detail, R.id.iv_video);
            assertEquals(files + "v.mp4", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
            assertTrue(shown(detail, R.id.iv_audio));
            // The first marker on the map sits at the lttd and lgtd more() gave every added row.
            LatLng at = ((MapView) detail.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition();
            assertEquals(36.35, at.latitude, 1e-9);
            assertEquals(120.25, at.longitude, 1e-9);

            assertEquals("查看关联事件", text(detail, R.id.pro_gl));
            ClearEventDetailActivity linked = open(detail, R.id.pro_gl, ClearEventDetailActivity.class);
            waitFor(() -> text(linked, R.id.tv_xh).equals("QWT1"));
            assertEquals("解除关联", text(linked, R.id.pro_gl));
            // Unlinking from the linked record closes it and sets QWT0's glid to an empty string
            // on the server.
            click(linked, R.id.pro_gl);
            assertTrue(waitFor(linked::isFinishing));
            assertEquals("", row("htkRecords", "id", "QWT0").getString("glid"));
        } finally {
            RECORDS.removeAll(added);
        }
    }

    @Test
    public void projectOpenedFromItsLinkOffersTheUnlinkEvenWhenItIsLinkedOnward() {
        List<JSONObject> added = more(3); // XMT0 -> XMT1 -> XMT2
        // Index 1 is XMT0 and index 3 is XMT1, which makes the chain XMT0 to XMT1 to XMT2.
        added.get(1).put("glid", "XMT1");
        added.get(3).put("glid", "XMT2");
        try {
            ClearViolationListVpActivity vp = open(Run.cleanUpUser(), R.id.lay_tbls, ClearViolationListVpActivity.class);
            Run.search(Run.tabView(vp, ClearHfViolationListFragment.class).findViewById(R.id.et_search), "XMT0");
            Run.row(Run.tab(vp, ClearHfViolationListFragment.class), "XMT0", R.id.linecontent);
            ClearHfEventDetailActivity detail = await(ClearHfEventDetailActivity.class);
            waitFor(() -> text(detail, R.id.tv_xh).equals("XMT0"));
            // The project name comes from the w3 seed, copied by more().
            assertEquals("李村河九水路桥维修工程", text(detail, R.id.tv_xmmc));
            assertEquals("查看关联事件", text(detail, R.id.pro_gl));
            ClearHfEventDetailActivity linked = open(detail, R.id.pro_gl, ClearHfEventDetailActivity.class);
            waitFor(() -> text(linked, R.id.tv_xh).equals("XMT1"));
            // XMT1 has its own link onward to XMT2, yet opened from XMT0's link it offers the
            // unlink.
            assertEquals("解除关联", text(linked, R.id.pro_gl));
        } finally {
            RECORDS.removeAll(added);
        }
    }

    /** The line the statistics show for the problems whose field holds the code. */
    private static String sum(String name, String field, String code) {
        // Counts type "1" rows whose field holds the code, and among them the closed ones with
        // state "3"; for 5 in all with 2 closed the line reads name, a newline, then 整治 5, 已销号 2
        // and 未销号 3.
        long total = RECORDS.stream().filter(r -> "1".equals(r.getString("type")) && code.equals(r.getString(field))).count();
        long closed = RECORDS.stream().filter(r -> "1".equals(r.getString("type")) && code.equals(r.getString(field))
                && "3".equals(r.getString("state"))).count();
        return name + "\n整治 " + total + "   已销号 " + closed + "   未销号 " + (total - closed);
    }

    @Test
    public void statisticsByRegionAndByRiverOpenTheirProblems() {
        ClearViolationListSumVpActivity stats = open(Run.cleanUpUser(), R.id.lay_qwck, ClearViolationListSumVpActivity.class);
        ViewPager pager = stats.findViewById(R.id.viewpager);
        // The region and river lists are taken as the pager's children 0 and 1.
        ListView regions = (ListView) pager.getChildAt(0);
        Run.item(regions, "市北区");
        assertTrue(texts(regions).contains(sum("市北区", "xzqh", "370203")));
        Run.choose("查看已销号问题");
        // QW202611280001 must be a closed seeded problem, since it is chosen from the closed list.
        Run.choose("QW202611280001");
        ClearEventDetailActivity detail = await(ClearEventDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_xh).equals("QW202611280001"));
        pager.setCurrentItem(1);
        ListView rivers = (ListView) pager.getChildAt(1);
        Run.item(rivers, "海泊河");
        assertTrue(texts(rivers).contains(sum("海泊河", "rvcd", "HBH370200")));
    }
}
