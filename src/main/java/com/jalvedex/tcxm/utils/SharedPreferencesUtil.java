/*
 * Stores values in one private preferences file opened through the application. putData chooses
 * the editor method by the value's runtime type, and getData chooses the getter by the default's
 * type. A key should therefore be read with a default of the same type it was written with.
 */
package com.jalvedex.tcxm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvedex.tcxm.IndexConfig;

/**
 * All app settings live in one preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "tcxm_data";

    private static SharedPreferences sp() {
        return IndexConfig.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Strings, numbers and booleans are stored as such; any other object as its Gson JSON.
     */
    public static void putData(String key, Object value) {
        // sp() is looked up again on each call, and Android returns the same cached preferences
        // object for the same name.
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything else, such as a Double or a list, is stored as Gson text. A null value is
            // stored as the string "null". Such keys are read back with a String default and
            // parsed.
            editor.putString(key, new Gson().toJson(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The answer has the type of defValue (String, Integer, Long, Float or Boolean).
     */
    public static Object getData(String key, Object defValue) {
        SharedPreferences sp = sp();
        if (defValue instanceof Integer) {
            // If the key was stored with a different type, the getter throws ClassCastException.
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // A String or null default lands here. A null default returns null for a missing key, and
        // any other type fails at the cast.
        return sp.getString(key, (String) defValue);
    }

    public static void cleanByKey(String key) {
        // Removing a key that is absent does nothing.
        sp().edit().remove(key).apply();
    }
}
