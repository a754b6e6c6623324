// Stand-in for Mojito's SketchMD5Utils (net.mikaelzero.mojito.view.sketch.core.util), which no
// registry here serves: the MD5 digest of a string's UTF-8 bytes as lower-case hex.
package net.mikaelzero.mojito.view.sketch.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SketchMD5Utils {

    private SketchMD5Utils() {
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
