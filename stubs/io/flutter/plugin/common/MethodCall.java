// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.plugin.common;

import org.json.JSONObject;

import java.util.Map;

/**
 * A method name with its arguments.
 */
public final class MethodCall {

    public final String method;

    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The argument under key when the arguments are a Map or a JSONObject; null when the key is
     * absent or there are no arguments. Any other kind of arguments throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            Object value = ((JSONObject) arguments).opt(key);
            // JSONObject.NULL becomes null here, whereas Flutter's MethodCall returns
            // JSONObject.NULL as opt gives it.
            return value == JSONObject.NULL ? null : (T) value;
        }
        throw new ClassCastException("arguments are not a map: " + arguments.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    @Override
    public String toString() {
        return method + "(" + arguments + ")";
    }
}
