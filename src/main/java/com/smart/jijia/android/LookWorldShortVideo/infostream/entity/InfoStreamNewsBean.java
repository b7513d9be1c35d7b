/*
 * Models one list item from the server, whether news, video, ad or app download ad, together with
 * the state the client keeps for it. Gson fills the @SerializedName fields, and the client then
 * sets the position, channel and scene through setters. The client also tracks read, favorite and
 * playback state, plus flags that mark exposure, click and video-end reports as done. flag sets
 * the kind: 0 is news, any other value is an ad, and 2 or 3 is an app download; display 9 marks
 * video for stats. Several methods return fixed defaults or do nothing here, for SDK-backed
 * subclasses to override.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器下发的一条资讯（新闻、视频、广告、应用下载广告）。
 * 带 @SerializedName 的字段来自列表接口，其余字段由客户端填写。
 */
public class InfoStreamNewsBean extends NewsCardItem implements IBaseNews {

    /** 资讯ID */
    @SerializedName(value = "i")
    private String id = "";
    /** 标题 */
    @SerializedName(value = "t")
    private String title;
    /** 图片列表 */
    @SerializedName(value = "img")
    private List<String> images;
    /** 来源（作者） */
    @SerializedName(value = "o")
    private String origin;
    /** 作者头像 */
    @SerializedName(value = "ou")
    private String iconUrl;
    /** 显示样式：1纯文字 2大图 3双图 4三图 5纯图 6左文右图 9视频 */
    @SerializedName(value = "d")
    private int display;
    /** 视频时长，毫秒 */
    @SerializedName(value = "vd")
    private long videoDuration;
    /** 视频播放地址 */
    @SerializedName(value = "v")
    private String videoUrl;
    /** 点击地址 */
    @SerializedName(value = "cu")
    private String clickUrl;
    /** 自定义详情页的intent，如 smartapp://smartinfo/customdetail?... */
    @SerializedName(value = "it")
    private String customIntent;
    /** 播放次数 */
    @SerializedName(value = "pc")
    private int playCounts;
    /** 内容来源，如 elad */
    @SerializedName(value = "cpsrc")
    private String cpSrc;
    /** 对接的第三方渠道 */
    @SerializedName(value = "ac")
    private int accessCp;
    /**
     * This is the only server field with a setter, so client code can replace the key after
     * parsing.
     */
    @SerializedName(value = "cp")
    private String cpKey;
    /** 0资讯 1广告 2应用下载广告 3需宏替换获取下载地址的应用下载广告 */
    @SerializedName(value = "flag")
    private int flag;
    /** 曝光监测地址 */
    @SerializedName(value = "pm")
    private List<String> exposureMonitorList;
    /** 点击监测地址 */
    @SerializedName(value = "cm")
    private List<String> clickMonitorList;
    /** 视频播放结束上报地址 */
    @SerializedName(value = "vm")
    private List<String> reportUrlsVEnd;
    /** 标签 */
    @SerializedName(value = "at")
    private String label;
    /** 应用下载地址 */
    @SerializedName(value = "du")
    private String appDownloadUrl;
    /** 应用名 */
    @SerializedName(value = "an")
    private String appName;
    /** 应用包名 */
    @SerializedName(value = "pn")
    private String packageName;
    /** 应用大小，字节 */
    @SerializedName(value = "s")
    private String appSize;
    /** 应用的deeplink */
    @SerializedName(value = "al")
    private String deepLink = "";
    /** wifi下下载前是否提示，1提示 */
    @SerializedName(value = "dp")
    private int cpDownloadHint;
    /** 开始下载上报地址 */
    @SerializedName(value = "ds")
    private List<String> appDownloadStart;
    /** 下载完成上报地址 */
    @SerializedName(value = "dc")
    private List<String> appDownloadSuccess;
    /** 开始安装上报地址 */
    @SerializedName(value = "is")
    private List<String> appInstallStart;
    /** 安装完成上报地址 */
    @SerializedName(value = "ic")
    private List<String> appInstallSuccess;

