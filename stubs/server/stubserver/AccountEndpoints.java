/*
 * Part of the stand-in backend (see StubServer): account, message and home-screen endpoints. SMS codes,
 * register, forgotten/changed password, phone change, logout, profile and avatar, messages, news, my
 * rivers, the user's running task and survey, and the monthly patrol reminder.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Endpoints.copy;
import static stubserver.Endpoints.filter;
import static stubserver.Endpoints.find;
import static stubserver.Endpoints.page;
import static stubserver.Endpoints.parseInt;
import static stubserver.Endpoints.result;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(Endpoints e) {
        StubServer s = e.s;
        List<JSONObject> users = s.rows("users");
        // phones whose SMS code was checked: each allows one register or password reset
        Set<String> verified = ConcurrentHashMap.newKeySet();

        e.route("Sms-sendVerCode.do", r -> {
            String phone = r.get("userBean.telphone");
            if (!phone.matches("1\\d{10}")) {
                return result("0", "请输入正确的手机号码");
            }
            e.smsCodes.put(phone, String.format("%06d", e.random.nextInt(1000000)));
            verified.remove(phone);
            return result("1", "验证码已发送");
        });
        e.route("Sms-checkVerCode.do", r -> {
            String phone = r.get("userBean.telphone");
            String code = e.smsCodes.get(phone);
            if (code == null || !code.equals(r.get("userBean.checkCode"))) {
                return result("0", "验证码错误");
            }
            verified.add(phone);
            return result("1", "验证成功");
        });
        e.route("LoginApp-register.do", r -> {
            String phone = r.get("userBean.telphone");
            if (!verified.remove(phone)) {
                return result("0", "请先验证手机号码");
            }
            if (byPhone(users, phone) != null) {
                return result("0", "该手机号码已注册");
            }
            String id = "u" + s.newId();
            JSONObject u = new JSONObject(true);
            u.fluentPut("id", id).fluentPut("loginname", phone).fluentPut("password", Endpoints.aesDecrypt(r.get("userBean.password")))
                    .fluentPut("realname", phone).fluentPut("telphone", phone).fluentPut("xzqh", "").fluentPut("xzcj", "")
                    .fluentPut("flag", r.get("userBean.flag")).fluentPut("hzflag", "0").fluentPut("gw", "").fluentPut("qsluser", "")
                    .fluentPut("tsid", id).fluentPut("isBtn", "0").fluentPut("headUrl", "");
            // the phone was verified on this device
            u.put("devices", new JSONArray(new ArrayList<>(Collections.singletonList(r.get("userDevBean.deviceid")))));
            users.add(u);
            return result("1", "注册成功");
        });
        e.route("LoginApp-forgetPassword.do", r -> {
            String phone = r.get("userBean.telphone");
            if (!verified.remove(phone)) {
                return result("0", "请先验证手机号码");
            }
            JSONObject u = byPhone(users, phone);
            if (u == null) {
                return result("0", "该手机号码未注册");
            }
            u.put("password", Endpoints.aesDecrypt(r.get("userBean.password")));
            return result("1", "密码重置成功");
        });
        e.route("LoginApp-editPassword.do", r -> {
            JSONObject u = find(users, "id", r.get("userBean.id"));
            if (u == null) {
                return result("0", "用户不存在");
            }
            if (!Endpoints.sha256(u.getString("password")).equals(r.get("userBean.password"))) {
                return result("0", "原密码错误");
            }
            u.put("password", Endpoints.aesDecrypt(r.get("userBean.newpassword")));
            return result("1", "密码修改成功");
        });
        e.route("LoginApp-telPhoneEdit.do", r -> {
            JSONObject u = find(users, "id", r.get("userDevBean.telphone"));
            String phone = r.get("userBean.newtelphone");
            if (u == null || !u.getString("telphone").equals(r.get("userBean.telphone"))) {
                return result("0", "原手机号码不符");
            }
            if (!phone.matches("1\\d{10}")) {
                return result("0", "请输入正确的手机号码");
            }
            if (byPhone(users, phone) != null) {
                return result("0", "该手机号码已被使用");
            }
            u.put("telphone", phone);
            return result("1", "手机号码修改成功");
        });
        e.route("LoginApp-logout.do", r -> {
            JSONObject u = find(users, "id", r.get("userDevBean.telphone"));
            if (u == null) {
                return result("0", "用户不存在");
            }
            u.put("lastDevice", "");
            return result("1", "已退出登录");
        });
        e.route("LoginApp-queryAssessByUserId.do", r -> {
            JSONObject u = find(users, "id", r.get("assessBean.userid"));
            if (u == null) {
                return result("0", "用户不存在");
            }
            return result("1", "").fluentPut("assessBean", new JSONObject().fluentPut("headUrl", u.getString("headUrl")));
        });
        e.route("LoginApp-uploadHeadImg.do", r -> {
            JSONObject u = find(users, "id", r.get("userBean.id"));
            List<String> img = r.files.get("img");
            if (u == null || img == null || img.isEmpty()) {
                return result("0", "请选择头像图片");
            }
            u.put("headUrl", img.get(0));
            return result("1", "头像上传成功");
        });
        e.route("LoginApp-getUserVideoInfo.do", r -> {
            JSONObject u = find(users, "id", r.get("userBean.id"));
            if (u == null) {
                return result("0", "用户不存在");
            }
            return result("1", "").fluentPut("code", "200").fluentPut("result", new JSONObject()
                    .fluentPut("id", u.getString("id")).fluentPut("nickname", u.getString("realname"))
                    .fluentPut("portraitUri", u.getString("headUrl")));
        });
        // face check compares with the user's photo: possible once an avatar is uploaded
        e.route("TaskApp-queryFaceParam.do", r -> {
            JSONObject u = find(users, "id", r.get("taskBean.userid"));
            String head = u == null ? null : u.getString("headUrl");
            return head == null || head.isEmpty() ? result("0", "请先上传本人头像用于人脸比对") : result("1", "");
        });

        // ---- messages ----
        List<JSONObject> messages = s.rows("messages");
        e.route("EventApp-queryMessageList.do", r -> {
            List<JSONObject> mine = newestFirst(filter(messages, "userid", r.get("userBean.id")), "createtime");
            // the page shows oldest at top, like a chat; older pages go above it
            List<JSONObject> rows = page(mine, r);
            Collections.reverse(rows);
            for (JSONObject m : mine) {
                m.put("read", "1");
            }
            return result("1", "").fluentPut("rows", rows).fluentPut("totalrows", mine.size());
        });
        e.route("EventApp-queryNewMessage.do", r -> {
            List<JSONObject> mine = newestFirst(filter(messages, "userid", r.get("userBean.id")), "createtime");
            return mine.isEmpty() ? result("0", "暂无消息") : result("1", mine.get(0).getString("title"));
        });

        // ---- home screen ----
        e.route("weixin-WxOAuth-getNewsList.do", r -> {
            List<JSONObject> news = newestFirst(new ArrayList<>(s.rows("news")), "newstime");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : news.subList(0, Math.min(news.size(), parseInt(r.get("newsBean.count"), 5)))) {
                // the app opens content as the article's page (and appends "&..." to it)
                out.add(copy(n).fluentPut("content", s.base() + "weixin-WxOAuth-getNewsDetail.do?newsBean.id=" + n.getString("id")));
            }
            return result("1", "").fluentPut("news", out);
        });
        e.route("weixin-WxOAuth-getNewsDetail.do", r -> {
            JSONObject n = find(s.rows("news"), "id", r.get("newsBean.id"));
            if (n == null) {
                return result("0", "新闻不存在");
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + html(n.getString("title")) + "</title></head><body><h3>"
                    + html(n.getString("title")) + "</h3><p>" + html(n.getString("source") + " " + n.getString("newstime"))
                    + "</p><p>" + html(n.getString("text")) + "</p></body></html>";
        });
        e.route("IndexApp-getMyRiverList.do", r -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject reach : new ArrayList<>(s.rows("reaches"))) {
                JSONArray userids = reach.getJSONArray("userids");
                if (userids != null && userids.contains(r.get("userBean.id"))) {
                    JSONObject row = copy(reach);
                    row.remove("userids");
                    row.remove("line");
                    row.put("length", Double.parseDouble(reach.getString("rvlength")));
                    mine.add(row);
                }
            }
            return result("1", "").fluentPut("totalrows", mine.size()).fluentPut("rows", page(mine, r));
        });
        // the user's unfinished patrol (status "1" running, "3" paused), with the totals the app kept when killed
        e.route("SignIn-queryTask.do", r -> {
            String userid = r.get("userBean.id");
            JSONObject task = find(s.rows("tasks"), "userid", userid, "status", "1");
            if (task == null) {
                task = find(s.rows("tasks"), "userid", userid, "status", "3");
            }
            if (task != null) {
                task.put("zongtime", Math.max(task.getIntValue("zongtime"), (int) parseDouble(r.get("totalTime"))));
                task.put("zonglength", Math.max(task.getIntValue("zonglength"), (int) parseDouble(r.get("totalLength"))));
                task = copy(task);
                task.putIfAbsent("userPosition", filter(s.rows("positions"), "taskid", task.getString("id")));
            }
            return result("1", "").fluentPut("taskBean", task);
        });
        // the user's survey not yet ended, with its track
        e.route("SignIn-querySurvey.do", r -> {
            JSONObject survey = null;
            for (JSONObject sv : filter(s.rows("surveys"), "userId", r.get("userBean.id"))) {
                String end = sv.getString("endTime");
                if (end == null || end.isEmpty()) {
                    survey = copy(sv);
                    survey.putIfAbsent("locus", filter(s.rows("locus"), "surveyId", sv.getString("id")));
                }
            }
            return result("1", "").fluentPut("surveyBean", survey);
        });
        // reminds a user who patrolled fewer times this month than his level asks (xhRules), until he
        // confirms the reminder for this month
        e.route("CityTaskApp-queryXhRemind.do", r -> {
            String userid = r.get("userid");
            JSONObject u = find(users, "id", userid);
            JSONObject rule = u == null ? null : find(s.rows("xhRules"), "xzcj", u.getString("xzcj"));
            if (rule == null) {
                return result("1", "").fluentPut("remind", "0");
            }
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            int done = 0;
            for (JSONObject t : filter(s.rows("tasks"), "userid", userid)) {
                if (t.getString("starttime") != null && t.getString("starttime").startsWith(month)) {
                    done++;
                }
            }
            int times = parseInt(rule.getString("times"), 0);
            boolean confirmed = find(s.rows("xhReminds"), "userid", userid, "month", month, "bztx", "1") != null;
            String remind = done < times && !confirmed ? "1" : "0";
            return result("1", "本月已巡河" + done + "次，按要求每月应巡河" + times + "次，请及时巡河").fluentPut("remind", remind);
        });
        e.route("CityTaskApp-saveXhRemind.do", r -> {
            s.rows("xhReminds").add(new JSONObject(true).fluentPut("id", s.newId())
                    .fluentPut("userid", r.get("appXhRemindBean.userid")).fluentPut("xzcj", r.get("appXhRemindBean.xzcj"))
                    .fluentPut("content", r.get("appXhRemindBean.content")).fluentPut("bztx", r.get("appXhRemindBean.bztx"))
                    .fluentPut("month", new SimpleDateFormat("yyyy-MM").format(new Date())));
            return result("1", "已保存").fluentPut("remind", r.get("appXhRemindBean.bztx"));
        });
    }

    /** The user with this phone (as phone or login name). */
    private static JSONObject byPhone(List<JSONObject> users, String phone) {
        JSONObject u = find(users, "telphone", phone);
        return u != null ? u : find(users, "loginname", phone);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(timeField))).reversed());
        return rows;
    }

    private static double parseDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String html(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
