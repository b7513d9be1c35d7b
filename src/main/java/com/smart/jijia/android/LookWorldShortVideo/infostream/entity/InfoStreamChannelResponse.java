/*
 * Holds the channel reply and turns it into merged channels. Gson fills data, ver and code, and
 * transformMultiChannel must then run before getChannelsByPosId or getAllChannels, because both
 * read mMultiChannels, which starts empty. Each call rebuilds the merged list from scratch and
 * replaces the previous one. Both getters hand out new lists.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 频道接口的返回。data 是数据源列表，同一个频道（相同的"i"）可有多个数据源；
 * transformMultiChannel 把它们按"i"合并成 MultiChannel。
 */
public class InfoStreamChannelResponse {

    /**
     * May be null when the reply has no data; transformMultiChannel then produces an empty channel
     * list.
     */
    @SerializedName(value = "data")
    private List<ChannelBean> data;
    /** 频道数据版本，0表示还没有频道数据 */
    @SerializedName(value = "ver")
    private long ver;
    @SerializedName(value = "code")
    private int code;

    /** 合并后的频道，不随JSON保存，读出后重新合并 */
    private transient List<MultiChannel> mMultiChannels = new ArrayList<>();

    public List<ChannelBean> getDataResp() {
        return data;
    }

    public long getVer() {
        return ver;
    }

    /**
     * 按"i"把数据源合并成频道，保持首次出现的顺序；频道的展示属性取自它的第一个数据源
     */
    public void transformMultiChannel(Context context) {
        // Keys keep their first-seen order, so sources with ids A, B, A give [A with two sources,
        // B].
        LinkedHashMap<String, MultiChannel> channels = new LinkedHashMap<>();
        if (data != null) {
            for (ChannelBean bean : data) {
                MultiChannel multiChannel = channels.get(bean.getId());
                // Only the first source for an id sets the channel's display and ad fields; later
                // sources with the same id are only added through addChannel.
                if (multiChannel == null) {
                    multiChannel = new MultiChannel();
                    multiChannel.setId(bean.getId());
                    multiChannel.setName(bean.getName());
                    multiChannel.setSort(bean.getSort());
                    multiChannel.setPositionId(bean.getPositionId());
                    multiChannel.setListADPositionIds(bean.getListADPositionIds());
                    multiChannel.setListADPlaceId(bean.getListADPlaceId());
                    multiChannel.setInterstitialADPlaceId(bean.getInterstitialADPlaceId());
                    multiChannel.setVideoBottomAdId(bean.getVideoBottomAdId());
                    // A style that fails the check is skipped, leaving MultiChannel's own value in
                    // place.
                    if (MultiChannel.isValidVideoLayoutStyle(bean.getVideoTitleStyle())) {
                        multiChannel.setVideoLayoutStyle(bean.getVideoTitleStyle());
                    }
                    multiChannel.setDirectPlay(bean.getDirectPlay());
                    multiChannel.setAutoPlayVideo(bean.getAutoPlayVideo());
                    multiChannel.setJjApiNewsIndex(bean.getJjApiNewsIndex());
                    channels.put(bean.getId(), multiChannel);
                }
                multiChannel.addChannel(bean);
                // 有API数据源或百度原生数据源的频道由SDK自己的列表显示
                if (bean.isAccessTypeApi() || bean.isBdCpuNativeChannel()) {
                    multiChannel.setNativeContent(true);
                }
                // Content ids come from the first source that supports an entry. Once they are
                // set, even to an empty list, later sources do not replace them.
                if (multiChannel.getTTContentIds() == null && bean.supportEntry()) {
                    multiChannel.setTTContentIds(parseContentIds(bean.getEntryContent().getContentIds()));
                }
            }
        }
        // Swaps in the new list with one assignment, dropping the merged channels from any earlier
        // call.
        mMultiChannels = new ArrayList<>(channels.values());
    }

    /**
     * "ctnId" 中的内容位ID，以逗号等分隔
     */
    private static List<Long> parseContentIds(String contentIds) {
        List<Long> ids = new ArrayList<>();
        // Splits on every run of non-digits, so "12, 34;56" gives [12, 34, 56]. A leading
        // separator yields an empty first piece, which the isEmpty check drops. A digit run too
        // long for a long makes parseLong throw.
        for (String id : contentIds.split("[^0-9]+")) {
            if (!TextUtils.isEmpty(id)) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    /**
     * 该位置的频道，返回新的列表
     */
    public List<MultiChannel> getChannelsByPosId(String posId) {
        List<MultiChannel> result = new ArrayList<>();
        for (MultiChannel multiChannel : mMultiChannels) {
            // TextUtils.equals treats two nulls as equal, so a null posId matches channels that
            // have no position id.
            if (TextUtils.equals(posId, multiChannel.getPositionId())) {
                result.add(multiChannel);
            }
        }
        return result;
    }

    public List<MultiChannel> getAllChannels() {
        // The list is a copy, so callers may change it freely. The MultiChannel objects inside are
        // the same instances as the stored ones.
        return new ArrayList<>(mMultiChannels);
    }

    @Override
    public String toString() {
        return "InfoStreamChannelResponse{" +
                "ver=" + ver +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
