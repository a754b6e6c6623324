package stubs.glasses;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xy.ksdk.prot.XyProtSender;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the glasses' HTTP side on their own hotspot (a device, not rebuilt): the access point
 * the app opens with protocol type 2, answered with the hotspot's name and an HTTP address, token
 * and port. The server (JDK HttpServer on this machine, any free port) takes an OTA bundle on
 * POST ota/upload?name=&amp;size=&amp;token= and keeps it when its size matches, and ends the
 * session on POST ota/session/end, after which the glasses install the bundle (GlassesOtaInstaller). A wrong token is refused with 401.
 */
public final class GlassesHotspotHttp {
    /** The hotspot the glasses open; a phone on this network reaches their HTTP server. */
    public static final String SSID = "Glasses-AP", PASSWORD = "glasses123";

    private final String token = UUID.randomUUID().toString();
    private final Map<String, byte[]> received = new HashMap<>();
    private HttpServer http;
    private boolean sessionOpen;
    GlassesMediaServer media; // the glasses' media server, under /media/
    GlassesOtaInstaller ota; // installs the bundle once the session that brought it ends
    private String bundle;

    /** Opens the access point and its HTTP server and answers the app's ControlOpenAp request. */
    synchronized void openAp(XyProtSender device) throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", this::handle);
            if (media != null) http.createContext("/media/", media);
            http.start();
        }
        sessionOpen = true;
        if (media != null) media.open(token);
        int port = http.getAddress().getPort();
        device.replyControlOpenAp(true, SSID, PASSWORD, "", "http://127.0.0.1:" + port + "/", token, port);
    }

    /** The OTA bundles the app uploaded whole, by file name. */
    public synchronized Map<String, byte[]> receivedOta() {
        return new HashMap<>(received);
    }

    public synchronized boolean isSessionOpen() {
        return sessionOpen;
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> q = query(ex);
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            int code = 200;
            String answer;
            synchronized (this) {
                if (!token.equals(q.get("token")) || !sessionOpen) {
                    code = 401;
                    answer = "{\"success\":false,\"message\":\"bad token\"}";
                } else if (path.equals("/ota/upload")) {
                    boolean whole = String.valueOf(body.length).equals(q.get("size"));
                    if (whole) received.put(bundle = q.get("name"), body);
                    answer = whole ? "{\"success\":true}" : "{\"success\":false,\"message\":\"size mismatch\"}";
                } else if (path.equals("/ota/session/end")) {
                    sessionOpen = false;
                    if (ota != null && bundle != null) ota.install(bundle, received.get(bundle));
                    bundle = null;
                    answer = "{\"success\":true}";
                } else {
                    code = 404;
                    answer = "{\"success\":false}";
                }
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }
}
