/*
 * Binds a news or ad item of type InfoStreamNewsBean into a card with a title, a ComBoxView info
 * bar and a ComBoxDownload app-download row, and serves as the shared base for the concrete news
 * card holders. onBindViewHolder fills the title, then the info bar, then the download row. For
 * ads it also registers the shared status listener and the click and creative view lists with the
 * item, and every bind ends by reporting exposure. Status callbacks and onClick both update or
 * drive the same download row, and recycling detaches the listener and cancels the author icon
 * load. A favorite toggle updates the icon at once and is settled by the callback passed to
 * notifyClickFavorite.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AppDownStatus;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxDownload;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxView;

import java.util.ArrayList;

public abstract class AbsNewsViewHolder extends BaseViewHolder {

    /**
     * Inflated in the constructor with the value of getComBoxViewType(), and its child views
     * report their clicks to this holder's onClick.
     */
    @NonNull
    protected ComBoxView mComBoxView;
    /**
     * Shown only when the bound item is an app download; its button and ad logo drive the download
     * flow in onClick.
     */
    protected ComBoxDownload mComBoxDownload;
    protected TextView mTvTitle;

    /**
     * Reused across binds, and both are cleared on every ad bind.
     */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    private final ArrayList<View> mCreativeViews = new ArrayList<>();

    /**
     * cpu文章、视频、自定义广告 onAdClick / onAppDownloadStatusChanged 首先回调到这里统一处理
     */
    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {

        @Override
        public void onAdClick(IBaseNews baseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baseNews);
            // An ad click is reported as an item click with isClickAd true, through the same event
            // listener that receives ordinary taps.
            notifyItemClick(true);
        }

        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews curNews, @Nullable String appName, AppDownStatus appDownStatus, int downProgress) {
            // Compared by reference, because this holder may have been rebound to another item
            // while an old item's download still reports progress; without the check the row would
            // show another app's status.
            if (curNews == getCurBaseNews()) {
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + appName + ", downStatus:" + appDownStatus + ", progress:" + downProgress);
                updateDownloadStatus(appDownStatus, downProgress);
            }
        }
    };

    public AbsNewsViewHolder(@NonNull View v, int viewType, @NonNull SmartInfoPage smartInfoPage,MultiChannel multiChannel) {
        super(v, viewType, smartInfoPage,multiChannel);
        mTvTitle = v.findViewById(R.id.tvTitle);
        mComBoxView = v.findViewById(R.id.comBox);
        // Runs inside the constructor, so an override of getComBoxViewType executes before the
        // subclass's own fields are assigned and may only rely on state set by the base
        // constructors, such as mSmartInfoPage.
        mComBoxView.inflate(getComBoxViewType());
        mComBoxView.setChildViewClickListener(this);

        mComBoxDownload = v.findViewById(R.id.comBoxDownload);
    }

    /**
     * The returned number is only passed to ComBoxView.inflate: 4 on the favorite page, 1
     * everywhere else.
     */
    protected int getComBoxViewType() {
        // 收藏页使用单独的 combox 类型
        if (mSmartInfoPage.isFavoritePage()) {
            return 4;
        }
        return 1;
    }

    /**
     * Ads get no label, no time, no play count and a fixed author text, with the ad logo flag
     * taken from the page settings. Other items get their label, origin, play count and, when
     * allowed, a formatted update time. The author group is then shown or hidden by the page's
     * avatar setting, and the favorite state is refreshed last.
     */
    protected void fillComBoxView(InfoStreamNewsBean baseNews) {
        // Stays null for ads, for view type 9 and when the page disables update time, so
        // setTextParams receives no time in those cases.
        String time = null;
        if (baseNews.isAd()) {
            mComBoxView.setLabelText(null);
            mComBoxView.setTextParams(null, mSmartInfoPage.isSupportComBoxAdLogo(), 0);
            mComBoxView.setAuthorText("精选推荐");
        } else {
            // 条目类型 9 不显示更新时间
            if (9 != mItemViewType && mSmartInfoPage.isSupportComBoxUpdateTime()) {
                time = FeedParseHelper.getTransformedDateString(baseNews.getNewsUpdateTime());
            }
            mComBoxView.setLabelText(baseNews.getLabel());
            mComBoxView.setAuthorText(baseNews.getOrigin());
            mComBoxView.setTextParams(time, false, baseNews.getPlayCounts());
        }

        View vgAuthor = mComBoxView.getVgAuthor();
        if (vgAuthor != null) {
            if (mSmartInfoPage.isSupportComBoxAvatar()) {
                vgAuthor.setVisibility(View.VISIBLE);
                String url = baseNews.getIconUrl();
                ImageView authorIcon = mComBoxView.getIvAuthorIcon();
                if (authorIcon != null) {
                    // Ads never show an author icon, and a non-ad item whose icon URL is empty
                    // hides the icon instead of loading one.
                    if (!baseNews.isAd() && !TextUtils.isEmpty(url)) {
                        Glide.with(getContext()).load(url).into(authorIcon);
                        authorIcon.setVisibility(View.VISIBLE);
                    } else {
                        authorIcon.setVisibility(View.GONE);
                    }
                }

                View cpIcon = mComBoxView.getIvCpLogo();
                if (cpIcon != null) {
                    // Depends on the author icon visibility set just above, so the cp logo appears
                    // only beside a visible author icon and only for items accepted by the
                    // DataCheckHelper check.
                    if (authorIcon != null && authorIcon.getVisibility() == View.VISIBLE && DataCheckHelper.isYilan(baseNews)) {
                        cpIcon.setBackgroundResource(R.drawable.ic_yilan_logo);
                        cpIcon.setVisibility(View.VISIBLE);
                    } else {
                        cpIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                vgAuthor.setVisibility(View.GONE);
            }
        }

        mComBoxView.setFavoriteStatus(baseNews.isFavStatus());
    }

    /**
     * 用作载体的信息流实体，一般为{@link InfoStreamNewsBean}
     */
    @Override
    public void onBindViewHolder(@NonNull NewsCardItem items, int position) {
        super.onBindViewHolder(items, position);
        // Every item bound to this holder must be an InfoStreamNewsBean; any other type throws
        // ClassCastException here.
        InfoStreamNewsBean baseNews = (InfoStreamNewsBean) items;
        final String title = baseNews.getTitle();
        mTvTitle.setText(title);

        // Both are refilled on every bind because the views are reused and would otherwise keep
        // the previous item's content.
        fillComBoxView(baseNews);
        fillAppDownloadView(baseNews);

        if (baseNews.isAd()) {
            //注册监听器到广告
            baseNews.setNewsStatusListener(mOnStatusListener);
            mClickViews.clear();
            mCreativeViews.clear();
            // The whole card is the only click view; for app-download ads the ad logo becomes the
            // single creative view, and the download button is routed through onClick instead.
            mClickViews.add(itemView);
            if (baseNews.isAppDownload()) {
                mCreativeViews.clear();
                mCreativeViews.add(mComBoxDownload.getIvAdLogo());
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }
            baseNews.registerViewForInteraction(itemView, mClickViews, mCreativeViews);
        }

        if (mSmartInfoPage.isFavoritePage()) {
            // On the favorite page the divider tag is false for the last favorite of a day and
            // true for every other item; on other pages the tag is not touched.
            if (baseNews.isLastFavOfDay()) {
                itemView.setTag(R.id.smart_info_tag_rv_divider, false);
            } else {
                itemView.setTag(R.id.smart_info_tag_rv_divider, true);
            }
        }
        // Reported on every bind, so an item that is scrolled back into view is reported again.
        notifyItemExposure();
    }

    /**
     * app下载信息的view显示
     */
    private void fillAppDownloadView(InfoStreamNewsBean baseNews) {
        if (baseNews.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(baseNews.getAppNameOrBrandName());
            updateDownloadStatus(baseNews.getAppDownStatus(), baseNews.getAppDownProgress());
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }

    /**
     * 处理{@link ComBoxView}的收藏点击事件
     */
    private void handleComBoxFavClick() {
        // The new state is shown and the button disabled at once. The callback re-enables the
        // button and re-reads isFavStatus, so the icon ends up matching the stored status whether
        // or not the change took effect. With no event listener the callback runs immediately, and
        // the icon flips back to the unchanged state.
        final InfoStreamNewsBean baseNews = (InfoStreamNewsBean) mBaseNews;
        final View btnFav = mComBoxView.getBtnFavorite();
        boolean curFavStatus = baseNews.isFavStatus();
        boolean newFavStatus = !curFavStatus;
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + curFavStatus);
        mComBoxView.setFavoriteStatus(newFavStatus);
        btnFav.setClickable(false);
        notifyClickFavorite(newFavStatus, new Runnable() {
            @Override
            public void run() {
                btnFav.setClickable(true);
                // Reads mBaseNews when the callback runs, not the captured baseNews, so it
                // reflects whichever item is bound at that moment.
                boolean newFavStatus = ((InfoStreamNewsBean) mBaseNews).isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + newFavStatus);
                mComBoxView.setFavoriteStatus(newFavStatus);
            }
        });
    }

    /**
     * app下载状态对应的进度文字更新
     */
    private void updateDownloadStatus(AppDownStatus status, int progress) {
        // The button text comes only from AppDownStatus.getBtnText for the status and progress;
        // what a click does is decided separately in onClick.
        String text = AppDownStatus.getBtnText(status, progress);
        mComBoxDownload.getBtnDownload().setText(text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);
        // While a download is running or paused, the button pauses or resumes it. Finished, failed
        // or installed states are forwarded as a click on the ad logo, which is registered as the
        // creative view. Any other state clicks the whole card when the config's download-confirm
        // policy is set, and the ad logo otherwise.
        if (v == mComBoxDownload.getBtnDownload()) {
            final InfoStreamNewsBean baseNews = (InfoStreamNewsBean) mBaseNews;
            AppDownStatus downStatus = baseNews.getAppDownStatus();
            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + downStatus);
            if (AppDownStatus.Running == downStatus) {
                baseNews.pauseAppDownload();
            } else if (AppDownStatus.DownPaused == downStatus) {
                baseNews.resumeAppDownload();
            } else if (AppDownStatus.DownSuccessful == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.DownFailed == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.InstallSuccessful == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else {
                // Reads the config response on each click, so the response and its data must
                // already be loaded; a null at either step throws here.
                if (InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
                    itemView.performClick();
                } else {
                    mComBoxDownload.getIvAdLogo().performClick();
                }
            }
        } else if (v == mComBoxView.getBtnFavorite()) {
            handleComBoxFavClick();
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem bean, int position) {
        super.onViewRecycled(bean, position);
        // bean is null when nothing was bound. Clearing a bound item's listener stops its later
        // callbacks from reaching this reused holder.
        if(bean != null) {
            InfoStreamNewsBean baseNews = (InfoStreamNewsBean) bean;
            baseNews.setNewsStatusListener(null);
        }
        // Cancels any pending author icon load so a finished request cannot fill the icon of the
        // next bound item.
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }
}
