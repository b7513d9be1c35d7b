/*
 * Builds the bottom info bar of a news card by inflating a layout into the given parent and
 * caching its label, author, second-line, dislike, ad logo and author avatar views. Subclasses
 * swap the layout through getLayoutResId and add views in setupViews, and the constructor calls
 * both, so the views exist before any setter runs. A view field is null when the chosen layout
 * lacks that id, so setters check for null or go through ViewUtils. The favorite and click hooks
 * do nothing here and are filled in by subclasses.
 */
package com.smart.quatalio.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.quatalio.android.LookWorldShortVideo.infostream.R;
import com.smart.quatalio.android.LookWorldShortVideo.infostream.widget.AvatarImageView;
import com.smart.system.commonlib.ViewUtils;

/**
 * 无视频，无收藏
 */
public class ComBoxViewImpl implements IComBox{

    protected final ViewGroup mParentView;
    @Nullable
    protected TextView mTvLabel;
    @Nullable
    protected TextView mTvFirst;
    @Nullable
    protected TextView mTvSecond;
    @Nullable
    protected TextView mTvMisLike;
    @Nullable
    protected ImageView mIvAdLogo;

    @Nullable
    protected View mVgAuthor;
    @Nullable
    protected AvatarImageView mIvAuthorIcon;
    @Nullable
    protected View mIvCpLogo;


    public ComBoxViewImpl(Context context, ViewGroup parentView) {
        this.mParentView = parentView;
        // Because setupViews runs from this constructor, overrides run before the subclass
        // constructor body and its field initializers, so state set there is not yet available.
        setupViews(context, parentView);
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    protected void setupViews(Context context, ViewGroup parentView) {

        // Inflating with a root attaches the layout's views directly to the parent, so the lookups
        // below search the parent itself.
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);

        mTvLabel = parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = parentView.findViewById(R.id.bottom_second_text);

        mTvMisLike = parentView.findViewById(R.id.bottom_container_mislike);

        mIvAdLogo = parentView.findViewById(R.id.bottom_container_adlogo);

        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = parentView.findViewById(R.id.avatar);
        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }

    @Override
    public void setLabelText(String text){
        if(mTvLabel != null){
            // TextUtils.isEmpty treats null and "" alike, so either one clears the text and hides
            // the view.
            if(!TextUtils.isEmpty(text)){
                mTvLabel.setText(text);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置作者名字
     */
    @Override
    public void setAuthorText(String text){
        if(mTvFirst != null){
            if(!TextUtils.isEmpty(text)){
                mTvFirst.setText(text);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void setTextParams(String paramText, boolean isAd, int playCounts) {
        // For an ad the ad text always wins over paramText; playCounts is unused here and is read
        // only by the video subclass.
        if(isAd){
            ViewUtils.setText(mTvSecond, "广告");
        } else if(!TextUtils.isEmpty(paramText)){
            ViewUtils.setText(mTvSecond, paramText);
        } else {
            ViewUtils.setText(mTvSecond, null);
        }
        // The ad logo visibility is set on every call and is visible only when isAd is true.
        ViewUtils.setVisibility(mIvAdLogo, isAd? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(int unit, float size){
        ViewUtils.setTextSize(mTvLabel, unit, size);
        ViewUtils.setTextSize(mTvFirst, unit, size);
        ViewUtils.setTextSize(mTvSecond, unit, size);
    }

    /**
     * This layout has no clickable child views, so the listener is ignored; subclasses attach it
     * to their own buttons.
     */
    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {

    }

    @Override
    public View getVgAuthor(){
        return mVgAuthor;
    }
    @Override
    public AvatarImageView getIvAuthorIcon(){
        return mIvAuthorIcon;
    }
    @Override
    public View getIvCpLogo(){
        return mIvCpLogo;
    }

    /**
     * 收藏按钮
     */
    @Override
    public View getBtnFavorite(){
        // Returns null because this layout has no favorite button, so callers must check the
        // result before using it.
        return null;
    }

    /**
     * 是否已收藏
     */
    @Override
    public void setFavoriteStatus(boolean isFav){

    }

    /**
     * 屏蔽按钮状态
     */
    @Override
    public void setMisLikeVisibility(int visibility){
        // The current visibility is compared first, so an unchanged value makes no setVisibility
        // call.
        if(mTvMisLike != null){
            if(mTvMisLike.getVisibility() != visibility){
                mTvMisLike.setVisibility(visibility);
            }

        }
    }
}
