package com.cylario.qdxhy.works;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.qdxhy.AppDriver;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.works.activity.ClearViolationListVpActivity;
import com.cylario.qdxhy.works.fragment.ClearHfViolationListFragment;
import com.cylario.qdxhy.works.fragment.ClearViolationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanUpRecordsTest {
    static {
        AppDriver.server();
    }

    private static final List<JSONObject> RECORDS = AppDriver.server().rows("htkRecords");

    /** n more own problems (QWT0..) and projects (XMT0..) of the clean-up user, away from the seeded ones. */
    private static List<JSONObject> more(int n) {
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            for (String[] k : new String[][]{{"w1", "QWT"}, {"w3", "XMT"}}) {
                JSONObject seed = Run.record("htkRecords", k[0]);
                added.add(new JSONObject(true).fluentPutAll(seed).fluentPut("id", k[1] + i).fluentPut("xh", k[1] + i)
                        .fluentPut("lgtd", "120.25").fluentPut("lttd", "36.35").fluentPut("createtime", "2026-11-0" + (i % 9 + 1) + " 08:00:00"));
            }
        }
        RECORDS.addAll(added);
        return added;
    }

    private static int own(String type) {
        return (int) RECORDS.stream().filter(r -> type.equals(r.getString("type")) && "u1".equals(r.getString("userid"))).count();
    }

    @Test
    public void bothTabsPageSearchAndDelete() {
        List<JSONObject> added = more(11);
        try {
            ClearViolationListVpActivity vp = Run.open(Run.cleanUpUser(), R.id.lay_tbls, ClearViolationListVpActivity.class);
            for (Object[] tab : new Object[][]{{ClearViolationListFragment.class, "1", "QWT3"}, {ClearHfViolationListFragment.class, "4", "XMT3"}}) {
                ListView list = Run.tab(vp, (Class<?>) tab[0]);
                assertEquals(10, Run.rows(list, 10));
                Run.scrollToEnd(list);
                int own = own((String) tab[1]);
                assertEquals(own, Run.rows(list, own));
                Run.search(Run.tabView(vp, (Class<?>) tab[0]).findViewById(R.id.et_search), (String) tab[2]);
                assertEquals(1, Run.rows(list, 1));
                Run.row(list, (String) tab[2], R.id.tv_delete);
                assertEquals("确定删除本次填报记录？", Run.dialog());
                Run.button(true);
                assertEquals(0, Run.rows(list, 0));
                assertNull(Run.record("htkRecords", (String) tab[2]));
            }
        } finally {
            RECORDS.removeAll(added);
        }
    }
}
