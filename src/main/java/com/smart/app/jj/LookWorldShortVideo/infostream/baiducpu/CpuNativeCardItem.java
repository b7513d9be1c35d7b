/*
 * Adapts one item from the Baidu CPU SDK, wrapped by the parent class, to the news-card interface
 * used by the feed. It turns the SDK's type string, download status, duration and update time into
 * card terms, and treats the type "ad" as an advertisement when choosing the author text and
 * images and when checking for downloads. The parsed update time is cached after its first use.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$drawable;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.AppDownStatus;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.system.commonlib.f_2;

import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_AD = "ad";

    /**
     * Lazily parsed update time; null means not yet parsed, and 0 means parsing gave no date.
     */
    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData iBasicCPUData) {
        super(iBasicCPUData);
    }

    @Override
    public int getAdDrawableResId() {
        return R$drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        // Status codes: -1 and 0 are idle, 1 to 100 running, and 101 to 104 map to completed,
        // paused, installed and failed; any other value falls back to Normal.
        int downloadStatus = getDownloadStatus();
        if (downloadStatus == -1 || downloadStatus == 0) {
            return AppDownStatus.Normal;
        } else if (downloadStatus > 0 && downloadStatus < 101) {
            return AppDownStatus.Running;
        } else if (downloadStatus == 101) {
            return AppDownStatus.DownSuccessful;
        } else if (downloadStatus == 102) {
            return AppDownStatus.DownPaused;
        } else if (downloadStatus == 103) {
            return AppDownStatus.InstallSuccessful;
        } else if (downloadStatus == 104) {
            return AppDownStatus.DownFailed;
        }
        return AppDownStatus.Normal;
    }

    @Override
    public int getAppDownProgress() {
        // The same status code doubles as progress; values outside 0 to 100, such as 101 after
        // completion or -1, report 0.
        int progress = getDownloadStatus();
        if (progress >= 0 && progress <= 100) {
            return progress;
        }
        return 0;
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public long getVideoDuration() {
        // Multiplies by 1000 in long arithmetic, so large durations do not overflow int; 15
        // becomes 15000.
        return getDuration() * 1000L;
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public boolean isAd() {
        // The comparison ignores case, so "AD" also counts, and a null type yields false rather
        // than throwing.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public boolean isAppDownload() {
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image items use the full image list, while other content uses the small images.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public String getNewsAuthor() {
        if (isAd()) {
            // Ads show a fixed recommendation label instead of an author.
            return "精选推荐";
        } else {
            return super.getAuthor();
        }
    }

    @Override
    public long getNewsUpdateTime() {
        if (newsUpdateTime == null) {
            String timeStr = super.getUpdateTime();
            // f_2.d gets the value held in f_2.c and the raw string; a null Date caches 0, so a
            // failed parse is not retried.
            Date date = f_2.d(f_2.c.get(), timeStr);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }
        return newsUpdateTime;
    }

    @Override
    public void handleNewsImpression(View impressionView) {
        // Calls the parent's onImpression before handing the view to the presenter's impression
        // handler.
        super.onImpression(impressionView);
        InfoStreamPresenterImpl.handleNewsImpression(impressionView.getContext(), impressionView, this);
    }

    @Override
    public boolean isInvalid() {
        // Items of this type are never reported as invalid.
        return false;
    }


    @Override
    public String toString() {
        return "CpuNativeCardItem{" +
                "Title=" + getTitle() +
                ", JjType=" + getJjType() +
                ", Type=" + getType() +
                ", isAppDownload=" + isAppDownload() +
                ", getDownloadStatus=" + getDownloadStatus() +
                ", VUrl=" + getVUrl() +
                ", HotWord='" + getHotWord() + '\'' +
                '}';
    }
}
