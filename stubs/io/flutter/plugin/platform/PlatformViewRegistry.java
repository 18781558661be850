// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform view factories of one engine, by view type.
 */
public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /**
     * Returns false, keeping the first factory, when the view type is already registered.
     */
    public synchronized boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        if (factories.containsKey(viewType)) {
            return false;
        }
        factories.put(viewType, factory);
        return true;
    }

    // ---- Host part: used by the start program and tests in place of the Dart side. ----

    /**
     * Makes a view as the Dart side would by showing a platform view of that type.
     *
     * @throws IllegalArgumentException when no factory is registered for viewType
     */
    public PlatformView createView(Context context, String viewType, int viewId, Object args) {
        PlatformViewFactory factory;
        synchronized (this) {
            factory = factories.get(viewType);
        }
        if (factory == null) {
            throw new IllegalArgumentException("No factory registered for view type " + viewType);
        }
        // Just returns the view, whereas Flutter calls create when Dart requests it and embeds the
        // view in its layout.
        return factory.create(context, viewId, args);
    }
}
