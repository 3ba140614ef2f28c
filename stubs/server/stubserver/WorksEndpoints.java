/*
 * Part of the stand-in backend (see StubServer): the clean-up (清违), legal-project (合法项目), transport
 * acceptance (清违验收), public-sign (公示牌) and river-survey (河流勘查) endpoints, with their type lists.
 * Kinds: qwzz (problems), shxm (legal projects), qwys (acceptance reports), gsp (public signs),
 * surveys/locus/surveyReports; type lists qwWtlx, shxmWtlx, shxmXmlb, afwtlb, qwYslx, gspWtlx, kclx;
 * subReaches (child reaches of the home seed's reaches) and regions (region names).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Endpoints.filter;
import static stubserver.Endpoints.find;
import static stubserver.Endpoints.page;
import static stubserver.Endpoints.result;

final class WorksEndpoints {

    /** Records within this distance of the point sent count as nearby. */
    static final double NEAR_METERS = 1000;
    /** A survey shorter than this cannot be saved (the app then offers to discard it). */
    static final double SHORTEST_SURVEY_METERS = 100;

    private final StubServer s;

    private WorksEndpoints(StubServer s) {
        this.s = s;
    }

    static void register(Endpoints e) {
        WorksEndpoints w = new WorksEndpoints(e.s);
        StubServer s = e.s;
        // type lists
        e.route("QwzzApp-queryWtLx.do", r -> w.types("qwWtlx").fluentPut("video", "0"));
        e.route("QwzzApp-queryShxmWtLx.do", r -> w.types("shxmWtlx"));
        e.route("QwzzApp-queryShxmXmlb.do", r -> w.types("shxmXmlb"));
        e.route("QwzzApp-queryAfwtlb.do", r -> w.types("afwtlb"));
        e.route("QwzzApp-queryQwYslx.do", r -> w.types("qwYslx"));
        e.route("GspApp-queryWtLx.do", r -> w.types("gspWtlx").fluentPut("video", "0"));
        e.route("SurveyApp-queryKclx.do", r -> result("1", "").fluentPut("list", s.rows("kclx")));

        // river choice
        e.route("QwzzApp-selectRiverToProv.do", r -> w.rivers(r, true));
        e.route("QwzzApp-selectRiverList.do", r -> w.rivers(r, false));
        e.route("QwzzApp-selectSubRiverList.do", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sub : filter(s.rows("subReaches"), "parent", r.get("riverXzqhBean.hdbm"))) {
                out.add(riverRow(sub));
            }
            out.sort(Comparator.comparing(o -> o.getString("hdbm")));
            return result("1", "").fluentPut("list", out);
        });

        // clean-up problems and legal projects
        e.route("QwzzApp-saveQwzz.do", r -> w.saveQwzz(r, "0"));
        e.route("QwzzApp-reportQwzz.do", r -> w.saveQwzz(r, "1"));
        e.route("QwzzApp-saveHfshxm.do", w::saveShxm);
        e.route("QwzzApp-queryQwzzList.do", r -> w.own(r, "qwzz", "createUserId", "qwzzAppBean.xh", "wttime"));
        e.route("QwzzApp-queryHfShxmList.do", r -> w.own(r, "shxm", "tbrid", "hfShxmBean.xh", "tbsj"));
        e.route("QwzzApp-queryNearbyQwzzList.do", r -> w.nearList(r, "qwzz", "qwzzAppBean", false));
        e.route("QwzzApp-queryNearbyShxmList.do", r -> w.nearList(r, "shxm", "hfShxmBean", false));
        e.route("QwzzApp-queryNearbyQwzzToYs.do", r -> w.nearList(r, "qwzz", "qwzzAppBean", true));
        e.route("QwzzApp-queryNearByNum.do", r -> w.nearNum(r, false));
        e.route("QwzzApp-queryNearByNumToYs.do", r -> w.nearNum(r, true));
        e.route("QwzzApp-deleteQwzz.do", r -> w.delete(r, "qwzz", r.get("qwzzAppBean.id"), "createUserId"));
        e.route("QwzzApp-deleteShxm.do", r -> w.delete(r, "shxm", r.get("hfShxmBean.id"), "tbrid"));
        e.route("QwzzApp-queryQwzzDetails.do", r -> w.qwzzDetail(r.get("qwzzAppBean.id"), false));
        e.route("QwzzApp-queryNearQwzzDetails.do", r -> w.qwzzDetail(r.get("qwzzAppBean.id"), true));
        e.route("QwzzApp-queryShxmDetails.do", r -> {
            JSONObject x = find(s.rows("shxm"), "id", r.get("hfShxmBean.id"));
            return x == null ? result("0", "记录不存在") : result("1", "").fluentPut("hfShxmBean", x);
        });
        e.route("QwzzApp-unbind.do", w::unbind);

        // statistics
        e.route("QwzzApp-queryQwzzlByXzqh.do", r -> w.sum(r, "area_id", "xzqh", "xzqhnm"));
        e.route("QwzzApp-queryQwzzlByRvcd.do", r -> w.sum(r, "rvcd", "rvcd", "rvnm"));
        e.route("QwzzApp-querySfxhQwzzList.do", r -> {
            String xzqh = r.get("qwzzAppBean.xzqh");
            String rvcd = r.get("qwzzAppBean.rvcd");
            boolean closed = "1".equals(r.get("qwzzAppBean.zzhxh"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject q : w.inUserCity(r)) {
                if ((xzqh.isEmpty() || xzqh.equals(q.getString("area_id")))
                        && (rvcd.isEmpty() || rvcd.equals(q.getString("rvcd")))
                        && closed == "1".equals(q.getString("zzhxh"))) {
                    out.add(w.listRow(q, "createUserId", r));
                }
            }
            out.sort(Comparator.comparing((JSONObject o) -> o.getString("wttime")).reversed());
            return result("1", "").fluentPut("list", page(out, r));
        });

        // transport acceptance
        e.route("QwzzApp-saveQwys.do", w::saveQwys);
        e.route("QwzzApp-queryQwysList.do", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject y : filter(s.rows("qwys"), "createUserId", r.get("userBean.id"))) {
                JSONObject row = copy(y);
                JSONObject q = find(s.rows("qwzz"), "id", y.getString("qwzzid"));
                row.put("yzgwxh", q == null ? "未关联问题" : q.getString("yzgwxh"));
                row.put("del", "0");
                out.add(row);
            }
            out.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
            return result("1", "").fluentPut("list", page(out, r));
        });
        e.route("QwzzApp-deleteQwys.do", r -> {
            JSONObject y = find(s.rows("qwys"), "id", r.get("qwysAppBean.id"));
            if (y == null) {
                return result("0", "记录不存在");
            }
            if (!r.get("userDevBean.telphone").equals(y.getString("createUserId"))) {
                return result("0", "只能删除本人上报的记录");
            }
            w.reopen(y);
            s.rows("qwys").remove(y);
            return result("1", "删除成功");
        });
        e.route("QwzzApp-qwysUnbind.do", r -> {
            JSONObject y = find(s.rows("qwys"), "id", r.get("qwysAppBean.id"));
            if (y == null || str(y.getString("qwzzid"), "").isEmpty()) {
                return result("0", "关联不存在");
            }
            w.reopen(y);
            y.put("qwzzid", "");
            return result("1", "已解除关联");
        });

        // public signs (the transport list's detail comes here too, with the acceptance report's id)
        e.route("GspApp-saveGsp.do", w::saveGsp);
        e.route("GspApp-queryGspList.do", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : filter(s.rows("gsp"), "createUserId", r.get("userBean.id"))) {
                out.add(copy(g).fluentPut("isdel", "0"));
            }
            out.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
            return result("1", "").fluentPut("list", page(out, r));
        });
        e.route("GspApp-deleteGsp.do", r -> w.delete(r, "gsp", r.get("gspAppBean.id"), "createUserId"));
        e.route("GspApp-queryGspDetails.do", r -> {
            String id = r.get("gspAppBean.id");
            JSONObject g = find(s.rows("gsp"), "id", id);
            JSONObject y = g == null ? find(s.rows("qwys"), "id", id) : null;
            if (y != null) {
                g = copy(y).fluentPut("createUserName", y.getString("createuser")).fluentPut("wtlx", y.getString("type"))
                        .fluentPut("bak", y.getString("yswtms") + " " + y.getString("bak"));
            }
            return g == null ? result("0", "记录不存在") : result("1", "").fluentPut("gsp", g);
        });

        // river survey
        e.route("SurveyApp-addSurvey.do", r -> {
            String userId = r.get("surveyBean.userId");
            if (find(s.rows("surveys"), "userId", userId, "endTime", "") != null) {
                return result("0", "已有未结束的勘查任务");
            }
            JSONObject sv = w.fields(r, "surveyBean");
            sv.put("id", s.newId());
            sv.put("startTime", now());
            sv.put("endTime", "");
            sv.put("status", "1");
            sv.put("length", "0");
            s.rows("surveys").add(sv);
            return result("1", "勘查已开始").fluentPut("surveyId", sv.getString("id"));
        });
        e.route("SurveyApp-addLocus.do", r -> {
            if (find(s.rows("surveys"), "id", r.get("locusBean.surveyId"), "endTime", "") == null) {
                return result("0", "勘查任务不存在或已结束");
            }
            s.rows("locus").add(w.fields(r, "locusBean").fluentPut("datatime", now()));
            return result("1", "");
        });
        e.route("SurveyApp-endSurvey.do", w::endSurvey);
        e.route("SurveyApp-delSurvey.do", r -> {
            String id = r.get("surveyBean.id");
            JSONObject sv = find(s.rows("surveys"), "id", id);
            if (sv == null) {
                return result("0", "勘查任务不存在");
            }
            s.rows("surveys").remove(sv);
            s.rows("locus").removeIf(p -> id.equals(p.getString("surveyId")));
            s.rows("surveyReports").removeIf(p -> id.equals(p.getString("surveyId")));
            return result("1", "已删除");
        });
        e.route("SurveyApp-addReport.do", r -> {
            JSONObject rep = new JSONObject(true);
            for (String k : new String[]{"userId", "name", "address", "type", "lgtd", "lttd", "rvcd", "hdbm", "surveyId", "remark"}) {
                rep.put(k, r.get(k));
            }
            if (rep.getString("name").isEmpty() || rep.getString("type").isEmpty()) {
                return result("0", "请填写工程名称和类别");
            }
            rep.put("id", s.newId());
            rep.put("typenm", w.typeName("kclx", rep.getString("type")));
            rep.put("createtime", now());
            rep.put("imgs", files(r, "img"));
            s.rows("surveyReports").add(rep);
            return result("1", "上报成功");
        });
    }

    // ---- type lists ----

    private JSONObject types(String kind) {
        return result("1", "").fluentPut("listbig", s.rows(kind));
    }

    /** The shown text of a code in a type list (its children searched too); the code itself if unknown. */
    private String typeName(String kind, String value) {
        if (value == null) {
            return "";
        }
        for (JSONObject t : new ArrayList<>(s.rows(kind))) {
            if (value.equals(t.getString("value"))) {
                return t.getString("key");
            }
            JSONArray children = t.getJSONArray("children");
            for (int i = 0; children != null && i < children.size(); i++) {
                if (value.equals(children.getJSONObject(i).getString("value"))) {
                    return children.getJSONObject(i).getString("key");
                }
            }
        }
        return value;
    }

    // ---- rivers ----

    /** Reaches (the home seed's "reaches") by name, and when near, within the region and by distance. */
    private Object rivers(StubServer.Req r, boolean near) {
        String rvnm = r.get("riverXzqhBean.rvnm");
        String code = near ? r.get("riverXzqhBean.xzqh") : "";
        double[] at = near ? point(r.get("riverXzqhBean.lgtd"), r.get("riverXzqhBean.lttd")) : null;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reach : new ArrayList<>(s.rows("reaches"))) {
            JSONObject row = riverRow(reach);
            if (!rvnm.isEmpty() && !(row.getString("rvnm") + row.getString("hdmc")).contains(rvnm)) {
                continue;
            }
            if (!code.isEmpty() && !code.equals(row.getString("areaid")) && !code.equals(row.getString("cityid"))) {
                continue;
            }
            if (at != null) {
                double best = Double.MAX_VALUE;
                JSONArray line = reach.getJSONArray("line");
                for (int i = 0; line != null && i < line.size(); i++) {
                    double[] p = point(line.getJSONObject(i).getString("lgtd"), line.getJSONObject(i).getString("lttd"));
                    if (p != null) {
                        best = Math.min(best, meters(at, p));
                    }
                }
                row.put("distance", best);
            }
            out.add(row);
        }
        if (at != null) {
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        }
        return result("1", "").fluentPut("list", page(out, r));
    }

    private static JSONObject riverRow(JSONObject reach) {
        String area = str(reach.getString("areaid"), str(reach.getString("xzqh"), ""));
        JSONObject row = new JSONObject(true);
        row.put("rvcd", reach.getString("rvcd"));
        row.put("rvnm", reach.getString("rvnm"));
        row.put("hdbm", reach.getString("hdbm"));
        row.put("hdmc", reach.getString("hdmc"));
        row.put("cityid", area.length() >= 4 ? area.substring(0, 4) + "00" : "");
        row.put("areaid", area);
        row.put("townid", str(reach.getString("townid"), ""));
        row.put("villid", str(reach.getString("villid"), ""));
        row.put("flag", str(reach.getString("flag"), "1"));
        return row;
    }

    // ---- clean-up problems and legal projects ----

    /** A problem (qslInfo.*); lb "1" marks one reported as missed from the acceptance screen. */
    private Object saveQwzz(StubServer.Req r, String lb) {
        JSONObject q = fields(r, "qslInfo");
        if (q.getString("hdbm").isEmpty() || point(q.getString("lgtd"), q.getString("lttd")) == null) {
            return result("0", "河段或位置信息不完整");
        }
        String id = s.newId();
        q.put("id", id);
        q.put("xh", "QW" + id);
        q.put("lb", lb);
        q.put("glid", str(q.getString("qwzzglid"), ""));
        q.remove("qwzzglid");
        q.put("wtlxnm", typeName("qwWtlx", q.getString("wtlx")));
        q.put("wtlx_xlnm", typeName("qwWtlx", q.getString("wtlx_xl")));
        q.put("aflb", q.getString("type"));
        q.put("type", "1".equals(q.getString("visit")) ? typeName("afwtlb", q.getString("type")) : "");
        q.put("wttime", str(q.getString("wttime"), now()));
        q.put("zzhxh", "0");
        q.put("yzgwxh", "未整改");
        q.put("afid", "");
        q.put("afqk", "");
        q.put("afterImg", new ArrayList<String>());
        putMedia(q, r);
        s.rows("qwzz").add(q);
        return result("1", "上报成功");
    }

    /** A legal project (hfShxmBean.*); its link to another project comes as qslInfo.qwzzglid. */
    private Object saveShxm(StubServer.Req r) {
        JSONObject x = fields(r, "hfShxmBean");
        if (x.getString("hdbm").isEmpty() || point(x.getString("lgtd"), x.getString("lttd")) == null) {
            return result("0", "河段或位置信息不完整");
        }
        String id = s.newId();
        x.put("id", id);
        x.put("xh", "XM" + id);
        x.put("glid", fields(r, "qslInfo").getString("qwzzglid"));
        x.put("wtlxnm", typeName("shxmWtlx", x.getString("wtlx")));
        x.put("xmlbnm", typeName("shxmXmlb", x.getString("xmlb")));
        x.put("tbsj", str(x.getString("tbsj"), now()));
        putMedia(x, r);
        s.rows("shxm").add(x);
        return result("1", "上报成功");
    }

    /** Photos (upload_file), video and audio as the detail screens read them. */
    private static void putMedia(JSONObject o, StubServer.Req r) {
        List<String> imgs = files(r, "upload_file");
        List<String> video = files(r, "video_file");
        List<String> audio = files(r, "audio_file");
        o.put("beforeImg", imgs);
        o.put("url", String.join(",", imgs));
        o.put("video", "0");
        o.put("videoUrl", video.isEmpty() ? "" : video.get(0));
        // no frame can be cut from the video here: the video address stands for its picture
        o.put("videoPicUrl", video.isEmpty() ? "" : video.get(0));
        o.put("voiceUrl", audio.isEmpty() ? "" : audio.get(0));
    }

    /** The user's own records, searched by 序号, newest first, a page. */
    private Object own(StubServer.Req r, String kind, String userField, String xhField, String timeField) {
        String xh = r.get(xhField);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : filter(s.rows(kind), userField, r.get("userBean.id"))) {
            if (str(o.getString("xh"), "").contains(xh)) {
                out.add(listRow(o, userField, r));
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString(timeField)).reversed());
        return result("1", "").fluentPut("list", page(out, r));
    }

    /** A list row: the record with isdel "0" when the asker may delete it (his own, not yet closed). */
    private JSONObject listRow(JSONObject o, String userField, StubServer.Req r) {
        boolean mine = r.get("userDevBean.telphone").equals(o.getString(userField));
        return copy(o).fluentPut("isdel", mine && !"1".equals(o.getString("zzhxh")) ? "0" : "1");
    }

    /** Records on the river sent (if any) within NEAR_METERS of the point sent, nearest first. */
    private List<JSONObject> near(StubServer.Req r, String kind, String prefix, boolean openOnly) {
        double[] at = point(r.get(prefix + ".lgtd"), r.get(prefix + ".lttd"));
        String rvcd = r.get(prefix + ".rvcd");
        List<JSONObject> out = new ArrayList<>();
        if (at == null) {
            return out;
        }
        for (JSONObject o : new ArrayList<>(s.rows(kind))) {
            double[] p = point(o.getString("lgtd"), o.getString("lttd"));
            if (p == null || !rvcd.isEmpty() && !rvcd.equals(o.getString("rvcd"))
                    || openOnly && "1".equals(o.getString("zzhxh"))) {
                continue;
            }
            double d = meters(at, p);
            if (d <= NEAR_METERS) {
                JSONObject row = listRow(o, "qwzz".equals(kind) ? "createUserId" : "tbrid", r);
                row.put("distance", d);
                row.put("distaStr", "距离" + Math.round(d) + "米");
                out.add(row);
            }
        }
        out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        return out;
    }

    private Object nearList(StubServer.Req r, String kind, String prefix, boolean openOnly) {
        return result("1", "").fluentPut("list", page(near(r, kind, prefix, openOnly), r));
    }

    private Object nearNum(StubServer.Req r, boolean toYs) {
        JSONObject total = new JSONObject(true);
        total.put("qwzznum", String.valueOf(near(r, "qwzz", "qwzzAppBean", toYs).size()));
        total.put("shxmnum", toYs ? "0" : String.valueOf(near(r, "shxm", "qwzzAppBean", false).size()));
        return result("1", "").fluentPut("total", total);
    }

    /** Deletes the asker's own record (a closed problem stays); links to it are dropped. */
    private Object delete(StubServer.Req r, String kind, String id, String userField) {
        JSONObject o = find(s.rows(kind), "id", id);
        if (o == null) {
            return result("0", "记录不存在");
        }
        if (!r.get("userDevBean.telphone").equals(o.getString(userField))) {
            return result("0", "只能删除本人上报的记录");
        }
        if ("1".equals(o.getString("zzhxh"))) {
            return result("0", "已销号的问题不能删除");
        }
        s.rows(kind).remove(o);
        for (String k : new String[]{"qwzz", "shxm"}) {
            for (JSONObject other : filter(s.rows(k), "glid", id)) {
                other.put("glid", "");
            }
        }
        for (JSONObject y : filter(s.rows("qwys"), "qwzzid", id)) {
            y.put("qwzzid", "");
        }
        return result("1", "删除成功");
    }

    /** A problem's detail; for the acceptance screens glid is the acceptance report linked to it. */
    private Object qwzzDetail(String id, boolean forYs) {
        JSONObject q = find(s.rows("qwzz"), "id", id);
        if (q == null) {
            return result("0", "记录不存在");
        }
        q = copy(q);
        if (forYs) {
            JSONObject y = find(s.rows("qwys"), "qwzzid", id);
            q.put("glid", y == null ? "" : y.getString("id"));
        }
        return result("1", "").fluentPut("qwzzbean", q);
    }

    /** Drops the link between two problems or two projects (either direction). */
    private Object unbind(StubServer.Req r) {
        String a = r.get("relBean.qwzzid");
        String b = r.get("relBean.qwzzglid");
        boolean done = false;
        if (a.isEmpty() || b.isEmpty()) {
            return result("0", "关联不存在");
        }
        for (String k : new String[]{"qwzz", "shxm"}) {
            for (JSONObject o : new ArrayList<>(s.rows(k))) {
                if (a.equals(o.getString("id")) && b.equals(o.getString("glid"))
                        || b.equals(o.getString("id")) && a.equals(o.getString("glid"))) {
                    o.put("glid", "");
                    done = true;
                }
            }
        }
        return done ? result("1", "已解除关联") : result("0", "关联不存在");
    }

    // ---- statistics ----

    /** The problems in the asker's city (the first four digits of his region). */
    private List<JSONObject> inUserCity(StubServer.Req r) {
        JSONObject user = find(s.rows("users"), "id", r.get("userDevBean.telphone"));
        String xzqh = user == null ? "" : str(user.getString("xzqh"), "");
        String city = xzqh.length() >= 4 ? xzqh.substring(0, 4) : xzqh;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : new ArrayList<>(s.rows("qwzz"))) {
            if (str(q.getString("area_id"), "").startsWith(city)) {
                out.add(q);
            }
        }
        return out;
    }

    /** Problems per region or river: total, closed (xhnum), open (wxhnum). */
    private Object sum(StubServer.Req r, String field, String codeKey, String nameKey) {
        Map<String, JSONObject> rows = new TreeMap<>();
        for (JSONObject q : inUserCity(r)) {
            String code = str(q.getString(field), "");
            JSONObject row = rows.get(code);
            if (row == null) {
                row = new JSONObject(true);
                row.put(codeKey, code);
                if ("rvcd".equals(field)) {
                    row.put(nameKey, q.getString("rvnm"));
                } else {
                    JSONObject region = find(s.rows("regions"), "xzqh", code);
                    row.put(nameKey, region == null ? code : region.getString("xzqhnm"));
                }
                row.put("total", 0);
                row.put("xhnum", 0);
                rows.put(code, row);
            }
            row.put("total", row.getIntValue("total") + 1);
            row.put("xhnum", row.getIntValue("xhnum") + ("1".equals(q.getString("zzhxh")) ? 1 : 0));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows.values()) {
            row.put("wxhnum", String.valueOf(row.getIntValue("total") - row.getIntValue("xhnum")));
            row.put("total", row.getString("total"));
            row.put("xhnum", row.getString("xhnum"));
            out.add(row);
        }
        return result("1", "").fluentPut("list", page(out, r));
    }

    // ---- transport acceptance ----

    /** An acceptance report on an open problem; accepted (sfys "1") closes the problem with its photos. */
    private Object saveQwys(StubServer.Req r) {
        JSONObject y = fields(r, "qwysAppBean");
        JSONObject q = find(s.rows("qwzz"), "id", str(y.getString("qwzzid"), ""));
        if (q == null) {
            return result("0", "关联的问题不存在");
        }
        if ("1".equals(q.getString("zzhxh"))) {
            return result("0", "该问题已验收销号");
        }
        String id = s.newId();
        List<String> imgs = files(r, "upload_file");
        y.put("id", id);
        y.put("xh", "YS" + id);
        y.put("createUserId", y.getString("createuser"));
        y.put("createuser", userName(y.getString("createuser")));
        y.put("typeCode", y.getString("type"));
        y.put("type", typeName("qwYslx", y.getString("type")));
        y.put("createtime", str(y.getString("tbsj"), now()));
        y.put("imgs", imgs);
        y.put("url", String.join(",", imgs));
        s.rows("qwys").add(y);
        if ("1".equals(y.getString("sfys"))) {
            q.put("zzhxh", "1");
            q.put("yzgwxh", "已销号");
            q.put("afterImg", imgs);
        } else {
            q.put("yzgwxh", "验收未通过");
        }
        return result("1", "上报成功");
    }

    /** The problem an acceptance report closed is open again. */
    private void reopen(JSONObject y) {
        JSONObject q = find(s.rows("qwzz"), "id", str(y.getString("qwzzid"), ""));
        if (q != null) {
            q.put("zzhxh", "0");
            q.put("yzgwxh", "未整改");
            q.put("afterImg", new ArrayList<String>());
        }
    }

    // ---- public signs ----

    private Object saveGsp(StubServer.Req r) {
        JSONObject g = fields(r, "gspAppBean");
        if (g.getString("hdbm").isEmpty() || point(g.getString("lgtd"), g.getString("lttd")) == null) {
            return result("0", "河段或位置信息不完整");
        }
        String id = s.newId();
        List<String> imgs = files(r, "upload_file");
        g.put("id", id);
        g.put("xh", "GSP" + id);
        g.put("createUserId", g.getString("createuser"));
        g.put("createUserName", userName(g.getString("createuser")));
        g.put("wtlxCode", g.getString("wtlx"));
        g.put("wtlx", typeName("gspWtlx", g.getString("wtlx")));
        g.put("createtime", str(g.getString("tbsj"), now()));
        g.put("imgs", imgs);
        g.put("url", String.join(",", imgs));
        s.rows("gsp").add(g);
        return result("1", "上报成功");
    }

    // ---- river survey ----

    /** Ends a survey with the reach chosen; the track (start, points, end) must be long enough. */
    private Object endSurvey(StubServer.Req r) {
        JSONObject sv = find(s.rows("surveys"), "id", r.get("surveyBean.id"));
        if (sv == null || !str(sv.getString("endTime"), "").isEmpty()) {
            return result("0", "勘查任务不存在或已结束");
        }
        List<double[]> track = new ArrayList<>();
        track.add(point(sv.getString("slgtd"), sv.getString("slttd")));
        for (JSONObject p : filter(s.rows("locus"), "surveyId", sv.getString("id"))) {
            track.add(point(p.getString("lgtd"), p.getString("lttd")));
        }
        track.add(point(r.get("surveyBean.elgtd"), r.get("surveyBean.elttd")));
        double length = 0;
        double[] last = null;
        for (double[] p : track) {
            if (p != null) {
                length += last == null ? 0 : meters(last, p);
                last = p;
            }
        }
        if (length < SHORTEST_SURVEY_METERS) {
            return result("2", "勘测里程太短");
        }
        sv.putAll(fields(r, "surveyBean"));
        JSONObject reach = find(s.rows("reaches"), "hdbm", sv.getString("hdbm"));
        sv.put("hdmc", reach == null ? "" : reach.getString("hdmc"));
        sv.put("length", String.valueOf(Math.round(length)));
        sv.put("endTime", now());
        sv.put("status", "2");
        return result("1", "勘查已结束，里程" + Math.round(length) + "米");
    }

    // ---- helpers ----

    /** The request's fields under prefix (keys trimmed: the app sends some with a trailing space). */
    private JSONObject fields(StubServer.Req r, String prefix) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, String> en : r.p.entrySet()) {
            String k = en.getKey().trim();
            if (k.startsWith(prefix + ".")) {
                o.put(k.substring(prefix.length() + 1), en.getValue());
            }
        }
        return o;
    }

    private static List<String> files(StubServer.Req r, String field) {
        List<String> f = r.files.get(field);
        return f == null ? new ArrayList<>() : new ArrayList<>(f);
    }

    private String userName(String id) {
        JSONObject u = find(s.rows("users"), "id", id);
        return u == null ? id : u.getString("realname");
    }

    private static JSONObject copy(JSONObject o) {
        return new JSONObject(true).fluentPutAll(o);
    }

    private static String str(String v, String otherwise) {
        return v == null || v.isEmpty() ? otherwise : v;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** {lng, lat}, or null when not a valid coordinate. */
    private static double[] point(String lgtd, String lttd) {
        try {
            double lg = Double.parseDouble(lgtd.trim());
            double lt = Double.parseDouble(lttd.trim());
            return Math.abs(lg) <= 180 && Math.abs(lt) <= 90 && !(lg == 0 && lt == 0) ? new double[]{lg, lt} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double meters(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]);
        double la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
