/*
 * Part of the stand-in backend (see StubServer): the table from endpoint name to handler, with shared
 * handlers for the common shapes and own code only where an endpoint does more.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the route table of an in-memory server and the helpers its handlers share. register
 * creates one instance with a fresh 1024-bit RSA key pair. It then marks the login, version,
 * device, SMS, register and password-reset endpoints as open, lets the four area classes add their
 * routes, and adds the login routes itself. Login decrypts the name and password with the private
 * half of the key whose public half getkeyPairNew hands out. It matches a user by loginname, then
 * by telphone, and fills the reply with counts from the shared rows. find, filter and count match
 * rows on name/value pairs while holding the list's lock, and page cuts out a 1-based page.
 */
final class Endpoints {

    /** The AES key the app names for passwords in register/forget/change. */
    static final String AES_KEY = "YOUR_AES_KEY_16B";

    final StubServer s;
    final KeyPair rsa;
    /** SMS codes sent by Sms-sendVerCode.do, by phone. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Random random = new Random();

    private Endpoints(StubServer s) throws Exception {
        this.s = s;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        rsa = g.generateKeyPair();
    }

    static void register(StubServer s) {
        try {
            s.endpoints = new Endpoints(s);
            s.endpoints.routes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void route(String name, StubServer.Handler h) {
        s.routes.put(name, h);
    }

    private void routes() {
        s.open.add("system-Login-getkeyPairNew.do");
        s.open.add("SignIn-signInNew.do");
        s.open.add("LoginApp-checkVersionXh.do");
        s.open.add("SignIn-updateDve.do");
        s.open.add("Sms-sendVerCode.do");
        s.open.add("Sms-checkVerCode.do");
        s.open.add("LoginApp-register.do");
        s.open.add("LoginApp-forgetPassword.do");

        // each area's endpoints
        // (AccountEndpoints, HomeEndpoints, CheckEndpoints, WorksEndpoints register theirs here)
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        CheckEndpoints.register(this);
        WorksEndpoints.register(this);

        route("system-Login-getkeyPairNew.do", r -> result("1", "")
                .fluentPut("publickey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
        route("SignIn-signInNew.do", this::signIn);
        route("LoginApp-checkVersionXh.do", r -> s.rows("version").get(0));
        route("SignIn-updateDve.do", r -> {
            JSONObject user = find(s.rows("users"), "loginname", r.get("userBean.loginname"));
            if (user == null) {
                return result("0", "用户不存在");
            }
            user.getJSONArray("devices").add(r.get("userDevBean.deviceid"));
            user.put("lastDevice", r.get("userDevBean.deviceid"));
            return result("1", "验证成功");
        });
    }

    private Object signIn(StubServer.Req r) throws Exception {
        String loginname = rsaDecrypt(r.get("userBean.loginname"));
        String password = rsaDecrypt(r.get("userBean.password"));
        JSONObject user = find(s.rows("users"), "loginname", loginname);
        if (user == null) {
            user = find(s.rows("users"), "telphone", loginname);
        }
        if (user == null || !password.equals(user.getString("password"))) {
            return result("0", "用户名或密码错误");
        }
        String device = r.get("userDevBean.deviceid");
        boolean known = user.getJSONArray("devices").contains(device);
        if (known) {
            user.put("lastDevice", device);
        }
        JSONObject reply = result("1", "登录成功");
        reply.put("token", "token-" + user.getString("id") + "-" + s.newId());
        reply.put("isDeviceid", known ? "1" : "0");
        reply.put("pwdflag", "0");
        reply.put("num", String.valueOf(count(s.rows("messages"), "userid", user.getString("id"), "read", "0")));
        reply.put("cuiban", String.valueOf(count(s.rows("events"), "status", "cuiban")));
        reply.put("duban", String.valueOf(count(s.rows("events"), "status", "duban")));
        reply.put("isBtn", user.getString("isBtn"));
        reply.put("rvList", new ArrayList<>());
        JSONObject bean = new JSONObject();
        for (String k : new String[]{"id", "realname", "telphone", "loginname", "xzqh", "xzcj", "flag", "hzflag", "gw", "qsluser", "tsid"}) {
            bean.put(k, user.getString(k));
        }
        reply.put("userBean", bean);
        // the unfinished patrol: status "1" running, else "3" paused
        JSONObject task = find(s.rows("tasks"), "userid", user.getString("id"), "status", "1");
        reply.put("taskBean", task != null ? task : find(s.rows("tasks"), "userid", user.getString("id"), "status", "3"));
        return reply;
    }

    // ---- shared helpers ----

    static JSONObject result(String status, String message) {
        return new JSONObject(true).fluentPut("status", status).fluentPut("message", message);
    }

    static JSONObject copy(JSONObject o) {
        return new JSONObject(true).fluentPutAll(o);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The first row whose fields equal the given name/value pairs. */
    static JSONObject find(List<JSONObject> rows, String... pairs) {
        synchronized (rows) {
            for (JSONObject row : rows) {
                if (matches(row, pairs)) {
                    return row;
                }
            }
        }
        return null;
    }

    static List<JSONObject> filter(List<JSONObject> rows, String... pairs) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (rows) {
            for (JSONObject row : rows) {
                if (matches(row, pairs)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    static int count(List<JSONObject> rows, String... pairs) {
        return filter(rows, pairs).size();
    }

    private static boolean matches(JSONObject row, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (!pairs[i + 1].equals(row.getString(pairs[i]))) {
                return false;
            }
        }
        return true;
    }

    /** One page of rows as pager.pageNo / pager.pageSize ask (1-based). */
    static List<JSONObject> page(List<JSONObject> rows, StubServer.Req r) {
        int size = parseInt(r.get("pager.pageSize"), 10);
        int no = parseInt(r.get("pager.pageNo"), 1);
        int from = Math.min(rows.size(), Math.max(0, (no - 1) * size));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static int parseInt(String v, int otherwise) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    String rsaDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String aesDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
