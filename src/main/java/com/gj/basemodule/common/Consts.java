package com.gj.basemodule.common;

/**
 * Server addresses (scheme and host, no trailing slash). They are a setting: the system property
 * jiaoyouba.server points the app at its backend, and the M site and the stat server lie under it.
 */
public class Consts {
    public static final String BASE_URL_SERVER = System.getProperty("jiaoyouba.server", "http://localhost:8080");
    public static final String BASE_M_URL_SERVER = BASE_URL_SERVER + "/m";
    public static final String BASE_STAT_URL_SERVER = BASE_URL_SERVER + "/stat";
}
