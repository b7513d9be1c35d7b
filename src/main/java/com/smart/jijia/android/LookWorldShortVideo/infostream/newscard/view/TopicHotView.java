/*
 * Builds one row entirely in code: a 20dp rank icon, then a weighted text column with a title row
 * (title plus label icon) above a small grey score line, then a 72×48dp centre-cropped rounded
 * thumbnail. The child views are public final fields, and this view sets no content on them
 * itself; the holder fills them in.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * 热点话题卡片中的一行：排名图标、标题和标签图标、热度文字，右侧缩略图。
 * 子控件由 CardsItemTopicHolder 直接填充。
 */
public class TopicHotView extends LinearLayout {

    /**
     * 排名图标
     */
    public final ImageView tvRank;
    public final TextView tvTitle;
    /**
     * 标签图标（热/专题）
     */
    public final ImageView tvLabel;
    /**
     * 热度（多少人在看）
     */
    public final TextView tvScore;
    public final RoundImageView ivThumb;

    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Vertical centring lines up the rank icon, text column and thumbnail whatever their
        // heights.
        setGravity(Gravity.CENTER_VERTICAL);
        int padV = DeviceUtils.dp2px(context, 8);
        setPadding(0, padV, 0, padV);

        tvRank = new ImageView(context);
        int rankSize = DeviceUtils.dp2px(context, 20);
        LayoutParams rankLp = new LayoutParams(rankSize, rankSize);
        rankLp.setMarginEnd(DeviceUtils.dp2px(context, 8));
        addView(tvRank, rankLp);

        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the text column all the width left after the rank icon and
        // thumbnail, so long text never pushes the thumbnail out.
        addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(0xFF222222);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The weighted title takes all the room the label leaves in the row, so the label stays at
        // the row's end and the title is ellipsized before it.
        titleRow.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvLabel = new ImageView(context);
        LayoutParams labelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLp.setMarginStart(DeviceUtils.dp2px(context, 4));
        titleRow.addView(tvLabel, labelLp);

        tvScore = new TextView(context);
        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvScore.setTextColor(0xFF999999);
        LayoutParams scoreLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sets the gap between the title row and the score line.
        scoreLp.topMargin = DeviceUtils.dp2px(context, 4);
        textColumn.addView(tvScore, scoreLp);

        ivThumb = new RoundImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams thumbLp = new LayoutParams(DeviceUtils.dp2px(context, 72), DeviceUtils.dp2px(context, 48));
        thumbLp.setMarginStart(DeviceUtils.dp2px(context, 8));
        addView(ivThumb, thumbLp);
    }
}
