/*
 * Binds an InfoStreamNewsBean to a news card: the title, the ComBoxView footer (source, label,
 * update time, play count, avatar, favorite state) and, for app-download ads, the ComBoxDownload
 * strip with its button. Subclasses call super.onBindViewHolder first; it fills the shared parts,
 * registers the ad's click and creative views with the bean, and reports exposure. onViewRecycled
 * detaches the status listener and clears the avatar image load. One status listener per holder
 * passes download-progress changes to the button, but only for the bean currently bound. Clicks on
 * the download and favorite buttons go through onClick to pause or resume downloads, forward the
 * tap, or toggle the favorite.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.AppDownStatus;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.DataCheckHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.ComBoxDownload;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.ComBoxView;

import java.util.ArrayList;

/**
 * Abstract base for news cards; subclasses add their own views and must call super in both bind
 * and recycle so the listener detach and Glide clearing still happen.
 */
public abstract class AbsNewsViewHolder extends BaseViewHolder {
    protected TextView mTvTitle;
    /**
     * The constructor dereferences this at once, so every layout given to a subclass must contain
     * R.id.comBox.
     */
    @NonNull
    protected ComBoxView mComBoxView;
    /**
     * fillAppDownloadView uses this without a null check, so the layout must also contain
     * R.id.comBoxDownload.
     */
    protected ComBoxDownload mComBoxDownload;

