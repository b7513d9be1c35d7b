/*
 * Adapts one item from the content SDK to the card item interface the feed uses. It decides ad and
 * image handling from the item's type string and maps the SDK's integer download status to
 * progress and an AppDownStatus. It converts the update time string to milliseconds and video
 * duration to milliseconds. Impressions are reported to both the SDK and the feed presenter.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AppDownStatus;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.system.commonlib.DateUtils;

import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    /**
     * 百度cpu组件的内容类型：news、image、video、ad
     */
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_AD = "ad";

    /**
     * Parsed update time, cached; null means not parsed yet.
     */
    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData feedData) {
        super(feedData);
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public int getAppDownProgress() {
        // The status code doubles as progress; only 0 to 100 are passed through, any other code
        // gives 0.
        int status = getDownloadStatus();
        if (status >= 0 && status <= 100) {
            return status;
        }
        return 0;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        int downloadStatus = getDownloadStatus();
        // -1 or 0 maps to Normal, 1 to 100 to Running, and 101 to 104 to the specific states; any
        // other code falls back to Normal. For example, 55 gives Running with progress 55, and 101
        // gives DownSuccessful with progress 0.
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
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image items use the full image list; all other items use the small images.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public String getNewsAuthor() {
        // Ads show a fixed recommendation label in place of an author.
        if (isAd()) {
            return "精选推荐";
        }
        return super.getAuthor();
    }

    @Override
    public long getNewsUpdateTime() {
        // Parsed once per item; an unparsable or missing time is cached as 0, so it is not parsed
        // again.
        if (newsUpdateTime == null) {
            String strUpdateTime = super.getUpdateTime();
            Date date = DateUtils.parseDate(DateUtils.DATE_TIME_FORMAT.get(), strUpdateTime);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }
        return newsUpdateTime;
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public long getVideoDuration() {
        // Scaled by 1000 in long arithmetic, so 90 becomes 90000 without int overflow.
        return getDuration() * 1000L;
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
    public void handleNewsImpression(View view) {
        // Reports the impression to the SDK first, then to the presenter.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    @Override
    public boolean isAd() {
        // Type is compared ignoring case, so "AD" also counts as an ad.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public boolean isAppDownload() {
        // Download handling applies only to ads that need an app download.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public boolean isInvalid() {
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
