/*
 * Binds a Baidu CPU video item to a card with a title and an inline player. The constructor sets
 * up the player once: no fullscreen, rounded corners and a 16:9 shape, plus a start hook that can
 * turn a press on start into a click on the card. setNewsBean gives the player the item's video
 * URL and duration and loads its cover with Glide; onViewRecycled clears that Glide target when
 * the holder is recycled.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

/**
 * 百度CPU视频卡片：标题和视频播放器（layout smart_info_cpu_item_video / _video1），播放器显示封面和时长。
 * Where the page does not support direct play, the start button opens the item like a tap on the
 * card.
 */
public class CpuVideoViewHolder extends AbsCpuViewHolder {

    private final SmartVideoView mSmartVideoView;

    public CpuVideoViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
                              boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mType = 1003;
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R.id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        mSmartVideoView.setOnSmartVideoEventListener(new AbsSmartVideoEventListener() {
            @Override
            public boolean onClickStart() {
                // Returns true when the start was handled by clicking the card, false to leave the
                // start to the player.
                if (!mSmartInfoPage.isSupportDirectPlay()) {
                    itemView.performClick();
                    return true;
                }
                return false;
            }
        });
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(mImageCornerRadius);
        // 16:9 player
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        super.setNewsBean(newsCardItem, position);
        // Set on every bind, since a recycled holder shows a different item each time.
        mSmartVideoView.setUp(new SmartDataSource(mCpuNativeCardItem.getVideoUrl(), null, false,
                mCpuNativeCardItem.getVideoDuration()));
        String thumbUrl = mCpuNativeCardItem.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "CpuVideoViewHolder thumbUrl:" + thumbUrl);
        // Glide.with(mContext) ties the cover load to the lifecycle of that context.
        Glide.with(mContext).load(thumbUrl).into(mSmartVideoView.getThumbImageView());
        // author icons
        setImageViews();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Pairs with the Glide load in setNewsBean, releasing the cover's target before the holder
        // is bound to another item.
        CommonUtils.clearGlideTarget(mContext, mSmartVideoView.getThumbImageView());
    }
}
