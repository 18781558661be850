// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Holds the messenger to the (absent) Dart side, the platform view registry and the plugins.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor;

    private final PlatformViewRegistry platformViewRegistry;

    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        // Starts no Dart runtime and loads no native library, unlike Flutter's engine, which also
        // registers generated plugins automatically.
        dartExecutor = new DartExecutor();
        platformViewRegistry = new PlatformViewRegistry();
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                applicationContext, dartExecutor, platformViewRegistry));
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
