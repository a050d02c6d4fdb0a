package com.gj.basemodule.common;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    /**
     * The app is under store review: extras such as popups stay off.
     */
    public boolean isCheckMode;

    public static AppConfig getInstance() {
        return instance;
    }
}
