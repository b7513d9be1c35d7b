package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A top-level channel parsed from the server. It groups child data sources (mChildChannels), and
 * the type checks below answer for the first child.
 */
public class MultiChannel implements Serializable {

    public static final int ACCESS_TYPE_API = 0;
    public static final int ACCESS_TYPE_SDK = 1;

    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1; //外部标题宽度为wrap_content
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2; //外部标题宽度为match_screen

    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3; //内部标题宽度为wrap_content
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4; //内部标题宽度为match_screen

    public MultiChannel() {
    }

    public static final String TAG = "MultiChannel";

    /**
     * 判断当前videoLayoutStyle是否为有效的值
     *
     * @param videoLayoutStyle  videoLayoutStyle
     * @return Boolean
     */
    public static boolean isValidVideoLayoutStyle(int videoLayoutStyle) {
        // Only the four VIDEO_TITLE_* values, 1 to 4, pass. Any other number is rejected.
        return videoLayoutStyle == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT
                || videoLayoutStyle == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN
                || videoLayoutStyle == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT
                || videoLayoutStyle == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN;
    }

    public static String generateKey(ChannelBean bean) {
        // The four parts are joined with no separator, e.g. id "7", accessCp 14, accessType 1,
        // sdkChannelId "1022" give "71411022".
        return bean.getId() + bean.getAccessCp() + bean.getAccessType() + bean.getSdkChannelId();
    }

    /** 渠道ID */
    @SerializedName(value = "i")
    private String id = "";
    /** 渠道名称 */
    @SerializedName(value = "n")
    private String name = "";
    /** 渠道排序值 */
    @SerializedName(value = "s")
    private int sort = -1;
    /** 位置ID */
    @SerializedName(value = "pid")
    private String positionId = "default";

    /**
     * 列表广告的位置列表，例如[2,4], 表示第2个，第4个是广告
     */
    @SerializedName(value = "lar")
    @Nullable
    private List<Integer> listADPositionIds;

    /**
     * 列表广告位ID
     */
    @SerializedName(value = "la")
    @Nullable
    private String listADPlaceId;

    /**
     * 插屏广告位ID
     */
    @SerializedName(value = "ia")
    @Nullable
    private String interstitialADPlaceId;

    /**
     * 列表广告视频底部的广告ID
     */
    @SerializedName(value = "vba")
    @Nullable
    private String videoBottomAdId;

    /**
     * 视频标题样式
     */
    @SerializedName(value = "vs")
    private int videoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;

    /** 是否直接播放，默认为0，0:不需要直接播放；1:需要直接播放 */
    @SerializedName(value = "dp")
    private int directPlay;

    /** 是否自动播放视频，1:自动播放 */
    @SerializedName(value = "apv")
    private int autoPlayVideo;

    /** 插入API资讯的位置，例如[2,4] */
    @SerializedName(value = "acr")
    @Nullable
    private List<Integer> jjApiNewsIndex;

    /** 是否插入热榜卡片 */
    private boolean topicEnable = true;

    /** 子频道 */
    private List<ChannelBean> mChildChannels = new ArrayList<>();

    /**
     * When true, the Baidu checks and isTTNovelChannel return false whatever the first child is.
     */
    private boolean isNativeContent;
    /**
     * Advanced by getPage(), so it holds the next page to hand out.
     */
    private int page = 0; //默认为0，表示第一页，0,1,2...

    //获取给定频道的下一个内容详情页id
    private List<Long> mTTContentIds = null;
    /**
     * Round-robin cursor into mTTContentIds. It only ever increases and is reduced modulo the list
     * size on read.
     */
    private int lastEntryIndex = 0;

