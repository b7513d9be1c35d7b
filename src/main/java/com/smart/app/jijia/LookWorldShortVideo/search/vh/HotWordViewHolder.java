/*
 * Binds a HotInfo into four text views looked up once in the constructor: the rank from the
 * adapter position, the title, the formatted click count and a colored label. Each bind installs a
 * new click listener that captures that item and position. If a listener is set, each bind also
 * reports an exposure, so a row that is bound again reports again. onViewRecycled removes the
 * click listener.
 */
package com.smart.app.jijia.LookWorldShortVideo.search.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.search.HotInfo;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.webview.R;

/**
 * One hot-list row: rank (the first three in red), title, the hot/new/explode label and the click
 * count. A tap goes to the item listener.
 */
public class HotWordViewHolder extends BaseViewHolder<HotInfo> {
    private final TextView indexView;
    private final TextView titleView;
    private final TextView labelView;
    private final TextView clickCntView;

    public HotWordViewHolder(@NonNull View itemView) {
        super(itemView);
        indexView = itemView.findViewById(R.id.tvIndex);
        titleView = itemView.findViewById(R.id.tvTitle);
        labelView = itemView.findViewById(R.id.tvLabel);
        clickCntView = itemView.findViewById(R.id.tvClickCnt);
    }

    @Override
    public void onBindViewHolder(final HotInfo item, final int position) {
        // The position is zero-based but the rank shown is one-based: position 0 shows "1".
        indexView.setText(String.valueOf(position + 1));
        // Only positions 0, 1 and 2 are red; every later rank is gray.
        indexView.setTextColor(position < 3 ? 0xFFEF3737 : 0xFF999999);
        titleView.setText(item.getTitle());
        clickCntView.setText(formatCount(item.getClickCnt()));
        bindLabel(item.getLabel());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, item, position);
                }
            }
        });
        // The listener is checked at bind time, so rows bound before setItemListener report no
        // exposure.
        if (itemListener != null) {
            itemListener.onItemExpose(itemView, item, position);
        }
    }

    @Override
    public void onViewRecycled() {
        itemView.setOnClickListener(null);
    }

    private void bindLabel(String label) {
        String text;
        int color;
        if (HotInfo.LABEL_HOT.equals(label)) {
            text = "热";
            color = 0xFFFF8A00;
        } else if (HotInfo.LABEL_NEW.equals(label)) {
            text = "新";
            color = 0xFF2F7CF6;
        } else if (HotInfo.LABEL_EXPLODE.equals(label)) {
            text = "爆";
            color = 0xFFEF3737;
        } else {
            // An unknown or null label hides the view. Because holders are reused, this keeps a
            // previous row's label from showing on this one.
            labelView.setVisibility(View.GONE);
            return;
        }
        labelView.setText(text);
        // Gives the label a background of its own color with 2dp rounded corners.
        ViewUtils.setGradientDrawable(labelView, ViewUtils.dp2px(itemView.getContext(), 2), color, 0, 0);
        labelView.setVisibility(View.VISIBLE);
    }

    /**
     * 12345 -> "1.2万"; below ten thousand the number as it is.
     */
    private static String formatCount(int count) {
        if (count >= 10000) {
            // Locale.US keeps a dot as the decimal mark. Rounding to one place can carry over:
            // 99999 gives "10.0万".
            return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }
}
