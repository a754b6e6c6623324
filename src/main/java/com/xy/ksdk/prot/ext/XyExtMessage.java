/*
 * Holds a decoded extension message's version, code and JSON data in final fields.
 */
package com.xy.ksdk.prot.ext;

import org.json.JSONObject;

public class XyExtMessage {
    private final int version;
    private final int code;
    private final JSONObject data;

    public XyExtMessage(int version, int code, JSONObject data) {
        this.version = version;
        this.code = code;
        // Substituting an empty object means getData never returns null, even for messages built
        // directly.
        this.data = data == null ? new JSONObject() : data;
    }

    public int getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }
}
