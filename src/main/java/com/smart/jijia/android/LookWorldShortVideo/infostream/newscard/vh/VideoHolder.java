/*
 * Binds a news video card around a SmartVideoView. The constructor makes the player rounded and
 * non-fullscreen, sets its height and width ratio fields to 9 and 16, and attaches a start-click
 * listener. Each bind gives the player a new data source with the item's URL and duration, tags
 * the player with the item, and loads the cover into the player's thumbnail view. Whether tapping
 * start goes to the player or opens the item depends on the page's isSupportDirectPlay flag.
 * onViewRecycled releases the cover load.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

/**
 * 新闻视频卡片，显示视频播放器及封面
 */
public class VideoHolder extends AbsNewsViewHolder {

    static String TAG = "VideoHolder";

    private final SmartVideoView mSmartVideoView;

    public VideoHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R.id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        // The listener field is initialized before the constructor body runs, so it is already
        // non-null here.
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(getImageCornerRadius());
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
    }

    @Override
    protected int getComBoxViewType() {
        // Overrides the base value with 4 on the favorite page and 2 everywhere else.
        return mSmartInfoPage.isFavoritePage() ? 4 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem cardItem, int position) {
        super.onBindViewHolder(cardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardItem;

        // The second and third arguments are fixed at null and false; only the video URL and
        // duration change from item to item.
        SmartDataSource dataSource = new SmartDataSource(
                newsBean.getVideoUrl(),
                null,
                false,
                newsBean.getVideoDuration()
        );

        // The player is set up again on every bind, so a recycled holder switches to the new
        // item's video.
        mSmartVideoView.setUp(dataSource);
        // Stores the current card on the player view so it can be read back from the view alone.
        mSmartVideoView.setTag(cardItem);

        final String vThumbUrl = newsBean.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "onBindViewHolder vThumbUrl:" + vThumbUrl);
        // Load failures are only logged. Both listener methods return false, so Glide still
        // applies the result to the thumbnail itself.
        Glide.with(getContext())
                .load(vThumbUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        DebugLogUtil.d(TAG, "onBindViewHolder [图片加载失败] vThumbUrl:" + vThumbUrl + ", " + newsBean.getTitle());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mSmartVideoView.getThumbImageView());

    }

    // Without direct play support, a click on start opens the item instead
    private AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {
        // performClick fires the item view's own click handling, so the start button acts like
        // tapping the card; returning false leaves the click to the player.
        @Override
        public boolean onClickStart() {
            DebugLogUtil.d(TAG, "onClickStart isSupportDirectPlay:" + mSmartInfoPage.isSupportDirectPlay());
            if (!mSmartInfoPage.isSupportDirectPlay()) {
                itemView.performClick();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem cardItem, int position) {
        super.onViewRecycled(cardItem, position);
        // Clears the same thumbnail view that the bind loaded the cover into.
        CommonUtils.clearGlideTarget(getContext(), mSmartVideoView.getThumbImageView());
    }
}
