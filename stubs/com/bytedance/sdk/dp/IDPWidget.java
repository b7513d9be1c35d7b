/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

public interface IDPWidget {

    /**
     * Fragment for android.support.v4.app.FragmentActivity hosts.
     */
    android.support.v4.app.Fragment getFragment();

    /**
     * Fragment for the platform fragment manager.
     */
    android.app.Fragment getFragment2();

    boolean canBackPress();

    void destroy();
}
