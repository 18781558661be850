/*
 * Wraps getSharedPreferences so callers name the file on each call. Every file is opened in
 * private mode, and writes go through apply.
 */
package com.cf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences read and written by file name.
 */
public class Seference {

    private final Context context;

    public Seference(Context context) {
        this.context = context;
    }

    private SharedPreferences get(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public long getPreferenceData(String file, String key, long defValue) {
        return get(file).getLong(key, defValue);
    }

    /**
     * Empty when the key is absent.
     */
    public String getPreferenceData(String file, String key) {
        return get(file).getString(key, "");
    }

    /**
     * apply makes the value readable at once in this process, while the disk write finishes later.
     */
    public void savePreferenceData(String file, String key, String value) {
        get(file).edit().putString(key, value).apply();
    }
}