    /**
     * Reused across binds instead of reallocated; both lists are cleared at the start of each ad
     * bind before being handed to registerViewForInteraction.
     */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    private final ArrayList<View> mCreativeViews = new ArrayList<>();
    /**
     * A single instance serves every bean this holder is bound to over its life, so each callback
     * must check which bean is reporting.
     */
    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {
        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews news, @Nullable String appPackage, AppDownStatus cpuDownStatus, int progress) {
            // A bean can keep reporting after the holder has been rebound to another item;
            // comparing by reference drops updates from any bean except the one currently bound.
            if (news == getCurBaseNews()) {
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + appPackage + ", downStatus:" + cpuDownStatus + ", progress:" + progress);
                updateDownloadStatus(cpuDownStatus, progress);
            }
        }

        @Override
        public void onAdClick(IBaseNews news) {
            DebugLogUtil.d(TAG, "onAdClick " + news);
            // Ad clicks are reported with isAd true, unlike plain item-view taps, which
            // BaseViewHolder reports with false.
            notifyItemClick(true);
        }
    };

    public AbsNewsViewHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);

        mTvTitle = itemView.findViewById(R.id.tvTitle);
        mComBoxView = itemView.findViewById(R.id.comBox);
        // This runs before the subclass constructor body, so a subclass override of
        // getComBoxViewType cannot rely on its own fields being set yet.
        mComBoxView.inflate(getComBoxViewType());
        // Child views inside the footer, such as the favorite button, route their clicks to this
        // holder's onClick.
        mComBoxView.setChildViewClickListener(this);
        mComBoxDownload = itemView.findViewById(R.id.comBoxDownload);
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // The item is null when nothing was bound; the cast assumes every item this holder
        // receives is an InfoStreamNewsBean.
        if (baseNews != null) {
            ((InfoStreamNewsBean) baseNews).setNewsStatusListener(null);
        }
        // Cancels any pending avatar load so a late image cannot land in a card that has been
        // reused for another item.
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }

    protected void fillComBoxView(InfoStreamNewsBean baseNews) {
        String origin;
        String updateTimeText = null;
        boolean isAd = baseNews.isAd();
        // Ads get fixed author text, no label, no update time and a play count of 0; whether the
        // ad logo shows depends on the page setting.
        if (isAd) {
            origin = "精选推荐";
            mComBoxView.setLabelText(null);
            mComBoxView.setTextParams(updateTimeText, mSmartInfoPage.isSupportComBoxAdLogo(), 0);
            mComBoxView.setAuthorText(origin);
        } else {
            // The update time is shown only when the item view type is not 9 and the page supports
            // it; otherwise null is passed and no time is set.
            if (9 != mItemViewType && mSmartInfoPage.isSupportComBoxUpdateTime()) {
                updateTimeText = FeedParseHelper.getTransformedDateString(baseNews.getNewsUpdateTime());
            }
            origin = baseNews.getOrigin();
            mComBoxView.setLabelText(baseNews.getLabel());
            mComBoxView.setAuthorText(origin);
            mComBoxView.setTextParams(updateTimeText, false, baseNews.getPlayCounts());
        }

        // May be null when the inflated footer type has no author group, in which case the avatar
        // and logo handling is skipped entirely.
        View vgAuthor = mComBoxView.getVgAuthor();
        if (vgAuthor != null) {
            int visibility;
            if (mSmartInfoPage.isSupportComBoxAvatar()) {
                visibility = View.VISIBLE;
                String url = baseNews.getIconUrl();
                ImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
                if (ivAuthorIcon != null) {
                    // Ads and beans without an icon URL hide the icon and start no Glide request.
                    if (isAd || TextUtils.isEmpty(url)) {
                        ivAuthorIcon.setVisibility(View.GONE);
                    } else {
                        Glide.with(getContext()).load(url).into(ivAuthorIcon);
                        ivAuthorIcon.setVisibility(View.VISIBLE);
                    }
                }
                View ivCpLogo = mComBoxView.getIvCpLogo();
                if (ivCpLogo != null) {
                    // The visibility check must come after the icon step above: the logo shows
                    // only beside a visible icon and for beans where isYilan is true. Ads
                    // therefore never show it, because their icon was just set to GONE.
                    if (ivAuthorIcon != null && ivAuthorIcon.getVisibility() == View.VISIBLE && DataCheckHelper.isYilan(baseNews)) {
                        ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivCpLogo.setVisibility(View.VISIBLE);
                    } else {
                        ivCpLogo.setVisibility(View.GONE);
                    }
                }
            } else {
                // Pages without avatar support hide the whole author group; the icon and logo
                // inside keep whatever state they had.
                visibility = View.GONE;
            }
            vgAuthor.setVisibility(visibility);
        }

        // Runs on every bind, whatever the branch, so a reused card never shows the previous
        // item's favorite state.
        mComBoxView.setFavoriteStatus(baseNews.isFavStatus());

    }

    private void fillAppDownloadView(InfoStreamNewsBean baseNews) {
        if (baseNews.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(baseNews.getAppNameOrBrandName());
            // Sets the starting button text from the bean's stored state; later changes arrive
            // through mOnStatusListener.
            updateDownloadStatus(baseNews.getAppDownStatus(), baseNews.getAppDownProgress());
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }

    /**
     * super stores mBaseNews first, so getCurBaseNews already matches this bean when the status
     * listener is attached below.
     */
    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        InfoStreamNewsBean newsBean = ((InfoStreamNewsBean) baseNews);
        String title = newsBean.getTitle();
        mTvTitle.setText(title);
        this.fillComBoxView(newsBean);
        this.fillAppDownloadView(newsBean);

        if (newsBean.isAd()) {
            // Only ads get the listener; non-ad beans are left as they are.
            newsBean.setNewsStatusListener(mOnStatusListener);

            mClickViews.clear();
            mCreativeViews.clear();
            mClickViews.add(itemView);
            if (newsBean.isAppDownload()) {
                mCreativeViews.clear();
                // For app-download ads, the ad logo becomes the creative view and the download
                // button is handled here in onClick.
                mCreativeViews.add(mComBoxDownload.getIvAdLogo());
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }

            newsBean.registerViewForInteraction(itemView, mClickViews, mCreativeViews);
        }

        // The divider tag is written only on the favorite page: TRUE except for the last favorite
        // of a day. On other pages the tag is left untouched.
        if (mSmartInfoPage.isFavoritePage()) {
            if (newsBean.isLastFavOfDay()) {
                itemView.setTag(com.smart.app.jj.LookWorldShortVideo.infostream.R.id.smart_info_tag_rv_divider, Boolean.FALSE);
            } else {
                itemView.setTag(com.smart.app.jj.LookWorldShortVideo.infostream.R.id.smart_info_tag_rv_divider, Boolean.TRUE);
            }
        }

        // Exposure is reported on every bind, after all views are filled.
        this.notifyItemExposure();
    }

    /**
     * Returns 4 on the favorite page and 1 otherwise. It is called from the constructor, so the
     * choice is fixed for the holder's lifetime.
     */
    protected int getComBoxViewType() {
        int type = 1;
        if (mSmartInfoPage.isFavoritePage()) {
            type = 4;
        }
        return type;
    }

    private void updateDownloadStatus(AppDownStatus downStatus, int progress) {
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, progress));
    }

    /**
     * super first reports plain item-view taps; the branches below handle the two button targets.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);
        // The button only gets this listener on app-download ads, so the cast of mBaseNews assumes
        // an ad bean is bound.
        if (v == mComBoxDownload.getBtnDownload()) {
            InfoStreamNewsBean baseNews = ((InfoStreamNewsBean) mBaseNews);
            AppDownStatus downStatus = baseNews.getAppDownStatus();
            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + downStatus);
            if (AppDownStatus.Running == downStatus) {
                baseNews.pauseAppDownload();
            } else if (AppDownStatus.DownPaused == downStatus) {
                baseNews.resumeAppDownload();
            } else if (AppDownStatus.DownSuccessful == downStatus) {
                // Finished, failed and installed states all forward the tap to the ad logo, which
                // was registered as the creative view, so the ad's own interaction handling takes
                // over.
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.DownFailed == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.InstallSuccessful == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else {
                // Any other state, such as no download yet, depends on the config's down-app
                // confirm policy flag. When it is set, the tap goes to the item view; otherwise it
                // goes to the ad logo.
                if (InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
                    itemView.performClick();
                } else {
                    mComBoxDownload.getIvAdLogo().performClick();
                }
            }

        } else if (v == mComBoxView.getBtnFavorite()) {
            this.handleComBoxFavClick();
        }
    }

    /**
     * Optimistic toggle: the footer shows the new state at once, then the completion callback
     * rereads the bean and shows its actual state. If the bean did not change, the icon reverts.
     */
    private void handleComBoxFavClick() {
        View btnFavorite = mComBoxView.getBtnFavorite();
        InfoStreamNewsBean baseNews = (InfoStreamNewsBean) mBaseNews;
        boolean favStatus = baseNews.isFavStatus();
        favStatus = !favStatus;
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + !favStatus);
        mComBoxView.setFavoriteStatus(favStatus);
        boolean finalFavStatus = favStatus;
        // Disabled until the callback runs so a second tap cannot toggle again while the first is
        // pending. With no listener set, the callback runs immediately.
        btnFavorite.setClickable(false);

        this.notifyClickFavorite(finalFavStatus, new Runnable() {
            @Override
            public void run() {
                btnFavorite.setClickable(true);
                boolean favStatus = ((InfoStreamNewsBean) mBaseNews).isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + favStatus);
                mComBoxView.setFavoriteStatus(favStatus);
            }
        });

    }


}
