/*
 * Part of the stand-in backend (see StubServer): the clean-up (清违), legal-project (合法项目), transport
 * acceptance (清违验收), public-sign (公示牌) and river-survey (河流勘查) endpoints.
 * Problems and projects are CheckEndpoints' htkRecords of type "1" (清违) and "4" (合法项目), stored under its
 * field names (xzqh, cityId, wtlxXl, wtDescr, createtime, userid, photo, media; state "1" to rectify, "2"
 * awaiting acceptance, "3" accepted) plus this area's own (xh, glid, hhlx, axcd, ..., videoUrl, voiceUrl) and
 * shown through problemView/projectView. Own kinds: qwys (acceptance reports), gsp (public signs), surveys,
 * locus, surveyReports, subReaches (child reaches of the home seed's reaches), gspWtlx and kclx (type lists).
 * The QwzzApp type lists and queryNearByNum are CheckEndpoints' (its wtlxTypes, afwtlbTypes, ... name codes here).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Endpoints.copy;
import static stubserver.Endpoints.filter;
import static stubserver.Endpoints.find;
import static stubserver.Endpoints.now;
import static stubserver.Endpoints.page;
import static stubserver.Endpoints.result;

final class WorksEndpoints {

    /** Records within this distance of the point sent count as nearby (as CheckEndpoints counts them). */
    static final double NEAR_METERS = 1000;
    /** A survey shorter than this cannot be saved (the app then offers to discard it). */
    static final double SHORTEST_SURVEY_METERS = 100;
    static final String PROBLEM = "1";
    static final String PROJECT = "4";

    private final StubServer s;
    private final List<JSONObject> records;

    private WorksEndpoints(StubServer s) {
        this.s = s;
        records = s.rows("htkRecords");
    }

    static void register(Endpoints e) {
        WorksEndpoints w = new WorksEndpoints(e.s);
        StubServer s = e.s;
        e.route("GspApp-queryWtLx.do", r -> result("1", "").fluentPut("video", "0").fluentPut("listbig", s.rows("gspWtlx")));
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

        // problems and legal projects
        e.route("QwzzApp-saveQwzz.do", r -> w.saveProblem(r, "0"));
        e.route("QwzzApp-reportQwzz.do", r -> w.saveProblem(r, "1"));
        e.route("QwzzApp-saveHfshxm.do", w::saveProject);
        e.route("QwzzApp-queryQwzzList.do", r -> w.own(r, PROBLEM, "qwzzAppBean.xh"));
        e.route("QwzzApp-queryHfShxmList.do", r -> w.own(r, PROJECT, "hfShxmBean.xh"));
        e.route("QwzzApp-queryNearbyQwzzList.do", r -> w.nearList(r, PROBLEM, "qwzzAppBean", false));
        e.route("QwzzApp-queryNearbyShxmList.do", r -> w.nearList(r, PROJECT, "hfShxmBean", false));
        e.route("QwzzApp-queryNearbyQwzzToYs.do", r -> w.nearList(r, PROBLEM, "qwzzAppBean", true));
        e.route("QwzzApp-queryNearByNumToYs.do", r -> result("1", "").fluentPut("total", new JSONObject(true)
                .fluentPut("qwzznum", String.valueOf(w.near(r, PROBLEM, "qwzzAppBean", true).size())).fluentPut("shxmnum", "0")));
        e.route("QwzzApp-deleteQwzz.do", r -> w.delete(r, PROBLEM, r.get("qwzzAppBean.id")));
        e.route("QwzzApp-deleteShxm.do", r -> w.delete(r, PROJECT, r.get("hfShxmBean.id")));
        e.route("QwzzApp-queryQwzzDetails.do", r -> w.problemDetail(r.get("qwzzAppBean.id"), false));
        e.route("QwzzApp-queryNearQwzzDetails.do", r -> w.problemDetail(r.get("qwzzAppBean.id"), true));
        e.route("QwzzApp-queryShxmDetails.do", r -> {
            JSONObject x = find(w.records, "id", r.get("hfShxmBean.id"), "type", PROJECT);
            return x == null ? result("0", "记录不存在") : result("1", "").fluentPut("hfShxmBean", w.projectView(x));
        });
        e.route("QwzzApp-unbind.do", w::unbind);

        // statistics of the problems in the user's city
        e.route("QwzzApp-queryQwzzlByXzqh.do", r -> w.sum(r, "xzqh", "xzqh", "xzqhnm"));
        e.route("QwzzApp-queryQwzzlByRvcd.do", r -> w.sum(r, "rvcd", "rvcd", "rvnm"));
        e.route("QwzzApp-querySfxhQwzzList.do", r -> {
            String xzqh = r.get("qwzzAppBean.xzqh");
            String rvcd = r.get("qwzzAppBean.rvcd");
            boolean closed = "1".equals(r.get("qwzzAppBean.zzhxh"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject rec : w.inUserCity(r)) {
                if ((xzqh.isEmpty() || xzqh.equals(rec.getString("xzqh")))
                        && (rvcd.isEmpty() || rvcd.equals(rec.getString("rvcd")))
                        && closed == "3".equals(rec.getString("state"))) {
                    out.add(w.listRow(rec, r));
                }
            }
            return result("1", "").fluentPut("list", page(newestFirst(out, "wttime"), r));
        });

        // transport acceptance
        e.route("QwzzApp-saveQwys.do", w::saveAcceptance);
        e.route("QwzzApp-queryQwysList.do", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject y : filter(s.rows("qwys"), "createUserId", r.get("userBean.id"))) {
                JSONObject rec = find(w.records, "id", str(y.getString("qwzzid")), "type", PROBLEM);
                out.add(copy(y).fluentPut("yzgwxh", rec == null ? "未关联问题" : stateText(rec)).fluentPut("del", "0"));
            }
            return result("1", "").fluentPut("list", page(newestFirst(out, "createtime"), r));
        });
        e.route("QwzzApp-deleteQwys.do", r -> {
            JSONObject y = find(s.rows("qwys"), "id", r.get("qwysAppBean.id"));
            if (y == null) {
                return result("0", "记录不存在");
            }
            if (!r.get("userDevBean.telphone").equals(y.getString("createUserId"))) {
                return result("0", "只能删除本人上报的记录");
            }
            w.unlink(y);
            s.rows("qwys").remove(y);
            return result("1", "删除成功");
        });
        e.route("QwzzApp-qwysUnbind.do", r -> {
            JSONObject y = find(s.rows("qwys"), "id", r.get("qwysAppBean.id"));
            if (y == null || str(y.getString("qwzzid")).isEmpty()) {
                return result("0", "关联不存在");
            }
            w.unlink(y);
            return result("1", "已解除关联");
        });

        // public signs; the transport list's detail is asked here too (with an acceptance report's id)
        e.route("GspApp-saveGsp.do", w::saveSign);
        e.route("GspApp-queryGspList.do", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : filter(s.rows("gsp"), "createUserId", r.get("userBean.id"))) {
                out.add(copy(g).fluentPut("isdel", "0"));
            }
            return result("1", "").fluentPut("list", page(newestFirst(out, "createtime"), r));
        });
        e.route("GspApp-deleteGsp.do", r -> {
            JSONObject g = find(s.rows("gsp"), "id", r.get("gspAppBean.id"));
            if (g == null) {
                return result("0", "记录不存在");
            }
            if (!r.get("userDevBean.telphone").equals(g.getString("createUserId"))) {
                return result("0", "只能删除本人上报的记录");
            }
            s.rows("gsp").remove(g);
            return result("1", "删除成功");
        });
        e.route("GspApp-queryGspDetails.do", r -> {
            String id = r.get("gspAppBean.id");
            JSONObject g = find(s.rows("gsp"), "id", id);
            JSONObject y = g == null ? find(s.rows("qwys"), "id", id) : null;
            if (y != null) {
                g = copy(y).fluentPut("createUserName", y.getString("createuser")).fluentPut("wtlx", y.getString("type"))
                        .fluentPut("bak", (str(y.getString("yswtms")) + " " + str(y.getString("bak"))).trim());
            }
            return g == null ? result("0", "记录不存在") : result("1", "").fluentPut("gsp", g);
        });

        // river survey
        e.route("SurveyApp-addSurvey.do", r -> {
            if (find(s.rows("surveys"), "userId", r.get("surveyBean.userId"), "endTime", "") != null) {
                return result("0", "已有未结束的勘查任务");
            }
            JSONObject sv = fields(r, "surveyBean");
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
            s.rows("locus").add(fields(r, "locusBean").fluentPut("datatime", now()));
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

    // ---- rivers ----

    /** The home seed's reaches by name; when near, within the region sent and nearest first. */
    private Object rivers(StubServer.Req r, boolean near) {
        String rvnm = r.get("riverXzqhBean.rvnm");
        String code = near ? r.get("riverXzqhBean.xzqh") : "";
        double[] at = near ? point(r.get("riverXzqhBean.lgtd"), r.get("riverXzqhBean.lttd")) : null;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reach : new ArrayList<>(s.rows("reaches"))) {
            JSONObject row = riverRow(reach);
            if (!(row.getString("rvnm") + row.getString("hdmc")).contains(rvnm)
                    || !code.isEmpty() && !code.equals(row.getString("areaid")) && !code.equals(row.getString("cityid"))) {
                continue;
            }
            if (at != null) {
                double best = Double.MAX_VALUE;
                JSONArray line = reach.getJSONArray("line");
                for (int i = 0; line != null && i < line.size(); i++) {
                    double[] p = point(line.getJSONObject(i).getString("lgtd"), line.getJSONObject(i).getString("lttd"));
                    best = p == null ? best : Math.min(best, meters(at, p));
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
        String area = str(reach.getString("xzqh"));
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"rvcd", "rvnm", "hdbm", "hdmc", "townid", "villid"}) {
            row.put(k, str(reach.getString(k)));
        }
        row.put("cityid", area.length() >= 4 ? area.substring(0, 4) + "00" : "");
        row.put("areaid", area);
        row.put("flag", reach.containsKey("flag") ? reach.getString("flag") : "1");
        return row;
    }

    // ---- problems and legal projects ----

    /** A problem (qslInfo.*); lb "1" marks one reported as missed from the acceptance screen. */
    private Object saveProblem(StubServer.Req r, String lb) {
        JSONObject q = fields(r, "qslInfo");
        JSONObject rec = newRecord(PROBLEM, q, r);
        if (rec == null) {
            return result("0", "河段或位置信息不完整");
        }
        rec.put("xh", "QW" + rec.getString("id"));
        rec.put("wtlxXl", str(q.getString("wtlx_xl")));
        String parent = typeName("wtlxTypes", rec.getString("wtlx"));
        String child = typeName("wtlxTypes", rec.getString("wtlxXl"));
        rec.put("wtlxnm", child.isEmpty() ? parent : parent + "-" + child);
        rec.put("wtDescr", str(q.getString("wt_descr")));
        for (String k : new String[]{"axcd", "axmj", "tj", "sfhf", "sfzddc", "visit"}) {
            rec.put(k, str(q.getString(k)));
        }
        rec.put("aflb", str(q.getString("type")));
        rec.put("createtime", str(q.getString("wttime"), now()));
        rec.put("userid", str(q.getString("createUserId")));
        rec.put("createuser", str(q.getString("createuser")));
        rec.put("lb", lb);
        records.add(rec);
        return result("1", "上报成功");
    }

    /** A legal project (hfShxmBean.*); its link to another project comes as qslInfo.qwzzglid. */
    private Object saveProject(StubServer.Req r) {
        JSONObject x = fields(r, "hfShxmBean");
        x.put("qwzzglid", fields(r, "qslInfo").getString("qwzzglid"));
        JSONObject rec = newRecord(PROJECT, x, r);
        if (rec == null) {
            return result("0", "河段或位置信息不完整");
        }
        rec.put("xh", "XM" + rec.getString("id"));
        rec.put("wtlxXl", "");
        rec.put("wtlxnm", typeName("shxmWtlxTypes", rec.getString("wtlx")));
        rec.put("rl_item_nm", str(x.getString("rl_item_nm")));
        rec.put("wtDescr", rec.getString("rl_item_nm"));
        rec.put("xmlb", str(x.getString("xmlb")));
        rec.put("createtime", str(x.getString("tbsj"), now()));
        rec.put("userid", str(x.getString("tbrid")));
        rec.put("createuser", str(x.getString("tbr")));
        records.add(rec);
        return result("1", "上报成功");
    }

    /** The fields both kinds share, in htkRecords' names, with the photos (upload_file), video and audio. */
    private JSONObject newRecord(String type, JSONObject f, StubServer.Req r) {
        if (str(f.getString("hdbm")).isEmpty() || point(f.getString("lgtd"), f.getString("lttd")) == null) {
            return null;
        }
        JSONObject rec = new JSONObject(true);
        rec.put("id", s.newId());
        rec.put("type", type);
        rec.put("state", "1");
        rec.put("xzqh", str(f.getString("area_id")));
        rec.put("cityId", str(f.getString("city_id")));
        rec.put("townId", str(f.getString("town_id")));
        rec.put("villId", str(f.getString("vill_id")));
        for (String k : new String[]{"hhlx", "rvnm", "rvcd", "hdbm", "hdmc", "wtlx", "addr", "lgtd", "lttd", "bak", "input", "tbrdh"}) {
            rec.put(k, str(f.getString(k)));
        }
        rec.put("glid", str(f.getString("qwzzglid")));
        List<String> imgs = files(r, "upload_file");
        List<String> media = files(r, "video_file");
        media.addAll(files(r, "audio_file"));
        rec.put("photo", String.join(",", imgs));
        rec.put("media", String.join(",", media));
        rec.put("videoUrl", first(files(r, "video_file")));
        rec.put("voiceUrl", first(files(r, "audio_file")));
        return rec;
    }

    /** A problem as ClearDetail.qwzzbean and ClearRecordBean rows read it. */
    private JSONObject problemView(JSONObject rec) {
        JSONObject v = common(rec);
        v.put("wtlx_xl", str(rec.getString("wtlxXl")));
        v.put("wtlxnm", typeName("wtlxTypes", v.getString("wtlx")));
        v.put("wtlx_xlnm", typeName("wtlxTypes", v.getString("wtlx_xl")));
        v.put("wt_descr", str(rec.getString("wtDescr")));
        v.put("wttime", str(rec.getString("createtime")));
        v.put("createUserId", str(rec.getString("userid")));
        v.put("createuser", str(rec.getString("createuser"), userName(rec.getString("userid"))));
        for (String k : new String[]{"axcd", "axmj", "tj", "sfhf", "sfzddc", "visit", "afid", "afqk"}) {
            v.put(k, str(rec.getString(k)));
        }
        v.put("type", "1".equals(rec.getString("visit")) ? typeName("afwtlbTypes", str(rec.getString("aflb"))) : "");
        v.put("zzhxh", "3".equals(rec.getString("state")) ? "1" : "0");
        v.put("yzgwxh", stateText(rec));
        JSONObject y = find(s.rows("qwys"), "qwzzid", rec.getString("id"), "sfys", "1");
        v.put("afterImg", y == null ? new ArrayList<String>() : y.getJSONArray("imgs"));
        return v;
    }

    /** A legal project as ClearDetail.hfShxmBean and ShxmRecordBean rows read it. */
    private JSONObject projectView(JSONObject rec) {
        JSONObject v = common(rec);
        v.put("wtlxnm", typeName("shxmWtlxTypes", v.getString("wtlx")));
        v.put("rl_item_nm", str(rec.getString("rl_item_nm")));
        v.put("xmlb", str(rec.getString("xmlb")));
        v.put("xmlbnm", typeName("shxmXmlbTypes", v.getString("xmlb")));
        v.put("tbsj", str(rec.getString("createtime")));
        v.put("tbrid", str(rec.getString("userid")));
        v.put("tbr", str(rec.getString("createuser"), userName(rec.getString("userid"))));
        return v;
    }

    private JSONObject common(JSONObject rec) {
        JSONObject v = new JSONObject(true);
        v.put("id", rec.getString("id"));
        v.put("xh", str(rec.getString("xh"), rec.getString("id")));
        for (String k : new String[]{"rvnm", "rvcd", "hdbm", "hdmc", "wtlx", "addr", "lgtd", "lttd", "bak", "glid"}) {
            v.put(k, str(rec.getString(k)));
        }
        v.put("hhlx", str(rec.getString("hhlx"), "1"));
        v.put("area_id", str(rec.getString("xzqh")));
        List<String> imgs = split(rec.getString("photo"));
        v.put("beforeImg", imgs);
        v.put("url", String.join(",", imgs));
        v.put("video", "0");
        v.put("videoUrl", str(rec.getString("videoUrl")));
        // no frame can be cut from the video here: the video's address stands for its picture
        v.put("videoPicUrl", str(rec.getString("videoUrl")));
        v.put("voiceUrl", str(rec.getString("voiceUrl")));
        return v;
    }

    private static String stateText(JSONObject rec) {
        String state = str(rec.getString("state"));
        return state.equals("3") ? "已销号" : state.equals("2") ? "已整改待验收" : "未整改";
    }

    /** A list row; isdel "0" when the asker may delete it (his own, not yet accepted). */
    private JSONObject listRow(JSONObject rec, StubServer.Req r) {
        JSONObject v = PROJECT.equals(rec.getString("type")) ? projectView(rec) : problemView(rec);
        boolean mine = r.get("userDevBean.telphone").equals(rec.getString("userid"));
        return v.fluentPut("isdel", mine && !"3".equals(rec.getString("state")) ? "0" : "1");
    }

    /** The user's own records of a type, searched by 序号, newest first, a page. */
    private Object own(StubServer.Req r, String type, String xhField) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : filter(records, "type", type, "userid", r.get("userBean.id"))) {
            JSONObject row = listRow(rec, r);
            if (row.getString("xh").contains(r.get(xhField))) {
                out.add(row);
            }
        }
        return result("1", "").fluentPut("list", page(newestFirst(out, PROJECT.equals(type) ? "tbsj" : "wttime"), r));
    }

    /** Records of a type on the river sent (if any) within NEAR_METERS of the point sent, nearest first. */
    private List<JSONObject> near(StubServer.Req r, String type, String prefix, boolean openOnly) {
        double[] at = point(r.get(prefix + ".lgtd"), r.get(prefix + ".lttd"));
        String rvcd = r.get(prefix + ".rvcd");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : at == null ? new ArrayList<JSONObject>() : filter(records, "type", type)) {
            double[] p = point(rec.getString("lgtd"), rec.getString("lttd"));
            if (p == null || !rvcd.isEmpty() && !rvcd.equals(rec.getString("rvcd"))
                    || openOnly && "3".equals(rec.getString("state"))) {
                continue;
            }
            double d = meters(at, p);
            if (d <= NEAR_METERS) {
                out.add(listRow(rec, r).fluentPut("distance", d).fluentPut("distaStr", "距离" + Math.round(d) + "米"));
            }
        }
        out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        return out;
    }

    private Object nearList(StubServer.Req r, String type, String prefix, boolean openOnly) {
        return result("1", "").fluentPut("list", page(near(r, type, prefix, openOnly), r));
    }

    /** Deletes the asker's own record (an accepted problem stays); links to it and its checks go. */
    private Object delete(StubServer.Req r, String type, String id) {
        JSONObject rec = find(records, "id", id, "type", type);
        if (rec == null) {
            return result("0", "记录不存在");
        }
        if (!r.get("userDevBean.telphone").equals(rec.getString("userid"))) {
            return result("0", "只能删除本人上报的记录");
        }
        if ("3".equals(rec.getString("state"))) {
            return result("0", "已验收销号的问题不能删除");
        }
        records.remove(rec);
        for (JSONObject other : filter(records, "glid", id)) {
            other.put("glid", "");
        }
        for (JSONObject y : filter(s.rows("qwys"), "qwzzid", id)) {
            y.put("qwzzid", "");
        }
        s.rows("htkChecks").removeIf(c -> id.equals(c.getString("recordId")));
        return result("1", "删除成功");
    }

    /** A problem's detail; for the acceptance screens glid is the acceptance report linked to it. */
    private Object problemDetail(String id, boolean forAcceptance) {
        JSONObject rec = find(records, "id", id, "type", PROBLEM);
        if (rec == null) {
            return result("0", "记录不存在");
        }
        JSONObject v = problemView(rec);
        if (forAcceptance) {
            JSONObject y = find(s.rows("qwys"), "qwzzid", id);
            v.put("glid", y == null ? "" : y.getString("id"));
        }
        return result("1", "").fluentPut("qwzzbean", v);
    }

    /** Drops the link between two problems or two projects (whichever of them holds it). */
    private Object unbind(StubServer.Req r) {
        String a = r.get("relBean.qwzzid");
        String b = r.get("relBean.qwzzglid");
        boolean done = false;
        for (JSONObject rec : a.isEmpty() || b.isEmpty() ? new ArrayList<JSONObject>() : new ArrayList<>(records)) {
            String id = rec.getString("id");
            String glid = str(rec.getString("glid"));
            if (id.equals(a) && glid.equals(b) || id.equals(b) && glid.equals(a)) {
                rec.put("glid", "");
                done = true;
            }
        }
        return done ? result("1", "已解除关联") : result("0", "关联不存在");
    }

    // ---- statistics ----

    /** The problems in the asker's city (the first four digits of his region). */
    private List<JSONObject> inUserCity(StubServer.Req r) {
        JSONObject user = find(s.rows("users"), "id", r.get("userDevBean.telphone"));
        String xzqh = user == null ? "" : str(user.getString("xzqh"));
        String city = xzqh.length() >= 4 ? xzqh.substring(0, 4) : xzqh;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : filter(records, "type", PROBLEM)) {
            if (str(rec.getString("xzqh")).startsWith(city)) {
                out.add(rec);
            }
        }
        return out;
    }

    /** Problems per region (names from CheckEndpoints' checkRegions) or river: total, closed, open. */
    private Object sum(StubServer.Req r, String field, String codeKey, String nameKey) {
        Map<String, int[]> counts = new TreeMap<>();
        Map<String, String> names = new TreeMap<>();
        for (JSONObject rec : inUserCity(r)) {
            String code = str(rec.getString(field));
            int[] c = counts.computeIfAbsent(code, k -> new int[2]);
            c[0]++;
            c[1] += "3".equals(rec.getString("state")) ? 1 : 0;
            if (field.equals("rvcd")) {
                names.put(code, rec.getString("rvnm"));
            } else {
                JSONObject region = find(s.rows("checkRegions"), "xzqh", code);
                names.put(code, region == null ? code : region.getString("name"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> en : counts.entrySet()) {
            int[] c = en.getValue();
            out.add(new JSONObject(true).fluentPut(codeKey, en.getKey()).fluentPut(nameKey, names.get(en.getKey()))
                    .fluentPut("total", String.valueOf(c[0])).fluentPut("xhnum", String.valueOf(c[1]))
                    .fluentPut("wxhnum", String.valueOf(c[0] - c[1])));
        }
        return result("1", "").fluentPut("list", page(out, r));
    }

    // ---- transport acceptance ----

    /** An acceptance report on an open problem: accepted (sfys "1") closes it, else it is to rectify again. */
    private Object saveAcceptance(StubServer.Req r) {
        JSONObject y = fields(r, "qwysAppBean");
        JSONObject rec = find(records, "id", str(y.getString("qwzzid")), "type", PROBLEM);
        if (rec == null) {
            return result("0", "关联的问题不存在");
        }
        if ("3".equals(rec.getString("state"))) {
            return result("0", "该问题已验收销号");
        }
        String id = s.newId();
        List<String> imgs = files(r, "upload_file");
        y.put("id", id);
        y.put("xh", "YS" + id);
        y.put("createUserId", str(y.getString("createuser")));
        y.put("createuser", userName(y.getString("createuser")));
        y.put("typeCode", str(y.getString("type")));
        y.put("type", typeName("yslxTypes", str(y.getString("type"))));
        y.put("createtime", str(y.getString("tbsj"), now()));
        y.put("imgs", imgs);
        y.put("url", String.join(",", imgs));
        y.put("prevState", rec.getString("state"));
        s.rows("qwys").add(y);
        rec.put("state", "1".equals(y.getString("sfys")) ? "3" : "1");
        return result("1", "上报成功");
    }

    /** The acceptance report no longer speaks for its problem, which gets back the state it had. */
    private void unlink(JSONObject y) {
        JSONObject rec = find(records, "id", str(y.getString("qwzzid")), "type", PROBLEM);
        if (rec != null) {
            rec.put("state", str(y.getString("prevState"), "1"));
        }
        y.put("qwzzid", "");
    }

    // ---- public signs ----

    private Object saveSign(StubServer.Req r) {
        JSONObject g = fields(r, "gspAppBean");
        if (str(g.getString("hdbm")).isEmpty() || point(g.getString("lgtd"), g.getString("lttd")) == null) {
            return result("0", "河段或位置信息不完整");
        }
        String id = s.newId();
        List<String> imgs = files(r, "upload_file");
        g.put("id", id);
        g.put("xh", "GSP" + id);
        g.put("createUserId", str(g.getString("createuser")));
        g.put("createUserName", userName(g.getString("createuser")));
        g.put("wtlxCode", str(g.getString("wtlx")));
        g.put("wtlx", typeName("gspWtlx", str(g.getString("wtlx"))));
        g.put("createtime", str(g.getString("tbsj"), now()));
        g.put("imgs", imgs);
        g.put("url", String.join(",", imgs));
        s.rows("gsp").add(g);
        return result("1", "上报成功");
    }

    // ---- river survey ----

    /** Ends a survey with the reach chosen; the track (start, points, end) must be long enough. */
    private Object endSurvey(StubServer.Req r) {
        JSONObject sv = find(s.rows("surveys"), "id", r.get("surveyBean.id"), "endTime", "");
        if (sv == null) {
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
        JSONObject reach = find(s.rows("reaches"), "hdbm", str(sv.getString("hdbm")));
        sv.put("hdmc", reach == null ? "" : reach.getString("hdmc"));
        sv.put("length", String.valueOf(Math.round(length)));
        sv.put("endTime", now());
        sv.put("status", "2");
        return result("1", "勘查已结束，里程" + Math.round(length) + "米");
    }

    // ---- helpers ----

    /** The shown text of a code in a type list (children searched too); "" if unknown. */
    private String typeName(String kind, String value) {
        if (value == null || value.isEmpty()) {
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
        return "";
    }

    /** The request's fields under prefix. */
    private static JSONObject fields(StubServer.Req r, String prefix) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, String> en : r.params.entrySet()) {
            String k = en.getKey();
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

    private static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }

    private static List<String> split(String joined) {
        return str(joined).isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    private String userName(String id) {
        JSONObject u = find(s.rows("users"), "id", str(id));
        return u == null ? str(id) : u.getString("realname");
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JSONObject o) -> str(o.getString(timeField))).reversed());
        return rows;
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }

    private static String str(String v, String otherwise) {
        return v == null || v.isEmpty() ? otherwise : v;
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
