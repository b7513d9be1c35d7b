package com.smart.system.commonlib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Base of the app's pages. Subclasses may set logTag before super.onCreate to log under their
 * own tag, and override onBackPressed to take the back key.
 */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    protected String logTag = TAG;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
    }

    /**
     * @return true when the page has handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
