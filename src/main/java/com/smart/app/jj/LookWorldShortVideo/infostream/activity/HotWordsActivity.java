/*
 * Full-screen hot-words page. onCreate reads the launch Intent extras and builds a single
 * ChannelBean inside a MultiChannel, plus a SmartInfoPage that holds widget parameters. It then
 * creates a HotWordsCardView from them, adds it to the root layout and shows it. The only other
 * behaviour is that the back button finishes the activity.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.HotWordsCardView;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HotWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that callers use to launch this screen. Each is read once in onCreate,
     * with defaults of 0 for cp and corner radius, 18 for text size, false for dark and true for
     * ad padding.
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

    private LinearLayout mRootView;
    private HotWordsCardView mHotWordsCardView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int statusBarColor = Color.WHITE;
        ViewUtils.setStatusBarColor(this, statusBarColor, statusBarColor, true);

        setContentView(R.layout.smart_info_activity_hot_words);
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only when running on API 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mSwipeBackLayout.setSwipeEnable(false);
        }

        mRootView = findViewById(R.id.rootView);

        // String extras and the integer list extra come back null when the Intent lacks them, so
        // those fields may hold null.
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

        // This bean is the only channel added to the MultiChannel below. Access type 1 and access
        // cp 34 are fixed values; the channelCp extra does not feed into the bean.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        // This name is replaced further down by the channel name from the Intent, which is the
        // name the bean ends up with.
        channelBean.setName("热榜");
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        // The SDK channel id is the recommend CpuChannel's numeric value converted to a string.
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        // Topic and topic-aggregation are switched off on both the bean and the MultiChannel.
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.setName("热榜");
        multiChannel.addChannel(channelBean);
        // This empty list is replaced by the Intent's ad positions two calls later.
        multiChannel.setListADPositionIds(new ArrayList<Integer>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // The widget params always have dark style off. Pos id, ad padding and corner radius come
        // from the Intent.
        smartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setDarkStyle(false).setImageCornerRadius(mImageCornerRadius).build());
        mHotWordsCardView = new HotWordsCardView(this, multiChannel, smartInfoPage);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The card view is attached to the root with match-parent size before show(true) is
        // called.
        mHotWordsCardView.show(true);
    }
}
