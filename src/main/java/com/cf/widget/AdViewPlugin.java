/*
 * When attached to an engine, registers a platform view factory. Each view Dart creates gets a
 * fresh FrameLayout, GMAd fills it with an ad of the requested size, and disposing the view
 * empties it. The standard codec delivers the creation params as a Map.
 */
package com.cf.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cf.ad.GMAd;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Platform view "adview": its creation params give "type" (banner or feed), "width" and
 * "height", and GMAd puts that ad into the view's container.
 */
public class AdViewPlugin implements FlutterPlugin {

    public static final String VIEW_TYPE = "adview";

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            @Override
            public PlatformView create(Context context, int viewId, Object args) {
                // The params must be a map with numeric width and height. Number covers both
                // Integer and Long values from the codec.
                Map<?, ?> params = (Map<?, ?>) args;
                int width = ((Number) params.get("width")).intValue();
                int height = ((Number) params.get("height")).intValue();
                FrameLayout container = new FrameLayout(context);
                // Any type other than "feed", including a missing one, gets a banner.
                if ("feed".equals(params.get("type"))) {
                    // The cast needs an Activity context; MainActivityTest creates these views
                    // with MainActivity.
                    GMAd.showAdFeed((Activity) context, container, width, height);
                } else {
                    GMAd.showBanner((Activity) context, container, width, height);
                }
                return new PlatformView() {
                    @Override
                    public View getView() {
                        return container;
                    }

                    @Override
                    public void dispose() {
                        // Removing the children drops the ad views when Dart disposes the platform
                        // view.
                        container.removeAllViews();
                    }
                };
            }
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
