// Stand-in for the Umeng push SDK, written for this project: only the members the app calls.
// Registration happens in this process: no push server is reached.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";

    private static PushAgent instance;

    private static String deviceToken;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Answers on the calling thread: onSuccess with this process's device token once
     * UMConfigure.init was given a non-empty app key, otherwise onFailure.
     */
    public void register(UPushRegisterCallback callback) {
        String appKey = UMConfigure.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            Log.w(TAG, "register failed: no app key");
            callback.onFailure("-1", "UMConfigure.init was not called with an app key");
            return;
        }
        String token = deviceToken();
        Log.i(TAG, "register ok, deviceToken=" + token);
        callback.onSuccess(token);
    }

    /**
     * A random hex token made once per process.
     */
    private static synchronized String deviceToken() {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceToken;
    }
}
