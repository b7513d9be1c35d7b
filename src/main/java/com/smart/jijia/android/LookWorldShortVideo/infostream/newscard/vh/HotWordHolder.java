/*
 * Binds one hot-word ranking card from a CPU native data item: the constructor looks up the title,
 * label, score, rank and thumbnail views once, onBindViewHolder fills them for each list position,
 * and onViewRecycled releases the thumbnail load. The list position doubles as the rank. The first
 * three rows get their own rank colors and show the label icon. Every later row reuses the third
 * color and hides the label.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataWrapper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * CPU热点卡片：排名、热点名称、热度、标签、热点图片
 */
public class HotWordHolder extends BaseViewHolder {
    /**
     * Rank colors indexed by list position 0 to 2; rows from position 3 on reuse the last entry
     * rather than reading past the array.
     */
    private static final int[] mRankColor = {R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};

    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    public final RoundImageView ivThumb;

    public HotWordHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ivLabel = (ImageView) itemView.findViewById(R.id.ivLabel);
        tvScore = (TextView) itemView.findViewById(R.id.tvScore);
        tvRank = (TextView) itemView.findViewById(R.id.tvRank);
        ivThumb = (RoundImageView) itemView.findViewById(R.id.ivThumb);
        // The thumbnail's corner radius is fixed at 4 here rather than taken from a shared radius.
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem cardItem, int position) {
        super.onBindViewHolder(cardItem, position);

        // The cast throws ClassCastException unless this holder is only ever bound to
        // CpuNativeCardItem instances.
        CpuNativeDataWrapper news = (CpuNativeCardItem) cardItem;

        // The score is scaled by one million and rounded to a whole count. A score of 0.0123 shows
        // as "12300人在看".
        tvScore.setText(Math.round(news.getScore() * 1E06) + "人在看");
        // Ranks are one-based, so position 0 shows "1".
        tvRank.setText(String.valueOf(position + 1));

        tvTitle.setText(news.getHotWord());
        if (position == 0) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            // Rows below third place keep the third color but hide the label, so only the top
            // three carry it.
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }

        // "https:" is prepended to the stored image address, so that address must come without a
        // scheme for the result to be a usable URL.
        Glide.with(getContext()).load("https:"+news.getImage()).into(ivThumb);

        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem cardItem, int position) {
        super.onViewRecycled(cardItem, position);

        // Hands the thumbnail to CommonUtils.clearGlideTarget when the row is recycled, before it
        // is rebound to another card.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
