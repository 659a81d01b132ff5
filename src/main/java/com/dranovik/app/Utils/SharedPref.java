package com.dranovik.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small settings and counters kept in the app's default SharedPreferences file. Each Save
 * applies at once and writes to disk in the background.
 */
public class SharedPref {

    private final SharedPreferences mPreferences;

    public SharedPref(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void SaveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String LoadString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void SaveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int LoadInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void SaveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean LoadBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }
}
