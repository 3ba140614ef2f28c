/*
 * Part of the stand-in backend (see StubServer): the spot-check, acceptance and covert-check endpoints
 * (QwHtkDsApp-*.do) and the QwzzApp option lists their screens use. Kinds, seeded from seed-check.json:
 * htkRecords (problem records: type "1".."5" = 清违/暗访/疑似/合法项目/巡查; state "1" to rectify, "2" awaiting
 * acceptance, "3" accepted; xzqh = district code), htkChecks (kind "cc" a spot check, "ys" an acceptance,
 * of recordId by userid), htkDeleted (what delHtk removed, with its reason), checkRegions and the option lists.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Endpoints.now;

final class CheckEndpoints {

    private final StubServer s;
    private final List<JSONObject> records;
    private final List<JSONObject> checks;

    private CheckEndpoints(StubServer s) {
        this.s = s;
        records = s.rows("htkRecords");
        checks = s.rows("htkChecks");
    }

    static void register(Endpoints e) {
        CheckEndpoints c = new CheckEndpoints(e.s);
        e.route("QwHtkDsApp-getZcList.do", c::list);
        // a history row's id may be a check's; both details then show the record with that check's photos
        e.route("QwHtkDsApp-getDetail.do", c::detail);
        e.route("QwHtkDsApp-getCcDetail.do", c::detail);
        e.route("QwHtkDsApp-delHtk.do", c::delete);
        e.route("QwHtkDsApp-getXzqhList.do", r -> Endpoints.result("1", "")
                .fluentPut("list", Endpoints.filter(c.s.rows("checkRegions"), "parent", "370000")));
        e.route("QwHtkDsApp-getCcztList.do", r -> c.options("ccztTypes"));
        e.route("QwHtkDsApp-saveCcTj.do", c::saveCheck);
        e.route("QwHtkDsApp-saveYsTj.do", c::saveAcceptance);
        e.route("QwHtkDsApp-saveZc.do", c::report);
        e.route("QwHtkDsApp-getQwCcTj.do", c::countByRegion);
        e.route("QwHtkDsApp-getQwCcTjRiver.do", c::countByRiver);
        e.route("QwHtkDsApp-getCcTjList.do", c::checkedList);
        e.route("QwzzApp-queryQwYslx.do", r -> c.options("yslxTypes"));
        // video "0": the report form shows its video row
        e.route("QwzzApp-queryWtLx.do", r -> c.options("wtlxTypes").fluentPut("video", "0"));
        e.route("QwzzApp-queryShxmWtLx.do", r -> c.options("shxmWtlxTypes"));
        e.route("QwzzApp-queryShxmXmlb.do", r -> c.options("shxmXmlbTypes"));
        e.route("QwzzApp-queryAfwtlb.do", r -> c.options("afwtlbTypes"));
        e.route("QwzzApp-queryNearByNum.do", c::nearCount);
    }

    /**
     * bean.sType: 1 暗访 (type 2), 2 not yet spot-checked, 3 awaiting acceptance (not type 4): in the region
     * bean.xzqh, nearest to bean.lgtd/lttd first. 4 the user's covert reports, 5 the user's spot checks,
     * 6 the user's acceptances: newest first.
     */
    private Object list(StubServer.Req r) {
        String sType = r.get("bean.sType");
        String user = r.get("userDevBean.telphone");
        List<JSONObject> rows = new ArrayList<>();
        if (sType.equals("4")) {
            for (JSONObject rec : Endpoints.filter(records, "cType", "0", "userid", user)) {
                rows.add(row(rec, null));
            }
        } else if (sType.equals("5") || sType.equals("6")) {
            for (JSONObject check : Endpoints.filter(checks, "kind", sType.equals("5") ? "cc" : "ys", "userid", user)) {
                JSONObject rec = record(check);
                if (rec != null) {
                    rows.add(row(rec, check));
                }
            }
        } else if (sType.equals("1") || sType.equals("2") || sType.equals("3")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject rec : new ArrayList<>(records)) {
                boolean listed = sType.equals("1") ? "2".equals(rec.getString("type"))
                        : sType.equals("2") ? Endpoints.find(checks, "kind", "cc", "recordId", rec.getString("id")) == null
                        : "2".equals(rec.getString("state")) && !"4".equals(rec.getString("type"));
                if (listed && inRegion(rec, r.get("bean.xzqh"))) {
                    found.add(rec);
                }
            }
            try {
                double lgtd = Double.parseDouble(r.get("bean.lgtd"));
                double lttd = Double.parseDouble(r.get("bean.lttd"));
                found.sort(Comparator.comparingDouble(rec -> distance(rec, lgtd, lttd)));
            } catch (NumberFormatException noPoint) {
                // no point sent: stored order
            }
            for (JSONObject rec : found) {
                rows.add(row(rec, null));
            }
        } else {
            return Endpoints.result("0", "未知的列表类型");
        }
        if (!sType.equals("1") && !sType.equals("2") && !sType.equals("3")) {
            newestFirst(rows);
        }
        return listReply(rows, r);
    }

    private Object detail(StubServer.Req r) {
        String id = r.get("bean.id");
        JSONObject rec = Endpoints.find(records, "id", id);
        JSONObject check = rec == null ? Endpoints.find(checks, "id", id) : null;
        if (check != null) {
            rec = record(check);
        }
        if (rec == null) {
            return Endpoints.result("0", "记录不存在");
        }
        String photo = check != null && !check.getString("photo").isEmpty() ? check.getString("photo") : rec.getString("photo");
        String time = check != null ? check.getString("createtime") : rec.getString("createtime");
        String type = rec.getString("type");
        JSONObject bean = new JSONObject(true);
        bean.put("id", rec.getString("id"));
        bean.put("rvcd", rec.getString("rvcd"));
        bean.put("rvnm", rec.getString("rvnm"));
        bean.put("wtlxnm", rec.getString("wtlxnm"));
        bean.put("addr", rec.getString("addr"));
        bean.put("createtime", time);
        bean.put("photo", photo);
        bean.put("state", rec.getString("state"));
        // types 3 and 5 are read from "bean", the others from "qwzzbean", whose names differ
        if (type.equals("3") || type.equals("5")) {
            bean.put("areaId", rec.getString("xzqh"));
            bean.put("wtDescr", rec.getString("wtDescr"));
            return Endpoints.result("1", "").fluentPut("bean", bean);
        }
        bean.put("area_id", rec.getString("xzqh"));
        bean.put("hdmc", rec.getString("hdmc"));
        bean.put("wt_descr", rec.getString("wtDescr"));
        return Endpoints.result("1", "").fluentPut("qwzzbean", bean);
    }

    /** bean.id is a check (undone: an acceptance puts its record back to awaiting) or the user's covert report. */
    private Object delete(StubServer.Req r) {
        String id = r.get("bean.id");
        String user = r.get("userDevBean.telphone");
        if (r.get("bean.scyy").trim().isEmpty()) {
            return Endpoints.result("0", "请填写删除原因");
        }
        JSONObject check = Endpoints.find(checks, "id", id);
        JSONObject rec = check != null ? record(check) : Endpoints.find(records, "id", id);
        if (check == null && rec == null) {
            return Endpoints.result("0", "记录不存在");
        }
        if (!user.equals((check != null ? check : rec).getString("userid"))) {
            return Endpoints.result("0", "只能删除本人填报的记录");
        }
        if (check != null) {
            checks.remove(check);
            if ("ys".equals(check.getString("kind")) && rec != null) {
                rec.put("state", "2");
            }
        }
        // a covert report, or a spot-check report with its check, goes entirely
        if (rec != null && (check == null || "1".equals(rec.getString("cType")))) {
            records.remove(rec);
            checks.removeAll(Endpoints.filter(checks, "recordId", rec.getString("id")));
        }
        s.rows("htkDeleted").add(new JSONObject(true).fluentPut("id", id).fluentPut("scyy", r.get("bean.scyy"))
                .fluentPut("userid", user).fluentPut("time", now()));
        return Endpoints.result("1", "删除成功");
    }

    /** A spot check of record cBean.odlId: it leaves the spot-check list and joins the user's history. */
    private Object saveCheck(StubServer.Req r) {
        JSONObject rec = Endpoints.find(records, "id", r.get("cBean.odlId"));
        if (rec == null) {
            return Endpoints.result("0", "问题不存在");
        }
        if (r.get("cBean.cczt").isEmpty()) {
            return Endpoints.result("0", "请选择抽查状态");
        }
        if (Endpoints.find(checks, "kind", "cc", "recordId", rec.getString("id")) != null) {
            return Endpoints.result("0", "该问题已抽查");
        }
        checks.add(newCheck("cc", rec, r).fluentPut("cczt", r.get("cBean.cczt"))
                .fluentPut("ccztnm", optionName("ccztTypes", r.get("cBean.cczt"))).fluentPut("bcsm", r.get("cBean.bcsm")));
        return Endpoints.result("1", "提交成功");
    }

    /** An acceptance of record yBean.wtid: the record becomes accepted (state "3"). */
    private Object saveAcceptance(StubServer.Req r) {
        JSONObject rec = Endpoints.find(records, "id", r.get("yBean.wtid"));
        if (rec == null) {
            return Endpoints.result("0", "问题不存在");
        }
        if (!"2".equals(rec.getString("state"))) {
            return Endpoints.result("0", "该问题不是待验收状态");
        }
        if (r.get("yBean.yslb").isEmpty()) {
            return Endpoints.result("0", "请选择验收类型");
        }
        if (r.get("yBean.ysr").isEmpty() || r.get("yBean.telphone").isEmpty()) {
            return Endpoints.result("0", "请填写验收人及电话");
        }
        checks.add(newCheck("ys", rec, r).fluentPut("yslb", r.get("yBean.yslb"))
                .fluentPut("yslbnm", optionName("yslxTypes", r.get("yBean.yslb"))).fluentPut("ysr", r.get("yBean.ysr"))
                .fluentPut("telphone", r.get("yBean.telphone")).fluentPut("bz", r.get("yBean.bz")));
        rec.put("state", "3");
        return Endpoints.result("1", "提交成功");
    }

    /** A new record: hBean.cType "0" a covert report (type 2), "1" a spot-check report (type 1, with its check). */
    private Object report(StubServer.Req r) {
        for (String f : new String[]{"rvcd", "wtlx", "addr", "lgtd", "lttd"}) {
            if (r.get("hBean." + f).isEmpty()) {
                return Endpoints.result("0", "请补充完整问题信息");
            }
        }
        String user = r.get("userDevBean.telphone");
        boolean spot = "1".equals(r.get("hBean.cType"));
        JSONObject rec = new JSONObject(true);
        rec.put("id", s.newId());
        rec.put("type", spot ? "1" : "2");
        rec.put("state", "1");
        rec.put("cType", spot ? "1" : "0");
        for (String f : new String[]{"hhlx", "rvnm", "rvcd", "hdbm", "wtlx", "wtlxXl", "addr", "lgtd", "lttd", "wtDescr",
                "axmj", "axcd", "tj", "sfzddc", "bak", "cityId", "areaId", "townId", "villId", "input", "zrr", "zczgqx"}) {
            rec.put(f, r.get("hBean." + f));
        }
        rec.put("xzqh", r.get("hBean.areaId").isEmpty() ? r.get("userDevBean.xzqh") : r.get("hBean.areaId"));
        JSONObject reach = Endpoints.find(s.rows("reaches"), "hdbm", r.get("hBean.hdbm"));
        rec.put("hdmc", reach == null ? "" : reach.getString("hdmc"));
        rec.put("wtlxnm", typeName(r.get("hBean.wtlx"), r.get("hBean.wtlxXl")));
        rec.put("createtime", now());
        rec.put("userid", user);
        putFiles(rec, r);
        records.add(rec);
        if (spot) {
            checks.add(newCheck("cc", rec, r).fluentPut("cczt", "").fluentPut("ccztnm", "").fluentPut("bcsm", rec.getString("wtDescr")));
        }
        return Endpoints.result("1", "提交成功");
    }

    /** Spot checks per sub-region of bean.dXzqh (or bean.xzqh, or the user's), optionally of one river. */
    private Object countByRegion(StubServer.Req r) {
        String region = region(r);
        List<JSONObject> parts = Endpoints.filter(s.rows("checkRegions"), "parent", region);
        if (parts.isEmpty()) {
            JSONObject self = Endpoints.find(s.rows("checkRegions"), "xzqh", region);
            parts.add(new JSONObject(true).fluentPut("xzqh", region).fluentPut("name", self == null ? region : self.getString("name")));
        }
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> checked = checkedRecords(region, r.get("bean.rvcd"), "");
        for (JSONObject part : parts) {
            int num = 0;
            for (JSONObject rec : checked) {
                num += inRegion(rec, part.getString("xzqh")) ? 1 : 0;
            }
            list.add(new JSONObject(true).fluentPut("xzqh", part.getString("xzqh")).fluentPut("name", part.getString("name"))
                    .fluentPut("num", String.valueOf(num)));
        }
        return Endpoints.result("1", "").fluentPut("list", list);
    }

    /** Spot checks per river in the region, rivers whose name holds bean.rvnm, most checked first, paged. */
    private Object countByRiver(StubServer.Req r) {
        Map<String, JSONObject> byRiver = new LinkedHashMap<>();
        for (JSONObject rec : checkedRecords(region(r), "", "")) {
            if (!rec.getString("rvnm").contains(r.get("bean.rvnm"))) {
                continue;
            }
            JSONObject river = byRiver.computeIfAbsent(rec.getString("rvcd"), k -> new JSONObject(true)
                    .fluentPut("rvcd", k).fluentPut("rvnm", rec.getString("rvnm")).fluentPut("num", "0"));
            river.put("num", String.valueOf(river.getIntValue("num") + 1));
        }
        List<JSONObject> list = new ArrayList<>(byRiver.values());
        list.sort(Comparator.comparingInt((JSONObject river) -> river.getIntValue("num")).reversed());
        List<JSONObject> page = Endpoints.page(list, r);
        return Endpoints.result("1", page.isEmpty() ? "暂无数据" : "").fluentPut("list", page);
    }

    /** The spot checks behind a count: region, bean.rvcd and bean.tbType when given; newest first. */
    private Object checkedList(StubServer.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rec : checkedRecords(region(r), r.get("bean.rvcd"), r.get("bean.tbType"))) {
            rows.add(row(rec, Endpoints.find(checks, "kind", "cc", "recordId", rec.getString("id"))));
        }
        newestFirst(rows);
        return listReply(rows, r);
    }

    /** Records within 1 km of qwzzAppBean.lgtd/lttd (on qwzzAppBean.rvcd when given): 清违 (type 1) and 合法项目 (type 4). */
    private Object nearCount(StubServer.Req r) {
        double lgtd;
        double lttd;
        try {
            lgtd = Double.parseDouble(r.get("qwzzAppBean.lgtd"));
            lttd = Double.parseDouble(r.get("qwzzAppBean.lttd"));
        } catch (NumberFormatException e) {
            return Endpoints.result("0", "缺少位置信息");
        }
        int qwzz = 0;
        int shxm = 0;
        String rvcd = r.get("qwzzAppBean.rvcd");
        for (JSONObject rec : new ArrayList<>(records)) {
            if (distance(rec, lgtd, lttd) <= WorksEndpoints.NEAR_METERS && (rvcd.isEmpty() || rvcd.equals(rec.getString("rvcd")))) {
                qwzz += "1".equals(rec.getString("type")) ? 1 : 0;
                shxm += "4".equals(rec.getString("type")) ? 1 : 0;
            }
        }
        return Endpoints.result("1", "").fluentPut("total", new JSONObject(true)
                .fluentPut("qwzznum", String.valueOf(qwzz)).fluentPut("shxmnum", String.valueOf(shxm)));
    }

    // ---- helpers ----

    private JSONObject options(String kind) {
        return Endpoints.result("1", "").fluentPut("listbig", new ArrayList<>(s.rows(kind)));
    }

    private String optionName(String kind, String value) {
        JSONObject o = Endpoints.find(s.rows(kind), "value", value);
        return o == null ? "" : o.getString("key");
    }

    /** "乱堆-倾倒垃圾" from the type and sub-type codes of wtlxTypes. */
    private String typeName(String wtlx, String wtlxXl) {
        JSONObject t = Endpoints.find(s.rows("wtlxTypes"), "value", wtlx);
        if (t == null) {
            return "";
        }
        for (Object child : t.getJSONArray("children")) {
            if (wtlxXl.equals(((JSONObject) child).getString("value"))) {
                return t.getString("key") + "-" + ((JSONObject) child).getString("key");
            }
        }
        return t.getString("key");
    }

    private JSONObject newCheck(String kind, JSONObject rec, StubServer.Req r) {
        JSONObject check = new JSONObject(true).fluentPut("id", s.newId()).fluentPut("kind", kind)
                .fluentPut("recordId", rec.getString("id")).fluentPut("userid", r.get("userDevBean.telphone"))
                .fluentPut("createtime", now());
        putFiles(check, r);
        return check;
    }

    /** Uploaded images go to "photo", other files (video, audio) to "media"; each comma-separated. */
    private static void putFiles(JSONObject into, StubServer.Req r) {
        List<String> photo = new ArrayList<>();
        List<String> media = new ArrayList<>();
        for (List<String> urls : r.files.values()) {
            for (String url : urls) {
                (url.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$") ? photo : media).add(url);
            }
        }
        into.put("photo", String.join(",", photo));
        into.put("media", String.join(",", media));
    }

    private JSONObject record(JSONObject check) {
        return Endpoints.find(records, "id", check.getString("recordId"));
    }

    /** Records in the region that have a spot check, of river rvcd and type tbType when given. */
    private List<JSONObject> checkedRecords(String region, String rvcd, String tbType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject check : Endpoints.filter(checks, "kind", "cc")) {
            JSONObject rec = record(check);
            if (rec != null && inRegion(rec, region) && (rvcd.isEmpty() || rvcd.equals(rec.getString("rvcd")))
                    && (tbType.isEmpty() || tbType.equals(rec.getString("type")))) {
                out.add(rec);
            }
        }
        return out;
    }

    private String region(StubServer.Req r) {
        if (!r.get("bean.dXzqh").isEmpty()) {
            return r.get("bean.dXzqh");
        }
        if (!r.get("bean.xzqh").isEmpty()) {
            return r.get("bean.xzqh");
        }
        JSONObject user = Endpoints.find(s.rows("users"), "id", r.get("userDevBean.telphone"));
        return user == null ? "" : user.getString("xzqh");
    }

    /** 370000 holds 37xxxx, 370200 holds 3702xx, a district only itself; "" holds all. */
    private static boolean inRegion(JSONObject rec, String region) {
        String prefix = region;
        while (prefix.length() > 2 && prefix.endsWith("00")) {
            prefix = prefix.substring(0, prefix.length() - 2);
        }
        return rec.getString("xzqh").startsWith(prefix);
    }

    /** Metres from the point, flat-earth approximation (fine at city scale). */
    private static double distance(JSONObject rec, double lgtd, double lttd) {
        double dx = (Double.parseDouble(rec.getString("lgtd")) - lgtd) * Math.cos(Math.toRadians(lttd));
        double dy = Double.parseDouble(rec.getString("lttd")) - lttd;
        return Math.sqrt(dx * dx + dy * dy) * 111320;
    }

    private static JSONObject row(JSONObject rec, JSONObject check) {
        JSONObject row = new JSONObject(true);
        row.put("id", check != null ? check.getString("id") : rec.getString("id"));
        for (String f : new String[]{"type", "rvnm", "hdmc", "wtlxnm", "addr", "lgtd", "lttd"}) {
            row.put(f, rec.getString(f));
        }
        row.put("createtime", (check != null ? check : rec).getString("createtime"));
        return row;
    }

    /** By createtime, later-stored first within the same second. */
    private static void newestFirst(List<JSONObject> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createtime")).reversed());
    }

    private static Object listReply(List<JSONObject> rows, StubServer.Req r) {
        List<JSONObject> page = Endpoints.page(rows, r);
        return Endpoints.result("1", page.isEmpty() ? "暂无数据" : "").fluentPut("rows", page);
    }
}
