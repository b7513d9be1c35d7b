/*
 * Binds a topic card that shows up to three ranked rows built from hot-word entries followed by
 * one optional aggregation entry. It also has a button that opens the full hot-word list.
 * setNewsBean passes the item to fillViews, which fills each fixed row slot, attaches click
 * handlers and records click and exposure statistics. It then reports the hot words back to
 * BdHotWordManager. Tapping a hot-word row opens a recommendation screen for that word, and the
 * more button goes through onClick to a hot-words screen. Both screens receive the channel's
 * position, ids, ad settings and image corner radius as intent extras.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.HotWordsActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation.AggregationListenerAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation.BdAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWord;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWordManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsItemTopic;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.TopicHotView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hash code tells instances apart in the log.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());

    /**
     * Indexed by row slot 0 to 2, so its length must match mHotViews and the loop bound in
     * fillViews.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = new int[]{
        R.drawable.smart_info_focus_1,
        R.drawable.smart_info_focus_2,
        R.drawable.smart_info_focus_3,
    };

    private View mContentView;
    /**
     * Three fixed rows and the two dividers between them; fillViews writes every row slot on each
     * bind.
     */
    private final TopicHotView[] mHotViews;
    private final View[] mVLines;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);

        itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);  // 不需要RV分隔线
        // Drops any listener on the whole card, so only the rows and the more button react to
        // taps.
        itemView.setOnClickListener(null);  // clear

        mContentView = itemView.findViewById(R.id.contentView);

        mHotViews = new TopicHotView[]{
            (TopicHotView) itemView.findViewById(R.id.topicHotView1),
            (TopicHotView) itemView.findViewById(R.id.topicHotView2),
            (TopicHotView) itemView.findViewById(R.id.topicHotView3),
        };
        mVLines = new View[]{
            itemView.findViewById(R.id.line1),
            itemView.findViewById(R.id.line2),
        };

        mTvMoreHotWords = itemView.findViewById(R.id.tvMoreHotWords);
        // Clicks on the more button reach this holder's onClick override.
        mTvMoreHotWords.setOnClickListener(this);

        // gradient background of the content area
        ViewUtils.setGradientDrawable(mContentView, 3, new int[]{0xffffefe8, 0xfffffbe9}, 0, 0xffffffff);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // 设置圆角
        for (int i = 0, len = mHotViews.length; i < len; i++) {
            mHotViews[i].ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    protected boolean supportLabel() {
        // The topic card is drawn without the base label.
        return false;
    }

    /**
     * Nothing is registered with the base holder; row thumbnails are loaded directly with Glide in
     * fillViews.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // empty
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int pos_in_list) {
        super.setNewsBean(newsBean, pos_in_list);

        final NewsItemTopic newsItemTopic = (NewsItemTopic) newsBean;
        DebugLogUtil.d(TAG, "setNewsBean " + newsItemTopic);
        fillViews(newsItemTopic);
    }

    private void fillViews(final NewsItemTopic newsItemTopic) {
        DebugLogUtil.d(TAG, "fillViews " + newsItemTopic);

        // Hot words come first and the aggregation, if any, is appended after them, so it only
        // gets a row when there are fewer than three hot words. With two hot words it lands in
        // slot 2; with three or more it is never shown.
        final List<Object> listData = new ArrayList<>();
        final List<BdHotWord> hotWords = newsItemTopic.getHotWords();
        listData.addAll(hotWords);
        if (newsItemTopic.getAggregation() != null) {
            listData.add(newsItemTopic.getAggregation());
        }

        // score of the last hot word, reused for the aggregation entry
        double score = 0.0;
        // Every slot is visited, so rows left over from an earlier bind are hidden or overwritten.
        for (int i = 0; i < 3; i++) {
            Object data = AppUtils.get(listData, i); // BdHotWord 或 ISmartInfoAggregation
            // 设置View的显示和隐藏
            TopicHotView hotView = mHotViews[i];

            if (data instanceof BdHotWord) {
                hotView.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = (BdHotWord) data;
                hotView.tvTitle.setText(bdHotWord.getHotWord());
                // score keeps the latest hot word's value. For example, 0.0123 becomes
                // Math.round(12300.0) = 12300 in the count text.
                score = bdHotWord.getScore();
                long number = Math.round(score * 1_000_000);
                hotView.tvScore.setText(number + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);

                // Set explicitly because the aggregation branch hides the thumbnail and the same
                // row may be bound to a hot word later.
                hotView.ivThumb.setVisibility(View.VISIBLE);
                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);
                // The thumbnail address is getThumbUrl with "https:" put in front.
                String url = "https:" + bdHotWord.getThumbUrl();
                Glide.with(mContext).load(url).into(hotView.ivThumb);

                // A new listener replaces the previous one on each bind. It opens the
                // recommendation screen, flags the position as jumping to another page and logs a
                // click. An exposure is logged on every bind of a hot-word row.
                hotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        // 统计
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.29.2"
                            , mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                            2, "bdhot", newsItemTopic.getUseScene());
                    }
                });
                // 统计
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.29.2"
                    , mMultiChannel.getPositionId(), mMultiChannel.getId(), null,"baidu-yuansheng","baidu-yuansheng",
                    2, "", "bdhot", true, newsItemTopic.getUseScene());

            } else if (data instanceof ISmartInfoAggregation) {
                hotView.setVisibility(View.VISIBLE);
                final ISmartInfoAggregation aggregation = (ISmartInfoAggregation) data;
                BdAggregation bdAggregation = aggregation.getAggData();

                // handleImpression receives the row view. The listener below only flags the jump
                // and logs a click; no screen is started here.
                aggregation.handleImpression(hotView);
                hotView.tvTitle.setText(bdAggregation.getLongTitle());
                // Reuses the last hot word's score scaled by 0.92. After 0.0123 the row shows
                // Math.round(11316.0) = 11316; with no hot words before it, score is still 0.0 and
                // the count is 0.
                long number = Math.round(0.92d * score * 1_000_000);
                hotView.tvScore.setText(number + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                hotView.ivThumb.setVisibility(View.GONE);
                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);

                aggregation.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        // 统计
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.29.2"
                            , mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                            2, "bdtopic", newsItemTopic.getUseScene());
                    }
                });
                // 统计
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.29.2"
                    , mMultiChannel.getPositionId(), mMultiChannel.getId(), null,"baidu-yuansheng","baidu-yuansheng",
                    2, "", "bdtopic", true, newsItemTopic.getUseScene());
            } else {
                // Any entry that is neither a hot word nor an aggregation hides the row.
                hotView.setVisibility(View.GONE);
            }
        }

        // 设置分割线显示
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        // Like the first divider, this one follows the visibility of the row after it, so a hidden
        // third row drops its leading line.
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // The whole hot-word list is passed, including any words beyond the three shown rows.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);

        listData.clear();
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        // Ad extras are added below only when the channel has ad positions.
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        // The channel id and name get a "_recommend" suffix, and the tapped word travels as the
        // "hotWord" extra.
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
            .putExtra("posId", mMultiChannel.getPositionId())
            .putExtra("channelId", mMultiChannel.getId() + "_recommend")
            .putExtra("channelName", mMultiChannel.getName() + "_recommend")
            .putExtra("hotWord", hotWord)
            .putExtra("supportAdPadding", params.supportAdPadding())
            .putExtra("imageCornerRadius", params.getImageCornerRadius());

        if (listADPositionIds != null) {
            // Copied into an ArrayList because putIntegerArrayListExtra takes an
            // ArrayList<Integer>.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }

        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only the more button is handled here.
        super.onClick(v);
        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    private void startHotWordsActivity(Context context) {
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        // Same extras as the recommendation screen, but with a "_hot" suffix and no hot word.
        Intent intent = new Intent(context, HotWordsActivity.class)
            .putExtra("posId", mMultiChannel.getPositionId())
            .putExtra("channelId", mMultiChannel.getId() + "_hot")
            .putExtra("channelName", mMultiChannel.getName() + "_hot")
            .putExtra("supportAdPadding", params.supportAdPadding())
            .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listADPositionIds != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }

        mContext.startActivity(intent);
        // Logs the opening of the hot list after the activity is started.
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    public void setTitleColor(int color) {
        // nothing
    }
}
