package stubs.glasses;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the glasses' media HTTP server (a device, not rebuilt), served under /media/ by the
 * glasses' hotspot HTTP server on this machine. It keeps the media the glasses captured and not yet
 * handed over: a photo (type 48) is a JPEG drawn when the shutter is pressed, a video (49) an
 * MP4 file-type box with the recorded length of filler, a recording (50) MPEG audio frames of
 * silence. GET media/list?type=&amp;limit= pages the pending files, GET media/file?type=&amp;name=
 * sends one (404 when it is gone), POST media/ack {files:[{type,name,size}]} takes the files the
 * phone has stored off the glasses and lowers the glasses' pending counters, POST media/session/end
 * ends the session. Every request needs the hotspot's token (401 otherwise).
 */
public final class GlassesMediaServer implements HttpHandler {
    private final GlassesStandIn glasses;
    private final Map<String, byte[]> pending = new LinkedHashMap<>();
    private String token;

    GlassesMediaServer(GlassesStandIn glasses) {
        this.glasses = glasses;
        glasses.hotspot.media = this; // served under /media/ by the glasses' hotspot HTTP server
    }

    /** The hotspot opened a session with this token; requests without it are refused. */
    synchronized void open(String token) {
        this.token = token;
    }

    /** The glasses capture a file of this type (48 photo, 49 video, 50 audio) under a name; returns the name kept. */
    public synchronized String capture(int type, String name) {
        String base = name == null || name.isEmpty() ? "MEDIA" : name, kept = base;
        for (int n = 2; pending.containsKey(type + "/" + kept); n++) kept = base + "_" + n;
        pending.put(type + "/" + kept, content(type, pending.size()));
        return kept;
    }

    /** The glasses' storage is wiped. */
    synchronized void clear() {
        pending.clear();
    }

    /** Names of the files of this type still on the glasses, oldest first. */
    public synchronized List<String> pendingNames(int type) {
        List<String> names = new ArrayList<>();
        for (String key : pending.keySet()) if (key.startsWith(type + "/")) names.add(key.substring(key.indexOf('/') + 1));
        return names;
    }

    private static byte[] content(int type, int seed) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (type == 48) {
                BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor((seed * 0.17f) % 1f, 0.5f, 0.9f));
                g.fillRect(0, 0, 320, 240);
                g.setColor(Color.DARK_GRAY);
                g.fillOval(110, 70, 100, 100);
                g.dispose();
                ImageIO.write(img, "jpg", out);
            } else if (type == 49) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
                out.write(new byte[]{0, 0, 0x10, 8, 'f', 'r', 'e', 'e'});
                out.write(new byte[0x1000]);
            } else {
                // one second of MPEG-1 layer III frames (128 kbit/s, 44.1 kHz) with empty side info: silence
                for (int i = 0; i < 38; i++) {
                    byte[] frame = new byte[417];
                    frame[0] = (byte) 0xFF;
                    frame[1] = (byte) 0xFB;
                    frame[2] = (byte) 0x90;
                    frame[3] = (byte) 0xC4;
                    out.write(frame);
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> q = GlassesHotspotHttp.query(ex);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            int code = 200;
            JSONObject answer = new JSONObject();
            byte[] file = null;
            List<Integer> handedOver = new ArrayList<>();
            synchronized (this) {
                if (token == null || !token.equals(q.get("token"))) {
                    code = 401;
                } else if (path.equals("/media/list")) {
                    int type = Integer.parseInt(q.getOrDefault("type", "48"));
                    int limit = Integer.parseInt(q.getOrDefault("limit", "50"));
                    List<String> names = pendingNames(type);
                    JSONArray files = new JSONArray();
                    for (String name : names.subList(0, Math.min(limit, names.size()))) {
                        files.put(new JSONObject().put("type", type).put("name", name).put("size", pending.get(type + "/" + name).length));
                    }
                    answer.put("files", files).put("total", names.size()).put("limit", limit).put("has_more", names.size() > limit);
                } else if (path.equals("/media/file")) {
                    file = pending.get(q.get("type") + "/" + q.get("name"));
                    if (file == null) code = 404;
                } else if (path.equals("/media/ack")) {
                    JSONArray results = new JSONArray();
                    JSONArray files = new JSONObject(body).optJSONArray("files");
                    for (int i = 0; files != null && i < files.length(); i++) {
                        JSONObject f = files.getJSONObject(i);
                        int type = f.getInt("type");
                        byte[] had = pending.get(type + "/" + f.getString("name"));
                        boolean ok = had == null || had.length == f.getLong("size");
                        if (had != null && ok) {
                            pending.remove(type + "/" + f.getString("name"));
                            handedOver.add(type);
                        }
                        results.put(new JSONObject().put("type", type).put("name", f.getString("name")).put("success", ok));
                    }
                    answer.put("files", results);
                } else if (path.equals("/media/session/end")) {
                    token = null;
                } else {
                    code = 404;
                }
            }
            for (int type : handedOver) glasses.mediaHandedOver(type);
            byte[] out = file != null ? file : answer.put("success", code == 200).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            if (e instanceof IOException) throw (IOException) e;
            throw new IOException(e);
        }
    }
}
