package com.efeizao.user.http.model;

/**
 * The numbers an account has after a bind: its login mobile and its recorded mobile.
 */
public class BindMobileResult {
    public String loginMobile;
    public String mobile;
}
