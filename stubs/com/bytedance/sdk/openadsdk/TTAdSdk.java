// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    /** Code reported to fail() when the config has no app id. */
    private static final int ERROR_NO_APP_ID = 1;

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    /**
     * Runs synchronously: success() when the config carries a non-blank app id, fail() otherwise.
     * The config is kept either way.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sConfig = config;
        String appId = config == null ? null : config.getAppId();
        if (callback == null) {
            return;
        }
        if (appId != null && !appId.trim().isEmpty()) {
            callback.success();
        } else {
            callback.fail(ERROR_NO_APP_ID, "app id is empty");
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
