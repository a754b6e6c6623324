package com.xy.ksdk.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reaches android.os.SystemProperties by reflection, because that class is hidden from the public
 * SDK.
 */
public class Sprop {

    /**
     * Reads a property through android.os.SystemProperties.
     * @param context
     * @param key
     * @return the value for the given key, or an empty string if the lookup fails
     */
    public static String get(Context context, String key) throws IllegalArgumentException {
        // Only an IllegalArgumentException from the reflective call itself propagates. Errors
        // inside the target arrive wrapped in InvocationTargetException and fall back to "", as a
        // null key does.
        String ret = "";
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method    getMethod       = SystemProperties.getMethod("get", new Class[]{String.class});
            Object[]  parames         = new Object[1];
            parames[0] = new String(key);
            // get is static, so the receiver passed to invoke is ignored.
            ret = (String)getMethod.invoke(SystemProperties, parames);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    /**
     * Reads a property through android.os.SystemProperties.
     * @param context
     * @param key
     * @return the value for the given key, or defVal if the lookup fails
     */
    public static String get(Context context, String key, String defVal) throws IllegalArgumentException {
        // A null defVal makes new String throw, so null is returned.
        String ret = defVal;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method    getMethod       = SystemProperties.getMethod("get",
                    new Class[]{String.class, String.class});
            Object[]  parames         = new Object[2];
            parames[0] = new String(key);
            parames[1] = new String(defVal);
            ret = (String)getMethod.invoke(SystemProperties, parames);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = defVal;
        }
        return ret;
    }

    /**
     * Reads a property through android.os.SystemProperties.
     * @param context
     * @param key
     * @return the value for the given key, or defVal if the lookup fails
     */
    public static Integer getInt(Context context, String key, int defVal) throws IllegalArgumentException {
        Integer ret = defVal;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method    getMethod       = SystemProperties.getMethod("getInt",
                    new Class[]{String.class, Integer.TYPE});
            Object[]  parames         = new Object[2];
            parames[0] = new String(key);
            parames[1] = new Integer(defVal);
            ret = (Integer)getMethod.invoke(SystemProperties, parames);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = defVal;
        }
        return ret;
    }

    /**
     * Reads a property through android.os.SystemProperties.
     * @param context
     * @param key
     * @return the value for the given key, or defVal if the lookup fails
     */
    public static Long getLong(Context context, String key, long defVal) throws IllegalArgumentException {
        Long ret = defVal;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method    getMethod       = SystemProperties.getMethod("getLong", new Class[]{String.class, Long.TYPE});
            Object[]  parames         = new Object[2];
            parames[0] = new String(key);
            parames[1] = new Long(defVal);
            ret = (Long)getMethod.invoke(SystemProperties, parames);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = defVal;
        }
        return ret;
    }

    /**
     * Reads a property through android.os.SystemProperties.
     * @param context
     * @param key
     * @return the value for the given key, or defVal if the lookup fails
     */
    public static Boolean getBoolean(Context context, String key, boolean defVal) throws IllegalArgumentException {
        Boolean ret = defVal;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method    getMethod       = SystemProperties.getMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
            Object[]  parames         = new Object[2];
            parames[0] = new String(key);
            parames[1] = new Boolean(defVal);
            ret = (Boolean)getMethod.invoke(SystemProperties, parames);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = defVal;
        }
        return ret;
    }

    /**
     * Writes a property through android.os.SystemProperties.
     * @param context
     * @param key
     * @param defVal the value to set
     * @return true once the property is written, false if the write is refused or fails
     */
    public static boolean set(Context context, String key, String defVal) throws IllegalArgumentException {
        try {
            context.getClassLoader();
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method setMethod = SystemProperties.getMethod("set", new Class[]{String.class, String.class});
            Object[] parames = new Object[]{new String(key), new String(defVal)};
            setMethod.invoke(SystemProperties, parames);
            return true;
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            return false;
        }
    }
}
