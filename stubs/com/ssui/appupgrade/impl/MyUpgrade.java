/* Stand-in for the ssui app-upgrade SDK (not served by any registry): never offers an update and consumes no key event. */
package com.ssui.appupgrade.impl;

import android.app.Activity;
import android.view.KeyEvent;

public class MyUpgrade {

    private static final MyUpgrade INSTANCE = new MyUpgrade();

    private MyUpgrade() {
    }

    public static MyUpgrade getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }

    public void setIsIncUpgrade(boolean incremental) {
    }

    public void setChannel(String channel) {
    }

    public void setAbi(String abi) {
    }

    /** Finds no new version, so nothing is shown. */
    public void checVersion() {
    }

    public void unInit(boolean force) {
    }

    /** Always false: no upgrade dialog exists to take the event. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
