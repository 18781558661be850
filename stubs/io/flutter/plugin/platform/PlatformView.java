// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.platform;

import android.view.View;

/**
 * A native view shown inside the Flutter UI.
 */
public interface PlatformView {

    /**
     * Lacks Flutter's default callbacks.
     */
    View getView();

    void dispose();
}
