/*
 * Keeps one shared list of the login-flow activities that register themselves. The list holds
 * strong references to them until removeActivity is called.
 */
package com.zenlemex.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the login flow that are open.
 */
public class LoginActivityManager {
    private static final LoginActivityManager instance = new LoginActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static LoginActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice stores it twice; removeActivity drops only the first
        // occurrence.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
