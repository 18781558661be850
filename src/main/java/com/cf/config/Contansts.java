/*
 * Mutable defaults that the launch config request overwrites; a failed request leaves them as they
 * are.
 */
package com.cf.config;

/**
 * No field is final, so tests can point API_BASE at a local server and seed the others.
 */
public class Contansts {
    /**
     * Privacy page shown on first launch; the config server's "privacy" replaces it.
     */
    public static String PRIVACY_NEW = "https://api.example/privacy.html";

    /**
     * Drama SDK settings file; the config server's "csjdj_id" replaces it.
     */
    public static String CSJDJX = "SDK_Setting.json";

    /**
     * Base address of the config server. The system property "api.base" points it elsewhere.
     */
    public static String API_BASE = System.getProperty("api.base", "https://api.example");
}
