/*
 * Binds one row of a hot-search ranking list. The constructor looks up the title, icon, rank,
 * viewer-count and image views once, and setNewsBean fills them from a CpuNativeCardItem, using
 * the list position as the rank. The image view is the only entry handed to the base holder
 * through addImageViews, and binding ends with setImageViews once the image path is set. The rank
 * colour and the icon's visibility depend on the position: the first three rows get their own
 * colours and a visible icon.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$color;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 百度热搜排行榜
 */
public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    /**
     * Rank-number colours for positions 0, 1 and 2; rows from position 3 on reuse the third entry.
     */
    private static final int[] mRankColor = {R$color.smart_info_red, R$color.smart_info_darkorange, R$color.smart_info_khaki};

    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;

    public CpuHotWordViewHolder(Context context, View itemView, BitmapDisplayManager displayManager, boolean hideDeleteButton, SmartInfoPage page) {
        super(context, itemView, displayManager, hideDeleteButton, page);
        titleTv = (TextView) itemView.findViewById(R$id.item_title);
        iconImg = (ImageView) itemView.findViewById(R$id.item_icon);
        randTv = (TextView) itemView.findViewById(R$id.item_rank);
        randomTv = (TextView) itemView.findViewById(R$id.item_hotlevel);
        imgView = (CardsItemImageView) itemView.findViewById(R$id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Clears whatever the caller passed in, so this holder contributes exactly one image view.
        imageViews.clear();
        imageViews.add(imgView);
    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    public void setNewsBean(NewsCardItem data, int position) {
        super.setNewsBean(data, position);
        // Unchecked cast: the bound item must be a CpuNativeCardItem, or a ClassCastException is
        // thrown.
        CpuNativeCardItem cpuCardItem = (CpuNativeCardItem) data;
        // Scales the score by one million and rounds it before appending the viewer-count suffix;
        // a score of 0.0123 gives 12300.
        randomTv.setText(Math.round(cpuCardItem.getScore() * 1E06) + "人在看");
        // The rank shown is one-based, so position 0 displays 1.
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(cpuCardItem.getHotWord());
        //百度热搜有Icon标志
        if (position == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            // Positions 3 and beyond use the third colour and hide the icon.
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        imgView.setImagePath("https:" + cpuCardItem.getImage());
        setImageViews();
    }


}