    /**
     * 依据权重结果对子频道排序 返回一个按优先级排序的列表
     *
     * @return List<ChannelBean>
     */
    @NonNull
    public List<ChannelBean> getNextDataSourceByWeight() {
        // The copy lets the sort reorder the result without touching mChildChannels. The child
        // beans themselves are shared, not copied.
        int size = mChildChannels.size();
        List<ChannelBean> result = new ArrayList<>(mChildChannels);
        // With zero or one child, no weight is computed and each child's finalWeight keeps its
        // previous value.
        if (size <= 1) {
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + result);
            return result;
        }

        for (int i = 0; i < size; i++) {
            ChannelBean bean = mChildChannels.get(i);
            int weight = bean.getWeight();
            int weightCoefficient = bean.getWeightCoefficient();
            int req = bean.getReqCount();

            // Float division keeps the fraction, e.g. weight 100, coefficient 80, 2 requests give
            // 100 * 0.8^2 = 64.
            double finalWeight = weight * Math.pow(weightCoefficient / 100f, req);
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + bean + ", count:" + req + ", value:" + finalWeight);
            // Written onto the shared child bean, so it stays visible through getChildChannel()
            // until the next call.
            bean.setFinalWeight(finalWeight);
        }

        // Sorts highest finalWeight first.
        Collections.sort(result, new Comparator<ChannelBean>() {
            @Override
            public int compare(ChannelBean o1, ChannelBean o2) {
                return Double.compare(o2.getFinalWeight(), o1.getFinalWeight());
            }
        });

        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + result);
        return result;
    }

    public void addChannel(ChannelBean bean) {
        mChildChannels.add(bean);
    }

    public int getChannelSize() {
        return mChildChannels.size();
    }

    public List<ChannelBean> getChildChannel() {
        // Returns the live list, so changes made by callers change this channel.
        return mChildChannels;
    }

    public ChannelBean getFirstChannel() {
        // Throws IndexOutOfBoundsException when there are no children. Callers guard with
        // getChannelSize().
        return mChildChannels.get(0);
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getInterstitialADPlaceId() {
        return interstitialADPlaceId;
    }

    @Nullable
    public String getListADPlaceId() {
        return listADPlaceId;
    }

    @Nullable
    public List<Integer> getJjApiNewsIndex() {
        return jjApiNewsIndex;
    }

    @Nullable
    public List<Integer> getListADPositionIds() {
        return listADPositionIds;
    }

    public String getName() {
        return name;
    }

    /**
     * 循环返回内容详情页id，没有可用id时返回0
     */
    public long getNextTTContentId() {
        if (!CommonUtils.isEmpty(mTTContentIds)) {
            // With 3 ids, successive calls read indices 0, 1, 2, 0, 1 and so on.
            int index = lastEntryIndex % mTTContentIds.size();
            lastEntryIndex += 1;
            return mTTContentIds.get(index);
        } else {
            return 0;
        }
    }

    /**
     * 获取page请求的参数，每次调用后+1，默认0，表示第一页
     */
    public int getPage() {
        // Post-increment: the first call returns 0, the next 1. Every call, including one made for
        // logging, consumes a page.
        return page++;
    }

    /**
     * 频道标签上显示的标题
     */
    public CharSequence getPageTitle() {
        return name;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getSort() {
        return sort;
    }

    public List<Long> getTTContentIds() {
        return mTTContentIds;
    }

    @Nullable
    public String getVideoBottomAdId() {
        return videoBottomAdId;
    }

    public int getVideoLayoutStyle() {
        return videoLayoutStyle;
    }

    /**
     * 是否有API接入的数据源
     */
    public boolean hasJiApiChannel() {
        for (ChannelBean bean : mChildChannels) {
            if (bean.isAccessTypeApi()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo == 1;
    }

    public boolean isDirPlayChannel() {
        return directPlay == 1;
    }

    // Baidu start
    public boolean isBDChannel() {
        // Native content never counts as a Baidu channel, even when its first child would.
        if (!isNativeContent && getChannelSize() > 0) {
            return getFirstChannel().isBDChannel();
        }
        return false;
    }

    public boolean isBdCpuNovelChannel() {
        if (!isNativeContent && getChannelSize() > 0) {
            return getFirstChannel().isBdCpuNovelChannel();
        }
        return false;
    }

    public boolean isBdCpuVideoChannel() {
        if (!isNativeContent && getChannelSize() > 0) {
            return getFirstChannel().isBdCpuVideoChannel();
        }
        return false;
    }

    /**
     * 是否为热点类型频道
     */
    public boolean isHotWordChannel() {
        // No size check here, so this needs at least one child or getFirstChannel() throws.
        ChannelBean baseChannel = getFirstChannel();
        return baseChannel.isBdCpuNativeChannel() &&
                CommonUtils.parseInt(baseChannel.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    /**
     * 是否为本地频道
     */
    public boolean isLocalChannel() {
        if (getChannelSize() > 0) {
            return getFirstChannel().isLocalChannel();
        }
        return false;
    }
    // Baidu end

    public boolean isNativeContent() {
        return isNativeContent;
    }

    public boolean isTopicEnable() {
        return topicEnable;
    }

    public boolean isSameChannel(MultiChannel infoStreamChannelBean) {
        // Only id, name and sort are compared. A null id here or a null argument throws
        // NullPointerException.
        return id.equals(infoStreamChannelBean.getId()) && name.equals(infoStreamChannelBean.getName()) && sort == infoStreamChannelBean.getSort();
    }

    // TouTiao start
    public boolean isTTNewsContentChannel() {
        // Unlike the Baidu and novel checks, this ignores isNativeContent.
        if (getChannelSize() > 0) {
            return getFirstChannel().isTTNewsContentChannel();
        }
        return false;
    }

    public boolean isTTNovelChannel() {
        if (!isNativeContent && getChannelSize() > 0) {
            return getFirstChannel().isTTNovelChannel();
        }
        return false;
    }

    public boolean isTTSmallVideoChannel() {
        if (getChannelSize() > 0) {
            return getFirstChannel().isTTSmallVideoChannel();
        }
        return false;
    }
    // TouTiao end

    /**
     * 自增频道的被请求次数
     * @param bean 频道
     */
    public void recordChildChannelCount(Context context, ChannelBean bean) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + bean);
        // A higher reqCount lowers the child's next finalWeight whenever its weightCoefficient is
        // below 100.
        int reqCount = bean.getReqCount() + 1;
        bean.setReqCount(reqCount);
    }

    public void setAutoPlayVideo(int autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }

    public void setDirectPlay(int directPlay) {
        this.directPlay = directPlay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJjApiNewsIndex(@Nullable List<Integer> jjApiNewsIndex) {
        this.jjApiNewsIndex = jjApiNewsIndex;
    }

    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        this.interstitialADPlaceId = interstitialADPlaceId;
    }

    public void setListADPlaceId(@Nullable String listADPlaceId) {
        this.listADPlaceId = listADPlaceId;
    }

    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        this.listADPositionIds = listADPositionIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeContent(boolean nativeContent) {
        isNativeContent = nativeContent;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTTContentIds(List<Long> ttContentIds) {
        mTTContentIds = ttContentIds;
    }

    /**
     * 没有地方读这个设置，所以不保存。
     */
    public void setTopicAggEnable(boolean topicAggEnable) {
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        this.videoBottomAdId = videoBottomAdId;
    }

    public void setVideoLayoutStyle(int videoLayoutStyle) {
        this.videoLayoutStyle = videoLayoutStyle;
    }

    @Override
    public String toString() {
        return MultiChannel.class.getSimpleName()
                + " { "
                + "id=" + id
                + " name=" + name
                + " sort=" + sort
                + " positionId=" + positionId
                + " listADPositionIds=" + listADPositionIds
                + " listADPlaceId=" + listADPlaceId
                + " interstitialADPlaceId=" + interstitialADPlaceId
                + " directPlay=" + directPlay
                + " mChildChannels=" + mChildChannels
                + " } ";
    }
}
