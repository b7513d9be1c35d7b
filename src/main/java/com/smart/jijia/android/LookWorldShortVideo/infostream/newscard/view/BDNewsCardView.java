/*
 * Card for one video channel that shows only a centred empty-state message over the whole card,
 * built entirely in the constructor.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

/**
 * 百度小度视频（BDVSDK）频道的卡片。只有 SDK 初始化成功时才会创建（见 NewsCardPagerPresenter.handleBDVideo）；
 * 这里用到的 SDK 接口没有可放进卡片的内容视图，卡片显示暂无数据。
 */
public class BDNewsCardView extends AbsNewsCardView {

    public BDNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        TextView tvEmpty = new TextView(context);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setTextColor(0xFF999999);
        tvEmpty.setText(R.string.smart_info_no_data);
        // MATCH_PARENT in both directions together with the centre gravity set above puts the
        // message in the middle of the whole card rather than at its top.
        addView(tvEmpty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
