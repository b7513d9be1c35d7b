package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.DPHolder;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {

    /** 频道ID */
    @SerializedName(value = "i")
    private String id = "";
    /** 频道名称 */
    @SerializedName(value = "n")
    private String name = "";
    /** 频道排序值 */
    @SerializedName(value = "s")
    private int sort = -1;
    /** 接入方式，0：api，1：sdk */
    @SerializedName(value = "at")
    private int accessType = -1;
    /** 对接的第三方渠道 */
    @SerializedName(value = "ac")
    private int accessCp = -1;
    /**
     * String identifier that the is*Channel checks accept as an alternative to accessCp.
     */
    @SerializedName(value = "cp")
    private String cpKey = "";
    /** SDK频道号 */
    @SerializedName(value = "sci")
    private String sdkChannelId = "";
    /** 位置ID */
    @SerializedName(value = "pid")
    private String positionId = "default";
    /** 最原始权重 */
    @SerializedName(value = "w")
    private int weight = -1;
    /** 在最初权重值为常量的基础上，再乘以衰减系数（weight_coefficient范围为1-100）/100 的X次方，X代表请求的次数 */
    @SerializedName(value = "wc")
    private int weightCoefficient = -1;

    /**
     * 入口内容
     */
    @SerializedName(value = "ic")
    private EntryContent entryContent;
    /**
     * 入口在列表中的首个位置
     */
    @SerializedName(value = "is")
    private int entryFirstIndex = -1;

    /**
     * 入口再次出现的间隔，单位为List中的数量
     */
    @SerializedName(value = "ii")
    private int entryIndexInterval = -1;

    /**
     * 视频标题样式
     */
    @SerializedName(value = "vs")
    private int videoTitleStyle = -1;

    /**
     * 列表广告的位置列表，例如[2,4]表示第2个，第4个是广告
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
    private String videoBottomAdId;

    /** 是否直接播放，默认为0，0:不需要直接播放；1:需要直接播放 */
    @SerializedName(value = "dp")
    private int directPlay;

    /**
     * Request counter raised by MultiChannel.recordChildChannelCount. It is the exponent
     * in the weight decay.
     */
    private int reqCount = 0;
    /**
     * Written by MultiChannel.getNextDataSourceByWeight and read back by its sort.
     */
    private double finalWeight;
    private String hotWord;

    /**
     * Advanced by getPage(), so it holds the next page to hand out.
     */
    private int page = 0; //默认为0，表示第一页，0,1,2...

    // 第三方SDK所需的参数
    @SerializedName(value = "pms")
    private SDKBean SDKBean;

    /** 是否自动播放视频，1:自动播放 */
    @SerializedName(value = "apv")
    private int autoPlayVideo;

    /** 插入API资讯的位置，例如[2,4] */
    @SerializedName(value = "acr")
    private List<Integer> jjApiNewsIndex;

    /** 内容类型，"video" 表示只要视频 */
    @SerializedName(value = "cct")
    private String contentType;

    private boolean topicEnable = true;


    /**
     * Describes a content entry mixed into the list. supportEntry() decides whether it is usable.
     */
    public static class EntryContent implements Serializable {
        @SerializedName(value = "cp")
        private String cp;
        @SerializedName(value = "appId")
        private String appId;
        /**
         * Must be non-empty for supportEntry() to pass.
         */
        @SerializedName(value = "ctnId")
        private String contentIds;
        @SerializedName(value = "adId")
        private String adId;
        @SerializedName(value = "name")
        private String name;

        public String getCp() {
            return cp;
        }

        public String getAppId() {
            return appId;
        }

        public String getContentIds() {
            return contentIds;
        }

        public String getAdId() {
            return adId;
        }

        public String getName() {
            return name;
        }
    }

    public ChannelBean() {
    }

    public int getAccessCp() {
        return accessCp;
    }

    public int getAccessType() {
        return accessType;
    }

    public int getAutoPlayVideo() {
        return autoPlayVideo;
    }

    public String getCpKey() {
        return cpKey;
    }

    public int getDirectPlay() {
        return directPlay;
    }

    public EntryContent getEntryContent() {
        return entryContent;
    }

    public int getEntryFirstIndex() {
        return entryFirstIndex;
    }

    public int getEntryIndexInterval() {
        return entryIndexInterval;
    }

    public double getFinalWeight() {
        return finalWeight;
    }

    public String getHotWord() {
        return hotWord;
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
    public List<Integer> getListADPositionIds() {
        return listADPositionIds;
    }

    @Nullable
    public List<Integer> getJjApiNewsIndex() {
        return jjApiNewsIndex;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取page请求的参数，每次调用后+1，默认0，表示第一页
     */
    public int getPage() {
        // Post-increment: the first call returns 0, the next 1. Every call consumes a page.
        return page++;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getReqCount() {
        return reqCount;
    }

    /**
     * @return 第三方SDK参数，为空时创建一个空对象
     */
    public SDKBean getSDKBean() {
        // Created on first access and stored, so this never returns null and later reads see the
        // same object.
        if (SDKBean == null) {
            SDKBean = new SDKBean();
        }
        return SDKBean;
    }

    public String getSdkChannelId() {
        return sdkChannelId;
    }

    public int getSort() {
        return sort;
    }

    public String getVideoBottomAdId() {
        return videoBottomAdId;
    }

    public int getVideoTitleStyle() {
        return videoTitleStyle;
    }

    public int getWeight() {
        return weight;
    }

    public int getWeightCoefficient() {
        return weightCoefficient;
    }

    public boolean isAccessTypeApi() {
        // Only 0 counts as API. The default -1 is neither API nor SDK, so every SDK check below
        // also fails.
        return accessType == 0;
    }

    public boolean isDirPlayChannel() {
        return directPlay == 1;
    }


    // Baidu start
    public boolean isBDChannel() {
        // Either the numeric accessCp or the cpKey may match, but only with SDK access (accessType
        // 1).
        return (accessCp == 14 || "xiaodushipin".equals(cpKey)) &&
                accessType == 1;
    }

    public boolean isBdCpuVideoChannel() {
        return (accessCp == 33 || "baidu-shuban".equals(cpKey))
                && accessType == 1;
    }

    public boolean isBdCpuNovelChannel() {
        // Matched by cpKey only. No accessCp value is accepted here.
        return ("baidu-xiaoshuo".equals(cpKey)) && accessType == 1;
    }

    public boolean isBdCpuNativeChannel() {
        return (accessCp == 34 || "baidu-yuansheng".equals(cpKey))
                && accessType == 1;
    }

    /**
     * 是否为热点类型频道
     */
    public boolean isHotWordChannel() {
        // The sdkChannelId string is parsed to an int before it is compared with
        // CpuChannel.CHANNEL_HOT.
        return isBdCpuNativeChannel() &&
                CommonUtils.parseInt(getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    /**
     * 是否为本地频道
     */
    public boolean isLocalChannel() {
        return isBdCpuNativeChannel() &&
                CommonUtils.parseInt(getSdkChannelId(), 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }
    // Baidu end

    public boolean isOnlyVideo() {
        return "video".equals(contentType);
    }

    public boolean isSameChannel(MultiChannel infoStreamChannelBean) {
        // Compares this child's id, name and sort with those of a parent MultiChannel.
        return id.equals(infoStreamChannelBean.getId()) && name.equals(infoStreamChannelBean.getName()) && sort == infoStreamChannelBean.getSort();
    }

    // ToutTiao start
    public boolean isTTNewsContentChannel() {
        // The TT checks match on cpKey only, and each requires SDK access.
        return (("chuanshanjia-tuwen".equals(cpKey) || "chuanshanjia-shipin".equals(cpKey)) && accessType == 1);
    }

    public boolean isTTNovelChannel() {
        return "chuanshanjia-xiaoshuo".equals(cpKey) && accessType == 1;
    }

    public boolean isTTSmallVideoChannel() {
        return "chuanshanjia-xiaoshipin".equals(cpKey) && accessType == 1;
    }
    // ToutTiao end

    /**
     * 一览视频（elad）的数据源
     */
    public boolean isYilanChannel() {
        return "elad".equals(cpKey);
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setDirectPlay(int directPlay) {
        this.directPlay = directPlay;
    }

    public void setFinalWeight(double finalWeight) {
        this.finalWeight = finalWeight;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public void setSDKBean(SDKBean SDKBean) {
        this.SDKBean = SDKBean;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 没有地方读这个设置，所以不保存。
     */
    public void setTopicAggEnable(boolean topicAggEnable) {
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }

    public void setVideoTitleStyle(int videoTitleStyle) {
        this.videoTitleStyle = videoTitleStyle;
    }

    public boolean supportEntry() {
        EntryContent entry = getEntryContent();
        // The -1 defaults of the entry index fields fail this check, while 0 passes. DPHolder is
        // evaluated last, so it is only consulted when the entry data already qualifies.
        return entry != null
                && !TextUtils.isEmpty(entry.getContentIds())
                && getEntryIndexInterval() >= 0
                && getEntryFirstIndex() >= 0
                && "chuanshanjia".equals(entry.getCp())
                && DPHolder.getInstance().isSupportDpSdk();
    }

    @Override
    public String toString() {
        return ChannelBean.class.getSimpleName()
                + " { "
                + "id=" + id
                + " name=" + name
                + " sort=" + sort
                + " accessType=" + accessType
                + " accessCp=" + accessCp
                + " cpKey=" + cpKey
                + " sdkChannelId=" + sdkChannelId
                + " positionId=" + positionId
                + " weight=" + weight
                + " weightCoefficient=" + weightCoefficient
                + " finalWeight=" + finalWeight
                + " listADPositionIds=" + listADPositionIds
                + " listADPlaceId=" + listADPlaceId
                + " interstitialADPlaceId=" + interstitialADPlaceId
                + " directPlay=" + directPlay
                + " } ";
    }

    /**
     * 部分第三方对上报数据的要求比较特殊，
     * 因此由服务器返回这部分数据
     */
    public static class SDKBean implements Serializable {
        /**
         * Fields default to an empty string, so getters return null only when the server sends an
         * explicit null.
         */
        @SerializedName(value = "ak")
        private String ak = "";
        @SerializedName(value = "sk")
        private String sk = "";

        @SerializedName(value = "appSid")
        private String appSid = "";

        @SerializedName(value = "TTAppId")
        private String TTAppId = ""; //头条接入才用

        @SerializedName(value = "KsAppId")
        private String KsAppId = ""; //快手接入才用

        @SerializedName(value = "appid")
        private String appid = "";

        /** 百度内容联盟的子渠道号 */
        @SerializedName(value = "ccn")
        private String bdSubChannelId = "";

        public String getAk() {
            return ak;
        }

        public String getAppSid() {
            return appSid;
        }

        public String getAppid() {
            return appid;
        }

        public String getBdSubChannelId() {
            return bdSubChannelId;
        }

        public String getKsAppId() {
            return KsAppId;
        }

        public String getSk() {
            return sk;
        }

        public String getTTAppId() {
            return TTAppId;
        }

        public void setAk(String ak) {
            this.ak = ak;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setSk(String sk) {
            this.sk = sk;
        }

        @Override
        public String toString() {
            // KsAppId is not included in this output.
            return "SDKBean{" +
                    "ak='" + ak + '\'' +
                    ", sk='" + sk + '\'' +
                    ", appSid='" + appSid + '\'' +
                    ", TTAppId='" + TTAppId + '\'' +
                    ", appid='" + appid + '\'' +
                    '}';
        }
    }
}
