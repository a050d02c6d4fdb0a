/*
 * Relative M-site page paths. getFullWebMDomain prefixes one with Consts.BASE_M_URL_SERVER, so
 * each path must start with a slash.
 */
package com.gj.basemodule.common;

/**
 * Pages of the M site.
 */
public class WebConstants {
    public static final String LOGIN_AND_BIND_GUIDE_URL = "/guide/loginBind";
    public static final String CP_RULE = "/cp/rule";
    public static final String CP_SWEET = "/cp/sweet";

    public static String getFullWebMDomain(String path) {
        return Consts.BASE_M_URL_SERVER + path;
    }
}
