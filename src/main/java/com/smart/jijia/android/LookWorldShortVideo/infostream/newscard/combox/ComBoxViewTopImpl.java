/*
 * Same footer row as ComBoxViewImpl, with all of its behavior, but inflated from the "top" layout
 * variant instead of the default one.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {

    public ComBoxViewTopImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }
}
