package stubs.glasses;

import com.xy.ksdk.prot.XyProtSender;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the glasses' installer of an OTA bundle (a device, not rebuilt): once the phone ends
 * the hotspot session that delivered a zip bundle, the glasses confirm it (file type 71), open it and
 * install its parts in the order MTK, APP, BES, named by their prefix, reporting each to the phone:
 * MTK by Android OTA notices (write, update, success), APP by install replies (file type 67, started
 * then done), BES by its progress notice. A bundle that is no zip is refused (type 71, failed).
 */
final class GlassesOtaInstaller {
    private static final String[] ORDER = {"MTK", "APP", "BES"};

    private final XyProtSender device;
    private final Executor link;

    GlassesOtaInstaller(GlassesHotspotHttp hotspot, XyProtSender device, Executor link) {
        this.device = device;
        this.link = link;
        hotspot.ota = this;
    }

    /** The bundle the phone uploaded; installed on the glasses' link, one report after another. */
    void install(String name, byte[] zip) {
        link.execute(() -> {
            List<String> parts = new ArrayList<>();
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) parts.add(e.getName());
            } catch (IOException e) {
                parts.clear();
            }
            if (parts.isEmpty()) {
                device.replyControlApkInstall(false, 0, 71, name);
                return;
            }
            device.replyControlApkInstall(true, 1, 71, name);
            for (String platform : ORDER) {
                for (String part : parts) {
                    if (!part.substring(part.lastIndexOf('/') + 1).toUpperCase(Locale.US).startsWith(platform)) continue;
                    if (platform.equals("MTK")) {
                        for (String phase : new String[]{"write", "update"}) {
                            for (int p = 0; p <= 100; p += 50) device.sendNotifyAndroidOtaUpdate(phase, String.valueOf(p));
                        }
                        device.sendNotifyAndroidOtaUpdate("success", "");
                    } else if (platform.equals("APP")) {
                        device.replyControlApkInstall(true, 0, 67, part);
                        device.replyControlApkInstall(true, 1, 67, part);
                    } else {
                        for (int p = 0; p <= 100; p += 50) device.sendNotifyBesOtaUpdate("BES", p);
                    }
                }
            }
        });
    }
}
