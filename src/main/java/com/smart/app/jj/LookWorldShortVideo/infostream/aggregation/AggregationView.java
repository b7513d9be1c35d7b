/*
 * Card view that shows an aggregation item's long title with a close button. It inflates its own
 * layout and exposes the close button so the owning controller can attach the click handling.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

/**
 * 聚合广告显示View
 */
public class AggregationView extends CardView {
    private final TextView mTvTitle;
    private final ImageView mIvClose;
    public AggregationView(@NonNull Context context) {
        super(context);
        setCardBackgroundColor(0xFFFFD86E);
        setRadius(ViewUtils.dp2px(context, 4));
        // The layout is inflated into this card, so the two findViewById lookups below only find
        // their children after this call.
        inflate(context, R.layout.smart_info_aggregation, this);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvClose = findViewById(R.id.ivClose);
    }

    public void fillView(BdAggregation bdAggregation) {
        mTvTitle.setText(bdAggregation.getLongTitle());
    }

    /**
     * The view sets no listener on its close button; the caller must register one, as
     * SmartInfoAggregationImpl does.
     */
    public View getBtnClose() {
        return mIvClose;
    }
}
