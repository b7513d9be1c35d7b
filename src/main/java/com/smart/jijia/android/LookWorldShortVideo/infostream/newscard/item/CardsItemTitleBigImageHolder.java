/*
 * Binds a big-image card that can also show an app download bar. The constructor finds the title,
 * image, count, app name and download views, applies the font, and sizes the image to the full
 * inherited child width. setInfoStreamChannelBean stores the channel, whose position id
 * setNewsBean needs, so the channel must be set before binding any bean that offers a download.
 * Each bind fills the image, combo-box views and title, and colors both the title and the app name
 * by the read flag. It then either builds a download controller that takes over click and touch
 * handling, or hides the bar and gives touch handling back to the holder.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.AppDownloadControlManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.AppDownloadController;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;
    private TextView mCount;
    private boolean mDarkMode;
    /**
     * Kept so the whole card's touch listener can be switched between the download controller and
     * the holder on each bind.
     */
    private View mItemView;
    /**
     * Null until setInfoStreamChannelBean is called.
     */
    private MultiChannel mChannelBean;

    private DownloadLayout mDownloadLayout;
    /**
     * Controller for the current bean's download, or null when the bean offers none.
     */
    private AppDownloadController mController;

    /**
     * Parent of the download bar and app name; its visibility is toggled on every bind.
     */
    private RelativeLayout mDownloadLayoutParent;
    private TextView mAppName;

    public CardsItemTitleBigImageHolder(Context context, View itemView,
            BitmapDisplayManager manager, boolean darkMode,SmartInfoPage page) {
        super(context, itemView, manager, darkMode,page);
        mDarkMode = darkMode;
        mItemView = itemView;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView
                .findViewById(R.id.cards_item_title_bigImage_count);
        mDownloadLayoutParent = (RelativeLayout) itemView.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) itemView.findViewById(R.id.cards_bigImage_download_layout);
        mAppName = (TextView) itemView.findViewById(R.id.cards_bigImage_app_name);
        mType = 2;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",
                context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf",
                context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf",
                context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();;
        // No 1 dp is subtracted here, so the image takes the full child width: 1080 px gives
        // (int)(0.557047 × 1080) = (int)601.61 = 601 px of height.
        layoutParams.width = mLayoutChildsWidth;
        float imageHeightWdithRoat = 0.557047f;
        layoutParams.height =  (int) (imageHeightWdithRoat*layoutParams.width);
        mImageView.setLayoutParams(layoutParams);
        // The fixed size handed to the image view matches the layout size just applied.
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  "+String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  "+String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel channelBean){
        super.setInfoStreamChannelBean(channelBean);
        mChannelBean = channelBean;
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
        String path = newsBean.getImages().get(0);
        mImageView.setImagePath(path);
        fillComBoxView(newsBean);
        setImageViews();

        mTitleTextView.setText(newsBean.getTitle());
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
            // The app name follows the title's read color even when the download bar is hidden.
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
         }
        // handle  download
        if ((newsBean.getAppDownloadUrl() != null) && newsBean.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(newsBean.getAppName());
            AppDownloadControlManager appManager = AppDownloadControlManager.getInstance(mContext);
            // The controller is built from the bean, the channel's position id and the download
            // layout; a null mChannelBean here throws NullPointerException.
            mController = appManager.buildController(newsBean, mChannelBean.getPositionId(), mDownloadLayout);
            // Re-applies the controller's current state to the layout, so the bar shows that state
            // at once rather than whatever an earlier bound item left.
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            mDownloadLayout.setOnClickListener(mController);
            // While a download is offered, touch events on the whole card go to the controller.
            mItemView.setOnTouchListener(mController);
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
            // Gives touch handling back to the holder, undoing any controller attached on an
            // earlier bind, and drops the controller reference.
            mItemView.setOnTouchListener(this);
            mController = null;
        }

    }

    @Override
    public void setTitleColor(int color){
        mTitleTextView.setTextColor(color);
    }
}
