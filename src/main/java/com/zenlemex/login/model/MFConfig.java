package com.zenlemex.login.model;

/**
 * Settings the server hands the app.
 */
public class MFConfig {
    private static final MFConfig instance = new MFConfig();

    public boolean enableVocalRoom = true;
    /**
     * Video call resolution: 1 is 960x540, 2 is 640x360, anything else 1280x720.
     */
    public int resolution;
    public String userSig;

    public static MFConfig getInstance() {
        return instance;
    }
}
