/*
 * Wraps one named SharedPreferences file with typed setNote and getNote overloads. The static type
 * of the argument picks whether an int, long, float, boolean or string is stored. Each setter
 * commits before returning. Reads must use the type the key was written with, because
 * SharedPreferences throws ClassCastException when a key holds another type; writing 5 and reading
 * with 5L is such a mismatch.
 */
package com.xy.arglasses.device.bt.db;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefBase {
    private SharedPreferences mPref = null;
    protected Context mContext = null;

    public PrefBase(Context ctx, String pfName) {
        mContext = ctx;
        // Private mode limits the file to this app's user id.
        mPref = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE);
    }

    public PrefBase(Context ctx, String pfName, int openMode) {
        mContext = ctx;
        mPref = ctx.getSharedPreferences(pfName, openMode);
    }

    public void setNote(String key, int data) {
        if (mPref == null)
            return;
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, data);
        // commit blocks until the write reaches storage; its boolean result is ignored.
        editor.commit();
    }

    public int getNote(String key, int defaultData) {
        if (mPref == null)
            return defaultData;
        return mPref.getInt(key, defaultData);
    }

    public void setNote(String key, long data) {
        if (mPref == null)
            return;
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, data);
        editor.commit();
    }

    public long getNote(String key, long defaultData) {
        if (mPref == null)
            return defaultData;
        return mPref.getLong(key, defaultData);
    }

    public void setNote(String key, float data) {
        if (mPref == null)
            return;
        SharedPreferences.Editor editor = mPref.edit();
        editor.putFloat(key, data);
        editor.commit();
    }

    public float getNote(String key, float defaultData) {
        if (mPref == null)
            return defaultData;
        return mPref.getFloat(key, defaultData);
    }

    public void setNote(String key, boolean data) {
        if (mPref == null)
            return;
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    public boolean getNote(String key, boolean defaultData) {
        if (mPref == null)
            return defaultData;
        return mPref.getBoolean(key, defaultData);
    }

    public void setNote(String key, String data) {
        if (mPref == null)
            return;
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public String getNote(String key) {
        if (mPref == null)
            return null;
        // Returns null when the key was never written.
        return mPref.getString(key, null);
    }

    public String getNote(String key, String defaultData) {
        if (mPref == null)
            return null;
        String value = mPref.getString(key, null);
        // A missing key and a stored empty string both yield the caller's default, so a stored ""
        // with default "x" returns "x".
        if (value == null || value.length() < 1)
            return defaultData;
        return value;
    }
}
