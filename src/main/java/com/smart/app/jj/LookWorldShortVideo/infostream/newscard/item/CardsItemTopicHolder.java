/*
 * Binds a topic card with up to three ranked rows, built from the topic's hot words followed by an
 * optional aggregation entry. setNewsBean passes the topic to fillViews. fillViews merges both
 * sources into one list and fills the three row views in order. It hides rows with nothing to show
 * and the separator line in front of each hidden row, and it reports an exposure for each shown
 * row. A hot-word row opens a recommendation list for its word, while an aggregation row only
 * reports its clicks. The "more" link opens the full hot-words list, and channel, context and page
 * all come from the base class.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.app.jj.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$drawable;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.activity.HotWordsActivity;
import com.smart.app.jj.LookWorldShortVideo.infostream.activity.SmartInfoCpuRecChannelActivity;
import com.smart.app.jj.LookWorldShortVideo.infostream.aggregation.AggregationListenerAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.aggregation.BdAggregation;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.BdHotWord;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.BdHotWordManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsItemTopic;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.TopicHotView;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题卡片
 */
public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * This array is indexed by row position, so it needs one rank icon for each entry in
     * mHotViews; adding a row means adding an icon here.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = {R$drawable.smart_info_focus_1, R$drawable.smart_info_focus_2, R$drawable.smart_info_focus_3};
    /**
     * The instance hash in the tag tells apart log lines from different holders of this type.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    private View mContentView;
    private final TopicHotView[] mHotViews;
    private final View[] mVLines;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View view, BitmapDisplayManager imgLoader, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, view, imgLoader, darkMode, smartInfoPage);
        view.setTag(R$id.smart_info_tag_rv_divider, false);
        // Clearing the root listener means the card as a whole does not react to taps; clicks come
        // only from the rows and the "more" link.
        view.setOnClickListener(null);
        mContentView = view.findViewById(R$id.contentView);
        mHotViews = new TopicHotView[]{
                (TopicHotView) view.findViewById(R$id.topicHotView1),
                (TopicHotView) view.findViewById(R$id.topicHotView2),
                (TopicHotView) view.findViewById(R$id.topicHotView3)
        };
        mVLines = new View[]{
                view.findViewById(R$id.line1),
                view.findViewById(R$id.line2)
        };

        mTvMoreHotWords = view.findViewById(R$id.tvMoreHotWords);
        mTvMoreHotWords.setOnClickListener(this);

        ViewUtils.setGradientDrawable(mContentView, 3,
                new int[]{0xFFFFEFE8, 0xFFFFFBE9}, 0, 0xFFFFFFFF);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // 设置图片圆角半径
        for (TopicHotView topicHotView : mHotViews) {
            topicHotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    private void fillViews(final NewsItemTopic topic) {
        DebugLogUtil.d(TAG, "fillViews " + topic);

        // Hot words go first and the aggregation goes last, so the aggregation only gets a row
        // when there are fewer than three hot words. A null hot-word list would make addAll throw.
        final List<Object> list = new ArrayList<>();
        List<BdHotWord> hotWords = topic.getHotWords();
        list.addAll(hotWords);
        if (topic.getAggregation() != null) {
            list.add(topic.getAggregation());
        }

        // 话题的观看人数按最后一个热词的热度估算
        double score = 0.0;
        for (int i = 0; i < mHotViews.length; i++) {
            // Any slot whose element is neither a hot word nor an aggregation falls through to the
            // final branch and is hidden.
            Object o = AppUtils.get(list, i);
            final TopicHotView topicHotView = mHotViews[i];
            if (o instanceof BdHotWord) {
                topicHotView.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = (BdHotWord) o;
                topicHotView.tvTitle.setText(bdHotWord.getHotWord());
                score = bdHotWord.getScore();
                // The score is scaled by a million and rounded, e.g. 0.0123 shows "12300人在看".
                topicHotView.tvScore.setText(Math.round(1E06 * score) + "人在看");
                topicHotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                topicHotView.ivThumb.setVisibility(View.VISIBLE);
                topicHotView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_hot);

                // "https:" is put in front of the thumbnail URL, so the stored URL is expected to
                // start with "//".
                Glide.with(mContext).load("https:" + bdHotWord.getThumbUrl()).into(topicHotView.ivThumb);
                // The listener is replaced on every bind and captures this row's hot word and the
                // current topic.
                topicHotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.29.2", mMultiChannel.getPositionId(),
                                mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdhot", topic.getUseScene());
                    }
                });
                // The exposure is sent on every bind of the row, so binding the same card again
                // reports it again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.29.2", mMultiChannel.getPositionId(),
                        mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdhot", true, topic.getUseScene());
            } else if (o instanceof ISmartInfoAggregation) {
                topicHotView.setVisibility(View.VISIBLE);
                ISmartInfoAggregation aggregation = (ISmartInfoAggregation) o;
                BdAggregation aggData = aggregation.getAggData();
                // The aggregation receives the row view and handles its own impression tracking.
                aggregation.handleImpression(topicHotView);
                topicHotView.tvTitle.setText(aggData.getLongTitle());
                // This reuses the last hot word's score at 92 percent, e.g. 0.0123 gives
                // round(0.92 * 0.0123 * 1e6) = 11316. With no hot word before it, score is still
                // 0.0 and the row shows "0人在看".
                topicHotView.tvScore.setText(Math.round(0.92 * score * 1E06) + "人在看");
                topicHotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // Aggregation rows have no thumbnail; only the rank icon and the topic label image
                // are shown.
                topicHotView.ivThumb.setVisibility(View.GONE);
                topicHotView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_topic);

                // The aggregation object handles its own clicks. This listener only flags the jump
                // and reports statistics, and no activity is started from here.
                aggregation.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.29.2", mMultiChannel.getPositionId(),
                                mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdtopic", topic.getUseScene());
                    }
                });
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.29.2", mMultiChannel.getPositionId(),
                        mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdtopic", true, topic.getUseScene());
            } else {
                topicHotView.setVisibility(View.GONE);
            }
        }

        // Each separator takes the visibility of the row after it, so a hidden second or third row
        // also hides the line in front of it.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // The full hot-word list is passed here, including words beyond the three rows shown.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        list.clear();
    }

    /**
     * 打开百度热词文章列表
     */
    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);

        List<Integer> listAd = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // The "_recommend" suffix gives the opened page a channel id and name separate from this
        // card's channel.
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", widgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
        // The ad position list and ad place id are added only when the channel defines ad
        // positions.
        if (listAd != null) {
            // The list is copied into an ArrayList because putIntegerArrayListExtra requires that
            // type.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAd))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    /**
     * 更多热词
     */
    private void startHotWordsActivity(Context context) {
        List<Integer> listAd = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // Same extras as the recommendation page except the hot word, with a "_hot" suffix on the
        // channel id and name.
        Intent intent = new Intent(context, HotWordsActivity.class).putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName() + "_hot")
                .putExtra("supportAdPadding", widgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
        if (listAd != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAd))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(intent);
        // The hot-list statistic is recorded after the launch, tagged with the "topic" source.
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs for every view first; only a tap on the "more" link also
        // opens the hot-words list.
        super.onClick(v);
        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem cardBean, int pos) {
        super.setNewsBean(cardBean, pos);
        // Only NewsItemTopic items fit this holder; other card types fail this cast.
        NewsItemTopic topic = (NewsItemTopic) cardBean;
        DebugLogUtil.d(TAG, "setNewsBean " + topic);
        fillViews(topic);
    }

    @Override
    protected boolean supportLabel() {
        // Topic cards never show the base class label.
        return false;
    }

    /**
     * This is left empty because row thumbnails are loaded with Glide in fillViews, so no views go
     * to the base image loader.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {

    }

    /**
     * Title color changes are ignored, and row titles keep their current colors.
     */
    @Override
    public void setTitleColor(int colorId) {

    }
}
