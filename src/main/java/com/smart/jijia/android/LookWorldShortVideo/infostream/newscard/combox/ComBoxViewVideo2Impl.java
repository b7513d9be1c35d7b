/*
 * Extends the video footer with a relation text view. The view is looked up after the parent class
 * has cached its own views. It is shown for non-ad items and hidden for ads. It is resized
 * together with the other texts.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    /**
     * Has no initializer on purpose. It is assigned during the superclass constructor, and an
     * initializer would reset it afterwards.
     */
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    public void setTextParams(String date, boolean isAd, int countOfViewer) {
        super.setTextParams(date, isAd, countOfViewer);
        // Runs after the superclass has set the second text, so the relation view's visibility
        // tracks isAd alone.
        ViewUtils.setVisibility(mTvRelation, isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        ViewUtils.setTextSize(mTvRelation, unit, size);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mTvRelation = (TextView) parentView.findViewById(R.id.tvRelation);
    }
}
