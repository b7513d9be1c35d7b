/*
 * Carries the integrator's settings: product app ID, host channel, English name, an SDK settings
 * JSON string, font size and scale, lock-screen flag and history list support. Builder holds the
 * same fields with the same defaults, and build copies them all into a new instance; the private
 * constructor leaves Builder as the only way in. FontType and the four constants give font sizes 1
 * to 4, from small to extra large.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Built only through Builder. Apart from the package-private app ID, channel and font scale
 * setters, it has no setters.
 */
public class SmartInfoConfig {
    /**
     * smartLibsAppID 区分产品
     */
    private String smartLibsAppID;
    /**
     * smartLibsChannel 区分宿主渠道
     */
    private String smartLibsChannel;
    /**
     * 资讯英文名，集成方任意
     */
    private String appName_EN = "";

    /**
     * Stored and returned as given; nothing here parses it.
     */
    private String TTDpSdkSettingJson = "";

    /** 取值见{@link FontType} */
    private int fontSize = SmartInfoConfig.FONT_TYPE_NORMAL;
    /**
     * 1.0 leaves text unscaled; unlike fontSize, it can be changed after build through the
     * package-level setter.
     */
    private float fontScale = 1.0f;

    /**
     * 是否为锁屏模块调用
     */
    private boolean isKeyGuard;
    /**
     * 是否支持历史记录列表
     */
    private boolean supportHistoryList = false;

    private SmartInfoConfig() {
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public String getTTDpSdkSettingJson() {
        return TTDpSdkSettingJson;
    }

    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public boolean isSupportHistoryList() {
        return supportHistoryList;
    }

    /**
     * Package-private, so only code in this package can change the app ID after build; the same
     * holds for the channel.
     */
    void setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
    }

    void setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
    }

    /**
     * Set by SmartInfoStream.setFontScale after init; pages read it through getFontScale.
     */
    void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public String toString() {
        // Leaves out fontSize, fontScale and supportHistoryList, so a logged config does not show
        // them.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }

    /**
     * Defaults match the config's fields, so an untouched builder yields fontSize 2, fontScale
     * 1.0, empty name and JSON strings, a null ID and channel, and both flags false.
     */
    public static class Builder {
        /**
         * smartLibsAppID 区分产品
         */
        private String smartLibsAppID;
        /**
         * smartLibsChannel 区分宿主渠道
         */
        private String smartLibsChannel;
        /**
         * 资讯英文名，集成方任意
         */
        private String appName_EN = "";

        private String TTDpSdkSettingJson = "";

        /** 取值见{@link FontType} */
        private int fontSize = FONT_TYPE_NORMAL;
        private float fontScale = 1.0f;

        /**
         * 是否为锁屏模块调用
         */
        private boolean isKeyGuard;
        /**
         * 是否支持历史记录列表
         */
        private boolean supportHistoryList = false;

        /**
         * Each call makes a fresh object, so changing the builder afterward does not touch configs
         * already built.
         */
        public SmartInfoConfig build() {
            SmartInfoConfig configData = new SmartInfoConfig();
            configData.smartLibsAppID = this.smartLibsAppID;
            configData.smartLibsChannel = this.smartLibsChannel;
            configData.appName_EN = this.appName_EN;
            configData.TTDpSdkSettingJson = this.TTDpSdkSettingJson;
            configData.isKeyGuard = this.isKeyGuard;
            configData.fontSize = this.fontSize;
            configData.fontScale = this.fontScale;
            configData.supportHistoryList = this.supportHistoryList;
            return configData;
        }

        /**
         * Every setter returns this for chaining; passing null replaces the empty-string default
         * with null.
         */
        public Builder setAppName_EN(String appName_EN) {
            this.appName_EN = appName_EN;
            return this;
        }

        /**
         * Sets both values at once: setFontSize(FONT_TYPE_LARGE, 1.2f) gives fontSize 3 and
         * fontScale 1.2.
         */
        public Builder setFontSize(@FontType int fontSize, float fontScale) {
            this.fontSize = fontSize;
            this.fontScale = fontScale;
            return this;
        }

        /**
         * Sets the size alone; the scale keeps its value (1.0 unless set), see
         * SmartInfoStream.setFontScale.
         */
        public Builder setFontSize(@FontType int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setKeyGuard(boolean keyGuard) {
            this.isKeyGuard = keyGuard;
            return this;
        }

        public Builder setSmartLibsAppID(String smartLibsAppID) {
            this.smartLibsAppID = smartLibsAppID;
            return this;
        }

        public Builder setSmartLibsChannel(String smartLibsChannel) {
            this.smartLibsChannel = smartLibsChannel;
            return this;
        }

        public Builder setSupportHistoryList(boolean supportHistoryList) {
            this.supportHistoryList = supportHistoryList;
            return this;
        }

        public Builder setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
            this.TTDpSdkSettingJson = TTDpSdkSettingJson;
            return this;
        }
    }

    /**
     * Source-only retention keeps it out of class files, and its empty body lists no allowed
     * values itself; the four FONT_TYPE constants below supply the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {}

    /** 字号 小 */
    public static final int FONT_TYPE_SMALL = 1;
    /** 字号 中 */
    public static final int FONT_TYPE_NORMAL = 2;
    /** 字号 大 */
    public static final int FONT_TYPE_LARGE = 3;
    /** 字号 特大 */
    public static final int FONT_TYPE_LARGE_1 = 4;

}
