/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

public final class DPWidgetVideoCardParams {

    private DPWidgetVideoCardParams() {
    }

    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }

    public DPWidgetVideoCardParams hideTitle(boolean hide) {
        return this;
    }

    public DPWidgetVideoCardParams cardHeight(int height) {
        return this;
    }

    public DPWidgetVideoCardParams listener(IDPVideoCardListener listener) {
        return this;
    }
}
