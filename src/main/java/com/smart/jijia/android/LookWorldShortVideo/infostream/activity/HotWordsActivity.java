/*
 * Full-screen hot-list page built entirely in onCreate. It reads channel, ad and style settings
 * from the launching Intent and wraps them in one ChannelBean inside a MultiChannel. That channel
 * and a SmartInfoPage go to a HotWordsCardView, which fills the root layout and is shown at once.
 * onClick closes the activity when the clicked view is btnBack.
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
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.HotWordsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HotWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller sets when starting this activity; onCreate reads every one of
     * them, and each falls back to a default when absent.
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

    private String mChannelId;
    private String mChannelName;
    private int mChannelCp;
    private String mPosId;
    private String mHotWord;
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * Starts as true, matching the default onCreate uses when the extra is missing.
     */
    private boolean mSupportAdPadding = true;
    private boolean mIsDark;
    private int mTextSize;
    private int mImageCornerRadius;

    private LinearLayout mRootView;
    private HotWordsCardView mHotWordsCardView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar white to match the page's white background.
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_hot_words);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        mRootView = (LinearLayout) findViewById(R.id.rootView);
        // Defaults for missing extras: channel cp 0, dark false, text size 18, ad padding true and
        // corner radius 0. The string extras and the ad position list come back null when absent.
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

        // Access type 1, access cp 34 and the SDK channel id taken from
        // CpuChannel.CHANNEL_RECOMMEND are fixed here and do not come from the Intent's channel
        // cp.
        ChannelBean hotwordschannel = new ChannelBean();
        hotwordschannel.setAccessType(1);
        hotwordschannel.setId(mChannelId);
        // Placeholder only: the later setName(mChannelName) replaces it, so the bean ends up with
        // the Intent's name, or null if that extra was missing.
        hotwordschannel.setName("热榜");
        hotwordschannel.setAccessCp(34);
        hotwordschannel.setAccessType(1);
        hotwordschannel.setHotWord(mHotWord);
        hotwordschannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        hotwordschannel.setPositionId(mPosId);
        hotwordschannel.setName(mChannelName);
        hotwordschannel.setListADPositionIds(mAdPos);
        hotwordschannel.setListADPlaceId(mListAdId);
        // Topic and topic aggregation are switched off on both the child channel and the
        // MultiChannel.
        hotwordschannel.setTopicEnable(false);
        hotwordschannel.setTopicAggEnable(false);
        // The MultiChannel carries the same id, position id, name and ad settings as its single
        // child channel.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.setName("热榜");
        multiChannel.addChannel(hotwordschannel);
        // This empty list is overwritten a few statements later by setListADPositionIds(mAdPos).
        multiChannel.setListADPositionIds(new ArrayList<>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // The widget params take the position id, ad padding and corner radius from the Intent;
        // dark style is always false.
        SmartInfoWidgetParams smartInfoWidgetParams = new SmartInfoWidgetParams.Builder().setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius)
                .build();
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);
        // The params are set on the page before the card is constructed, so the card receives a
        // page that already holds them.
        mHotWordsCardView = new HotWordsCardView(this, multiChannel, smartInfoPage);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The card is shown immediately after it is added to the root layout.
        mHotWordsCardView.show(true);
    }
}
