/*
 * Hot-list card row holding the hot words and an aggregation as passed, with display and view type
 * both -23.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWord;

import java.util.List;

/**
 * 列表中的热榜卡片：几条百度热词，后面可带一个聚合话题
 */
public class NewsItemTopic extends InfoStreamNewsBean {

    /**
     * Both fields are transient, so a deserialized copy of this row has hotWords and aggregation
     * null.
     */
    private transient List<BdHotWord> hotWords;
    private transient ISmartInfoAggregation aggregation;

    public NewsItemTopic(List<BdHotWord> hotWords, ISmartInfoAggregation aggregation) {
        // The list is kept as passed, not copied, so later changes by the caller show in the card.
        this.hotWords = hotWords;
        this.aggregation = aggregation;
        setDisplay(-23);
        setItemViewType(-23);
    }

    public List<BdHotWord> getHotWords() {
        return hotWords;
    }

    public ISmartInfoAggregation getAggregation() {
        return aggregation;
    }

    @Override
    public String toString() {
        return NewsItemTopic.class.getSimpleName()
                + " { "
                + "hotWords=" + hotWords
                + " aggregation=" + aggregation
                + " } ";
    }
}
