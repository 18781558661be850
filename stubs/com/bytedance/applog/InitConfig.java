// Stand-in for the Toutiao conversion analytics SDK (AppLog), written for this project: only the
// members the app calls.
package com.bytedance.applog;

public class InitConfig {

    private final String appId;

    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
