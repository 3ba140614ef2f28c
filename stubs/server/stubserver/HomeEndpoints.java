/*
 * Part of the stand-in backend (see StubServer): river patrol and river events. A patrol task is started,
 * paused, continued, ended (with its log and photos) or discarded; its track points are kept and its length
 * and time are summed from them; the reach's lines and the validity checks come from the seeded reaches and
 * the rules per user level (taskParams). River events are stored, listed, filtered and deleted.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.Endpoints.filter;
import static stubserver.Endpoints.find;
import static stubserver.Endpoints.page;
import static stubserver.Endpoints.result;

/**
 * Serves patrol tasks and river events from the server's shared rows. A task's status is "1" while
 * running, "3" while paused and "2" once ended, and openTask allows each user only one task that
 * is not ended. Its "segs" array holds [start, end] pairs, with an empty end while that stretch is
 * still running. turnOnTask, reopenTask, breakTask and endTask open and close these stretches.
 * Every stored track point and every end call recomputes the task's time and length from the
 * points that fall inside the stretches. endTask returns status "2" and leaves the task open when
 * the length is below the rule for the user's level. toLine measures how far a point lies from the
 * reach's line, and both validateLocus and queryRiverDistance use it. Event handlers store reports
 * and list them for the reporter or for his reaches, newest first.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(Endpoints e) {
        StubServer s = e.s;
        List<JSONObject> tasks = s.rows("tasks");
        List<JSONObject> positions = s.rows("positions");
        List<JSONObject> events = s.rows("events");

        // ---- patrol task ----
        e.route("TaskApp-turnOnTask.do", r -> {
            String userid = r.get("taskBean.userid");
            JSONObject open = openTask(tasks, userid);
            if (open != null) {
                return result("0", "请结束当前的巡河任务");
            }
            JSONObject reach = find(s.rows("reaches"), "hdbm", r.get("taskBean.hdbm"));
            if (reach == null) {
                return result("0", "河段不存在");
            }
            JSONObject user = find(s.rows("users"), "id", userid);
            String start = r.get("taskBean.starttime");
            JSONObject t = new JSONObject(true).fluentPut("id", s.newId()).fluentPut("userid", userid)
                    .fluentPut("username", user == null ? "" : user.getString("realname"))
                    .fluentPut("rvcd", reach.getString("rvcd")).fluentPut("rvnm", reach.getString("rvnm"))
                    .fluentPut("hdbm", reach.getString("hdbm")).fluentPut("hdmc", reach.getString("hdmc"))
                    .fluentPut("rvlength", reach.getString("rvlength")).fluentPut("weather", r.get("taskBean.weather"))
                    .fluentPut("standard", r.get("taskBean.standard")).fluentPut("status", "1").fluentPut("starttime", start)
                    .fluentPut("endtime", "").fluentPut("lgtd", r.get("taskBean.lgtd")).fluentPut("lttd", r.get("taskBean.lttd"))
                    .fluentPut("segs", new JSONArray().fluentAdd(segment(start)))
                    .fluentPut("imgs", new JSONArray());
            tasks.add(t);
            // the start is the track's first point
            addPoint(s, t, r.get("taskBean.lgtd"), r.get("taskBean.lttd"), start);
            return result("1", "开始巡河").fluentPut("taskid", t.getString("id"));
        });
        e.route("TaskApp-breakTask.do", r -> changeTask(tasks, r, "1", t -> {
            closeSegment(t, r.get("taskBean.breaktime"));
            t.put("status", "3");
        }));
        e.route("TaskApp-reopenTask.do", r -> changeTask(tasks, r, "3", t -> {
            t.getJSONArray("segs").add(segment(r.get("taskBean.starttime")));
            t.put("status", "1");
        }));
        e.route("TaskApp-discardTask.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            if (t == null || "2".equals(t.getString("status"))) {
                return result("0", "巡河任务不存在或已结束");
            }
            tasks.remove(t);
            positions.removeAll(filter(positions, "taskid", t.getString("id")));
            return result("1", "已放弃本次巡河");
        });
        e.route("TaskApp-endTask.do", r -> endTask(s, r, false));
        e.route("TaskApp-finishTask.do", r -> endTask(s, r, true));
        e.route("TaskApp-queryTaskParam.do", r -> {
            JSONObject rule = find(s.rows("taskParams"), "xzcj", r.get("taskBean.xzcj"));
            return rule == null ? result("0", "未设置巡河要求") : result("1", "").fluentPutAll(rule);
        });
        // the track is valid when long enough and never farther from the reach than allowed
        e.route("TaskApp-validateLocus.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            JSONObject reach = t == null ? null : find(s.rows("reaches"), "hdbm", t.getString("hdbm"));
            if (reach == null) {
                return result("0", "巡河任务不存在");
            }
            JSONObject user = find(s.rows("users"), "id", t.getString("userid"));
            JSONObject rule = find(s.rows("taskParams"), "xzcj", user == null ? "" : user.getString("xzcj"));
            double far = 0;
            for (JSONObject p : filter(positions, "taskid", t.getString("id"))) {
                far = Math.max(far, toLine(reach, p.getDoubleValue("lgtd"), p.getDoubleValue("lttd")));
            }
            boolean ok = rule == null || (t.getIntValue("zonglength") >= rule.getIntValue("minlength")
                    && far <= rule.getDoubleValue("maxdistance"));
            return result("1", "").fluentPut("ishg", ok ? "1" : "0").fluentPut("distance", String.valueOf((int) far));
        });
        e.route("CityTaskApp-saveTaskValidity.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            if (t == null) {
                return result("0", "巡河任务不存在");
            }
            t.put("ishg", r.get("taskBean.ishg"));
            t.put("distance", r.get("taskBean.distance"));
            return result("1", "");
        });
        e.route("TaskApp-uploadTaskPicture.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            List<String> img = r.files.get("img");
            if (t == null || img == null || img.isEmpty()) {
                return result("0", "请选择照片");
            }
            t.getJSONArray("imgs").addAll(img);
            return result("1", "照片已上传");
        });
        e.route("TaskApp-queryYscImg.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            List<JSONObject> rows = new ArrayList<>();
            for (Object url : t == null ? new JSONArray() : t.getJSONArray("imgs")) {
                rows.add(new JSONObject().fluentPut("ipPort", url));
            }
            return result("1", "").fluentPut("rows", rows);
        });
        e.route("TaskApp-delTaskImg.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            return t != null && t.getJSONArray("imgs").remove(r.get("taskBean.ipPort"))
                    ? result("1", "照片已删除") : result("0", "照片不存在");
        });
        e.route("TaskApp-updateXhbz.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            if (t == null) {
                return result("0", "巡河任务不存在");
            }
            t.put("xhbz", r.get("taskBean.xhbz"));
            return result("1", "备注已保存");
        });
        e.route("CyGzApp-addXhLog.do", r -> {
            if (find(tasks, "id", r.get("xhLogBean.taskid")) == null) {
                return result("0", "巡河任务不存在");
            }
            addLog(s, r.get("xhLogBean.taskid"), r.get("xhLogBean.userid"), r.get("xhLogBean.title"),
                    r.get("xhLogBean.description"), r.get("xhLogBean.updatetime"));
            return result("1", "日志已提交");
        });
        e.route("UserPosition-addUserPosition.do", r -> {
            JSONObject t = find(tasks, "id", r.get("userPositionBean.taskid"));
            if (t == null) {
                // a queued point of a discarded patrol: nothing to keep it for
                return result("1", "巡河任务不存在，已忽略");
            }
            addPoint(s, t, r.get("userPositionBean.lgtd"), r.get("userPositionBean.lttd"), r.get("userPositionBean.datatime"));
            return result("1", "");
        });

        // ---- reach lines (province base; the request is AES-encrypted JSON in "data") ----
        e.route("CityTaskApp-loadRiver.do", r -> {
            JSONObject reach = find(s.rows("reaches"), "hdbm", JSON.parseObject(Endpoints.aesDecrypt(r.get("data"))).getString("hdbm"));
            return reach == null ? result("0", "河段不存在") : result("1", "").fluentPut("lines", Arrays.asList(reach.getJSONArray("line")));
        });
        // the reach's management boundary: its line shifted 50 m to either side
        e.route("CityTaskApp-loadHjLine.do", r -> {
            JSONObject reach = find(s.rows("reaches"), "hdbm", JSON.parseObject(Endpoints.aesDecrypt(r.get("data"))).getString("hdbm"));
            if (reach == null) {
                return result("0", "河段不存在");
            }
            List<List<JSONObject>> lines = new ArrayList<>();
            for (double d : new double[]{0.00045, -0.00045}) {
                List<JSONObject> line = new ArrayList<>();
                for (Object o : reach.getJSONArray("line")) {
                    JSONObject p = (JSONObject) o;
                    line.add(new JSONObject(true).fluentPut("lgtd", p.getString("lgtd"))
                            .fluentPut("lttd", String.format("%.6f", p.getDoubleValue("lttd") + d)));
                }
                lines.add(line);
            }
            return result("1", "").fluentPut("lines", lines);
        });
        e.route("CityTaskApp-queryRiverDistance.do", r -> {
            JSONObject sign = JSON.parseObject(Endpoints.aesDecrypt(r.get("data"))).getJSONObject("signBean");
            JSONObject reach = find(s.rows("reaches"), "hdbm", sign.getString("hdbm"));
            if (reach == null || sign.getString("lgtd").isEmpty()) {
                return result("0", "无法计算与河道的距离");
            }
            return result("1", "").fluentPut("distance",
                    String.valueOf((int) toLine(reach, sign.getDoubleValue("lgtd"), sign.getDoubleValue("lttd"))));
        });

        // ---- patrol history ----
        e.route("TaskApp-queryTaskList.do", r -> {
            String userid = r.get("taskBean.userid");
            String keyword = r.get("taskBean.keyword");
            List<String> mine = reachesOf(s, userid);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : filter(tasks, "status", "2")) {
                boolean own = userid.equals(t.getString("userid"));
                if ((own || !"my".equals(r.get("taskBean.my")) && mine.contains(t.getString("hdbm")))
                        && (t.getString("rvnm") + t.getString("hdmc") + t.getString("username")).contains(keyword)) {
                    rows.add(t);
                }
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("starttime")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : page(rows, r)) {
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"id", "rvnm", "hdmc", "starttime", "endtime", "zongtimestr", "zonglength", "username"}) {
                    row.put(k, t.getString(k));
                }
                out.add(row);
            }
            return result("1", "").fluentPut("totalrows", rows.size()).fluentPut("rows", out);
        });
        e.route("TaskApp-queryTaskDetails.do", r -> {
            JSONObject t = find(tasks, "id", r.get("taskBean.id"));
            if (t == null) {
                return result("0", "巡河记录不存在");
            }
            JSONObject bean = new JSONObject(true).fluentPutAll(t);
            bean.put("userPosition", track(positions, t.getString("id")));
            bean.put("sbsjnum", filter(events, "taskid", t.getString("id")).size());
            return result("1", "").fluentPut("taskBean", bean);
        });
        e.route("TaskApp-queryTaskLog.do", r -> {
            List<JSONObject> logs = filter(s.rows("xhLogs"), "taskid", r.get("taskid"));
            return result("1", "").fluentPut("xhLogBean", logs.isEmpty() ? null : logs.get(logs.size() - 1));
        });
        e.route("TaskApp-queryEventByTaskid.do", r -> result("1", "").fluentPut("rows", filter(events, "taskid", r.get("taskBean.id"))));

        // ---- river events ----
        e.route("EventApp-getEventLx.do", r -> result("1", "").fluentPut("video", "0").fluentPut("listbig", s.rows("eventTypes")));
        // the handling posts of the reach's district and of the city
        e.route("EventApp-querySjclr.do", r -> {
            JSONObject reach = find(s.rows("reaches"), "hdbm", r.get("eventBean.hdbm"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : new ArrayList<>(s.rows("posts"))) {
                String xzqh = post.getString("xzqh");
                if (reach != null && (xzqh.equals(reach.getString("xzqh")) || xzqh.equals("370200"))) {
                    rows.add(new JSONObject(true).fluentPut("id", post.getString("id")).fluentPut("name", post.getString("name")));
                }
            }
            return result("1", "").fluentPut("rows", rows);
        });
        e.route("EventApp-queryPost.do", r -> {
            JSONObject post = find(s.rows("posts"), "id", r.get("eventBean.workflowId"));
            return post == null ? result("0", "岗位不存在") : result("1", "").fluentPut("rows", post.getJSONArray("persons"));
        });
        e.route("EventApp-addEvent.do", r -> {
            JSONObject reach = find(s.rows("reaches"), "hdbm", r.get("eventBean.hdbm"));
            if (reach == null || r.get("eventBean.eventtype").isEmpty() || r.get("eventBean.eventcontent").isEmpty()) {
                return result("0", "请填写完整的事件信息");
            }
            JSONObject user = find(s.rows("users"), "id", r.get("eventBean.reporterid"));
            JSONObject ev = new JSONObject(true).fluentPut("id", s.newId());
            for (String k : new String[]{"reporterid", "taskid", "hdbm", "rvcd", "eventtype", "eventname", "eventlevel",
                    "eventcontent", "address", "lgtd", "lttd", "clfs", "handlperson", "reportdate"}) {
                ev.put(k, r.get("eventBean." + k));
            }
            ev.put("rvnm", reach.getString("rvnm"));
            ev.put("hdmc", reach.getString("hdmc"));
            ev.put("reporter", user == null ? "" : user.getString("realname"));
            // handled by the reporter himself ("1") it is done at once; else it waits for the chosen persons
            ev.put("status", "1".equals(r.get("eventBean.clfs")) ? "2" : "1");
            ev.put("photourl", String.join(",", r.files.getOrDefault("upload_file", new ArrayList<>())));
            ev.put("video", String.join(",", r.files.getOrDefault("video_file", new ArrayList<>())));
            ev.put("audio", String.join(",", r.files.getOrDefault("audio_file", new ArrayList<>())));
            events.add(ev);
            return result("1", "上报成功");
        });
        // the user's events ("my") or all events on his reaches, by status and river, newest first
        e.route("EventApp-queryEventLogList.do", r -> {
            String userid = r.get("eventBean.reporterid");
            List<String> mine = reachesOf(s, userid);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject ev : new ArrayList<>(events)) {
                boolean own = userid.equals(ev.getString("reporterid"));
                if ((own || !"my".equals(r.get("eventBean.my")) && mine.contains(ev.getString("hdbm")))
                        && (r.get("eventBean.status").isEmpty() || r.get("eventBean.status").equals(ev.getString("status")))
                        && (r.get("eventBean.rvcd").isEmpty() || r.get("eventBean.rvcd").equals(ev.getString("rvcd")))) {
                    rows.add(ev);
                }
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("reportdate")).reversed());
            return result("1", "").fluentPut("totalrows", rows.size()).fluentPut("rows", page(rows, r));
        });
        e.route("EventApp-getEventByUserStatus.do", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject ev : filter(events, "reporterid", r.get("eventBean.reporterid"), "hdbm", r.get("eventBean.hdbm"), "status", "1")) {
                rows.add(new JSONObject(true).fluentPut("id", ev.getString("id")).fluentPut("eventname", ev.getString("eventname"))
                        .fluentPut("lgtd", ev.getString("lgtd")).fluentPut("lttd", ev.getString("lttd")));
            }
            return result("1", "").fluentPut("rows", rows);
        });
        e.route("EventApp-deleteEvent.do", r -> {
            JSONObject ev = find(events, "id", r.get("eventBean.id"), "reporterid", r.get("userDevBean.telphone"));
            return ev != null && events.remove(ev) ? result("1", "已删除") : result("0", "事件不存在");
        });
    }

    interface Change {
        void apply(JSONObject task) throws Exception;
    }

    /** The user's patrol not yet ended (running or paused). */
    private static JSONObject openTask(List<JSONObject> tasks, String userid) {
        JSONObject t = find(tasks, "userid", userid, "status", "1");
        return t != null ? t : find(tasks, "userid", userid, "status", "3");
    }

    private static Object changeTask(List<JSONObject> tasks, StubServer.Req r, String from, Change change) throws Exception {
        JSONObject t = find(tasks, "id", r.get("taskBean.id"), "status", from);
        if (t == null) {
            return result("0", "1".equals(from) ? "巡河任务未在进行中" : "巡河任务未暂停");
        }
        change.apply(t);
        return result("1", "");
    }

    private static Object endTask(StubServer s, StubServer.Req r, boolean withLog) throws Exception {
        JSONObject t = find(s.rows("tasks"), "id", r.get("taskBean.id"));
        if (t == null || "2".equals(t.getString("status"))) {
            return result("0", "巡河任务不存在或已结束");
        }
        String end = r.get("taskBean.endtime");
        if ("1".equals(t.getString("status"))) {
            closeSegment(t, end);
        }
        sum(s, t);
        // too short by the track and by what the app counted (its last points may still wait in its queue)
        JSONObject user = find(s.rows("users"), "id", t.getString("userid"));
        JSONObject rule = find(s.rows("taskParams"), "xzcj", user == null ? "" : user.getString("xzcj"));
        int length = Math.max(t.getIntValue("zonglength"), Endpoints.parseInt(r.get("taskBean.zonglength"), 0));
        if (rule != null && length < rule.getIntValue("minlength")) {
            return result("2", "巡河里程太短");
        }
        t.put("status", "2");
        t.put("endtime", end);
        t.put("elgtd", r.get("taskBean.lgtd"));
        t.put("elttd", r.get("taskBean.lttd"));
        if (withLog) {
            t.put("standard", r.get("taskBean.standard"));
            t.getJSONArray("imgs").addAll(r.files.getOrDefault("img", new ArrayList<>()));
            if (!(r.get("xhLogBean.title") + r.get("xhLogBean.description")).isEmpty()) {
                addLog(s, t.getString("id"), t.getString("userid"), r.get("xhLogBean.title"), r.get("xhLogBean.description"),
                        r.get("xhLogBean.updatetime"));
            }
        }
        return result("1", "巡河已结束，本次巡河" + t.getString("zongtimestr") + "，" + t.getIntValue("zonglength") + "米");
    }

    /** A running stretch of the patrol: [start, end] with the end still open. */
    private static JSONArray segment(String start) {
        return new JSONArray().fluentAdd(start).fluentAdd("");
    }

    private static void closeSegment(JSONObject t, String time) {
        JSONArray segs = t.getJSONArray("segs");
        segs.getJSONArray(segs.size() - 1).set(1, time);
    }

    private static void addLog(StubServer s, String taskid, String userid, String title, String description, String time) {
        s.rows("xhLogs").add(new JSONObject(true).fluentPut("id", s.newId()).fluentPut("taskid", taskid).fluentPut("userid", userid)
                .fluentPut("title", title).fluentPut("description", description).fluentPut("updatetime", time));
    }

    private static void addPoint(StubServer s, JSONObject t, String lgtd, String lttd, String time) throws ParseException {
        if (lgtd.isEmpty() || lttd.isEmpty()) {
            return;
        }
        s.rows("positions").add(new JSONObject(true).fluentPut("id", s.newId()).fluentPut("taskid", t.getString("id"))
                .fluentPut("userid", t.getString("userid")).fluentPut("lgtd", lgtd).fluentPut("lttd", lttd).fluentPut("datatime", time)
                .fluentPut("suspend", "0"));
        sum(s, t);
    }

    /**
     * The task's totals: its time is that of its running stretches (start or continue to pause or end, the
     * last point while running), its length the way between consecutive points within one stretch.
     */
    private static void sum(StubServer s, JSONObject t) throws ParseException {
        List<JSONObject> points = track(s.rows("positions"), t.getString("id"));
        JSONArray segs = t.getJSONArray("segs");
        long secs = 0;
        double meters = 0;
        for (int i = 0; i < segs.size(); i++) {
            long from = time(segs.getJSONArray(i).getString(0));
            long to = segs.getJSONArray(i).getString(1).isEmpty() ? from : time(segs.getJSONArray(i).getString(1));
            JSONObject last = null;
            for (JSONObject p : points) {
                long at = time(p.getString("datatime"));
                if (at >= from && (at <= to || segs.getJSONArray(i).getString(1).isEmpty())) {
                    if (last != null) {
                        meters += distance(last.getDoubleValue("lgtd"), last.getDoubleValue("lttd"), p.getDoubleValue("lgtd"), p.getDoubleValue("lttd"));
                    }
                    last = p;
                    to = Math.max(to, at);
                }
            }
            secs += Math.max(0, to - from) / 1000;
        }
        t.put("zongtime", (int) secs);
        t.put("zonglength", (int) meters);
        t.put("zongtimestr", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
    }

    /** The task's points in time order. */
    private static List<JSONObject> track(List<JSONObject> positions, String taskid) {
        List<JSONObject> points = filter(positions, "taskid", taskid);
        points.sort(Comparator.comparing((JSONObject o) -> o.getString("datatime")));
        return points;
    }

    private static long time(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }

    /** hdbm of the reaches the user is in charge of. */
    private static List<String> reachesOf(StubServer s, String userid) {
        List<String> out = new ArrayList<>();
        for (JSONObject reach : new ArrayList<>(s.rows("reaches"))) {
            JSONArray ids = reach.getJSONArray("userids");
            if (ids != null && ids.contains(userid)) {
                out.add(reach.getString("hdbm"));
            }
        }
        return out;
    }

    /** Metres from a point to the nearest stretch of the reach's line. */
    static double toLine(JSONObject reach, double lgtd, double lttd) {
        JSONArray line = reach.getJSONArray("line");
        double best = Double.MAX_VALUE;
        double k = Math.cos(Math.toRadians(lttd));
        for (int i = 0; i + 1 < line.size(); i++) {
            JSONObject a = line.getJSONObject(i);
            JSONObject b = line.getJSONObject(i + 1);
            // project on the stretch in a local flat frame (x scaled by cos latitude)
            double ax = a.getDoubleValue("lgtd") * k, ay = a.getDoubleValue("lttd");
            double bx = b.getDoubleValue("lgtd") * k, by = b.getDoubleValue("lttd");
            double px = lgtd * k, dx = bx - ax, dy = by - ay;
            double f = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (lttd - ay) * dy) / (dx * dx + dy * dy)));
            best = Math.min(best, distance((ax + f * dx) / k, ay + f * dy, lgtd, lttd));
        }
        return best;
    }

    /** Great-circle metres between two points. */
    static double distance(double lg1, double lt1, double lg2, double lt2) {
        double p1 = Math.toRadians(lt1), p2 = Math.toRadians(lt2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lg2 - lg1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
