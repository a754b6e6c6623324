/*
 * Stand-in for the app's HTTP backend, which can't be had here: devices part. Glasses binding per
 * account (code 573 with error.data.bound_account when another account holds the device and no
 * force_bind), list, info (bound record or the catalogue in backend.json), rename (json_data), unbind;
 * app and firmware releases (getVersionURL, change log) with package files generated at start and
 * served under files/; app and device reports; on-demand device log pull and multipart upload; and
 * the device licence endpoint, which always refuses.
 */
package stubs.backend;

import static stubs.backend.BackendServer.blank;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.now;
import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Call;

final class Devices {

    /** A bound device, as BindDeviceResponse reads it. */
    static final class Device {
        final String id = "d" + BackendServer.randomHex(6);
        String deviceId, deviceType, deviceName, deviceModel, jsonData, ownerId;
        final long activatedAt = now();

        Map<String, Object> json() {
            return obj("id", id, "device_id", deviceId, "device_type", deviceType, "device_name", deviceName,
                "device_model", deviceModel, "activation_time", iso(activatedAt), "bluetooth_mac", mac(jsonData),
                "license_id", null, "json_data", jsonData);
        }
    }

    record Release(String appName, String appType, String version, String changeLog, boolean force, String file,
        String md5, int size, long createdAt) {
    }

    /** A log upload asked of one device: pulled by the app, answered by its upload. */
    static final class LogRequest {
        final String requestId = "log" + BackendServer.randomHex(6);
        String deviceUniqueId, logType, logDate, fileName, content;
        boolean uploaded, hasLog;
    }

    private final BackendServer server;
    private final Map<String, Device> bound = new LinkedHashMap<>();
    final List<Release> releases = new ArrayList<>();
    final Map<String, Map<String, String>> appReports = new LinkedHashMap<>();
    final Map<String, Map<String, String>> deviceReports = new LinkedHashMap<>();
    final Set<String> disabled = new HashSet<>();
    final Map<String, LogRequest> logRequests = new LinkedHashMap<>();

    Devices(BackendServer s) {
        server = s;
        s.route("POST", "api/v1/app/aidevice/bindV3", true, this::bind);
        s.route("GET", "api/v1/app/aidevice/devices", true, this::list);
        s.route("GET", "api/v1/app/aidevice/deviceInfo/*", true, this::info);
        s.route("POST", "api/v1/app/aidevice/jsonData", true, this::rename);
        s.route("POST", "api/v1/app/aidevice/unbind/*", true, this::unbind);
        s.route("POST", "api/v2/applications/public/getVersionURL", false, this::checkVersion);
        s.route("GET", "api/v1/app/version/changeLog", false, this::changeLog);
        s.route("POST", "api/v1/app/report", false, c -> {
            appReports.put(String.valueOf(c.s("device_unique_id")), strings(c.json()));
            return null;
        });
        s.route("POST", "api/v1/app/device/report", false, this::deviceReport);
        s.route("POST", "api/v1/app/device/license", false, c -> {
            throw new ApiError(403, "no AI licence is granted for device " + c.s("device_id"));
        });
        s.route("GET", "api/v1/app/device/logs/pull", false, this::pullLogs);
        s.route("POST", "api/v1/app/device/logs/upload", false, this::uploadLogs);
        for (JsonElement e : s.data.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            publish(r.get("app_name").getAsString(), r.get("app_type").getAsString(), r.get("version").getAsString(),
                r.get("change_log").getAsString(), r.has("force_update") && r.get("force_update").getAsBoolean());
        }
    }

    void dropUser(String userId) {
        bound.values().removeIf(d -> d.ownerId.equals(userId));
    }

    private static String mac(String jsonData) {
        try {
            JsonElement ble = JsonParser.parseString(jsonData).getAsJsonObject().get("bleAddress");
            return ble == null || ble.isJsonNull() ? null : ble.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        o.entrySet().forEach(e -> m.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        return m;
    }

    private Object bind(Call c) throws ApiError {
        String deviceId = c.s("device_id");
        if (blank(deviceId)) throw new ApiError(400, "device_id required");
        String me = c.session.user.id;
        Device d = bound.get(deviceId.trim());
        if (d != null && !d.ownerId.equals(me) && !Boolean.TRUE.equals(c.bool("force_bind"))) {
            Accounts.User owner = server.accounts.users.get(d.ownerId);
            String name = owner == null ? "" : owner.username;
            String masked = name.length() > 5 ? name.substring(0, 3) + "****" + name.substring(name.length() - 2) : name;
            throw new ApiError(573, "device is bound by another account", obj("bound_account", masked));
        }
        if (d == null || !d.ownerId.equals(me)) {
            d = new Device();
            d.deviceId = deviceId.trim();
            d.ownerId = me;
            bound.put(d.deviceId, d);
        }
        d.deviceType = c.s("device_type");
        d.deviceName = c.s("device_name");
        d.deviceModel = c.s("device_model");
        d.jsonData = c.s("json_data");
        BackendServer.log("device " + d.deviceId + " bound to " + c.session.user.username);
        return d.json();
    }

    private Object list(Call c) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Device d : bound.values()) if (d.ownerId.equals(c.session.user.id)) mine.add(d.json());
        return BackendServer.page(mine, c.qi("current", 1), c.qi("pageSize", 20));
    }

    private Device owned(Call c, String deviceId) throws ApiError {
        Device d = deviceId == null ? null : bound.get(deviceId.trim());
        if (d == null || !d.ownerId.equals(c.session.user.id)) throw new ApiError(404, "device not bound to this account");
        return d;
    }

