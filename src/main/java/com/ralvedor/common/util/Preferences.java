/*
 * Stores and reads values in the private shared-preferences file named default, keeping objects
 * and lists as JSON text through one Jackson mapper. Each write opens an editor and applies it,
 * which updates memory at once and saves to disk in the background. When a key is missing, readers
 * return null, false, a given default or -1. The object and list readers also return null when the
 * JSON cannot be parsed.
 */
package com.ralvedor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.ralvedor.common.CasesApplication;

import java.io.IOException;
import java.util.ArrayList;

public class Preferences {

    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * The preferences are fetched from the application instance on every call, so the application
     * must already exist.
     */
    public static SharedPreferences getPrefs() {
        return CasesApplication.getInstance().getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    public static <T> T getObject(String key, Class<T> type) {
        String json = getPrefs().getString(key, null);
        T object = null;
        if (json != null) {
            try {
                // A parse failure is only printed, so callers cannot tell bad data from a missing
                // key.
                object = mapper.readValue(json, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putObject(String key, Object object) {
        SharedPreferences.Editor editor = getPrefs().edit();
        String json = null;
        try {
            json = mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Analytics.reportError(e);
            e.printStackTrace();
        }
        // If serialising failed, json is null here, and storing null removes the key rather than
        // keeping the old value.
        editor.putString(key, json);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static <T> ArrayList<T> getList(String key, Class<T> parametrized) {
        String json = getPrefs().getString(key, null);
        ArrayList<T> list = null;
        if (json != null) {
            // The collection type carries the element class, so elements come back as T rather
            // than as generic maps.
            CollectionType type = mapper.getTypeFactory().constructCollectionType(ArrayList.class, parametrized);
            try {
                list = mapper.readValue(json, type);
            } catch (IOException e) {
                Analytics.reportError(e);
            }
        }
        return list;
    }

    /**
     * Unlike putObject, a serialising failure here writes nothing, so any earlier value stays.
     */
    public static void putObjectQuietly(String key, Object object) {
        try {
            putString(key, mapper.writeValueAsString(object));
        } catch (JsonProcessingException e) {
            Analytics.reportError(e);
        }
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int getIntOrZero(String key) {
        return getInt(key, 0);
    }

    /**
     * An absent key reads as -1, so a stored -1 cannot be told apart from no value.
     */
    public static Long getLong(String key) {
        return getPrefs().getLong(key, -1);
    }

}
