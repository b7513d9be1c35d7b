/*
 * Holds the host's ad settings as fixed values set once through the Builder. The constructor
 * copies each builder field, so later builder changes never touch a built config. Only the channel
 * has a getter; the other three fields are read only by toString, and JJAdManager.init logs that
 * string.
 */
package com.smart.system.advertisement;

/**
 * Settings the host passes to {@link JJAdManager#init(android.content.Context, AdSdkConfig)}.
 */
public class AdSdkConfig {

    private final String mSmartLibsAppID;
    private final String mSmartLibsChannel;
    private final boolean mShowWhenLocked;
    private final boolean mNeedReqServerConfig;

    private AdSdkConfig(Builder builder) {
        mSmartLibsAppID = builder.mSmartLibsAppID;
        mSmartLibsChannel = builder.mSmartLibsChannel;
        mShowWhenLocked = builder.mShowWhenLocked;
        mNeedReqServerConfig = builder.mNeedReqServerConfig;
    }

    /**
     * Null when the builder never set a channel.
     */
    public String getSmartLibsChannel() {
        return mSmartLibsChannel;
    }

    @Override
    public String toString() {
        return "AdSdkConfig{appId=" + mSmartLibsAppID + ", channel=" + mSmartLibsChannel
                + ", showWhenLocked=" + mShowWhenLocked + ", needReqServerConfig=" + mNeedReqServerConfig + "}";
    }

    /**
     * Fields left unset keep Java defaults: null for the two strings and false for the two flags,
     * which toString prints as "null" and "false".
     */
    public static class Builder {
        private String mSmartLibsAppID;
        private String mSmartLibsChannel;
        private boolean mShowWhenLocked;
        private boolean mNeedReqServerConfig;

        public Builder setSmartLibsAppID(String smartLibsAppID) {
            mSmartLibsAppID = smartLibsAppID;
            return this;
        }

        public Builder setSmartLibsChannel(String smartLibsChannel) {
            mSmartLibsChannel = smartLibsChannel;
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            mShowWhenLocked = showWhenLocked;
            return this;
        }

        public Builder setNeedReqServerConfig(boolean needReqServerConfig) {
            mNeedReqServerConfig = needReqServerConfig;
            return this;
        }

        /**
         * Each call makes a new config from the current values, so one builder can make several
         * configs.
         */
        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
