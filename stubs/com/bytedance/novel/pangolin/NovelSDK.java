/* Stand-in for the ByteDance novel SDK (not served by any registry): attaching does nothing and no novel content is offered (no fragment). */
package com.bytedance.novel.pangolin;

import android.content.Context;

public final class NovelSDK {

    public static final NovelSDK INSTANCE = new NovelSDK();

    private NovelSDK() {
    }

    public void attach(PangolinDocker docker, Context context) {
    }

    /** Always null: there is no novel page. */
    public android.support.v4.app.Fragment getNovelFragment() {
        return null;
    }
}
