// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.common;

/**
 * Carries method calls between native channels and the Dart side. Calls travel as MethodCall
 * objects; no byte encoding takes place.
 */
public interface BinaryMessenger {

    /**
     * Sets the handler for calls coming from Dart on the channel; null removes it.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Sends a call to Dart on the channel; callback (may be null) gets Dart's answer.
     */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
