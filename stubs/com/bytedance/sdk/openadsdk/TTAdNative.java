// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads always succeed unless the slot has no code id. Every listener call is posted to the main
 * thread.
 */
public class TTAdNative {
    /** Code reported when a slot has no code id. */
    private static final int ERROR_NO_CODE_ID = 1;
    private static final String MSG_NO_CODE_ID = "code id is empty";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean hasNoCodeId(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    /**
     * A solid-coloured view of the given size; a size of 0 or less fills the parent.
     */
    static View solidView(Context context, int color, float width, float height) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? (int) width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? (int) height : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * timeout is accepted but unused, because loading finishes at once.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (hasNoCodeId(slot)) {
            handler.post(() -> listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID)));
            return;
        }
        // The real SDK fetches the splash ad from its servers, but this stub requests nothing over
        // the network and builds the ad locally instead.
        CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
        handler.post(() -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (hasNoCodeId(slot)) {
            handler.post(() -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID));
            return;
        }
        MediationAdSlot mediationSlot = slot.getMediationAdSlot();
        String rewardName = mediationSlot == null ? null : mediationSlot.getRewardName();
        int rewardAmount = mediationSlot == null ? 0 : mediationSlot.getRewardAmount();
        TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId(), rewardName, rewardAmount);
        handler.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            // Both cached callbacks fire at once, in the same task as the load; the real SDK
            // reports caching only after the video has downloaded.
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (hasNoCodeId(slot)) {
            handler.post(() -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        handler.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (hasNoCodeId(slot)) {
            handler.post(() -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(new TTNativeExpressAd(context, slot.getCodeId(),
                slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
        handler.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (hasNoCodeId(slot)) {
            handler.post(() -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID));
            return;
        }
        // A count of 0 or less still gives one ad, and every requested ad is returned, whereas the
        // real SDK may fill fewer.
        int count = Math.max(1, slot.getAdCount());
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new TTFeedAd(context, slot.getCodeId(),
                    slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
        }
        handler.post(() -> listener.onFeedAdLoad(ads));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
