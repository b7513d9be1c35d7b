package com.smart.system.commonlib.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Offers the back key to the page that a ViewPager currently shows.
 */
public class BackPressHandler {

    /**
     * The current page is the BaseFragment whose view sits in the pager and which the pager
     * adapter marked visible to the user.
     *
     * @return true when that page consumed the back key.
     */
    public static boolean handleBackPress(ViewPager viewPager) {
        if (viewPager == null) {
            return false;
        }
        Context context = viewPager.getContext();
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (fragment instanceof BaseFragment && view != null && view.getParent() == viewPager
                    && fragment.getUserVisibleHint()) {
                return ((BaseFragment) fragment).onBackPressed();
            }
        }
        return false;
    }
}