    /**
     * These fields are not set from the list reply but filled through setters after parsing. Gson
     * still maps them by field name if the object is saved and read back as JSON.
     */
    private String positionId;
    private String jjChannelId;
    private String cpChannelId;
    private ChannelBean channelBean;
    private int useScene;

    /**
     * User state: read, favorite and its date, whether this is the last favorite of its day, and
     * whether its video is playing.
     */
    private boolean read;
    private boolean favStatus;
    private long favDate;
    private boolean lastFavOfDay;
    private boolean playingVideo;

    /**
     * These flags start false. Callers set them through the setters once the exposure, click or
     * video-end report for this item has gone out.
     */
    private boolean hasReportExposure;
    private boolean hasReportClick;
    private boolean hasReportVEnd;

    /**
     * transient, so Gson neither writes nor reads it. An item rebuilt from saved JSON has no
     * listener until setNewsStatusListener is called again.
     */
    protected transient OnNewsStatusListener mNewsStatusListener;

    /**
     * Gson uses this no-arg constructor, so the initializers id = "" and deepLink = "" apply when
     * those keys are missing.
     */
    public InfoStreamNewsBean() {
    }

    @Override
    public int getDataType() {
        return 13;
    }

    public String getId() {
        return id;
    }

    /**
     * 收藏、历史用的唯一ID：有服务器ID时用它，否则用点击地址
     */
    public String getCustomId() {
        // An empty id falls back to the click URL; for example, id "" with clickUrl u gives u. If
        // both are empty, the result can be null or empty.
        return TextUtils.isEmpty(id) ? getClickUrl() : id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getImageUrlList() {
        return getImages();
    }

    public String getOrigin() {
        return origin;
    }

    public String getNewsAuthor() {
        return getOrigin();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 视频封面取第一张图
     */
    public String getVideoThumbUrl() {
        // Returns null instead of throwing when the image list is null or empty.
        if (images != null && !images.isEmpty()) {
            return images.get(0);
        }
        return null;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCustomIntent() {
        return customIntent;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public int getAccessCp() {
        return accessCp;
    }

    public String getCpKey() {
        return cpKey;
    }

    public void setCpKey(String cpKey) {
        this.cpKey = cpKey;
    }

    public int getFlag() {
        return flag;
    }

    public List<String> getExposureMonitorList() {
        return exposureMonitorList;
    }

    public List<String> getClickMonitorList() {
        return clickMonitorList;
    }

    public List<String> getReportUrlsVEnd() {
        return reportUrlsVEnd;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 统计用的类型：ad、video 或 news
     */
    public String getJjType() {
        // The ad check runs first, so an ad with display 9 still reports "ad". Other items report
        // "video" only when display is 9.
        if (isAd()) {
            return "ad";
        }
        if (display == 9) {
            return "video";
        }
        return "news";
    }

    /**
     * 广告角标图片，0表示没有
     */
    public int getAdDrawableResId() {
        return 0;
    }

    /**
     * 条目展示时调用，上报曝光统计
     */
    public void handleNewsImpression(View view) {
        // The view must be non-null, since its context is taken from it and passed on with the
        // view and this item.
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    /**
     * 资讯没有更新时间字段，返回0
     */
    public long getNewsUpdateTime() {
        return 0;
    }

    // app download start
    public boolean isAppDownload() {
        // Both 2 and 3 count, so the kind whose link still needs resolving is also treated as an
        // app download.
        return flag == 2 || flag == 3;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNameOrBrandName() {
        return getAppName();
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 应用大小（字节），没有时为0
     */
    public long getAppSize() {
        // appSize arrives as text: "1024" gives 1024, and empty or null gives 0. Text with
        // non-digits, such as "1.5M", makes parseLong throw NumberFormatException.
        return TextUtils.isEmpty(appSize) ? 0 : Long.parseLong(appSize);
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getCpDownloadHint() {
        return cpDownloadHint;
    }

    public List<String> getAppDownloadStart() {
        return appDownloadStart;
    }

    public List<String> getAppDownloadSuccess() {
        return appDownloadSuccess;
    }

    public List<String> getAppInstallStart() {
        return appInstallStart;
    }

    public List<String> getAppInstallSuccess() {
        return appInstallSuccess;
    }

    /**
     * 服务器下发的应用由 AppDownloadController 下载，这里只有百度等SDK条目会给出状态
     */
    public AppDownStatus getAppDownStatus() {
        return AppDownStatus.Normal;
    }

    /**
     * Always 0 here, matching the fixed Normal status above.
     */
    public int getAppDownProgress() {
        return 0;
    }

    /**
     * Does nothing here; pause and resume take effect only where a subclass overrides them.
     */
    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }
    // app download end

    /**
     * 注册广告的点击区域，SDK条目覆盖；服务器下发的广告由列表点击处理
     */
    public void registerViewForInteraction(View container, ArrayList<View> clickViews, ArrayList<View> creativeViews) {
    }

    /**
     * Holds one listener for ad clicks and download status changes; a new call replaces the
     * previous listener.
     */
    public void setNewsStatusListener(OnNewsStatusListener listener) {
        mNewsStatusListener = listener;
    }

    @Override
    public boolean isAd() {
        // Any non-zero flag counts as an ad, including values outside 1 to 3.
        return flag != 0;
    }

    @Override
    public boolean isAdPlace() {
        // A server item is never an ad placeholder.
        return false;
    }

    /**
     * 没有ID的数据不做曝光统计
     */
    public boolean isInvalid() {
        // Covers both a missing "i" key, which keeps the default "", and an explicit null, since
        // TextUtils.isEmpty accepts null.
        return TextUtils.isEmpty(id);
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getJjChannelId() {
        return jjChannelId;
    }

    public void setJjChannelId(String jjChannelId) {
        this.jjChannelId = jjChannelId;
    }

    public void setCpChannelId(String cpChannelId) {
        this.cpChannelId = cpChannelId;
    }

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    /**
     * Stores the reference as given, so the item shares the ChannelBean it came from.
     */
    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public int getUseScene() {
        return useScene;
    }

    public void setUseScene(int useScene) {
        this.useScene = useScene;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isFavStatus() {
        return favStatus;
    }

    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
    }

    public long getFavDate() {
        return favDate;
    }

    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }

    public boolean isLastFavOfDay() {
        return lastFavOfDay;
    }

    public void setLastFavOfDay(boolean lastFavOfDay) {
        this.lastFavOfDay = lastFavOfDay;
    }

    public boolean isPlayingVideo() {
        return playingVideo;
    }

    public boolean hasReportExposure() {
        return hasReportExposure;
    }

    public void setHasReportExposure(boolean hasReportExposure) {
        this.hasReportExposure = hasReportExposure;
    }

    public boolean hasReportClick() {
        return hasReportClick;
    }

    public void setHasReportClick(boolean hasReportClick) {
        this.hasReportClick = hasReportClick;
    }

    public boolean hasReportVEnd() {
        return hasReportVEnd;
    }

    public void setHasReportVEnd(boolean hasReportVEnd) {
        this.hasReportVEnd = hasReportVEnd;
    }

    @Override
    public String toString() {
        // Prints a short log line with id, title, display, flag, cpKey, cpSrc and channel id only;
        // URLs and report lists are left out.
        return InfoStreamNewsBean.class.getSimpleName()
                + " { "
                + "id=" + id
                + " title=" + title
                + " display=" + display
                + " flag=" + flag
                + " cpKey=" + cpKey
                + " cpSrc=" + cpSrc
                + " jjChannelId=" + jjChannelId
                + " } ";
    }
}
