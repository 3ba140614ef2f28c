/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 (JDK httpserver)
 * that answers the endpoints the app calls from data kept in memory, seeded from the seed*.json files beside it.
 * Run alone: java stubserver.StubServer PORT (test class path); tests and StartApp start it in-process.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** A request: the endpoint name, its form fields and uploaded files (field name → stored file URLs). */
    public static class Req {
        public String endpoint;
        public Map<String, String> params = new HashMap<>();
        public Map<String, List<String>> files = new HashMap<>();

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final File fileDir;
    private final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, Handler> routes = new HashMap<>();
    /** Stored records by kind; each record a JSON object. */
    public final Map<String, List<JSONObject>> data = new ConcurrentHashMap<>();
    /** Requests had so far, by endpoint (tests read it through requests()). */
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    /** Endpoints that need no logged-in device. */
    final List<String> open = new ArrayList<>();
    Endpoints endpoints;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        fileDir = Files.createTempDirectory("stubserver").toFile();
        for (String name : new String[]{"seed.json", "seed-home.json", "seed-works.json", "seed-check.json", "seed-patrol.json"}) {
            InputStream in = StubServer.class.getResourceAsStream(name);
            if (in == null) {
                continue;
            }
            JSONObject seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            in.close();
            for (String kind : seed.keySet()) {
                for (Object o : seed.getJSONArray(kind)) {
                    rows(kind).add((JSONObject) o);
                }
            }
        }
        Endpoints.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app's qdxhy.server setting takes. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/qdhzsys/";
    }

    /** The base the app's qdxhy.province setting takes. */
    public String provinceBase() {
        return "http://127.0.0.1:" + port() + "/sdhzsys/";
    }

    /** The code Sms-sendVerCode.do last sent to a phone (null if none): tests read it as a user reads the SMS. */
    public String smsCode(String phone) {
        return endpoints.smsCodes.get(phone);
    }

    /** How many requests the endpoint has had. */
    public int requests(String endpoint) {
        AtomicInteger n = requests.get(endpoint);
        return n == null ? 0 : n.get();
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public List<JSONObject> rows(String kind) {
        return data.computeIfAbsent(kind, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File f = new File(fileDir, path.substring(7).replace("/", ""));
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            Req r = new Req();
            String name = path.replaceFirst("^/(qdhzsys|sdhzsys)/", "");
            r.endpoint = name.startsWith("app-") ? name.substring(4) : name;
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            }
            requests.computeIfAbsent(r.endpoint, k -> new AtomicInteger()).incrementAndGet();
            Handler h = routes.get(r.endpoint);
            if (h == null) {
                send(ex, 404, new byte[0]);
                return;
            }
            Object reply = kickedOut(r) ? Endpoints.result("-1", "账号已在其他设备登录") : h.handle(r);
            if (reply instanceof String) {
                // a page for the app's web view
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
                byte[] page = ((String) reply).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, page.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            send(ex, 200, JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        }
    }

    /** A request from another device than the user's last login ends that session. */
    private boolean kickedOut(Req r) {
        if (open.contains(r.endpoint)) {
            return false;
        }
        JSONObject user = Endpoints.find(rows("users"), "id", r.get("userDevBean.telphone"));
        String device = user == null ? null : user.getString("lastDevice");
        return device != null && !device.isEmpty() && !device.equals(r.get("userDevBean.deviceid"));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json;charset=UTF-8" : "text/plain");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Req r) throws IOException {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String field = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename == null) {
                r.params.put(field, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = newId() + "_" + new File(filename).getName();
                Files.write(new File(fileDir, stored).toPath(), content);
                r.files.computeIfAbsent(field, k -> new ArrayList<>()).add("http://127.0.0.1:" + port() + "/files/" + stored);
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server: " + s.base() + " and " + s.provinceBase());
    }
}
