/*
 * A FlutterPlugin whose attach and detach hooks do nothing, so registering it opens no channel and
 * keeps no binding.
 */
package com.cf.shanyan;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Registered with the engine; the app names none of its channel calls, so it holds none.
 */
public class ShanyanPlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
