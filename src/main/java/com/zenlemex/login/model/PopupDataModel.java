package com.zenlemex.login.model;

/**
 * An activity popup shown on the main screen.
 */
public class PopupDataModel {
    public String title;
}
