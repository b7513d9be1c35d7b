/* Stand-in for the ByteDance novel SDK (not served by any registry): wraps a config and does nothing with it. */
package com.bytedance.novel.pangolin;

public class PangolinDocker {

    public PangolinDocker(NovelConfig config) {
    }
}
