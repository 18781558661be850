// Stand-in for the Flutter embedding, written for this project: only the members the app calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's messenger. The Dart side is absent: calls native code sends are recorded for the
 * host, and the host plays Dart's calls through callFromDart.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();

    private final List<Sent> sent = new CopyOnWriteArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        // Handlers are kept per channel name here, while Flutter's messenger keeps byte-level
        // message handlers set through setMessageHandler.
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Records the call; the host may answer it through the kept callback.
     */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        // Only records the call and never answers callback itself, unlike Flutter, which encodes
        // the call and delivers it to Dart; callback stays pending until the host answers it
        // through sentToDart.
        sent.add(new Sent(channel, call.method, call.arguments, callback));
    }

    // ---- Host part: used by the start program and tests in place of the Dart side. ----

    /**
     * Runs the handler registered for channel on the calling thread, as a call from Dart, and
     * returns the Reply it was given (which may still be unanswered when the handler answers
     * later).
     *
     * @throws IllegalStateException when no handler is set for channel
     */
    public Reply callFromDart(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No handler set on channel " + channel);
        }
        Reply reply = new Reply();
        // The handler runs synchronously on the caller's thread, not on the platform thread after
        // Dart sends a message as in Flutter.
        handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /**
     * Every call native code sent to Dart, in order. The list is live and safe to read from any
     * thread.
     */
    public List<Sent> sentToDart() {
        return sent;
    }

    /**
     * The Result of one call from Dart: keeps the first reply and refuses any other.
     */
    public static class Reply implements MethodChannel.Result {

        private boolean answered;

        private boolean notImplemented;

        private boolean error;

        private Object value;

        private String errorCode;

        private String errorMessage;

        private Object errorDetails;

        @Override
        public synchronized void success(Object result) {
            submit();
            value = result;
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            submit();
            error = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public synchronized void notImplemented() {
            submit();
            notImplemented = true;
        }

        private void submit() {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
        }

        public synchronized boolean isAnswered() {
            return answered;
        }

        /**
         * The success value; null when unanswered or answered otherwise.
         */
        public synchronized Object value() {
            return value;
        }

        @Override
        public synchronized String toString() {
            if (!answered) {
                return "(no reply yet)";
            }
            if (notImplemented) {
                return "notImplemented";
            }
            if (error) {
                return "error " + errorCode + ": " + errorMessage
                        + (errorDetails != null ? " (" + errorDetails + ")" : "");
            }
            return "success " + value;
        }
    }

    /**
     * One call native code sent to Dart.
     */
    public static class Sent {

        public final String channel;

        public final String method;

        public final Object arguments;

        /**
         * The native side's callback, for the host to answer; null when none was given.
         */
        public final MethodChannel.Result result;

        public Sent(String channel, String method, Object arguments, MethodChannel.Result result) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
            this.result = result;
        }

        @Override
        public String toString() {
            return channel + " -> " + method + "(" + arguments + ")"
                    + (result != null ? " awaiting a reply" : "");
        }
    }
}
