package com.gj.basemodule.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.gj.basemodule.BaseApp;

/**
 * Settings kept on this device.
 */
public class AppLocalConfig {
    private static AppLocalConfig instance;
    private final SharedPreferences prefs;

    private AppLocalConfig(Context context) {
        prefs = context.getSharedPreferences("app_local", Context.MODE_PRIVATE);
    }

    public static synchronized AppLocalConfig getInstance() {
        if (instance == null) {
            instance = new AppLocalConfig(BaseApp.mContext);
        }
        return instance;
    }

    /**
     * Whether the relation wall shows its CP tips.
     */
    public boolean isShowCpTips() {
        return prefs.getBoolean("showCpTips", true);
    }

    public void setShowCpTips(boolean show) {
        prefs.edit().putBoolean("showCpTips", show).apply();
    }

    /**
     * The account the user last signed in with (a QQ or WeChat name).
     */
    public String getLoginAccount() {
        return prefs.getString("loginAccount", null);
    }
}
