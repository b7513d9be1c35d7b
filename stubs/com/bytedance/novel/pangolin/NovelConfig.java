/* Stand-in for the ByteDance novel SDK (not served by any registry): configuration that nothing reads. */
package com.bytedance.novel.pangolin;

public final class NovelConfig {

    private NovelConfig() {
    }

    public static class Builder {

        /**
         * Every setter ignores its argument and returns this; the SDK's builder records the value.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder appVersionName(String versionName) {
            return this;
        }

        public Builder appVersionCode(int versionCode) {
            return this;
        }

        public Builder channel(String channel) {
            return this;
        }

        public Builder initInnerApplog(boolean init) {
            return this;
        }

        public Builder initInnerOpenAdSdk(boolean init) {
            return this;
        }

        public Builder siteId(String siteId) {
            return this;
        }

        public Builder jsonFileName(String jsonFileName) {
            return this;
        }

        public Builder normalFontSize(String fontSize) {
            return this;
        }

        public Builder readerFontSize(int fontSize) {
            return this;
        }

        public NovelConfig build() {
            return new NovelConfig();
        }
    }
}
