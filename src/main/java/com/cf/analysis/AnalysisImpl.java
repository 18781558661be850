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
        event("register", "uid", uid, null, null);
    }

    public static void purchase(String billno, String amount) {
        event("purchase", "billno", billno, "amount", amount);
    }

    private static void event(String name, String key1, String value1, String key2, String value2) {
        try {
            JSONObject params = new JSONObject().put(key1, value1);
            if (key2 != null) {
                params.put(key2, value2);
            }
            AppLog.onEventV3(name, params);
        } catch (JSONException e) {
            Log.e("kk", name, e);
        }
    }
}
