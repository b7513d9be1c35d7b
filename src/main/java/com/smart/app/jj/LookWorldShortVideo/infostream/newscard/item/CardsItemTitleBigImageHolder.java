/*
 * Binds a news item to a large-image card that can also show an app download bar. The constructor
 * gathers the title, image, count, app name and download views and gives them a light font. It
 * also sizes the image once to the full child layout width at a 0.557047 height ratio. The channel
 * given to setInfoStreamChannelBean is kept so that setNewsBean can pass its position id to the
 * download controller. On each bind the bottom layout is shown and wired to a controller from
 * AppDownloadControlManager when the bean has a download URL and is marked as an app download.
 * Otherwise the bottom layout is hidden.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.appdownload.AppDownloadControlManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.appdownload.AppDownloadController;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;
    private TextView mCount;
    private boolean mDarkMode;
    private RelativeLayout mDownloadLayoutParent;
    private DownloadLayout mDownloadLayout;
    private TextView mAppName;
    /**
     * Kept so that each bind can switch the item's touch listener between the download controller
     * and this holder.
     */
    private View mItemView;
    /**
     * Replaced on every bind of a downloadable item; it is both the download layout's click
     * listener and the whole item's touch listener.
     */
    private AppDownloadController mController;
    /**
     * Set only by setInfoStreamChannelBean and null until then. That call must come before
     * setNewsBean for app-download items, which read its position id.
     */
    private MultiChannel mChannelBean;

    public CardsItemTitleBigImageHolder(Context context, View item, BitmapDisplayManager imageLoader,
                                        boolean darkMode, SmartInfoPage InfoManager) {
        super(context, item, imageLoader, darkMode, InfoManager);
        mDarkMode = darkMode;
        mItemView = item;
        mTitleTextView = (TextView) item.findViewById(R$id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) item.findViewById(R$id.cards_item_title_bigImage_Image);
        mCount = (TextView) item.findViewById(R$id.cards_item_title_bigImage_count);
        mDownloadLayoutParent = (RelativeLayout) item.findViewById(R$id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) item.findViewById(R$id.cards_bigImage_download_layout);
        mAppName = (TextView) item.findViewById(R$id.cards_bigImage_app_name);
        mType = 2;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        // No dp is subtracted here, unlike the ad and image-only holders: width 1000 gives height
        // (int)(1000 * 0.557047) = 557.
        int width = mLayoutChildsWidth;
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.557047F);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel channelBean) {
        super.setInfoStreamChannelBean(channelBean);
        // Stored after the base call so the download branch of setNewsBean can reach the channel's
        // position id.
        this.mChannelBean = channelBean;
    }

    @Override
    public void setNewsBean(NewsCardItem newsEntity, int position) {
        super.setNewsBean(newsEntity, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsEntity;
        // Needs at least one image path; get(0) throws on an empty list.
        mImageView.setImagePath((String) newsBean.getImages().get(0));
        fillComBoxView(newsBean);
        setImageViews();
        mTitleTextView.setText(newsBean.getTitle());
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
            // The app name takes the same read-state colour as the title.
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
        }

        // Both tests must pass. A URL without the flag, or the flag without a URL, takes the else
        // branch and hides the bar.
        if (newsBean.getAppDownloadUrl() != null && newsBean.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(newsBean.getAppName());
            mController = AppDownloadControlManager.getInstance(mContext).buildController(newsBean, mChannelBean.getPositionId(), mDownloadLayout);
            // Applies the state the controller reports for this item to the layout right away, so
            // the layout does not keep whatever an earlier bind left on it.
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            mDownloadLayout.setOnClickListener(mController);
            // The controller, not the holder, now receives touches on the whole item.
            mItemView.setOnTouchListener(mController);
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
            // Puts this holder back as the touch listener, replacing any controller that an
            // earlier bind of this view installed.
            mItemView.setOnTouchListener(this);
        }
    }

    @Override
    public void setTitleColor(int color) {
        // Changes only the title; the app name keeps its read-state colour.
        mTitleTextView.setTextColor(color);
    }

}
