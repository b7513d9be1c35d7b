/*
 * Holds the info stream settings parsed from the server. Gson builds the object through the
 * implicit no-arg constructor, so field initializers act as defaults for any key the server omits.
 * The class exposes only getters, so new values arrive only by parsing a new object. Each of the
 * two ListAd values pairs an ad slot id with the positions where that ad goes in the favorites or
 * history list.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.server.data.AppConstants;

import java.util.List;

/**
 * 服务器下发的信息流配置，字段名即JSON名。没有拿到配置时使用这里的默认值
 */
public class InfoStreamConfigBean {

    /** 两次请求配置的间隔，毫秒 */
    private long requestConfigInterval = 2 * 60 * 60 * 1000;
    /** 统计日志上传间隔，毫秒 */
    private long logUpLoadInterval = AppConstants.DEFAULT_UPLOAD_LOG_INTERVAL;
    /** 每次请求的资讯条数 */
    private int refreshNumber = 10;
    /** 列表剩余几条时加载更多 */
    private int remainNumberLoad = 3;
    /** 列表滚动后保留的缓存条数 */
    private int cacheNumber = 10;
    /** 应用市场审核模式 */
    private boolean appMarketAuditMode;
    /** 下载应用前先确认 */
    private boolean downAPPConfirmPolicy;
    /** 是否允许自动播放视频 */
    private boolean autoPlayEnable = true;
    /** 小视频页水晶球配置（JSON字符串） */
    private String smallVideoCrystalBall;
    /** 收藏列表广告 */
    private ListAd favoriteListAd = new ListAd();
    /** 历史列表广告 */
    private ListAd historyListAd = new ListAd();

    /**
     * The default is two hours: 2 * 60 * 60 * 1000 = 7,200,000 ms. The product is computed in int
     * and fits before it widens to long.
     */
    public long getRequestConfigInterval() {
        return requestConfigInterval;
    }

    public long getLogUpLoadInterval() {
        return logUpLoadInterval;
    }

    /**
     * Defaults to 10 items per request; the value is used as parsed, with no lower or upper bound.
     */
    public int getRefreshNumber() {
        return refreshNumber;
    }

    public int getRemainNumberLoad() {
        return remainNumberLoad;
    }

    public int getCacheNumber() {
        return cacheNumber;
    }

    public boolean isAppMarketAuditMode() {
        return appMarketAuditMode;
    }

    public boolean isDownAPPConfirmPolicy() {
        return downAPPConfirmPolicy;
    }

    public boolean isAutoPlayEnable() {
        return autoPlayEnable;
    }

    public String getSmallVideoCrystalBall() {
        return smallVideoCrystalBall;
    }

    /**
     * Defaults to an empty ListAd whose adId and adInsertRule are both null, so callers must check
     * those before use. The same holds for getHistoryListAd.
     */
    public ListAd getFavoriteListAd() {
        return favoriteListAd;
    }

    public ListAd getHistoryListAd() {
        return historyListAd;
    }

    /**
     * 列表中的广告：广告位ID和插入位置
     */
    public static class ListAd {
        /**
         * Gson fills both fields from the JSON. adInsertRule is taken as given, with no check on
         * order, range or duplicates.
         */
        private String adId;
        private List<Integer> adInsertRule;

        public String getAdId() {
            return adId;
        }

        public List<Integer> getAdInsertRule() {
            return adInsertRule;
        }

        @Override
        public String toString() {
            return "ListAd{" +
                    "adId='" + adId + '\'' +
                    ", adInsertRule=" + adInsertRule +
                    '}';
        }
    }

    /**
     * Prints every setting, including both ListAd values through their own toString.
     */
    @Override
    public String toString() {
        return "InfoStreamConfigBean{" +
                "requestConfigInterval=" + requestConfigInterval +
                ", logUpLoadInterval=" + logUpLoadInterval +
                ", refreshNumber=" + refreshNumber +
                ", remainNumberLoad=" + remainNumberLoad +
                ", cacheNumber=" + cacheNumber +
                ", appMarketAuditMode=" + appMarketAuditMode +
                ", downAPPConfirmPolicy=" + downAPPConfirmPolicy +
                ", autoPlayEnable=" + autoPlayEnable +
                ", smallVideoCrystalBall='" + smallVideoCrystalBall + '\'' +
                ", favoriteListAd=" + favoriteListAd +
                ", historyListAd=" + historyListAd +
                '}';
    }
}
