/*
 * Fills process-wide statics in onCreate: the application context, this instance and the
 * AppSharedPreferences object that MainFragment reads and writes day data through. The getters
 * return null until onCreate has run, so callers must not use them earlier.
 */
package com.fenrevik.fenrevik;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenrevik.fenrevik.utils.AppSharedPreferences;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static Context sContext;
    public static AppSharedPreferences preferences;
    private static final String TAG = MyApplication.class.getSimpleName();
    private final String PREFS_NAME = "AppConfig";
    private SharedPreferences sp = null;

    public MyApplication() {
    }

    public static Context getContext() {
        return sContext;
    }


    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        instance = this;
        // Created before any activity or fragment runs, so MainFragment.onCreateView can use it
        // directly.
        preferences = new AppSharedPreferences(this);
        initSharedPreferences();
    }

    private void initSharedPreferences() {
        sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }
}
