// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.common;

/**
 * Marks the codec of a platform view's creation arguments. Arguments pass here as Java objects,
 * so a codec has nothing to encode.
 */
public interface MessageCodec<T> {
}
