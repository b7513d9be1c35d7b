package com.smart.system.commonlib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Base of the app's pages. Subclasses may set logTag before super.onCreate to log under their
 * own tag, and override onBackPressed to take the back key. A page in a tab pager is paused when
 * its tab goes out of sight and resumed when it comes back (support 28's pager adapters keep
 * every page resumed). The system's own onPause and onResume still reach a page out of sight,
 * with getUserVisibleHint() false, so a page's work in them checks the hint.
 */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    protected String logTag = TAG;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean switched = isResumed() && isVisibleToUser != getUserVisibleHint();
        if (switched && !isVisibleToUser) {
            onPause();
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (switched && isVisibleToUser) {
            onResume();
        }
    }

    /**
     * @return true when the page has handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
