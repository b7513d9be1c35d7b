/*
 * Binds a CpuNativeCardItem from the Baidu mobads SDK (news, image, video or other content that
 * may offer an app download) to one reusable card view. setNewsBean is the entry point. It stores
 * the item as the bound card, fills both author icons, then calls initWidgetWithData. That method
 * picks the bottom bar by item type and registers an SDK status listener that rewrites the
 * download button text. The listener and the icons depend on the bound item, so onViewRecycled
 * detaches the listener and clears the binding before the holder is reused.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.VideoInfoActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AppDownStatus;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxDownload;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxTop;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.AvatarImageView;

import java.util.List;

public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public final static String TAG = "AbsCpuViewHolder";

    /**
     * Taken from the item view rather than the constructor argument, so it is the context the view
     * was inflated with.
     */
    protected Context mCtx;
    protected TextView titleView;

    protected List<String> imageList;
    protected List<String> smallImageList;

    /**
     * May be null when the inflated layout has no comBoxTop view, so each use checks for null;
     * mCommonBoxView is used without such a check.
     */
    @Nullable
    protected ComBoxTop mComBoxTop;
    @NonNull
    protected ComBoxView mCommonBoxView;
    /**
     * Download bar shown in place of mCommonBoxView for items that need an app download; it is
     * null-checked on every use.
     */
    protected ComBoxDownload mComBoxDownload;
    /**
     * Item currently bound by setNewsBean. The status listener compares against it to ignore
     * callbacks from an item this holder no longer shows, and onViewRecycled clears it.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;


    protected boolean mDarkMode;

    public AbsCpuViewHolder(Context ctx, View view, BitmapDisplayManager bitmapDisplayManager,
                            boolean darkMode, SmartInfoPage parentPage) {
        super(ctx, view, bitmapDisplayManager, darkMode, parentPage);
        mCtx = view.getContext();
        this.mDarkMode = darkMode;
        titleView = (TextView) view.findViewById(R.id.textView);
        mComBoxDownload = (ComBoxDownload) view.findViewById(R.id.download_container);
        mCommonBoxView = (ComBoxView) view.findViewById(R.id.comBox);
        mComBoxTop = (ComBoxTop) view.findViewById(R.id.comBoxTop);
    }

    /**
     * Reports no label support to the base class; the label text is instead written straight to
     * mCommonBoxView in initWidgetWithData.
     */
    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * 更新cardlistview里面需要异步加载的图片
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
        // Queues each author icon for async loading, top box first and then the common bar, but
        // only when it has a non-empty image path as set by setNewsBean.
        AvatarImageView smallImageView = null;
        if (mComBoxTop != null) {
            smallImageView = mComBoxTop.getIvAuthorIcon();
        }
        if (smallImageView != null && !TextUtils.isEmpty(smallImageView.getImagePath())) {
            imageList.add(smallImageView);
        }

        smallImageView = mCommonBoxView.getIvAuthorIcon();
        if (smallImageView != null && !TextUtils.isEmpty(smallImageView.getImagePath())) {
            imageList.add(smallImageView);
        }
    }

    /**
     * Fills the title and bottom bar for one item. It first resets to the default state (download
     * bar hidden, common bar shown) because holders are reused and a previous item may have left
     * the download bar visible, then branches on getType case-insensitively.
     */
    public void initWidgetWithData(final CpuNativeCardItem nrAd, int position) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());
        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();
        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }

        if (mComBoxDownload != null) {
            mComBoxDownload.setVisibility(View.GONE);
        }

        mCommonBoxView.setVisibility(View.VISIBLE);

        if (mComBoxTop != null) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }

        // Example: type "Video" matches the video branch and shows the play count with no date;
        // "news" and "image" both show the author and a formatted update time; any other type
        // falls through to the fixed recommended-content text with the flag true and no count.
        String extraType = nrAd.getType();
        if (extraType.equalsIgnoreCase("news")) {
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (extraType.equalsIgnoreCase("image")) {
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (extraType.equalsIgnoreCase("video")) {
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
            // An item that needs an app download swaps the common bar for the download bar,
            // showing the brand name and a button text built from its current status and progress;
            // otherwise the common bar stays visible.
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                }
                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downStatus + ", downProgress:" + downProgress);
                updateDownloadStatus(downStatus, downProgress);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }

        mCommonBoxView.setLabelText(nrAd.getLabel());

        // The SDK reports download changes through this listener. The callback reads status and
        // progress from the item itself rather than from its arguments. It acts only while nrAd is
        // still the bound item, so an item whose holder was rebound to another row cannot
        // overwrite that row's button. This relies on setNewsBean assigning mCpuNativeCardItem
        // before it calls this method.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdStatusChanged(String s, int i) {
                if (nrAd == mCpuNativeCardItem) {
                    if (mComBoxDownload == null) {
                        return;
                    }

                    AppDownStatus downStatus = nrAd.getAppDownStatus();
                    int downProgress = nrAd.getAppDownProgress();

                    DebugLogUtil.d(TAG, nrAd.getTitle() + " onAdStatusChanged s:" + s + ", progress:" + i
                            + ", downStatus:" + downStatus + ", downProgress:" + downProgress);
                    updateDownloadStatus(downStatus, downProgress);
                }
            }

            // The remaining callbacks take no action here.
            @Override
            public void onPrivacyLpClose() {

            }

            @Override
            public void onPrivacyClick() {

            }

            @Override
            public void onPermissionShow() {
            }

            @Override
            public void onPermissionClose() {
            }

            @Override
            public void onAdDownloadWindowShow() {

            }

            @Override
            public void onNotifyPerformance(String performance) {

            }

        });

        // Only while logcat logging is enabled does a tap on the bottom bar open VideoInfoActivity
        // with the item's title, thumbnail, video URL, click URL, play count, duration and custom
        // intent.
        if (DebugLogUtil.isLogcatEnable()) {
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(), nrAd.getThumbUrl(),
                            nrAd.getVUrl(), nrAd.getClickUrl(), nrAd.getPlayCounts(),
                            nrAd.getDuration(), nrAd.getCustomIntent());
                }
            });
        }
    }

    /**
     * Shared by the initial bind and the status listener, so both derive the same button text from
     * AppDownStatus.getBtnText; does nothing when the layout has no download bar.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        if (mComBoxDownload != null) {
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
        }
    }

    @Override
    public void onViewRecycled() {
        // Expects setNewsBean to have bound an item since the last recycle, because it
        // dereferences mCpuNativeCardItem.
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null); // 列表复用，清除旧状态的监听器
        // Clearing the binding makes any late callback from the old item fail the listener's
        // identity check.
        mCpuNativeCardItem = null;
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        super.setNewsBean(newsCardItem, position);
        // The cast assumes only CpuNativeCardItem instances reach this holder; any other
        // NewsCardItem throws ClassCastException.
        CpuNativeCardItem nrAd = (CpuNativeCardItem) newsCardItem;

        // Must be set before initWidgetWithData runs so the status listener's identity check
        // matches this item.
        mCpuNativeCardItem = nrAd;

        String iconUrl = nrAd.getIconUrl();
        AvatarImageView smallImageView = null;

        if (mComBoxTop != null) {
            smallImageView = mComBoxTop.getIvAuthorIcon();
        }

        if (smallImageView != null) {
            // Ads and items without an icon URL hide the icon. Otherwise the default bitmap shows
            // until the loader fetches iconUrl at the fixed avatar size.
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                smallImageView.setVisibility(View.GONE);
            } else {
                smallImageView.displayDefaultBitmap();
                smallImageView.setImagePath(iconUrl);
                smallImageView.setFixdWidth(mAvatarIconSize);
                smallImageView.setFixdHeight(mAvatarIconSize);
                smallImageView.setVisibility(View.VISIBLE);
            }
        }

        // The same hide-or-load rule is applied to the common bar's author icon.
        smallImageView = mCommonBoxView.getIvAuthorIcon();
        if (smallImageView != null) {
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                smallImageView.setVisibility(View.GONE);
            } else {
                smallImageView.displayDefaultBitmap();
                smallImageView.setImagePath(iconUrl);
                smallImageView.setFixdWidth(mAvatarIconSize);
                smallImageView.setFixdHeight(mAvatarIconSize);
                smallImageView.setVisibility(View.VISIBLE);
            }
        }

        initWidgetWithData(nrAd, position);
        // The impression is reported on every bind, after the widgets are filled.
        nrAd.onImpression(itemView);
        // Read items get the already-read title color and others the unread one, both chosen for
        // the current dark mode.
        if (nrAd.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams widgetParams) {
        super.setViewTextSize(widgetParams);
        // A value of -1 means no override and keeps the layout's size; the title size is applied
        // in sp, the label size in dip on the common bar.
        if (widgetParams.getTextSizeTitle() != -1) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, widgetParams.getTextSizeTitle());
        }
        if (widgetParams.getTextSizeLabel() != -1) {
            mCommonBoxView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, widgetParams.getTextSizeLabel());
        }
    }
}
