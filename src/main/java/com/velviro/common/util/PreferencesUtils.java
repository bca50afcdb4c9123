/*
 * Reads and writes string, boolean and int values in one private SharedPreferences file, with each
 * call opening the file by name from the given context.
 */
package com.velviro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置, all kept in one file.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "ct_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously before returning, so the value is stored before the caller
        // continues, at the cost of blocking the calling thread.
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
