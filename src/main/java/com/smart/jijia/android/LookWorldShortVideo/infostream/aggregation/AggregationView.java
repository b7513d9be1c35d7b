/*
 * Builds a rounded card that shows one aggregation item's long title and exposes its close icon,
 * so the owner can attach its own click handler to it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

public class AggregationView extends CardView {
    private final TextView mTvTitle;
    private final ImageView mIvClose;

    public AggregationView(@NonNull Context context) {
        super(context);
        setCardBackgroundColor(0xFFFFD86E);
        setRadius(ViewUtils.dp2px(context, 4));
        // The layout must be inflated into this card before the two lookups below, because the
        // title and close views exist only once it is attached.
        inflate(context, R.layout.smart_info_aggregation, this);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvClose = findViewById(R.id.ivClose);
    }

    public void fillView(final BdAggregation bdAggregation) {
        mTvTitle.setText(bdAggregation.getLongTitle());
    }

    public View getBtnClose() {
        return mIvClose;
    }
}
