package com.cylario.qdxhy.works;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.activity.MainActivity;
import com.cylario.qdxhy.works.activity.ClearEventDetailActivity;
import com.cylario.qdxhy.works.activity.ClearViolationListVpActivity;
import com.cylario.qdxhy.works.activity.ClearViolationReportActivity;
import com.cylario.qdxhy.works.fragment.ClearViolationListFragment;
import com.cylario.qdxhy.works.activity.RiverSelectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanUpReportTest {
    static {
        AppDriver.server();
    }

    /** Opens 清违上报 as the clean-up user, located on 李村河 near the seeded problems, with the reach chosen. */
    static ClearViolationReportActivity reportScreen() {
        MainActivity main = Run.cleanUpUser();
        ClearViolationReportActivity cv = Run.open(main, R.id.lay_qwtb, ClearViolationReportActivity.class);
        Run.locate(120.4301, 36.1590, "青岛市李沧区九水路李村河", "370213");
        AppDriver.waitFor(() -> Run.text(cv, R.id.et_dz_lgtd).length() > 0);
        RiverSelectListActivity rivers = Run.open(cv, R.id.tv_hlmc, RiverSelectListActivity.class);
        Run.item(rivers.findViewById(R.id.listview), "李村河");
        Run.choose("九水路桥至京口路");
        AppDriver.waitFor(() -> Run.text(cv, R.id.tv_near_event).contains("点击"));
        return cv;
    }

    /** Opens the nearby problems, chooses the seeded w1 (QW202612010001) as the same problem. */
    static void link(ClearViolationReportActivity cv) {
        ClearViolationListVpActivity vp = Run.open(cv, R.id.tv_near_event, ClearViolationListVpActivity.class);
        Run.row(Run.tab(vp, ClearViolationListFragment.class), "QW202612010001", R.id.linecontent);
        ClearEventDetailActivity detail = AppDriver.await(ClearEventDetailActivity.class);
        AppDriver.waitFor(() -> Run.shown(detail, R.id.pro_txt) && Run.text(detail, R.id.eventdz).contains("右岸"));
        assertEquals("确认同一问题", Run.text(detail, R.id.pro_txt));
        Run.click(detail, R.id.pro_txt);
        Run.back(detail, vp);
        Run.back(vp, cv);
    }

    @Test
    public void problemIsReportedLinkedToANearbyOneWithPhotoAndStored() {
        ClearViolationReportActivity cv = reportScreen();
        assertTrue(Run.text(cv, R.id.tv_near_event).matches("附近发现[1-9]\\d*个清违整治问题，[1-9]\\d*个合法项目，点击查看"));
        Run.click(cv, R.id.tv_type1);
        Run.choose("乱堆");
        Run.choose("倾倒垃圾");
        link(cv);
        assertTrue(Run.shown(cv, R.id.tv_event_gl));
        assertEquals("30", Run.text(cv, R.id.et_des_syax_length));
        Run.click(cv, R.id.addView);
        Run.pick(cv, "p1.png", 2000);
        Run.type(cv, R.id.et_des_dx, "左岸倾倒建筑垃圾");
        Run.type(cv, R.id.et_des_syax_area, "20");
        int before = AppDriver.server().rows("htkRecords").size();
        Run.click(cv, R.id.zxcl);
        assertEquals(Run.toast(), "上报成功", Run.dialog());
        Run.button(true);
        assertTrue(cv.isFinishing());
        List<JSONObject> rows = AppDriver.server().rows("htkRecords");
        assertEquals(before + 1, rows.size());
        JSONObject rec = rows.get(rows.size() - 1);
        assertEquals("LCH370213001-01", rec.getString("hdbm"));
        assertEquals("左岸倾倒建筑垃圾", rec.getString("wtDescr"));
        assertEquals("w1", rec.getString("glid"));
        assertTrue(rec.getString("photo"), rec.getString("photo").startsWith("http"));
    }
}
