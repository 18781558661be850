// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * An express-rendered feed ad: render() reports success at once, and the ad shows when its view
 * is attached to a window.
 */
public class TTFeedAd {
    private final MediationNativeManager mediationManager;
    private final View adView;
    private final float width;
    private final float height;
    private MediationExpressRenderListener renderListener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTFeedAd(Context context, String codeId, float width, float height) {
        this.mediationManager = new MediationNativeManager(codeId);
        this.width = width;
        this.height = height;
        this.adView = TTAdNative.solidView(context, Color.rgb(0x33, 0x99, 0x66), width, height);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (renderListener != null) {
                    renderListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The activity and callback are only stored and never called in this stub; the real SDK calls
     * the callback when the user opens or answers its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeActivity = activity;
        this.dislikeCallback = callback;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        if (renderListener != null) {
            renderListener.onRenderSuccess(adView, width, height, true);
        }
    }

    public View getAdView() {
        return adView;
    }

    public int getAdViewWidth() {
        return (int) width;
    }

    public int getAdViewHeight() {
        return (int) height;
    }
}
