/*
 * Binds a video news item to a list card: the title in read or unread colour, the source row, and
 * a player set up with the item's video URL, title and duration, plus a cover image loaded by
 * Glide. Two flags follow the player through its event listener. mHasVideoFocus is set when this
 * holder starts or is asked to start a video, and is cleared on reset or when playback ends.
 * mIsPlaying is set only between a real start and a pause, reset or end. The list drives the card
 * from outside through playIfNeed, releaseVideoIfPlaying and the click-tip methods, and every tip
 * call uses the holder's hash code as its id.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.ClickableTipsUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.List;

/**
 * 视频卡片（display 9）：标题、播放器（封面图）和底部来源行。
 * 直接播放的频道在列表里播放，可由 RecyclerViewAdapter 自动播放并显示点击引导；
 * 其他频道点开始按钮等同点击条目，打开详情页。
 * 布局 smart_info_cards_item_video / smart_info_cards_item_video1 需含 tvTitle、videoPlayer 和 comBox。
 */
public class CardsItemVideoHolder extends CardsItemBaseViewHolder implements IVideoViewHolder {

    /**
     * The hex hash code is added so log lines from several holders alive at once can be told
     * apart.
     */
    private final String TAG = "CardsItemVideoHolder-" + Integer.toHexString(hashCode());

    private final SmartVideoView mSmartVideoView;
    /**
     * 这个 holder 的播放器从开始播放到被重置或播完之间为 true
     */
    private boolean mHasVideoFocus = false;
    private boolean mIsPlaying = false;

    public CardsItemVideoHolder(Context context, View itemView, BitmapDisplayManager manager, boolean darkMode, SmartInfoPage page) {
        super(context, itemView, manager, darkMode, page);
        mTitleTextView = (TextView) itemView.findViewById(R.id.tvTitle);
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R.id.videoPlayer);
        mType = 9;

        mSmartVideoView.setSupportFullscreen(SmartInfoStream.getInstance().isSupportFullscreen());
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(mImageCornerRadius);
        // The player keeps a 16:9 shape: width ratio 16 to height ratio 9.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // 封面图由 Glide 加载到播放器的封面上
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;

        mTitleTextView.setText(newsBean.getTitle());
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
        fillComBoxView(newsBean);
        setImageViews();

        // 每次绑定都重新设置数据源，复用的播放器会先被重置
        mSmartVideoView.setUp(new SmartDataSource(newsBean.getVideoUrl(), newsBean.getTitle(),
                false, newsBean.getVideoDuration()));
        mSmartVideoView.setTag(newsBean);
        // The cover is loaded into the player's own thumbnail view. onViewRecycled clears this
        // Glide target, so a load started for an earlier item does not land on the reused card.
        Glide.with(mContext).load(newsBean.getVideoThumbUrl()).into(mSmartVideoView.getThumbImageView());
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        hideClickableTips();
        // The player is released only when this holder has video focus, so recycling a card that
        // never started a video makes no release call.
        releaseVideoIfPlaying();
        CommonUtils.clearGlideTarget(mContext, mSmartVideoView.getThumbImageView());
    }

    /**
     * This id links the holder to the tip it added in ClickableTipsUtils. Showing, removing,
     * checking and marking the tip as clicked all pass the same id.
     */
    private int getViewHolderId() {
        return hashCode();
    }

    @Override
    public void showClickableTips() {
        ClickableTipsUtils.getInstance().addClickableTipsView(mContext, getViewHolderId(), mSmartVideoView);
    }

    @Override
    public void hideClickableTips() {
        ClickableTipsUtils.getInstance().removeClickableTipsView(getViewHolderId());
    }

    @Override
    public boolean isClickableTipsShowing() {
        return ClickableTipsUtils.getInstance().equalsViewHolderId(getViewHolderId());
    }

    @Override
    public void releaseVideoIfPlaying() {
        // Focus is checked rather than mIsPlaying, so a paused video is also released, and so is
        // one that has been started but is not yet really playing.
        if (mHasVideoFocus) {
            SmartAbsVideoView.releaseVideo(mSmartVideoView);
        }
    }

    @Override
    public boolean isVideoPlaying() {
        return mIsPlaying;
    }

    /**
     * 直接播放的频道，且有视频地址
     */
    @Override
    public boolean canPlayDirectly() {
        // A null channel, or one that is not a direct-play channel, always rules out in-list
        // playback. Otherwise the item must be an InfoStreamNewsBean with a non-empty video URL.
        if (mMultiChannel == null || !mMultiChannel.isDirPlayChannel()) {
            return false;
        }
        return mNewsBean instanceof InfoStreamNewsBean
                && !TextUtils.isEmpty(((InfoStreamNewsBean) mNewsBean).getVideoUrl());
    }

    /**
     * 没在播放时开始播放
     */
    @Override
    public void playIfNeed() {
        DebugLogUtil.d(TAG, "playIfNeed mHasVideoFocus:" + mHasVideoFocus);
        // The focus check keeps a second call from restarting a video this holder has already
        // started. Focus is set before startVideo, so it is already held while the player is
        // getting ready.
        if (!mHasVideoFocus && canPlayDirectly()) {
            mHasVideoFocus = true;
            mSmartVideoView.startVideo();
        }
    }

    @Override
    public boolean hasSmartVideoViewFocus() {
        return mHasVideoFocus;
    }

    /**
     * 视频卡片在列表中不显示底部广告
     */
    @Override
    public void removeBottomAd(boolean autoClick, boolean useCurData) {
    }

    private final AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public boolean onClickStart(Object videoPlayerTag, boolean isPlaying) {
            DebugLogUtil.d(TAG, "onClickStart isPlaying:" + isPlaying);
            // 用户点了开始，点击引导不再显示
            ClickableTipsUtils.getInstance().handleClick(getViewHolderId(), true);
            if (!canPlayDirectly()) {
                itemView.performClick();
                return true;
            }
            mHasVideoFocus = true;
            return false;
        }

        @Override
        public void onVideoPlayerRealStart(Object videoPlayerTag) {
            // Focus is set here as well, so a playback that began without going through
            // onClickStart or playIfNeed is still released when the card is recycled.
            mHasVideoFocus = true;
            mIsPlaying = true;
        }

        @Override
        public void onVideoPlayerPaused(Object videoPlayerTag) {
            mIsPlaying = false;
        }

        @Override
        public void onVideoPlayerReset(Object videoPlayerTag, int state, boolean allowFullScreen, long forWatchTime,
                                       long inSeekTime, long timeToStartPlay, long videoDownloadProgress) {
            // Reset and completion both clear the two flags. After that, releaseVideoIfPlaying
            // does nothing and playIfNeed may start the video again.
            mHasVideoFocus = false;
            mIsPlaying = false;
        }

        @Override
        public void onVideoPlayerAutoComplete(Object videoPlayerTag, boolean allowFullScreen, long forWatchTime, long inSeekTime) {
            mHasVideoFocus = false;
            mIsPlaying = false;
        }
    };
}
