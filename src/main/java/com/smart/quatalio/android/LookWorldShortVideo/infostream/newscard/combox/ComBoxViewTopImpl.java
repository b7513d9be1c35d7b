/*
 * Shows the same bottom bar as the base class, inflated from the top-variant layout, with every
 * setter and lookup inherited unchanged.
 */
package com.smart.quatalio.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.smart.quatalio.android.LookWorldShortVideo.infostream.R$layout;

public class ComBoxViewTopImpl extends ComBoxViewImpl{
    public ComBoxViewTopImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R$layout.smart_info_combox_top;
    }
}
