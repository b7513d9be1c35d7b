package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;

/**
 * 调试用：显示一条视频资讯的各项数据（封面、标题、播放地址、点击地址等），文字可选中复制。
 */
public class VideoInfoActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_THUMB = "thumb";
    private static final String EXTRA_V_URL = "vUrl";
    private static final String EXTRA_CLICK_URL = "clickUrl";
    private static final String EXTRA_PLAY_COUNTS = "playCounts";
    private static final String EXTRA_DURATION = "duration";
    private static final String EXTRA_CUSTOM_INTENT = "customIntent";

    public static void start(Context context, String title, String thumbUrl, String videoUrl, String clickUrl,
                             int playCounts, long duration, String customIntent) {
        Intent intent = new Intent(context, VideoInfoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_THUMB, thumbUrl);
        intent.putExtra(EXTRA_V_URL, videoUrl);
        intent.putExtra(EXTRA_CLICK_URL, clickUrl);
        intent.putExtra(EXTRA_PLAY_COUNTS, playCounts);
        intent.putExtra(EXTRA_DURATION, duration);
        intent.putExtra(EXTRA_CUSTOM_INTENT, customIntent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);

        String thumbUrl = intent.getStringExtra(EXTRA_THUMB);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageView thumbView = new ImageView(this);
            thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            thumbView.setAdjustViewBounds(true);
            container.addView(thumbView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(thumbUrl).into(thumbView);
        }

        addItem(container, "标题", intent.getStringExtra(EXTRA_TITLE));
        addItem(container, "封面", thumbUrl);
        addItem(container, "播放地址", intent.getStringExtra(EXTRA_V_URL));
        addItem(container, "点击地址", intent.getStringExtra(EXTRA_CLICK_URL));
        addItem(container, "播放次数", String.valueOf(intent.getIntExtra(EXTRA_PLAY_COUNTS, 0)));
        long duration = intent.getLongExtra(EXTRA_DURATION, 0);
        addItem(container, "时长", duration + " (" + SmartVideoUtils.stringForTime(duration) + ")");
        addItem(container, "customIntent", intent.getStringExtra(EXTRA_CUSTOM_INTENT));

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(container, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }

    private void addItem(LinearLayout container, String name, @Nullable String value) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff333333);
        textView.setTextIsSelectable(true);
        textView.setText(name + ": " + value);
        int top = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, top, 0, 0);
        container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
