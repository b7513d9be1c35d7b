/*
 * Screen for a recommended CPU news channel. onCreate reads the same launch extras as the
 * hot-words screen, builds a ChannelBean inside a MultiChannel and a SmartInfoPage, and hosts them
 * in a NewsCardView fed by a CpuNativeDataLoader. The card view is configured through setters
 * after it joins the root layout. onCardCreateNoLoad and show(true) run last.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.NewsCardView;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    private static final String TAG = "SmartInfoCpuRecChannelActivity";

    /**
     * Intent extra keys, with the same strings as in HotWordsActivity. When read, the defaults are
     * 0 for cp and corner radius, 18 for text size, false for dark and true for ad padding.
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";// 图片圆角

    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private boolean mIsDark;
    private int mTextSize;
    private List<Integer> mAdPos;
    private String mListAdId;
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;

    /**
     * Finishes the activity only when the clicked view has the back button id.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");

        int statusBarColor = Color.WHITE;
        ViewUtils.setStatusBarColor(this, statusBarColor, statusBarColor, true);

        setContentView(R.layout.smart_info_activity_recommend_channel);
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only when running on API 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mSwipeBackLayout.setSwipeEnable(false);
        }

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

        // Logs the parsed extras; the dark flag, text size and corner radius are not included.
        DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp
                + ", mChannelId:" + mChannelId
                + ", mChannelName:" + mChannelName
                + ", mPosId:" + mPosId
                + ", mHotWord:" + mHotWord
                + ", mAdPos:" + mAdPos
                + ", mListAdId:" + mListAdId
                + ", mSupportAdPadding:" + mSupportAdPadding);

        // The loader is built from the pos id and the app sid held by the CpuManager singleton. It
        // is handed to the card view below before onCardCreateNoLoad runs.
        CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());

        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        // Access type 1 and access cp 34 are fixed, and the channelCp extra is not used. Unlike on
        // the hot-words screen, the bean's name is set only from the Intent.
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.addChannel(channelBean);
        // This empty list is replaced by the Intent's ad positions a few calls later.
        multiChannel.setListADPositionIds(new ArrayList<Integer>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // Dark style is fixed to false in the widget params. Pos id, ad padding and corner radius
        // come from the Intent.
        smartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setDarkStyle(false).setImageCornerRadius(mImageCornerRadius).build());
        NewsCardView mNewsCardView = new NewsCardView(this, multiChannel, smartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
        LinearLayout mRootView = findViewById(R.id.rootView);
        mRootView.addView(mNewsCardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Caching is off for this view, and it is marked as not being a hot-word card.
        mNewsCardView.setSupportCache(false);
        mNewsCardView.setHotWordCardView(false);
        // FOCUS_BLOCK_DESCENDANTS keeps the card's child views from taking focus.
        mNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mNewsCardView.setDarkMode(false);
        // Side margin is zero and the title is hidden. Container type 2 and ignore-jump-other-page
        // are passed as fixed values.
        mNewsCardView.setSideMargin(0);
        mNewsCardView.setNoTitle(true);
        mNewsCardView.setContainerType(2);
        mNewsCardView.setCpuNativeDataLoader(cpuNativeDataLoader);
        mNewsCardView.setIgnoreJumpOtherPage(true);
        // Called only after every setter and the loader are in place; show(true) follows it.
        mNewsCardView.onCardCreateNoLoad();
        mNewsCardView.show(true);
    }
}
