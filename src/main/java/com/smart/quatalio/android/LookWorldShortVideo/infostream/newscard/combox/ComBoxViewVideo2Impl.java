/*
 * Extends the video bottom bar with a relation text view from its own layout. The view is hidden
 * for ads and shown otherwise, after the inherited second-line and play-count handling, and it is
 * resized along with the other texts.
 */
package com.smart.quatalio.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.quatalio.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {

    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        // This runs inside the base constructor, so mTvRelation must stay without an initializer
        // or it would be reset to null.
        mTvRelation= parentView.findViewById(R.id.tvRelation);
    }

    @Override
    public void setTextParams(String paramText, boolean isAd, int playCounts) {
        super.setTextParams(paramText, isAd, playCounts);
        ViewUtils.setVisibility(mTvRelation, isAd? View.GONE: View.VISIBLE);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        ViewUtils.setTextSize(mTvRelation, unit, size);
    }
}
