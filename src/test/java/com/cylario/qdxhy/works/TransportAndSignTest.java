/*
 * Covers the clean-up acceptance report and the public-sign report, each from its home-screen
 * entry through to its history list and a delete. Both report screens share placeAndReach and
 * photoThenCancel. These give a GPS reading near the river, pick the reach through the river list
 * and its dialog, add one photo, and close a second picker without choosing. Assertions read the
 * stub server's tables after submitting and after deleting. They include the linked htkRecords
 * row, whose state an acceptance changes and its deletion puts back.
 */
package com.cylario.qdxhy.works;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.works.activity.ClearYsListActivity;
import com.cylario.qdxhy.works.activity.ClearYsNearEventDetailActivity;
import com.cylario.qdxhy.works.activity.ClearYsNearListActivity;
import com.cylario.qdxhy.works.activity.ClearYsReportActivity;
import com.cylario.qdxhy.works.activity.PublicEventDetailActivity;
import com.cylario.qdxhy.works.activity.PublicSignListActivity;
import com.cylario.qdxhy.works.activity.PublicSignReportActivity;
import com.cylario.qdxhy.works.activity.RiverSelectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransportAndSignTest {
    static {
        server();
    }

    /** Locates the phone on 李村河 and chooses the reach there, on a report screen. */
    static void placeAndReach(Activity screen, int near) {
        // Longitude comes before latitude in this gps overload; the screen's longitude field
        // filling in shows the reading has arrived.
        gps(120.4301, 36.1590, "青岛市李沧区九水路李村河", "370213");
        waitFor(() -> text(screen, R.id.et_dz_lgtd).length() > 0);
        RiverSelectListActivity rivers = open(screen, R.id.tv_hlmc, RiverSelectListActivity.class);
        Run.item(rivers.findViewById(R.id.listview), "李村河");
        Run.choose("九水路桥至京口路");
        // Waits until the view named by near shows the tap prompt, which is how each caller tells
        // that the reach choice has taken effect.
        waitFor(() -> text(screen, near).contains("点击"));
    }

    /** Adds a photo, then opens the picker again and leaves it without choosing. */
    static void photoThenCancel(Activity screen, String name) {
        click(screen, R.id.addView);
        pick(screen, 1000, name);
        click(screen, R.id.addView);
        // The second picker's request gets RESULT_CANCELED with no data, so the screen must keep
        // its one photo; both tests later check that exactly one image was sent.
        shadowOf(screen).receiveResult(picker(screen), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void acceptanceOfANearbyProblemIsSentListedAndDeleted() {
        MainActivity main = Run.cleanUpUser();
        ClearYsReportActivity ys = open(main, R.id.lay_qwys, ClearYsReportActivity.class);
        placeAndReach(ys, R.id.tv_near_event);
        // The count must be a positive whole number with no leading zero, so a screen that finds
        // no nearby problem fails here.
        assertTrue(text(ys, R.id.tv_near_event).matches("附近发现[1-9]\\d*个清违整治问题，点击选择"));
        click(ys, R.id.tv_type1);
        Run.choose("现场验收");
        photoThenCancel(ys, "y1.png");
        ClearYsNearListActivity near = open(ys, R.id.tv_near_event, ClearYsNearListActivity.class);
        // The row is found by the problem's xh text, and its linecontent view is tapped.
        Run.row(near.findViewById(R.id.listview), "QW202612020001", R.id.linecontent);
        ClearYsNearEventDetailActivity problem = await(ClearYsNearEventDetailActivity.class);
        waitFor(() -> text(problem, R.id.tv_xh).equals("QW202612020001"));
        // After the problem is confirmed as the same one, results travel back one screen at a
        // time, detail to near list and then near list to report, in that order.
        assertEquals("确认同一问题", text(problem, R.id.pro_txt));
        click(problem, R.id.pro_txt);
        Run.back(problem, near);
        Run.back(near, ys);
        // The linked-problem view, its description and the checked box all come from the chosen
        // problem once the results are back.
        assertTrue(shown(ys, R.id.tv_event_gl));
        assertEquals("暗访发现夜间施工搭建板房", text(ys, R.id.tv_afqk));
        assertTrue(((android.widget.CheckBox) ys.findViewById(R.id.checkaf1)).isChecked()); // 验收通过
        click(ys, R.id.zxcl);
        // The latest toast is the failure message, so a failed submit shows why.
        assertEquals(toast(), "上报成功", message(ys));
        button(ys, true);
        assertTrue(ys.isFinishing());
        List<JSONObject> sent = server().rows("qwys");
        JSONObject y = sent.get(sent.size() - 1);
        // qwzzid links this acceptance to problem w2, whose htkRecords state becomes "3" on
        // acceptance and goes back to "1" once the acceptance is deleted.
        assertEquals("w2", y.getString("qwzzid"));
        assertEquals(1, y.getJSONArray("imgs").size());
        assertEquals("3", row("htkRecords", "id", "w2").getString("state"));

        ClearYsListActivity records = open(main, R.id.lay_ysls, ClearYsListActivity.class);
        ListView list = records.findViewById(R.id.listview);
        Run.row(list, y.getString("xh"), R.id.linecontent);
        // Tapping a row shows its details in a message dialog rather than a new screen.
        assertTrue(message(records).startsWith("序号：" + y.getString("xh") + "\n河湖：李村河"));
        button(records, true);
        Run.row(list, y.getString("xh"), R.id.tv_delete);
        assertEquals("确定删除本次填报记录？", message(records));
        button(records, true);
        assertTrue(waitFor(() -> row("qwys", "id", y.getString("id")) == null));
        assertEquals("1", row("htkRecords", "id", "w2").getString("state"));
    }

    @Test
    public void publicSignIsReportedThenPagedOpenedAndDeleted() {
        List<JSONObject> signs = server().rows("gsp");
        // Ten copies of the first sign get ids GT0 to GT9; i % 9 + 1 keeps the day between 1 and 9
        // (i = 9 wraps to 1), so every date string stays valid.
        List<JSONObject> older = new ArrayList<>(); // more than a page of the user's signs
        for (int i = 0; i < 10; i++) {
            older.add(new JSONObject(true).fluentPutAll(signs.get(0)).fluentPut("id", "GT" + i).fluentPut("xh", "GT" + i)
                    .fluentPut("createtime", "2026-10-0" + (i % 9 + 1) + " 08:00:00"));
        }
        signs.addAll(older);
        // finally takes the copies out again, so later tests see the table without them.
        try {
            MainActivity main = login("xunhe", "Xunhe2024", "860000000000001");
            PublicSignReportActivity ps = open(main, R.id.lay_gsptb, PublicSignReportActivity.class);
            placeAndReach(ps, R.id.tv_hlmc);
            click(ps, R.id.tv_type1);
            Run.choose("公示牌破损");
            photoThenCancel(ps, "g1.png");
            type(ps, R.id.et_bz, "牌面脱落");
            click(ps, R.id.zxcl);
            assertEquals(toast(), "上报成功", message(ps));
            button(ps, true);
            assertTrue(ps.isFinishing());
            // The new sign is appended after the copies, so it is the last row of gsp.
            JSONObject sign = signs.get(signs.size() - 1);
            assertEquals("公示牌破损", sign.getString("wtlx"));
            assertEquals("LCH370213001-01", sign.getString("hdbm"));
            assertEquals(1, sign.getJSONArray("imgs").size());

            PublicSignListActivity history = open(main, R.id.lay_gspls, PublicSignListActivity.class);
            ListView list = history.findViewById(R.id.listview);
            // The first page shows ten rows; after scrolling to the end, the list must hold every
            // sign whose createUserId is u1 in the server's table.
            assertEquals(10, Run.rows(list, 10));
            Run.scrollToEnd(list);
            int own = (int) signs.stream().filter(g -> "u1".equals(g.getString("createUserId"))).count();
            assertEquals(own, Run.rows(list, own));
            Run.row(list, sign.getString("xh"), R.id.linecontent);
            PublicEventDetailActivity detail = await(PublicEventDetailActivity.class);
            waitFor(() -> text(detail, R.id.tv_xh).equals(sign.getString("xh")));
            assertEquals("牌面脱落", text(detail, R.id.tv_remark));
            assertEquals(1, ((ViewGroup) detail.findViewById(R.id.img_continter)).getChildCount());
            Run.row(list, sign.getString("xh"), R.id.tv_delete);
            assertEquals("确定删除本次填报记录？", message(history));
            button(history, true);
            assertTrue(waitFor(() -> row("gsp", "id", sign.getString("id")) == null));
            assertEquals("删除成功", toast());
            assertEquals(10, Run.rows(list, 10)); // page 1 again
        } finally {
            signs.removeAll(older);
        }
    }
}
