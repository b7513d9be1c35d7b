/*
 * Binds one row of a hot-word ranking list. The constructor looks up the title, icon, rank,
 * viewer-count and image views. setNewsBean then casts the item to CpuNativeCardItem and fills
 * these views from the item and its list position, with the first three positions styled apart.
 * addImageViews hands the single image view to the base class. The image path must be set before
 * setImageViews runs, so the base loader sees the new path.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    TextView titleTv;
    CardsItemImageView imgView;

    public CpuHotWordViewHolder(final Context context, View itemView,
                                BitmapDisplayManager bitmapDisplayManager, boolean isShowSourceAndReadNum,
                                SmartInfoPage infoPage) {
        super(context, itemView, bitmapDisplayManager, isShowSourceAndReadNum, infoPage);
        titleTv = itemView.findViewById(R.id.item_title);
        iconImg = itemView.findViewById(R.id.item_icon);
        randTv = itemView.findViewById(R.id.item_rank);
        randomTv = itemView.findViewById(R.id.item_hotlevel);
        imgView = itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Image appears without animation and with the same corner radius the base class keeps for
        // its card images.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public int getType() {
        return 1004;
    }

    /**
     * Rank colors for positions 0, 1 and 2; rows past the third reuse the last entry.
     */
    private static final int[] mRankColor = {R.color.smart_info_red,
            R.color.smart_info_darkorange, R.color.smart_info_khaki,};

    @Override
    protected void addImageViews(List<BitmapDisplayView> cacheViews) {
        // Cleared first so the list holds exactly this holder's one image view, even when it is
        // reused.
        cacheViews.clear();
        cacheViews.add(imgView);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int textColor) {
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int pos) {
        super.setNewsBean(newsBean, pos);
        // The item must be a CpuNativeCardItem, or this cast throws ClassCastException.
        final CpuNativeDataWrapper cpuData = (CpuNativeCardItem) newsBean;
        // Score is scaled by one million and rounded, then followed by a fixed suffix; a score of
        // 0.0123 shows as 12300.
        randomTv.setText(Math.round(cpuData.getScore() * 1E06) + "人在看");
        // pos is zero-based, so the first row shows rank 1.
        randTv.setText(String.valueOf(pos + 1));
        titleTv.setText(cpuData.getHotWord());
        // Only the first three positions show the icon and get their own rank color.
        if (pos == 0) {
            randTv.setTextColor(itemView.getResources().getColor(
                    mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (pos == 1) {
            randTv.setTextColor(itemView.getResources().getColor(
                    mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
            randTv.setTextColor(itemView.getResources().getColor(
                    mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            randTv.setTextColor(itemView.getResources().getColor(
                    mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        imgView.setImagePath("https:" + cpuData.getImage());
        // Runs after the path is set, so the base class loads the new image rather than the old
        // one.
        setImageViews();
    }
}
