/*
 * Static fields start as null, and defaultIdx as 0, until some screen writes them. Every reader in
 * the process sees the last write.
 */
package com.cf.config;

/**
 * Values shared between the screens, the channel plugin and the notification service.
 */
public class AppConfig {
    public static String oaId;
    public static String imei;
    public static String androidId;
    public static String dramaId;
    public static String title;
    public static String sort;
    public static String imgpath;
    public static String currUserId;
    /**
     * WebActivity finishes with the reached URL once a page under endUrl is loaded.
     */
    public static String endUrl;
    /**
     * WebActivity opens pages under downloadUrl outside the app.
     */
    public static String downloadUrl;
    /**
     * MainActivityTest shows that ready sends toPlay only while this value is nonzero.
     */
    public static int defaultIdx;
}
