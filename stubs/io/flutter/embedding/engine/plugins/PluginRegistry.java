// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of one engine. Adding a plugin keeps it and attaches it to the engine at once.
 */
public class PluginRegistry {

    private final FlutterPlugin.FlutterPluginBinding binding;

    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /**
     * Adding the same instance a second time is ignored.
     */
    public void add(FlutterPlugin plugin) {
        synchronized (plugins) {
            // Checks the instance, while Flutter skips a plugin whose class is already added.
            if (plugins.contains(plugin)) {
                return;
            }
            plugins.add(plugin);
        }
        plugin.onAttachedToEngine(binding);
    }
}
