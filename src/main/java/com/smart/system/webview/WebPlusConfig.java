/*
 * Immutable settings made by the nested Builder. The constructor copies the builder's three values
 * into final fields, so changing the builder later does not affect a built config. Only
 * isShowWhenLocked reads a value back out; the app id and channel appear only in toString, which
 * AdWebViewSdk.init logs.
 */
package com.smart.system.webview;

/**
 * AdWebViewSdk 的初始化参数。
 */
public class WebPlusConfig {
    private final String mSmartLibsAppID;
    private final String mSmartLibsChannel;
    private final boolean mShowWhenLocked;

    private WebPlusConfig(Builder builder) {
        mSmartLibsAppID = builder.mSmartLibsAppID;
        mSmartLibsChannel = builder.mSmartLibsChannel;
        mShowWhenLocked = builder.mShowWhenLocked;
    }

    public boolean isShowWhenLocked() {
        return mShowWhenLocked;
    }

    @Override
    public String toString() {
        return "WebPlusConfig{appId=" + mSmartLibsAppID + ", channel=" + mSmartLibsChannel
                + ", showWhenLocked=" + mShowWhenLocked + "}";
    }

    /**
     * Each setter returns the builder for chaining. Unset values stay null for the strings and
     * false for the flag.
     */
    public static class Builder {
        private String mSmartLibsAppID;
        private String mSmartLibsChannel;
        private boolean mShowWhenLocked;

        public Builder setSmartLibsAppID(String appId) {
            mSmartLibsAppID = appId;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            mSmartLibsChannel = channel;
            return this;
        }

        /**
         * 网页所在的 Activity 是否可以显示在锁屏上。
         */
        public Builder setShowWhenLocked(boolean showWhenLocked) {
            // Read by AdWebView.init, which adds FLAG_SHOW_WHEN_LOCKED to the activity's window
            // when this is true.
            mShowWhenLocked = showWhenLocked;
            return this;
        }

        public WebPlusConfig build() {
            return new WebPlusConfig(this);
        }
    }
}
