/*
 * Supplies pager pages from an in-memory fragment list, with the page count equal to the list
 * size.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // i must lie between 0 and getCount() minus one; otherwise List.get throws
        // IndexOutOfBoundsException.
        return fragments.get(i);
    }

    protected HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
