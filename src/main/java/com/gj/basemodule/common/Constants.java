package com.gj.basemodule.common;

public class Constants {
    /**
     * A report about a user.
     */
    public static final int COMMON_REPORT_TYPE_USER = 1;
}
