// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * An Activity that makes its FlutterEngine, lets the subclass configure it, shows a FlutterView as
 * the content (the first child of android.R.id.content) and then reports the UI as displayed.
 */
public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
        // Called at once in onCreate, unlike Flutter, which waits until the first Flutter frame is
        // rendered.
        onFlutterUiDisplayed();
    }

    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void onFlutterUiDisplayed() {
    }
}
