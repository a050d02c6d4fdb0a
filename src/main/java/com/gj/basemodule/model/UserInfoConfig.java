package com.gj.basemodule.model;

/**
 * The signed-in user.
 */
public class UserInfoConfig {
    private static final UserInfoConfig instance = new UserInfoConfig();

    public String id = "";

    public static UserInfoConfig getInstance() {
        return instance;
    }
}