    private Object info(Call c) throws ApiError {
        String id = c.params.get(0).trim();
        Object device = null;
        String model = null;
        if (bound.containsKey(id)) {
            device = bound.get(id).json();
            model = bound.get(id).deviceModel;
        } else {
            for (JsonElement e : server.data.getAsJsonArray("devices")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("device_id").getAsString().equalsIgnoreCase(id)) {
                    device = o;
                    model = o.get("device_model").getAsString();
                }
            }
        }
        if (device == null) throw new ApiError(404, "unknown device " + id);
        JsonObject functions = server.data.getAsJsonObject("functions");
        return obj("device", device, "functions", model != null && functions.has(model) ? functions.get(model) : List.of());
    }

    private Object rename(Call c) throws ApiError {
        Device d = owned(c, c.s("device_id"));
        if (blank(c.s("json_data"))) throw new ApiError(400, "json_data required");
        d.jsonData = c.s("json_data");
        return null;
    }

    private Object unbind(Call c) throws ApiError {
        String id = c.params.get(0);
        // the C100 and K900 settings name the device by its BLE address
        for (Device d : bound.values()) if (id.trim().equalsIgnoreCase(mac(d.jsonData))) id = d.deviceId;
        bound.remove(owned(c, id).deviceId);
        return null;
    }

    /** Adds a release whose package is generated now and served under files/. */
    Release publish(String appName, String appType, String version, String changeLog, boolean force) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write((appName + " " + appType + " " + version + "\n" + changeLog + "\n").getBytes(StandardCharsets.UTF_8));
            }
            String file = appName + "-" + appType + "-" + version + (appType.equals("androidApp") ? ".apk" : ".zip");
            byte[] b = bytes.toByteArray();
            server.files.put(file, b);
            Release r = new Release(appName, appType, version, changeLog, force, file, BackendServer.md5(b), b.length, now());
            releases.add(r);
            return r;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int compareVersions(String a, String b) {
        // a part's name before its number goes ("APP-2.4.0", "MCU2-1.0.1" as the glasses report them)
        String[] x = a.trim().replaceFirst("^[^.]*-", "").split("\\D+"), y = b.trim().replaceFirst("^[^.]*-", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private Object checkVersion(Call c) throws ApiError {
        String name = String.valueOf(c.s("app_name")), type = String.valueOf(c.s("app_type"));
        String current = blank(c.s("current_version")) ? "0" : c.s("current_version");
        Release latest = null;
        for (Release r : releases) {
            if (r.appName.equalsIgnoreCase(name) && r.appType.equalsIgnoreCase(type)
                && (latest == null || compareVersions(r.version, latest.version) > 0)) latest = r;
        }
        if (latest == null || compareVersions(latest.version, current) <= 0) throw new ApiError(553, "already the latest version");
        return obj("url", BackendServer.fileUrl(c, latest.file), "change_log", latest.changeLog, "current_version", latest.version,
            "md5", latest.md5, "file_size", latest.size, "force_update", latest.force, "type", "full", "app_type", latest.appType);
    }

    private Object changeLog(Call c) throws ApiError {
        for (Release r : releases) {
            if (r.appName.equalsIgnoreCase(String.valueOf(c.q("app_name"))) && r.appType.equalsIgnoreCase(String.valueOf(c.q("app_type")))
                && compareVersions(r.version, String.valueOf(c.q("version_name"))) == 0) {
                String[] p = (r.version + ".0.0").split("\\D+");
                return obj("id", r.file, "version_name", r.version, "change_log", r.changeLog, "force_update", r.force,
                    "status", "published", "type", r.appType, "created_at", iso(r.createdAt), "updated_at", iso(r.createdAt),
                    "version_num", Integer.parseInt(p[0]) * 10000 + Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]));
            }
        }
        throw new ApiError(404, "no change log for version " + c.q("version_name"));
    }

    private Object deviceReport(Call c) throws ApiError {
        String id = c.s("device_unique_id");
        if (blank(id)) throw new ApiError(400, "device_unique_id required");
        deviceReports.put(id.trim(), strings(c.json()));
        return obj("enable_status", disabled.contains(id.trim()) ? "disabled" : "enabled");
    }

    LogRequest requestLogs(String deviceUniqueId, String logType, String logDate) {
        LogRequest r = new LogRequest();
        r.deviceUniqueId = deviceUniqueId;
        r.logType = logType;
        r.logDate = logDate;
        logRequests.put(r.requestId, r);
        return r;
    }

    private Object pullLogs(Call c) {
        for (LogRequest r : logRequests.values()) {
            if (!r.uploaded && r.deviceUniqueId.equals(c.q("device_unique_id"))) {
                return obj("need_upload", true, "request_id", r.requestId, "log_date", r.logDate, "log_type", r.logType);
            }
        }
        return obj("need_upload", false);
    }

    private Object uploadLogs(Call c) throws ApiError {
        Map<String, Object[]> parts = c.multipart();
        String requestId = part(parts, "request_id");
        LogRequest r = requestId == null ? null : logRequests.get(requestId);
        if (r == null || !r.deviceUniqueId.equals(part(parts, "device_unique_id"))) throw new ApiError(404, "no log request " + requestId);
        r.hasLog = Boolean.parseBoolean(part(parts, "has_log"));
        Object[] file = parts.get("file");
        if (file != null) {
            r.fileName = (String) file[0];
            r.content = new String((byte[]) file[1], StandardCharsets.UTF_8);
        }
        r.uploaded = true;
        BackendServer.log("log upload " + requestId + " from " + r.deviceUniqueId + ": has_log=" + r.hasLog
                + (file == null ? "" : ", " + r.fileName + " (" + ((byte[]) file[1]).length + " bytes)"));
        return null;
    }

    private static String part(Map<String, Object[]> parts, String name) {
        Object[] p = parts.get(name);
        return p == null ? null : new String((byte[]) p[1], StandardCharsets.UTF_8).trim();
    }
}
