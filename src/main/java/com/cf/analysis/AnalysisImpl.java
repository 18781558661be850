/*
 * Wraps the AppLog calls. start, resume and pause pass straight through. register and purchase
 * become named events whose string pairs are packed into one JSON object.
 */
package com.cf.analysis;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversion analytics events of the app.
 */
public class AnalysisImpl {

    public static void afterGetPermission() {
        AppLog.start();
    }

    public static void onResume(Context context) {
        AppLog.onResume(context);
    }

    public static void onPause(Context context) {
        AppLog.onPause(context);
    }

    public static void register(String uid) {
        event("register", "uid", uid);
    }

    public static void purchase(String billno, String amount) {
        event("purchase", "billno", billno, "amount", amount);
    }

    /**
     * keysAndValues alternate key and value, and the loop reads them in pairs. For example,
     * purchase("b-1", "6") yields {"billno":"b-1","amount":"6"}, the string MainActivityTest
     * expects.
     */
    private static void event(String name, String... keysAndValues) {
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            AppLog.onEventV3(name, params);
        } catch (JSONException e) {
            Log.e("kk", name, e);
        }
    }
}
