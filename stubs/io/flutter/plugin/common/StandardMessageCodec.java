// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.common;

/**
 * The default codec: arguments are passed on unchanged as Java objects.
 */
public class StandardMessageCodec implements MessageCodec<Object> {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * Encodes nothing, unlike Flutter's binary codec.
     */
    public StandardMessageCodec() {
    }
}
