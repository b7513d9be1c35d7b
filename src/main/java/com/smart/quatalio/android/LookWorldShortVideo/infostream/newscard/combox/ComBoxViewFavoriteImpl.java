/*
 * Adds a favorite button to the base bottom bar: the base constructor inflates this class's
 * layout, then this class looks up the button, status text and status icon after the base views.
 * setFavoriteStatus switches the text and icon between the favorited and not-favorited states. The
 * button gets the same click listener as the other child views, and text size changes reach the
 * status label too.
 */
package com.smart.quatalio.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.quatalio.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {

    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;


    public ComBoxViewFavoriteImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        // These lookups run inside the base constructor, so the three fields must stay without
        // initializers; an initializer would reset them to null once the super call returns.
        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);

    }

    @Override
    public void setFavoriteStatus(boolean favorite) {
        // Favorited shows the text meaning "favorited" with the collected icon; otherwise the text
        // reads "favorite" with the collect icon.
        if(favorite){
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        super.setChildViewClickListener(l);
        mBtnFav.setOnClickListener(l);
    }

    @Override
    public void setTextSize(int unit, float size){
        super.setTextSize(unit, size);
        ViewUtils.setTextSize(mTvFavStatus, unit, size);
    }
}
