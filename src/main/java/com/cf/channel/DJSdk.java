/*
 * Lets native code ask the Dart side for login info and drama authorisation through one shared
 * singleton. setChannel must be given the djPlugin channel before any request. Each request sends
 * a method name with its arguments, and the string reply is later turned into the requested class
 * by Gson. Replies arrive asynchronously through the callbacks.
 */
package com.cf.channel;

import android.util.Log;

import com.google.gson.Gson;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Asks the Dart side over the djPlugin channel, which EventChannelPlugin hands over when it is
 * attached, and parses the JSON reply.
 */
public class DJSdk {

    private static final DJSdk instance = new DJSdk();

    /**
     * Replaced by each setChannel call; later requests go to the newest channel.
     */
    private MethodChannel channel;

    public static DJSdk getInstance() {
        return instance;
    }

    public void setChannel(MethodChannel channel) {
        this.channel = channel;
    }

    public interface LoginInfoCallback {
        void onResult(LoginResult ret);
    }

    public interface AuthCallback {
        void onResult(AuthResult ret);
    }

    public void gotLoginInfo(LoginInfoCallback callback) {
        ask("gotLoginInfo", null, LoginResult.class, callback::onResult);
    }

    /**
     * Arguments go as a map with keys dramaId, index and flag; MainActivityTest expects
     * {dramaId=d-3, index=4, flag=true}.
     */
    public void checkAuth(String dramaId, int index, boolean flag, AuthCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("dramaId", dramaId);
        args.put("index", index);
        args.put("flag", flag);
        ask("checkAuth", args, AuthResult.class, callback::onResult);
    }

    /**
     * Lets gotLoginInfo and checkAuth pass their own callback types, as method references, into
     * the one generic ask.
     */
    private interface Parsed<T> {
        void onResult(T ret);
    }

    /**
     * An error, no answer or no channel is logged and the callback isn't called.
     */
    private <T> void ask(String method, Object args, Class<T> type, Parsed<T> callback) {
        if (channel == null) {
            Log.e("DJSdk", method + ": channel not attached");
            return;
        }
        channel.invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // String.valueOf turns the reply into text before parsing. A null reply becomes
                // "null", which Gson parses to null, so the callback then gets null.
                callback.onResult(new Gson().fromJson(String.valueOf(result), type));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Log.e("DJSdk", method + " " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                Log.e("DJSdk", method + " not implemented");
            }
        });
    }
}
