package com.garlator.sp.openapi.security.entity;

/**
 * 接入应用: one entry of app-access.json, its app code and the BCrypt hash of its password.
 */
public class App {

    private String appCode;

    private String appPassword;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppPassword() {
        return appPassword;
    }

    public void setAppPassword(String appPassword) {
        this.appPassword = appPassword;
    }
}
