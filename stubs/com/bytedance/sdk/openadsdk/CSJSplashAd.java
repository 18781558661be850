// Stand-in for the mediation ad SDK, written for this project, with only the members the app
// calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Shows itself when its view is attached to a window and closes itself after a fixed countdown.
 * Detaching the view before the countdown ends cancels the close.
 */
public class CSJSplashAd {
    private static final long COUNTDOWN_MS = 2000;
    /** closeType reported when the countdown runs out. */
    private static final int CLOSE_TYPE_COUNTDOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationBaseManager mediationManager;
    private final FrameLayout splashView;
    private final Runnable closeTask = this::close;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context, String codeId) {
        this.mediationManager = new MediationBaseManager(codeId);
        // In the SDK the splash view shows the loaded ad creative and can report clicks. Here it
        // is an empty coloured frame, and onSplashAdClick is never called.
        this.splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (closed) {
                    return;
                }
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                handler.removeCallbacks(closeTask);
                handler.postDelayed(closeTask, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(closeTask);
            }
        });
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public View getSplashView() {
        return splashView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
