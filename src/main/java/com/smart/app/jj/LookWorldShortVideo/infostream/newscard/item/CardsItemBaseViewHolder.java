/*
 * Base view holder for one card in the news card list, holding what every card type shares. The
 * constructor wires click and touch on itemView, finds the optional top and bottom comment bars
 * when supportLabel() is true, and works out the width left for titles and images. The adapter
 * binds data through setNewsBean; subclasses then fill the bars with fillComBoxView and call
 * setImageViews, which gathers the subclass's image views plus any avatar that now has a path and
 * hands each to the shared BitmapDisplayManager. Clicks reach onClick through
 * OnCustomClickListener, which reports to the adapter's listener and marks an unread item read,
 * while touches go straight to the adapter's touch listener.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.activity.VideoInfoActivity;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.ComBoxTop;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.ComBoxView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.NewsCardView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewBaseAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.OnCustomClickListener;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base class of news item view on smart infoStream news_card_list.
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
	private static final String TAG = "InfoStream_CardsItemBaseViewHolder";
	protected TextView mTitleTextView;
	/**
	 * Both bars are looked up only when supportLabel() is true, and findViewById may return null,
	 * so every use checks for null.
	 */
	@Nullable
	protected ComBoxView mComBoxView; // 可选的底部公共栏
	@Nullable
	protected ComBoxTop mComBoxTop; //  可选：标签

	protected BitmapDisplayManager mBitmapDisplayManager;

	/**
	 * Reused across binds: setImageViews clears it before refilling, so views gathered for an
	 * earlier item are not loaded again.
	 */
	private final List<BitmapDisplayView> mImageViews;
	/**
	 * Adapter position cached at bind time; in this class it changes only through setNewsBean or
	 * setPosition.
	 */
	protected int mPosition;
	protected Context mContext;
	protected NewsCardItem mNewsBean;
	protected RecyclerViewAdapter mAdapter;
	/**
	 * Set by onViewRecycled and cleared by setNewsBean, so it tells whether the holder was
	 * recycled since its last bind.
	 */
	private boolean mIsViewRecycled = false; // 标识itemView是否被回收过
	private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;
	protected int mType;
	private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
	protected MultiChannel mMultiChannel;
	protected boolean mDarkMode;
	protected int mLayoutChildsWidth; // 标题和图片
	protected SmartInfoPage mSmartInfoPage;
	protected int mImageCornerRadius;
	protected int mAvatarIconSize;

	public CardsItemBaseViewHolder(Context context, View itemView,
								   BitmapDisplayManager bitmapDisplayManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
		super(itemView);
		mContext = context;
		this.mDarkMode = isDarkMode;

		// mOnCustomClickListener is a field initializer, which Java runs right after
		// super(itemView), so it is already non-null here.
		itemView.setOnClickListener(mOnCustomClickListener);
		itemView.setOnTouchListener(this);
		mBitmapDisplayManager = bitmapDisplayManager;
		mImageViews = new ArrayList<>();
		// supportLabel() is called from the constructor, so an override must not depend on
		// subclass fields, which are not yet assigned.
		if (supportLabel()) {
			mComBoxView = itemView.findViewById(R.id.comBox);
			mComBoxTop = itemView.findViewById(R.id.comBoxTop);
		}
		// An override of setDarkMode runs here, before the subclass constructor body, so it cannot
		// use views the subclass has yet to find.
		setDarkMode(isDarkMode);
		// Screen width minus the side margin and the item margin, each taken twice for both edges;
		// a 1080 px screen with a 30 px side margin and a 20 px item margin gives 1080 - 60 - 40 =
		// 980 px.
		mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - NewsCardView.sSideMargin * 2
				- mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
		mSmartInfoPage = smartInfoPage;
		// smartInfoPage must be non-null, since its widget params are read at once for the corner
		// radius.
		mImageCornerRadius = mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();

		mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
	}

	/**
	 * 填充上、下公共栏的作者、头像、来源标识等信息
	 *
	 * @param streamNewsBean
	 */
	protected void fillComBoxView(final InfoStreamNewsBean streamNewsBean) {
		// Both bars are filled the same way; each avatar gets the default bitmap, the icon URL and
		// a square fixed size so that setImageViews later finds a non-empty path and loads it, and
		// is hidden when the URL is empty.
		if (supportLabel() && mComBoxTop != null) {
			mComBoxTop.setAuthorText(streamNewsBean.getOrigin());
			final AvatarImageView ivAuthorIcon = mComBoxTop.getIvAuthorIcon();
			if (ivAuthorIcon != null) {
				String iconUrl = streamNewsBean.getIconUrl();
				if (!TextUtils.isEmpty(iconUrl)) {
					ivAuthorIcon.displayDefaultBitmap();
					ivAuthorIcon.setImagePath(iconUrl);
					ivAuthorIcon.setFixdWidth(mAvatarIconSize);
					ivAuthorIcon.setFixdHeight(mAvatarIconSize);
					ivAuthorIcon.setVisibility(View.VISIBLE);
				} else {
					ivAuthorIcon.setVisibility(View.GONE);
				}
			}
			final View ivCpLogo = mComBoxTop.getIvCpLogo();
			if (ivCpLogo != null) {
				ChannelBean channelBean = streamNewsBean.getChannelBean();
				// The logo shows when the CP source equals the literal "elad" or the channel
				// reports isYilanChannel; otherwise it is hidden, so a reused view does not keep
				// the logo of an earlier item.
				if ("elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel())) {
					ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
					ivCpLogo.setVisibility(View.VISIBLE);
				} else {
					ivCpLogo.setVisibility(View.GONE);
				}
			}
		}
		if (supportLabel() && mComBoxView != null) {
			mComBoxView.setLabelText(streamNewsBean.getLabel());
			mComBoxView.setAuthorText(streamNewsBean.getOrigin());
			// Only display type 9 passes the play count to setTextParams; other types skip this
			// call.
			if (streamNewsBean.getDisplay() == 9) {
				mComBoxView.setTextParams(null, false, streamNewsBean.getPlayCounts());
			}
			final AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
			if (ivAuthorIcon != null) {
				String iconUrl = streamNewsBean.getIconUrl();
				if (!TextUtils.isEmpty(iconUrl)) {
					ivAuthorIcon.displayDefaultBitmap();
					ivAuthorIcon.setImagePath(iconUrl);
					ivAuthorIcon.setFixdWidth(mAvatarIconSize);
					ivAuthorIcon.setFixdHeight(mAvatarIconSize);
					ivAuthorIcon.setVisibility(View.VISIBLE);
				} else {
					ivAuthorIcon.setVisibility(View.GONE);
				}
			}
			final View ivCpLogo = mComBoxView.getIvCpLogo();
			if (ivCpLogo != null) {
				ChannelBean channelBean = streamNewsBean.getChannelBean();
				if ("elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel())) {
					ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
					ivCpLogo.setVisibility(View.VISIBLE);
				} else {
					ivCpLogo.setVisibility(View.GONE);
				}
			}
			// With logcat output enabled, each bind replaces the bar's click listener with one
			// that opens VideoInfoActivity for the captured streamNewsBean.
			if (DebugLogUtil.isLogcatEnable()) {
				// 调试模式下点击公共栏查看视频信息
				mComBoxView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VideoInfoActivity.start(mContext, streamNewsBean.getTitle(),
								streamNewsBean.getVideoThumbUrl(), streamNewsBean.getVideoUrl(),
								streamNewsBean.getClickUrl(), streamNewsBean.getPlayCounts(),
								streamNewsBean.getVideoDuration(), streamNewsBean.getCustomIntent());
					}
				});
			}
		}
	}

	/**
	 * 是否支持上、下公共的评论栏
	 *
	 * @return
	 */
	protected boolean supportLabel() {
		return true;
	}

	public RecyclerViewAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Get position in adapter space.
	 *
	 * @return The position set by {@link #setNewsBean} or {@link #setPosition}.
	 */
	public final int getAdapterIndex() {
		return mPosition;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 返回本条资讯数据（当 {@link RecyclerViewBaseAdapter.OnItemTouchListener#onItemTouch}等回调时有效）
	 *
	 * @return 返回 null 表示尚未绑定数据
	 */
	@Nullable
	public NewsCardItem getNewsBean() {
		return mNewsBean;
	}

	public int getType() {
		return mType;
	}

	public void onViewAttachedToWindow() {
	}

	public void onViewDetachedFromWindow() {
	}

	/**
	 * 当View滑出屏幕，被回收后调用
	 */
	public void onViewRecycled() {
		mIsViewRecycled = true;
	}

	/**
	 * 返回本条资讯是否不可见
	 *
	 * @return
	 */
	public final boolean isHidden() {
		// Only GONE counts as hidden; an INVISIBLE item still reports false.
		return itemView.getVisibility() == View.GONE;
	}

	public boolean isViewRecycled() {
		return mIsViewRecycled;
	}

	@Override
	public void onClick(View v) {
		// Reacts only to clicks on itemView itself and only once a bean is bound.
		if (itemView == v && mNewsBean != null) {
			if (mRvOnItemClickListener != null) {
				mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
			}

			// Recolouring happens once: after setRead(true), later clicks skip this block unless
			// the bean is marked unread again.
			if (mNewsBean instanceof InfoStreamNewsBean && !((InfoStreamNewsBean) mNewsBean).isRead()) {
				// 暗黑模式 变灰色
				DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
				((InfoStreamNewsBean) mNewsBean).setRead(true);
			}
		}
	}

	/**
	 * 点击时的 其它要统计的数据
	 *
	 * @return
	 */
	protected Map<String, Object> getItemClickExtraMap(String url) {
		return null;
	}

	public void setAdapter(RecyclerViewAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * 配置、加载图片
	 */
	protected void setImageViews() {
		// Must run after fillComBoxView, since an avatar is added only when its image path is
		// already set; the order is subclass views, then the bottom-bar avatar, then the top-bar
		// avatar.
		mImageViews.clear();
		addImageViews(mImageViews);
		if (supportLabel()) {
			final AvatarImageView ivIcon1 = mComBoxView != null ? mComBoxView.getIvAuthorIcon() : null;
			if (ivIcon1 != null && !TextUtils.isEmpty(ivIcon1.getImagePath())) {
				mImageViews.add(ivIcon1);
			}
			final AvatarImageView ivIcon2 = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
			if (ivIcon2 != null && !TextUtils.isEmpty(ivIcon2.getImagePath())) {
				mImageViews.add(ivIcon2);
			}
		}

		// Each view is requested with the path and fixed width and height read back from the view
		// itself.
		for (int i = 0; i < mImageViews.size(); i++) {
			mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true,
					mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
		}
	}

	protected abstract void addImageViews(List<BitmapDisplayView> BitmapDisplayViews);

	public void setInfoStreamChannelBean(MultiChannel channelBean) {
		this.mMultiChannel = channelBean;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true lets the listener consume the event, in which case Android skips
		// itemView's own touch handling and the click does not fire; with no bean or listener the
		// event passes through.
		if (mNewsBean != null && mRvOnItemTouchListener != null) {
			return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
		}
		return false;
	}

	public void setNewsBean(NewsCardItem newsBean, int position) {
		this.mNewsBean = newsBean;
		mPosition = position;
		mIsViewRecycled = false;
	}

	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener) {
		this.mRvOnItemClickListener = rvOnItemClickListener;
	}

	public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
		this.mRvOnItemTouchListener = rvOnItemTouchListener;
	}

	/**
	 * 设置各种视图的字体大小和样式
	 */
	public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
		// -1 means no size is configured, so the layout's own size stays; the title is sized in sp
		// and the label in dp.
		if (mTitleTextView != null && smartInfoWidgetParams.getTextSizeTitle() != -1) {
			mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smartInfoWidgetParams.getTextSizeTitle());
		}
		if (mComBoxView != null && smartInfoWidgetParams.getTextSizeLabel() != -1) {
			mComBoxView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smartInfoWidgetParams.getTextSizeLabel());
		}
	}

	/**
	 * 设置换肤
	 *
	 * @param darkMode
	 */
	public void setDarkMode(boolean darkMode) {
	}

	/**
	 * 设置已读或未读标题的颜色
	 *
	 * @param color
	 */
	public abstract void setTitleColor(int color);

	@Override
	public String toString() {
		// Produces, for example, CardsItemEntryPlaceHolder{mPosition=3isHidden=false} followed by
		// the ViewHolder's own description.
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName());
		sb.append("{");
		sb.append("mPosition=").append(mPosition);
		sb.append("isHidden=").append(isHidden()).append("}");
		sb.append(super.toString());
		return sb.toString();
	}

	/**
	 * 监听用户点击事件, 转交给 {@link #onClick(View)}
	 */
	private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
		@Override
		public void onSingleClick(View v) {
			// Passes on the clicked view, which is itemView, since this listener is attached only
			// there.
			CardsItemBaseViewHolder.this.onClick(v);
		}
	};
}
