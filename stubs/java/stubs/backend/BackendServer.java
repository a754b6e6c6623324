/*
 * Stand-in for the app's HTTP backend, which can't be had here: a small working server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Gson) that answers the paths of com.xy.arglasses.common.api.ApiService
 * in the app's ApiResponse envelope {code, msg, message, success, data, total, error}, with all state
 * in memory. This file holds start/stop, routing, the envelope and the served files; Accounts, Devices
 * and Content hold the endpoints. Static data (app config, banners, FAQ, releases, device catalogue)
 * comes from stubs/backend-data/backend.json (system property backend.data overrides the path).
 *
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=stubs.backend.BackendServer -Dexec.arguments=8080
 * (exec.arguments, not exec.args: the build's own exec step would take exec.args). In process:
 * BackendServer.start(0) returns the base URL ("http://127.0.0.1:PORT/"); stop() ends it, reset() empties it.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Business code the app reads as success (ApiResponse.isSuccess: code 0 or 200, or success=true). */
    static final int OK = 200;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object RAW = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static BackendServer running;
    private static final java.util.concurrent.atomic.AtomicLong LAST_MILLIS = new java.util.concurrent.atomic.AtomicLong();

    final JsonObject data;
    final Map<String, byte[]> files = new HashMap<>();
    Accounts accounts;
    Devices devices;
    Content content;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    private final String baseUrl;

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private record Route(String method, String[] pattern, boolean auth, Handler handler) {
    }

    /** A list answer with its full count, sent as data + total. */
    record Page(List<?> list, int total) {
    }

    /** A business failure: sent as HTTP 200 (401 for tokens, 404 for unknown paths) with success=false. */
    static final class ApiError extends Exception {
        final int code;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private BackendServer(int port) throws IOException {
        String path = System.getProperty("backend.data", "stubs/backend-data/backend.json");
        data = JsonParser.parseString(Files.readString(Paths.get(path))).getAsJsonObject();
        newState();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        route("GET", "files/*", false, this::file);
    }

    private void newState() {
        routes.removeIf(r -> !r.pattern[0].equals("files"));
        files.clear();
        accounts = new Accounts(this);
        devices = new Devices(this);
        content = new Content(this);
    }

    /** Starts the server (port 0 = any free port) and returns its base URL; a running server is kept. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) running = new BackendServer(port);
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    /** Forgets every account, device, note and message; the server keeps its port. */
    public static void reset() {
        with(s -> {
            s.newState();
            return null;
        });
    }

    public static int port() {
        return server().http.getAddress().getPort();
    }

    // ---- controls for tests and the start runner (what the backend's operators would do) ----

    private static <T> T with(java.util.function.Function<BackendServer, T> f) {
        BackendServer s = server();
        synchronized (s) {
            return f.apply(s);
        }
    }

    /** The last verification code sent to a phone or email (also printed to stdout). */
    public static String lastCode(String target) {
        String t = target.contains("@") ? target.trim().toLowerCase(java.util.Locale.ROOT) : target.trim();
        return with(s -> s.accounts.lastCodes.get(t));
    }

    /** Lets every issued access token run out, so the next call with one answers 401. */
    public static void expireTokens() {
        with(s -> {
            s.accounts.expireTokens();
            return null;
        });
    }

    /** Switches the AI feature flag that api/v1/app/config reports. */
    public static void setAiEnabled(boolean enabled) {
        with(s -> {
            s.content.config.addProperty("ai_enabled", enabled);
            return null;
        });
    }

    /** Marks a device disabled (or enabled again) in the device report's enable_status. */
    public static void setDeviceEnabled(String deviceUniqueId, boolean enabled) {
        with(s -> enabled ? s.devices.disabled.remove(deviceUniqueId) : s.devices.disabled.add(deviceUniqueId));
    }

    /** Publishes a new app or firmware release (package generated and served); returns its download path. */
    public static String publishRelease(String appName, String appType, String version, String changeLog, boolean force) {
        return with(s -> "files/" + s.devices.publish(appName, appType, version, changeLog, force).file());
    }

    /** Takes a package off the file server, as a broken mirror would: its download answers 404. */
    public static void dropPackage(String fileName) {
        with(s -> s.files.remove(fileName));
    }

    /** Asks a device for its logs of one day ("app" or "device"); the app's next pull sees it. Returns the request id. */
    public static String requestDeviceLogs(String deviceUniqueId, String logType, String logDate) {
        return with(s -> s.devices.requestLogs(deviceUniqueId, logType, logDate).requestId);
    }

    /** The text of the log file uploaded for a request; "" when the upload said has_log=false, null before any upload. */
    public static String uploadedLog(String requestId) {
        return with(s -> {
            Devices.LogRequest r = s.devices.logRequests.get(requestId);
            return r == null || !r.uploaded ? null : r.content == null ? "" : r.content;
        });
    }

    static synchronized BackendServer server() {
        if (running == null) throw new IllegalStateException("backend stand-in not started");
        return running;
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + url + " (stop with Ctrl+C)");
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    void route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), auth, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Call c = new Call(ex);
            int status = 200;
            Map<String, Object> body = new LinkedHashMap<>();
            try {
                Object result;
                synchronized (this) {
                    Route r = find(c);
                    if (r == null) {
                        status = 404;
                        throw new ApiError(404, "no such endpoint: " + c.method + " /" + c.path);
                    }
                    if (r.auth) c.session = accounts.authenticate(c);
                    result = r.handler.handle(c);
                }
                if (result == RAW) return;
                body.put("code", OK);
                body.put("msg", "success");
                body.put("message", "success");
                body.put("success", true);
                if (result instanceof Page p) {
                    body.put("data", p.list);
                    body.put("total", p.total);
                } else {
                    body.put("data", result);
                }
            } catch (ApiError e) {
                if (e.code == 401) status = 401;
                fail(body, e.code, e.getMessage(), e.data);
            } catch (RuntimeException e) {
                fail(body, 400, "bad request: " + e, null);
            } catch (Exception e) {
                status = 500;
                fail(body, 500, String.valueOf(e), null);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void fail(Map<String, Object> body, int code, String message, Object data) {
        body.put("code", code);
        body.put("msg", message);
        body.put("message", message);
        body.put("success", false);
        body.put("error", obj("code", code, "detail", message, "status", "error", "data", data));
    }

    private Route find(Call c) {
        String[] segs = c.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(c.method) || r.pattern.length != segs.length) continue;
            List<String> params = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if (r.pattern[i].equals("*")) params.add(URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
                else match = r.pattern[i].equals(segs[i]);
            }
            if (match) {
                c.params.addAll(params);
                return r;
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET files/NAME: a served download (release packages, banner images), with "Range: bytes=N-" resume. */
    private Object file(Call c) throws Exception {
        byte[] bytes = files.get(c.params.get(0));
        if (bytes == null) { // a file server's plain 404, not a JSON answer a download would keep
            send(c.ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return RAW;
        }
        String name = c.params.get(0);
        String type = name.endsWith(".png") ? "image/png"
            : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        String range = c.header("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        c.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0 && from < bytes.length) {
            c.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(c.ex, 206, type, java.util.Arrays.copyOfRange(bytes, from, bytes.length));
        } else {
            send(c.ex, 200, type, bytes);
        }
        return RAW;
    }

    /** Absolute URL of a served file, on the host and port the request came in on. */
    static String fileUrl(Call c, String name) {
        String host = c.ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + c.ex.getLocalAddress().getPort()) + "/files/" + name;
    }

    // ---- small helpers shared by the endpoint classes ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> Page page(List<T> all, int current, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min(Math.max(current - 1, 0) * size, all.size());
        return new Page(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))), all.size());
    }

    /** Wall-clock milliseconds, strictly increasing so that ordering by time is stable. */
    static long now() {
        return LAST_MILLIS.updateAndGet(last -> Math.max(System.currentTimeMillis(), last + 1));
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One request: path, path parameters, query, JSON or multipart body, and the caller's session. */
    static final class Call {
        final HttpExchange ex;
        final String method;
        final String path;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final byte[] raw;
        Accounts.Session session;
        private JsonObject json;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) query.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            raw = ex.getRequestBody().readAllBytes();
        }

        String q(String key) {
            return query.get(key);
        }

        int qi(String key, int def) {
            String v = query.get(key);
            return blank(v) ? def : Integer.parseInt(v.trim());
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** First non-blank body value among the keys (the app's models and callers name some fields two ways). */
        String s(String... keys) {
            for (String k : keys) {
                JsonElement e = json().get(k);
                String v = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (!blank(v)) return v;
            }
            return null;
        }

        Boolean bool(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsBoolean();
        }

        JsonArray array(String key) {
            JsonElement e = json().get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        List<String> strings(String key) {
            List<String> out = new ArrayList<>();
            for (JsonElement e : array(key)) out.add(e.getAsString());
            return out;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** multipart/form-data parts: name -> {filename (or null), bytes}. */
        Map<String, Object[]> multipart() throws ApiError {
            String type = String.valueOf(header("Content-Type"));
            int b = type.indexOf("boundary=");
            if (b < 0) throw new ApiError(400, "multipart body expected");
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            Map<String, Object[]> parts = new LinkedHashMap<>();
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String body = part.substring(split + 4);
                if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) parts.put(name.group(1), new Object[] {file.find() ? file.group(1) : null,
                    body.getBytes(StandardCharsets.ISO_8859_1)});
            }
            return parts;
        }
    }
}
