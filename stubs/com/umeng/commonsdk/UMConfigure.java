// Stand-in for the Umeng common SDK, written for this project: only the members the app calls.
// It remembers the app key and channel for the push stand-in.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static volatile String appKey;

    private static volatile String channel;

    private UMConfigure() {
    }

    /**
     * context and pushSecret are ignored here; the real SDK uses the secret for push.
     */
    public static void init(Context context, String appKey, String channel, int deviceType,
            String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    /**
     * The app key given to the last init, or null before init.
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * The channel given to the last init, or null before init.
     */
    public static String getChannel() {
        return channel;
    }
}
