/*
 * Recommendation channel page whose list comes from a CpuNativeDataLoader. onCreate reads channel,
 * ad and style settings from the launching Intent and builds one ChannelBean inside a
 * MultiChannel. It then places a NewsCardView, using the merge layout, into the root layout. The
 * card is configured without cache, title or side margin, receives the loader, and runs
 * onCardCreateNoLoad and show last. onClick finishes the activity for the btnBack view.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.NewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    /**
     * Same key strings as HotWordsActivity's extras, so an Intent built for one page carries the
     * settings the other reads.
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";
    private static final String TAG = "SmartInfoCpuRecChannelActivity";
    private String mChannelId;
    private String mChannelName;
    private int mChannelCp;
    private String mPosId;
    private String mHotWord;
    private List<Integer> mAdPos;
    private String mListAdId;
    private boolean mSupportAdPadding = true;
    private boolean mIsDark;
    private int mTextSize;
    private int mImageCornerRadius;

    /**
     * Finishes only for the btnBack view; clicks from any other view are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");

        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_recommend_channel);

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on exactly API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // Missing extras fall back to: channel cp 0, dark false, text size 18, ad padding true and
        // corner radius 0. String extras and the ad position list are null when absent.
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);
        DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp + ", mChannelId:" + mChannelId + ", mChannelName:" + mChannelName + ", mPosId:" + mPosId + ", mHotWord:" + mHotWord + ", mAdPos:" + mAdPos + ", mListAdId:" + mListAdId + ", mSupportAdPadding:" + mSupportAdPadding);

        // The loader is built from this activity, the Intent's position id and the app sid held by
        // the CpuManager singleton; it is handed to the card further down.
        CpuNativeDataLoader loader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());

        // Access type 1, access cp 34 and the CpuChannel.CHANNEL_RECOMMEND SDK channel id are
        // fixed here; unlike HotWordsActivity, the bean gets no placeholder name, only the
        // Intent's channel name.
        ChannelBean hotwordschannel = new ChannelBean();
        hotwordschannel.setAccessType(1);
        hotwordschannel.setId(mChannelId);
        hotwordschannel.setAccessCp(34);
        hotwordschannel.setAccessType(1);
        hotwordschannel.setHotWord(mHotWord);
        hotwordschannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        hotwordschannel.setPositionId(mPosId);
        hotwordschannel.setName(mChannelName);
        hotwordschannel.setListADPositionIds(mAdPos);
        hotwordschannel.setListADPlaceId(mListAdId);
        hotwordschannel.setTopicEnable(false);
        hotwordschannel.setTopicAggEnable(false);

        // The MultiChannel repeats the child channel's id, position id, name, ad settings and
        // disabled topic flags.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.addChannel(hotwordschannel);
        // Replaced a few statements later by setListADPositionIds(mAdPos), so the ad positions end
        // up as the Intent's list or null.
        multiChannel.setListADPositionIds(new ArrayList<>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // Position id, ad padding and corner radius come from the Intent; dark style is always
        // false.
        SmartInfoWidgetParams smartInfoWidgetParams = new SmartInfoWidgetParams.Builder().setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius)
                .build();
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);

        // The card uses the merge variant of the news card layout and is added to the root view
        // with full width and height.
        NewsCardView holder = new NewsCardView(this, multiChannel, smartInfoPage, R.layout.smart_info_news_card_view_layout_merge);

        ((LinearLayout) findViewById(R.id.rootView)).addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // All settings from here on are applied after the card is in the layout and before
        // onCardCreateNoLoad and show(true), the last two calls.
        holder.setSupportCache(false);
        holder.setHotWordCardView(false);
        // FOCUS_BLOCK_DESCENDANTS keeps the card's child views from ever taking focus.
        holder.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        holder.setDarkMode(false);
        holder.setSideMargin(0);
        holder.setNoTitle(true);
        holder.setContainerType(2);
        // The loader from above is attached only after every display setting on the card has been
        // made.
        holder.setCpuNativeDataLoader(loader);
        holder.setIgnoreJumpOtherPage(true);
        holder.onCardCreateNoLoad();
        holder.show(true);
    }
}
