/*
 * Binds one info-stream card item to its RecyclerView row and routes the row's clicks and touches
 * to adapter listeners. It fills the author/source box views and loads the row's images through
 * the shared BitmapDisplayManager. A click on the item view reaches onClick through an
 * OnCustomClickListener. onClick notifies the item-click listener, then marks an unread
 * InfoStreamNewsBean as read and recolors the title. Subclasses supply their image views and title
 * color and may turn off the label box. setNewsBean must run before clicks or touches have any
 * effect, because both handlers return early while mNewsBean is null.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.VideoInfoActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxTop;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.ComBoxView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.NewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewBaseAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.OnCustomClickListener;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ItemViewHolder的基类
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

    /**
     * Views whose images are requested on each setImageViews call; it is cleared and rebuilt every
     * time, so views from a previous bind never stay in it.
     */
    private final List<BitmapDisplayView> mImageViews;
    protected int mType;
    protected RecyclerViewAdapter mAdapter;
    protected Context mContext;
    protected SmartInfoPage mSmartInfoPage;
    protected boolean mDarkMode;
    protected BitmapDisplayManager mBitmapDisplayManager;
    @Nullable
    protected NewsCardItem mNewsBean;
    @Nullable
    protected MultiChannel mMultiChannel;
    protected TextView mTitleTextView;

    @Nullable
    protected ComBoxView mComBoxView;//非顶部留白模式下的来源 VIEW
    @Nullable
    protected ComBoxTop mComBoxTop;//顶部留白模式下的来源VIEW

    /**
     * Adapter position of the bound item, passed to the click and touch listeners; it is set by
     * setNewsBean or setPosition.
     */
    protected int mPosition;

    /**
     * Usable width for child content: screen width minus the card's side margins and the item's
     * left margin, each counted twice. With a 1080 px screen, sSideMargin 24 and margin_left 30,
     * the result is 1080 - 48 - 60 = 972.
     */
    protected int mLayoutChildsWidth;

    //false：还未被复用
    private boolean mIsViewRecycled = false;

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    protected int mImageCornerRadius;
    protected int mAvatarIconSize;

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(itemView);

        mContext = context;
        mDarkMode = darkMode;

        // Field initializers run right after super(itemView) returns, so mOnCustomClickListener is
        // already built when it is attached here.
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);

        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();

        // This call dispatches to a subclass override even inside the constructor. Either view may
        // be absent from the layout and then stays null.
        if (supportLabel()) {
            mComBoxView = itemView.findViewById(R.id.comBox);
            mComBoxTop = itemView.findViewById(R.id.comBoxTop);
        }

        // This runs before mSmartInfoPage is assigned and before any subclass constructor body, so
        // an override can't rely on those fields yet.
        setDarkMode(mDarkMode);

        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - NewsCardView.sSideMargin * 2
                - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;

        mSmartInfoPage = smartInfoPage;

        // smartInfoPage must be non-null here, because its widget params are read at once.
        mImageCornerRadius = mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    /**
     * 加载作者头像，和来源label
     */
    protected void fillComBoxView(InfoStreamNewsBean newsItemBean) {
        // Top-box mode: the author text, avatar and logo are filled only when the layout has a
        // ComBoxTop.
        if (supportLabel() && null != mComBoxTop) {

            mComBoxTop.setAuthorText(newsItemBean.getOrigin());

            AvatarImageView ivAvatar = mComBoxTop.getIvAuthorIcon();

            if (null != ivAvatar) {
                String authorIconUrl = newsItemBean.getIconUrl();
                if (!TextUtils.isEmpty(authorIconUrl)) {

                    // The placeholder is shown first, then the path and the fixed size are stored.
                    // setImageViews later finds the non-empty path and loads the avatar at
                    // mAvatarIconSize square.
                    ivAvatar.displayDefaultBitmap();
                    ivAvatar.setImagePath(authorIconUrl);
                    ivAvatar.setFixdWidth(mAvatarIconSize);
                    ivAvatar.setFixdHeight(mAvatarIconSize);
                    ivAvatar.setVisibility(View.VISIBLE);
                } else {
                    ivAvatar.setVisibility(View.GONE);
                }
            }

            View ivLogo = mComBoxTop.getIvCpLogo();

            if (ivLogo != null) {
                ChannelBean channelBean = newsItemBean.getChannelBean();
                // The logo is shown when the item's cpSrc equals the literal "elad" or its channel
                // reports isYilanChannel. It is hidden in every other case, including a null
                // channel.
                boolean show = "elad".equals(newsItemBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (show) {
                    ivLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivLogo.setVisibility(View.VISIBLE);
                } else {
                    ivLogo.setVisibility(View.GONE);
                }
            }
        }

        // Label-box mode is handled separately, and both blocks run when a layout contains both
        // views.
        if (supportLabel() && null != mComBoxView) {

            mComBoxView.setLabelText(newsItemBean.getLabel());
            mComBoxView.setAuthorText(newsItemBean.getOrigin());

            // Only when getDisplay returns 9 is the play count passed to the box, with no text and
            // false as the other arguments.
            if (newsItemBean.getDisplay() == 9) {
                mComBoxView.setTextParams(null, false, newsItemBean.getPlayCounts());
            }

            AvatarImageView ivAvatar = mComBoxView.getIvAuthorIcon();

            if (null != ivAvatar) {
                String authorIconUrl = newsItemBean.getIconUrl();
                if (!TextUtils.isEmpty(authorIconUrl)) {

                    ivAvatar.displayDefaultBitmap();
                    ivAvatar.setImagePath(authorIconUrl);
                    ivAvatar.setFixdWidth(mAvatarIconSize);
                    ivAvatar.setFixdHeight(mAvatarIconSize);
                    ivAvatar.setVisibility(View.VISIBLE);
                } else {
                    ivAvatar.setVisibility(View.GONE);
                }
            }

            View ivLogo = mComBoxView.getIvCpLogo();

            if (ivLogo != null) {
                ChannelBean channelBean = newsItemBean.getChannelBean();
                boolean show = "elad".equals(newsItemBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (show) {
                    ivLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivLogo.setVisibility(View.VISIBLE);
                } else {
                    ivLogo.setVisibility(View.GONE);
                }
            }

            // When logcat logging is enabled, tapping the label box opens VideoInfoActivity with
            // the item's video fields instead of going through the row click path.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext, newsItemBean.getTitle(), newsItemBean.getVideoThumbUrl(),
                                newsItemBean.getVideoUrl(), newsItemBean.getClickUrl(), newsItemBean.getPlayCounts(),
                                newsItemBean.getVideoDuration(), newsItemBean.getCustomIntent());
                    }
                });
            }
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public final int getAdapterIndex() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public int getType() {
        return mType;
    }

    public final boolean isHidden() {
        return this.itemView.getVisibility() == View.GONE;
    }

    /**
     * True between onViewRecycled and the next setNewsBean.
     */
    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row's own item view are handled here. Child views that set their own
        // listeners don't reach this code.
        if (this.itemView == view) {
            NewsCardItem newsCardItem = mNewsBean;
            if (newsCardItem == null) {
                return;
            }

            if (mRvOnItemClickListener != null) {
                // The extra map comes from getItemClickExtraMap, which returns null unless a
                // subclass overrides it.
                mRvOnItemClickListener.onItemClick(itemView, mPosition, newsCardItem, false, getItemClickExtraMap(null));
            }

            // 刷新标题颜色，和已阅读标志
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mNewsBean;
                // The title is recolored only on the first click, before the item is flagged read.
                // Later clicks skip this block.
                if (!infoStreamNewsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    infoStreamNewsBean.setRead(true);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The listener's return value decides whether the touch is consumed. When no item or no
        // listener is set, false lets normal click handling go on.
        if (mNewsBean != null && mRvOnItemTouchListener != null) {
            return mRvOnItemTouchListener.onItemTouch(itemView, motionEvent, mNewsBean, mPosition);
        }
        return false;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    /**
     * The flag is cleared again by setNewsBean on the next bind.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    protected abstract void addImageViews(List<BitmapDisplayView> mImageViews);

    /**
     * The subclass views are added first, then the avatar views. fillComBoxView must run before
     * this, or the avatars have no path and are left out.
     */
    protected void setImageViews() {
        mImageViews.clear();
        addImageViews(mImageViews);

        if (supportLabel()) {
            AvatarImageView ivAvatarViewLabelMode = mComBoxView != null ? mComBoxView.getIvAuthorIcon() : null;

            // An avatar with an empty path is skipped, so a hidden avatar is never requested from
            // the loader.
            if (ivAvatarViewLabelMode != null && !TextUtils.isEmpty(ivAvatarViewLabelMode.getImagePath())) {
                mImageViews.add(ivAvatarViewLabelMode);
            }

            AvatarImageView ivAvatarViewTopMode = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;

            if (ivAvatarViewTopMode != null && !TextUtils.isEmpty(ivAvatarViewTopMode.getImagePath())) {
                mImageViews.add(ivAvatarViewTopMode);
            }
        }

        // Each view is loaded with its own stored path and fixed width and height.
        for (int i = 0; i < mImageViews.size(); i++) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * Rebinding resets the recycled flag so that isViewRecycled reports false again.
     */
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        mNewsBean = newsCardItem;
        mPosition = position;
        mIsViewRecycled = false;
    }

    public void setPosition(int i) {
        mPosition = i;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener listener) {
        mRvOnItemClickListener = listener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener listener) {
        mRvOnItemTouchListener = listener;
    }

    public void setViewTextSize(SmartInfoWidgetParams params) {
        if (mTitleTextView != null) {
            // -1 means no override, and the size from the layout is kept.
            if (params.getTextSizeTitle() != -1) {
                mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.getTextSizeTitle());
            }

        }

        if (mComBoxView != null) {
            if (params.getTextSizeLabel() != -1) {
                // The title size is applied in SP and the label size in DIP, so only the title
                // follows the user's font scale.
                mComBoxView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, params.getTextSizeLabel());
            }
        }
    }

    public abstract void setTitleColor(int color);

    public void setDarkMode(boolean darkMode) {

    }

    protected Map<String, Object> getItemClickExtraMap(String channelId) {
        return null;
    }

    /**
     * Returning false skips the box lookup in the constructor, the box filling and the avatar
     * loading.
     */
    protected boolean supportLabel() {
        return true;
    }

    /**
     * Receives item-view clicks through onSingleClick and hands each one to onClick with the
     * clicked view.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "mPosition=" + mPosition +
                "isHidden=" + isHidden() +
                '}' + super.toString();
    }
}
