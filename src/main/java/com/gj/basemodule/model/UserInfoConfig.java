/*
 * A lazily created singleton that reads its fields from the user_info preferences once, in the
 * constructor. Missing strings become empty, the flag false and registerType 0. Every update
 * writes with apply, which commits in the background. updateLoginMobile and updateBindLoginMobile
 * also refresh their field, while updateMobile and updateRecordMobile only write preferences.
 */
package com.gj.basemodule.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.gj.basemodule.BaseApp;

/**
 * The signed-in user, kept across restarts in the app's preferences.
 */
public class UserInfoConfig {
    private static UserInfoConfig instance;
    private final SharedPreferences prefs;

    public String id;
    public String regMobile;
    public String loginMobile;
    public String bindedMobile;
    public boolean bindLoginMobile;
    /**
     * 0 phone, 1 QQ, 2 WeChat.
     */
    public int registerType;

    private UserInfoConfig(Context context) {
        prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        id = prefs.getString("id", "");
        regMobile = prefs.getString("regMobile", "");
        loginMobile = prefs.getString("loginMobile", "");
        // bindedMobile is read from the key mobile, the same key updateMobile writes. updateMobile
        // does not set this field, so it keeps its old value until the instance is rebuilt.
        bindedMobile = prefs.getString("mobile", "");
        bindLoginMobile = prefs.getBoolean("bindLoginMobile", false);
        registerType = prefs.getInt("registerType", 0);
    }

    /**
     * Synchronized so two threads cannot each build an instance. BaseApp.onCreate must already
     * have set BaseApp.mContext, or reading it throws.
     */
    public static synchronized UserInfoConfig getInstance() {
        if (instance == null) {
            instance = new UserInfoConfig(BaseApp.mContext);
        }
        return instance;
    }

    public void updateLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
        prefs.edit().putString("loginMobile", loginMobile).apply();
    }

    public void updateBindLoginMobile(boolean bindLoginMobile) {
        this.bindLoginMobile = bindLoginMobile;
        prefs.edit().putBoolean("bindLoginMobile", bindLoginMobile).apply();
    }

    /**
     * The recorded (bound) mobile.
     */
    public void updateMobile(String mobile) {
        prefs.edit().putString("mobile", mobile).apply();
    }

    /**
     * This class writes recordMobile but never reads it.
     */
    public void updateRecordMobile(boolean recordMobile) {
        prefs.edit().putBoolean("recordMobile", recordMobile).apply();
    }
}
