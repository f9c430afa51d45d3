/*
 * Wraps one SharedPreferences file. Put and get pick the storage type from the runtime class of
 * the value or the default: Long, Boolean or String. The typed put helpers route through put,
 * while the typed getters read the preferences directly.
 */
package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps values in the private SharedPreferences file named at construction.
 */
public class LocalStorageUtil {
    private final SharedPreferences preferences;

    public LocalStorageUtil(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Long or Boolean by its type; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Null removes the key instead of storing null, so a later get returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Integer, Float and other types are rejected, so put(k, 5) throws while put(k, 5L)
            // stores a long.
            throw new IllegalArgumentException("unsupported type: " + value.getClass());
        }
        // apply updates the in-memory map at once and writes to disk later, so a following read
        // already sees the value.
        editor.apply();
    }

    /**
     * Reads the value stored under key with the type of {@code def}; def when absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        if (!preferences.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Long) {
            value = preferences.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) def);
        } else {
            // A def that is neither Long nor Boolean, null included, reads the key as a String. If
            // the stored value is a Long or Boolean, getString throws ClassCastException.
            value = preferences.getString(key, (String) def);
        }
        return (T) value;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
