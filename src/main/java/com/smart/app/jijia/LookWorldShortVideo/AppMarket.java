package com.smart.app.jijia.LookWorldShortVideo;

/**
 * The vendors' app stores MarketCommentHelper can open; the value is the store's package name.
 */
public enum AppMarket {
    OPPO("com.heytap.market"),
    VIVO("com.bbk.appstore"),
    XiaoMi("com.xiaomi.market"),
    HuaWei("com.huawei.appmarket");

    private final String value;

    AppMarket(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
