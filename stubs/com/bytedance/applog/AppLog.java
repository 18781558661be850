// Stand-in for the Toutiao conversion analytics SDK (AppLog), written for this project: only the
// members the app calls. Each call is kept in this process as a line and logged; nothing is sent.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final String TAG = "AppLog";

    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        record("init " + config.getAppId() + " " + config.getChannel());
    }

    public static void start() {
        record("start");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3 " + event + " " + (params != null ? params.toString() : "{}"));
    }

    /**
     * A line per call so far, in order. The list is live and safe to read from any thread.
     */
    public static List<String> events() {
        // events belongs to this stub only, and AppLog itself has no such accessor.
        return EVENTS;
    }

    private static void record(String line) {
        EVENTS.add(line);
        Log.i(TAG, line);
    }
}
