/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.InitBean).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;

import java.util.Properties;

/**
 * The host's start-up data for a channel: channel number (usesdk), game id and the channel's
 * configuration properties.
 */
public class InitBean {
    private static final String TAG = "InitBean";

    private final int usesdk;
    private final Integer gameid;
    private final Properties properties;

    public InitBean(int usesdk, Integer gameid, Properties properties) {
        this.usesdk = usesdk;
        this.gameid = gameid;
        this.properties = properties;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public Integer getGameid() {
        return gameid;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * The host's own start-up; the stand-in reports success straight away.
     */
    public void initSplus(Activity activity, InitCallBack initCallBack, InitBeanSuccess initBeanSuccess) {
        SDKLog.d(TAG, "initSplus usesdk=" + usesdk + " gameid=" + gameid);
        initBeanSuccess.initBeaned(true);
    }

    /**
     * Told when the host's start-up has finished.
     */
    public interface InitBeanSuccess {
        void initBeaned(boolean initBeanSuccess);
    }
}
