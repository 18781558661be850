// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

/**
 * Makes the platform views of one view type.
 */
public abstract class PlatformViewFactory {

    /**
     * The codec is what the creation params arrive in; the host hands them over as they are.
     */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    /**
     * args arrive undecoded; Flutter decodes them with the codec.
     */
    public abstract PlatformView create(Context context, int viewId, Object args);
}
