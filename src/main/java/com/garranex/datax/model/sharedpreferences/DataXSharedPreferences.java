/*
 * Wraps one app-private SharedPreferences file behind a lazily created singleton, with typed save
 * and read pairs for strings, ints, longs, booleans, floats and string sets, plus clear and
 * remove. The first call to getDataXSharedPreferences opens the file, and every later call returns
 * the same instance, so one store backs all callers. Each write opens a fresh editor, puts a
 * single value and persists it. Reads without a default fall back to a fixed value for each type.
 */
package com.garranex.datax.model.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class DataXSharedPreferences {

    // SharedPreferences of our Application
    private static SharedPreferences mPrefs;
    // Editor for Shared preferences
    private static SharedPreferences.Editor mEditor;
    // Single shared instance
    private static DataXSharedPreferences mInstance;

    // Shared Preference file name
    private static final String MYPREFERENCE = "DataXSharedPreference";


    /*
     * By making private constructor we are restricting our DataXSharedPreferences to get instantiated again again.
     * Instances are only handed out through getDataXSharedPreferences, so one SharedPreferences
     * is shared across our application.
     * */

    private DataXSharedPreferences(Context mContext) {
        // MODE_PRIVATE limits the file to this app, and MYPREFERENCE decides which file every key
        // in this class goes into.
        mPrefs = mContext.getSharedPreferences(MYPREFERENCE, Context.MODE_PRIVATE);
    }


    /**
     * Returns the shared DataXSharedPreferences instance, creating it on first use.
     *
     * @param mContext - Application Context
     * @return mInstance - Instance of DataXSharedPreferences
     */
    public static DataXSharedPreferences getDataXSharedPreferences(Context mContext) {

        // The Context is used only when the instance is first built; Contexts passed on later
        // calls are ignored.
        if (mInstance == null) {
            mInstance = new DataXSharedPreferences(mContext);
        }
        return mInstance;
    }


    /**
     * Public methods to read and write values to our SharedPreferences
     */
    public void savePreference(String key, String value) {
        mEditor = mPrefs.edit();
        mEditor.putString(key, value);
        // apply persists asynchronously and returns nothing, so callers cannot learn whether the
        // write reached storage.
        mEditor.apply();
    }

    public String readStringPreference(String key) {
        // A missing key yields the empty string here, not null.
        return mPrefs.getString(key, "");
    }

    public String readStringPreference(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void savePreference(String key, int value) {
        mEditor = mPrefs.edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public int readIntPreference(String key) {
        // A missing key reads as -1; DataXSplashScreen instead passes DataXStateHandler.NEW as the
        // default for "datax-state".
        return mPrefs.getInt(key, -1);
    }

    public int readIntPreference(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public boolean savePreference(String key, long value) {
        mEditor = mPrefs.edit();
        mEditor.putLong(key, value);
        // Unlike the other writers, this one uses commit, which writes synchronously and returns
        // true only if the new value was stored.
        return mEditor.commit();
    }

    public long getLongPreference(String key) {
        return mPrefs.getLong(key, 0L);
    }

    public long getLongPreference(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public void savePreference(String key, boolean value) {
        mEditor = mPrefs.edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    public boolean getBooleanPreference(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void saveFloatPreference(String key, float value) {
        mEditor = mPrefs.edit();
        mEditor.putFloat(key, value);
        mEditor.apply();
    }

    public float readFloatPreference(String key) {
        return mPrefs.getFloat(key, 0f);
    }

    public float readFloatPreference(String key, float defaultValue) {
        return mPrefs.getFloat(key, defaultValue);
    }

    public void savePreference(String key, Set<String> value) {
        mEditor = mPrefs.edit();
        mEditor.putStringSet(key, value);
        mEditor.apply();
    }

    public Set<String> getStringSetPreference(String key) {
        // A missing key returns null, so callers must check before iterating.
        return mPrefs.getStringSet(key, null);
    }

    public Set<String> getStringSetPreference(String key, Set<String> defaultValue) {
        return mPrefs.getStringSet(key, defaultValue);
    }

    /**
     * Method to clear preference.
     */
    public void clearPreference() {
        mEditor = mPrefs.edit();
        mEditor.clear();
        // commit runs on the calling thread and its result is dropped; clear empties every key in
        // the file, including "datax-state".
        mEditor.commit();
    }

    /**
     * This method can be used to delete a specific key from the shared preference
     */
    public void removePreference(String key) {
        mEditor = mPrefs.edit();
        mEditor.remove(key);
        mEditor.commit();
    }

}
