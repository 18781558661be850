// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    /**
     * Only the reward name and amount are ever read back in this stub; in the real SDK the other
     * settings, such as muted and volume, change how the ad plays.
     */
    private final boolean splashPreLoad;
    private final boolean muted;
    private final float volume;
    private final MediationSplashRequestInfo splashRequestInfo;
    private final String rewardName;
    private final int rewardAmount;
    private final boolean allowShowCloseBtn;
    private final boolean bidNotify;
    private final Map<String, Object> extraObjects;

    private MediationAdSlot(Builder builder) {
        this.splashPreLoad = builder.splashPreLoad;
        this.muted = builder.muted;
        this.volume = builder.volume;
        this.splashRequestInfo = builder.splashRequestInfo;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
        this.allowShowCloseBtn = builder.allowShowCloseBtn;
        this.bidNotify = builder.bidNotify;
        this.extraObjects = new HashMap<>(builder.extraObjects);
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private boolean splashPreLoad;
        private boolean muted;
        private float volume = 1f;
        private MediationSplashRequestInfo splashRequestInfo;
        private String rewardName;
        private int rewardAmount;
        private boolean allowShowCloseBtn;
        private boolean bidNotify;
        private final Map<String, Object> extraObjects = new HashMap<>();

        public Builder setSplashPreLoad(boolean splashPreLoad) {
            this.splashPreLoad = splashPreLoad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            this.splashRequestInfo = info;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            this.allowShowCloseBtn = allow;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extraObjects.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
