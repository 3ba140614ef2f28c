/*
 * Runs a river survey from the home screen. started() logs in, opens the survey screen, gives a
 * GPS reading and starts, which leaves the survey id in Const.proSpectId. end() taps end and picks
 * a reach from the dialog's list. One test records a track, adds a works report with a photo, and
 * ends after one busy reply from the server. The other ends at once and discards the survey as too
 * short.
 */
package com.cylario.qdxhy.works;

import android.app.Dialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.works.activity.ProspectAddActivity;
import com.cylario.qdxhy.works.activity.RiverwayProspectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

import static com.cylario.qdxhy.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurveyTest {
    static {
        // Calling server() when the class loads has the stub server ready before any test logs in.
        server();
    }

    /** Opens 河流考察, gets a position by 李村河 and starts a survey there; gives its id. */
    private static RiverwayProspectActivity started() {
        RiverwayProspectActivity rp = open(login("xunhe", "Xunhe2024", "860000000000001"), R.id.lay_kc,
                RiverwayProspectActivity.class);
        gps(120.4100, 36.1500, "青岛市李沧区君峰路", "370213");
        click(rp, R.id.tv_start);
        // Starting is done once the app holds a non-empty survey id.
        assertTrue(waitFor(() -> !Const.proSpectId.isEmpty()));
        return rp;
    }

    /** Ends the survey on the reach of the end dialog's list that shows the name. */
    private static void end(RiverwayProspectActivity rp, String reach) {
        click(rp, R.id.tv_end);
        Dialog rivers = dialog("选择勘查河段");
        Run.row((ListView) rivers.findViewById(R.id.dialog_list), reach, R.id.river);
    }

    @Test
    public void surveyTracksUploadsAddsAWorksRecordAndEndsOnTheReach() {
        RiverwayProspectActivity rp = started();
        String id = Const.proSpectId;
        for (int i = 1; i <= 3; i++) {
            // Three steps of 0.0006° of longitude add up to about 162 m of track, which is over
            // the 150 checked at the end.
            gps(120.4100 + i * 0.0006, 36.1500, "青岛市李沧区君峰路", "370213"); // about 54 m apart
        }
        // locus rows are counted only for this survey's id, and the map must draw the same three
        // points as one polyline.
        assertTrue(waitFor(() -> server().rows("locus").stream().filter(p -> id.equals(p.getString("surveyId"))).count() == 3));
        assertEquals(3, ((MapView) rp.findViewById(R.id.mapview)).getMap().getPolylines().get(0).getPoints().size());

        ProspectAddActivity add = open(rp, R.id.iv_add, ProspectAddActivity.class);
        click(add, R.id.tv_gclb);
        Run.choose("桥梁");
        type(add, R.id.et_gcmc, "君峰路桥");
        click(add, R.id.tv_szhl);
        Run.choose("李村河(李沧区段)");
        click(add, R.id.addView);
        pick(add, 1000, "k1.png");
        click(add, R.id.zxcl);
        assertEquals("上报成功", message(add));
        button(add, true);
        List<JSONObject> reports = server().rows("surveyReports");
        JSONObject rep = reports.get(reports.size() - 1);
        assertEquals(id, rep.getString("surveyId"));
        assertEquals("LCH370213001", rep.getString("hdbm"));
        assertEquals(1, rep.getJSONArray("imgs").size());
        assertTrue(rep.getString("lgtd").startsWith("120.41"));

        // the server is busy once: the user tries again, with the same reach
        StubServer.Handler endSurvey = Run.route("SurveyApp-endSurvey.do", null);
        Run.route("SurveyApp-endSurvey.do", r -> {
            Run.route("SurveyApp-endSurvey.do", endSurvey);
            return new JSONObject().fluentPut("status", "0").fluentPut("message", "服务繁忙");
        });
        end(rp, "李村河李沧区段");
        // The server's message is shown with a retry question; accepting sends the end again with
        // the reach already chosen.
        assertEquals("服务繁忙\n是否再试一次", message(rp));
        button(rp, true);
        assertTrue(message(rp).startsWith("勘查已结束"));
        button(rp, true);
        assertTrue(rp.isFinishing());
        JSONObject survey = row("surveys", "id", id);
        assertEquals("LCH370213001", survey.getString("hdbm"));
        // length is a string; the track of about 162 m passes the 150 check.
        assertTrue(Integer.parseInt(survey.getString("length")) > 150);
    }

    @Test
    public void tooShortASurveyIsDiscarded() {
        RiverwayProspectActivity rp = started();
        String id = Const.proSpectId;
        // With no readings after the start the track is too short, so the app only offers to keep
        // going or discard.
        end(rp, "李村河李沧区段");
        assertEquals("无法保存本次任务\n勘测里程太短", message(rp));
        button(rp, false); // 丢弃
        assertTrue(waitFor(rp::isFinishing));
        // Discarding deletes the survey on the server and empties Const.proSpectId.
        assertNull(row("surveys", "id", id));
        assertEquals("", Const.proSpectId);
    }
}
