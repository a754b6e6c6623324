/*
 * Converts between XyExtMessage values and UTF-8 JSON bytes shaped as {"v": version, "code": code,
 * "data": object}. encode builds that object from a data string validated by parseDataObject.
 * decode reads it back, defaulting a missing version and an absent or null data.
 */
package com.xy.ksdk.prot.ext;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class XyExtCodec {
    public static final int DEFAULT_VERSION = 1;

    private XyExtCodec() {
    }

    public static byte[] encode(int version, int code, String dataJson) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("v", version);
        root.put("code", code);
        // A null or blank dataJson becomes {}, and non-object JSON throws before any bytes are
        // produced.
        root.put("data", parseDataObject(dataJson));
        Log.d("_test_", root.toString());
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static XyExtMessage decode(byte[] payload) throws JSONException {
        String text = new String(payload, StandardCharsets.UTF_8);
        JSONObject obj = new JSONObject(text);
        // Payloads without "v" decode as DEFAULT_VERSION, that is 1.
        int version = obj.optInt("v", DEFAULT_VERSION);
        // code has no default, and getInt below still throws if its value cannot be read as an
        // int.
        if (!obj.has("code")) {
            throw new JSONException("missing code");
        }
        Object dataObj = obj.opt("data");
        JSONObject data;
        if (dataObj == null || dataObj == JSONObject.NULL) {
            data = new JSONObject();
        } else if (dataObj instanceof JSONObject) {
            data = (JSONObject) dataObj;
        } else {
            throw new JSONException("data must be JSONObject");
        }
        return new XyExtMessage(version, obj.getInt("code"), data);
    }

    public static JSONObject parseDataObject(String dataJson) throws JSONException {
        if (dataJson == null || dataJson.trim().isEmpty()) {
            return new JSONObject();
        }
        // nextValue reads only the first JSON value: "[1]" or "42" is rejected, but text after a
        // complete object is not checked.
        Object value = new JSONTokener(dataJson).nextValue();
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("dataJson must be JSONObject");
    }
}
