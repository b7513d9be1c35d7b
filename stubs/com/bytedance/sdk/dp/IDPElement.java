/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {

    View getView();

    void refresh();

    void reportShow();

    void destroy();
}
