// Stand-in for the Umeng analytics SDK, written for this project: only the members the app calls.
// Events are kept in this process and logged; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

    private MobclickAgent() {
    }

    /**
     * Keeps the event id with a copy of map (empty when null) and logs it.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Event event = new Event(eventId, map);
        EVENTS.add(event);
        Log.i(TAG, "onEventObject " + event);
    }

    /**
     * Every event kept so far, in order. The list is live and safe to read from any thread.
     */
    public static List<Event> events() {
        return EVENTS;
    }

    /**
     * One event: its id and an unmodifiable copy of its values.
     */
    public static class Event {

        public final String id;

        public final Map<String, Object> map;

        public Event(String id, Map<String, Object> map) {
            this.id = id;
            this.map = Collections.unmodifiableMap(
                    map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map));
        }

        @Override
        public String toString() {
            return id + " " + map;
        }
    }
}
