/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

public final class DPWidgetVideoSingleCardParams {

    private DPWidgetVideoSingleCardParams() {
    }

    public static DPWidgetVideoSingleCardParams obtain() {
        return new DPWidgetVideoSingleCardParams();
    }

    public DPWidgetVideoSingleCardParams hidePlay(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams hideTitle(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams hideBottomInfo(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams listener(IDPVideoSingleCardListener listener) {
        return this;
    }
}
