/* Stand-in for the Baidu novel SDK (not served by any registry): accepts a trace delegate and never calls it. */
package com.baidu.searchbox.novelinterface;

public final class NovelTraceApi {

    private NovelTraceApi() {
    }

    /** Does nothing: no reader exists to report traces. */
    public static void setTraceDelegate(NovelTraceDelegate delegate) {
    }
}
