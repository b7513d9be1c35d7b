/*
 * Binds a news card with a rounded thumbnail frame on the left. The constructor finds the image,
 * ad badge and play-duration label inside that frame. onBindViewHolder sets each of them from the
 * InfoStreamNewsBean, assigning both visibility and text on every bind so a recycled row carries
 * no state from its last card. onViewRecycled drops the image request and blanks the drawable.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

/**
 * 左图右文卡片，左侧为配图
 */
public class LeftImgRightTxtHolder extends AbsNewsViewHolder {

    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        mVgThumb = (RoundFrameLayout) itemView.findViewById(R.id.vgThumb);

        // These children are looked up inside the thumbnail frame, not the whole item, so the
        // layout must nest them under vgThumb.
        mIvThumb = (ImageView) mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = (TextView) mVgThumb.findViewById(R.id.tvPlayDur);

        // The frame, not the image, is rounded, so the image and the overlays drawn inside it
        // share the same corners.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    @Override
    public void onBindViewHolder(NewsCardItem cardItem, int position) {
        super.onBindViewHolder(cardItem, position);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardItem;

        String vThumbUrl = CommonUtils.getListIndex(newsBean.getImageUrlList(), 0);
        // With no first image URL no load starts, and this bind does not clear the image view.
        if (!TextUtils.isEmpty(vThumbUrl)) {
            Glide.with(getContext()).load(vThumbUrl).into(mIvThumb);
        }

        boolean isAdNews = newsBean.isAd();
        if (isAdNews) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        // Checks run in priority order. An ad never shows the label. A playing video shows "正在播放"
        // before any duration. A positive duration is formatted by SmartVideoUtils.stringForTime.
        // Zero or a negative value hides the label. Text is cleared as well as hidden.
        if (isAdNews) {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else if (newsBean.isPlayingVideo()) {
            mTvPlayDur.setText("正在播放");
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else if (0 < newsBean.getVideoDuration()) {
            mTvPlayDur.setText(SmartVideoUtils.stringForTime(newsBean.getVideoDuration()));
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem cardItem, int position) {
        super.onViewRecycled(cardItem, position);

        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // Nulling the drawable after the clear leaves the view blank even when no load had been
        // started for this card.
        mIvThumb.setImageDrawable(null);
    }
}
