/* Stand-in for the Baidu union SDK (not served by any registry): native content request parameters, built but never sent anywhere. */
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    private CPUAdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
