/*
 * A stand-in for the app's backend, written for this project: a small JDK HttpServer that keeps
 * its data in memory and answers every path of the backend contract (API.md). This file holds the
 * transport (query/JSON/multipart parameters, the {status, rel, message, data} answer, the token
 * check), the settings, the SMS stand-in and the account paths (jwt/*, user/*, batch/upload,
 * sVersion/selectVersion); WorkBook holds the wage and record paths.
 */
package checkpay.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {

    /** Token lifetime in milliseconds; an older token is answered 50102. Default 7 days. */
    public volatile long tokenLifetimeMs = 7L * 24 * 60 * 60 * 1000;
    /** What sVersion/selectVersion answers; the url is baseUrl() + "files/app.apk". */
    public volatile String versionCode = "1";
    public volatile String versionName = "1.0";
    public volatile String versionContent = "修复已知问题，提升使用体验";
    /** The bytes served at files/app.apk. */
    public volatile byte[] apk = placeholderApk();
    /** The stand-in employer shown on salary slips. */
    public volatile String enterpriseName = "示范电子有限公司";
    public volatile String jobName = "生产操作员";

    interface Handler {
        Ans handle(Req r);
    }

    /** One request: its parameters (query and JSON body, or multipart), files and account. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final List<String[]> fileNames = new ArrayList<>();
        final List<byte[]> fileBytes = new ArrayList<>();
        String token;
        Account acc;

        String get(String key) {
            return p.get(key);
        }

        /** The parameter, or a 400 answer when it is absent or empty. */
        String need(String key) {
            String v = p.get(key);
            if (v == null || v.isEmpty()) throw refuse(400, "缺少参数" + key);
            return v;
        }
    }

    static final class Ans {
        int status;
        boolean rel;
        String message;
        Object data;
    }

    /** A refused request: rel false with its status and the message the app shows. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    private static final class Session {
        final Account acc;
        final String device;
        final long issued = System.currentTimeMillis();
        boolean kicked;
        boolean ended;

        Session(Account acc, String device) {
            this.acc = acc;
            this.device = device;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;
    private int fileCount;

    private StubServer() {
        route("GET", "jwt/loginCode", r -> sendCode(r, "loginCode"));
        route("GET", "jwt/registCode", r -> sendCode(r, "registCode"));
        route("GET", "jwt/findPasswordCode", r -> sendCode(r, "findPasswordCode"));
        route("POST", "jwt/token", this::token);
        route("POST", "jwt/register", this::register);
        route("POST", "jwt/findPassword", this::findPassword);
        route("POST", "jwt/invalid", this::invalid);
        route("GET", "user/getUserData", r -> ok("", r.acc.userInfo()));
        route("PUT", "user/changeUserData", this::changeUserData);
        route("PUT", "user/identityAuthenth", this::identityAuthenth);
        route("PUT", "user/changePhone", this::changePhone);
        route("POST", "user/advice", this::advice);
        route("POST", "batch/upload", this::upload);
        route("GET", "sVersion/selectVersion", r -> ok("", obj("versionCode", versionCode,
                "versionName", versionName, "content", versionContent, "url", baseUrl() + "files/app.apk")));
        new WorkBook(this).routes();
    }

    /** Binds 127.0.0.1 on the port (0 = a free one) and starts serving. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to that phone, whatever its purpose; null if none. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    void route(String method, String path, Handler handler) {
        routes.put(path, new Route(method, handler));
    }

    static Refused refuse(int status, String message) {
        return new Refused(status, message);
    }

    static Ans ok(String message, Object data) {
        Ans a = new Ans();
        a.status = 200;
        a.rel = true;
        a.message = message.isEmpty() ? "操作成功" : message;
        a.data = data;
        return a;
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/") && method.equals("GET")) {
                byte[] file = file(path.substring("files/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Ans ans;
            synchronized (this) {
                ans = answer(path, method, ex, body);
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(ans).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Ans answer(String path, String method, HttpExchange ex, byte[] body) throws IOException {
        try {
            Route route = routes.get(path);
            if (route == null) throw refuse(404, "接口不存在");
            if (!route.method.equals(method)) throw refuse(405, "请求方式不正确");
            Req r = new Req();
            r.token = ex.getRequestHeaders().getFirst("token");
            query(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(type, body, r);
            } else if (body.length > 0) {
                JsonElement json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                        if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            if (!path.startsWith("jwt/") && !path.equals("sVersion/selectVersion")) r.acc = authorize(r.token);
            return route.handler.handle(r);
        } catch (Refused e) {
            Ans a = new Ans();
            a.status = e.status;
            a.message = e.getMessage();
            return a;
        }
    }

    private Account authorize(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.ended) throw refuse(50103, "登录信息失效，请重新登录！");
        if (s.kicked) throw refuse(50101, "当前账号在其他设备登录，请重新登录！");
        if (System.currentTimeMillis() - s.issued > tokenLifetimeMs) throw refuse(50102, "登录信息过期，请重新登录！");
        return s.acc;
    }

    private static void query(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: "file" parts become files, other parts parameters. */
    private static void multipart(String type, byte[] body, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) throw refuse(400, "上传格式不正确");
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(Arrays.copyOfRange(body, start, headEnd), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null) {
                r.fileNames.add(new String[]{name, filename});
                r.fileBytes.add(content);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        for (String piece : head.split(";|\r\n")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized byte[] file(String name) {
        return name.equals("app.apk") ? apk : files.get(name);
    }

    private static byte[] placeholderApk() {
        byte[] b = new byte[64 * 1024];
        b[0] = 'P';
        b[1] = 'K';
        for (int i = 2; i < b.length; i++) b[i] = (byte) (i * 31);
        return b;
    }

    // ---- accounts: jwt/*, user/* ----

    private static String phone(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) throw refuse(400, "手机号码格式不正确");
        return phone;
    }

    /** The SMS stand-in: a fresh 4-digit code per phone and purpose, written to the console. */
    private Ans sendCode(Req r, String purpose) {
        String phone = phone(r.get("phone"));
        if (purpose.equals("registCode") && accounts.containsKey(phone)) throw refuse(400, "该手机号已注册");
        if (purpose.equals("findPasswordCode") && !accounts.containsKey(phone)) throw refuse(400, "该手机号未注册");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "/" + purpose, code);
        lastCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " code " + code + " (" + purpose + ")");
        return ok("验证码已发送", null);
    }

    /** Consumes the code when it matches; otherwise 400. */
    private void useCode(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (code == null || !code.equals(codes.get(key))) throw refuse(400, "验证码错误");
        codes.remove(key);
    }

    private Ans token(Req r) {
        String phone = r.need("username");
        Account acc;
        if ("2".equals(r.get("loginType"))) {
            useCode(phone(phone), "loginCode", r.get("msgCode"));
            acc = accounts.get(phone);
            if (acc == null) {
                acc = new Account(phone);
                accounts.put(phone, acc);
            }
        } else if ("1".equals(r.get("loginType"))) {
            acc = accounts.get(phone);
            if (acc == null) throw refuse(400, "该手机号未注册");
            if (acc.password == null || !acc.password.equals(r.get("password"))) throw refuse(400, "密码错误");
        } else {
            throw refuse(400, "登录方式不正确");
        }
        String device = r.get("deviceUUID");
        for (Session s : sessions.values()) {
            if (s.acc == acc && !s.ended && (device == null || !device.equals(s.device))) s.kicked = true;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(acc, device));
        return ok("登录成功", obj("token", token, "userInfo", acc.userInfo()));
    }

    private Ans register(Req r) {
        String phone = phone(r.get("phone"));
        if (accounts.containsKey(phone)) throw refuse(400, "该手机号已注册");
        String password = r.need("password");
        useCode(phone, "registCode", r.get("msgCode"));
        Account acc = new Account(phone);
        acc.password = password;
        accounts.put(phone, acc);
        return ok("注册成功", null);
    }

    private Ans findPassword(Req r) {
        String phone = phone(r.get("phone"));
        Account acc = accounts.get(phone);
        if (acc == null) throw refuse(400, "该手机号未注册");
        String password = r.need("password");
        useCode(phone, "findPasswordCode", r.get("msgCode"));
        acc.password = password;
        return ok("密码修改成功", null);
    }

    private Ans invalid(Req r) {
        Session s = r.token == null ? null : sessions.get(r.token);
        if (s != null) s.ended = true;
        return ok("退出成功", null);
    }

    private Ans changeUserData(Req r) {
        String attr1 = r.get("attr1");
        if (attr1 != null && !attr1.equals("1") && !attr1.equals("2")) throw refuse(400, "记工模式不正确");
        if (r.get("nickName") != null) r.acc.nickName = r.get("nickName");
        if (r.get("photo") != null) r.acc.photo = r.get("photo");
        if (attr1 != null) r.acc.attr1 = attr1;
        return ok("修改成功", r.acc.userInfo());
    }

    /** The ID must pass its GB 11643 check digit and its sex digit must agree; else status 201. */
    private Ans identityAuthenth(Req r) {
        String name = r.get("name");
        String id = r.get("idcard") == null ? "" : r.get("idcard").trim().toUpperCase();
        if (name == null || name.trim().isEmpty()) throw refuse(201, "未识别到姓名，请重新扫描");
        if (!id.matches("\\d{17}[0-9X]")) throw refuse(201, "身份证号码格式不正确，请重新扫描");
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) throw refuse(201, "身份证号码校验失败，请重新扫描");
        String sex = (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        if (!sex.equals(r.get("sex"))) throw refuse(201, "身份证号码与性别不符，请重新扫描");
        Account a = r.acc;
        a.name = name.trim();
        a.idcard = id;
        a.sex = sex;
        a.address = r.get("address") == null ? "" : r.get("address");
        a.nation = r.get("nation") == null ? "" : r.get("nation");
        a.cardStatus = "1";
        return ok("认证成功", a.userInfo());
    }

    private Ans changePhone(Req r) {
        String phone = phone(r.get("phone"));
        if (accounts.containsKey(phone)) throw refuse(400, "该手机号已注册");
        useCode(phone, "registCode", r.get("msgCode"));
        accounts.remove(r.acc.phone);
        r.acc.phone = phone;
        accounts.put(phone, r.acc);
        return ok("手机号修改成功", r.acc.userInfo());
    }

    private Ans advice(Req r) {
        String content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.isEmpty()) throw refuse(400, "请输入反馈内容");
        r.acc.advice.add(content);
        System.out.println("[ADVICE] " + r.acc.phone + ": " + content);
        return ok("提交成功", null);
    }

    /** Keeps each "file" part and answers the URLs it is served back at. */
    private Ans upload(Req r) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < r.fileNames.size(); i++) {
            if (!"file".equals(r.fileNames.get(i)[0])) continue;
            String name = (++fileCount) + "_" + r.fileNames.get(i)[1].replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, r.fileBytes.get(i));
            urls.add(baseUrl() + "files/" + name);
        }
        if (urls.isEmpty()) throw refuse(400, "请选择上传的文件");
        return ok("上传成功", urls);
    }
}
