/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk.AdjustConfig).
 * It is not the real library: it is written from this project's callers only.
 */
package com.adjust.sdk;

import android.content.Context;

/**
 * The app token, environment and log level handed to Adjust.onCreate.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
