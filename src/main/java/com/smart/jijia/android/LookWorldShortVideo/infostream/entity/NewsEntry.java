/*
 * Placeholder row for an entry content slot: it takes position id and channel id from a channel
 * and its cp key from that channel's entry content, carries the slot id, recycle time and count of
 * plain rows behind it, and uses the cp key to tell whether it can be refreshed for reuse.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * 列表中的内容入口占位（如穿山甲视频卡片），显示时由 EntryElementCache 填充
 */
public class NewsEntry extends InfoStreamNewsBean {

    /** 入口的内容位ID，0表示还没有分配 */
    private long contentPosId;
    /** 被回收的时间（elapsedRealtime），显示中为0 */
    private long recycledTime;
    /** 其后的普通资讯条数 */
    private int numberBehind;

    /**
     * @param channelBean 带入口内容（{@link ChannelBean#supportEntry()}）的频道
     */
    public NewsEntry(ChannelBean channelBean) {
        // channelBean and its getEntryContent() result must not be null, or this throws
        // NullPointerException.
        setChannelBean(channelBean);
        setPositionId(channelBean.getPositionId());
        setJjChannelId(channelBean.getId());
        setCpKey(channelBean.getEntryContent().getCp());
        setDisplay(-22);
        setItemViewType(-22);
    }

    public long getContentPosId() {
        return contentPosId;
    }

    public void setContentPosId(long contentPosId) {
        this.contentPosId = contentPosId;
    }

    public void setRecycledTime(long recycledTime) {
        this.recycledTime = recycledTime;
    }

    public void setNumberBehind(int numberBehind) {
        this.numberBehind = numberBehind;
    }

    /**
     * 穿山甲的入口可以刷新内容后给其他位置复用
     */
    public boolean supportRefreshView() {
        // The constant comes first, so a null cp key gives false instead of throwing.
        return "chuanshanjia".equals(getCpKey());
    }

    @Override
    public String toString() {
        return NewsEntry.class.getSimpleName()
                + " { "
                + "cpKey=" + getCpKey()
                + " contentPosId=" + contentPosId
                + " recycledTime=" + recycledTime
                + " numberBehind=" + numberBehind
                + " } ";
    }
}
