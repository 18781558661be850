// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Playing is instant: showRewardVideoAd reports show, completion, reward and close in one go.
 * The reward is valid unless a test's own call said otherwise through setTestRewardValid.
 */
public class TTRewardVideoAd {
    private static volatile boolean testRewardValid = true;
    private final MediationBaseManager mediationManager;
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId, String rewardName, int rewardAmount) {
        this.mediationManager = new MediationBaseManager(codeId);
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /**
     * The activity is ignored and no video is drawn, whereas the real SDK plays the ad on screen
     * before any reward is reported.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onVideoComplete();
        l.onRewardVerify(testRewardValid, rewardAmount, rewardName, 0, "");
        Bundle extraInfo = new Bundle();
        extraInfo.putString("rewardName", rewardName);
        extraInfo.putInt("rewardAmount", rewardAmount);
        l.onRewardArrived(testRewardValid, 0, extraInfo);
        l.onAdClose();
    }

    /**
     * For tests only: whether later rewards arrive valid; true resets.
     */
    public static void setTestRewardValid(boolean valid) {
        testRewardValid = valid;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
