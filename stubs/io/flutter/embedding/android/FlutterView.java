// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view the Flutter UI is drawn in. Here a plain FrameLayout, so native views can be added on
 * top of it.
 */
public class FlutterView extends FrameLayout {

    public FlutterView(Context context) {
        // Adds no rendering surface, unlike Flutter.
        super(context);
    }
}
