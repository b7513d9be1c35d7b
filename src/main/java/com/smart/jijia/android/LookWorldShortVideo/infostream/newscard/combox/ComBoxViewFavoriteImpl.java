/*
 * Extends the base box row with a favorite button, its status text and status icon. The base
 * constructor calls setupViews, which inflates this class's layout and then looks the three views
 * up, so they are ready once construction ends. Later calls that set the listener, favorite status
 * and text size reach these views on top of what the base class does.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

/**
 * Box variant with a favorite button. Its layout must hold btnFavorite, tvFavorite and
 * ivFavStatus, because these fields are used without null checks.
 */
public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {
    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener clickListener) {
        super.setChildViewClickListener(clickListener);
        // The base method is empty, so the favorite button is the only view that gets this
        // listener.
        mBtnFav.setOnClickListener(clickListener);
    }

    @Override
    public void setFavoriteStatus(boolean isFavorite) {
        // Each call sets both the text and the icon, so a true call and a false call fully replace
        // each other's state.
        if (isFavorite) {
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The status text follows the same size as the base labels.
        ViewUtils.setTextSize(mTvFavStatus, unit, size);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        // The base call runs first because it inflates the layout that the lookups below search.
        super.setupViews(context, parentView);
        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = (TextView) parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);
    }
}
