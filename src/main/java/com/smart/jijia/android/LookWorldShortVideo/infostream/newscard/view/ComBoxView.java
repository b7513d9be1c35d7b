/*
 * Lays out the bottom strip of a news card as a horizontal, vertically centred row and hands all
 * of its content to one IComBox implementation picked by a type number. The type comes from the
 * smart_info_type XML attribute when the view is built, or from a later call to inflate. Once an
 * implementation exists, later inflate calls are ignored. Every getter and setter forwards to that
 * implementation, so before one exists the setters do nothing and the getters return null.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox.ComBoxViewFavoriteImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox.ComBoxViewImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox.ComBoxViewTopImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox.ComBoxViewVideo2Impl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox.ComBoxViewVideoImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox.IComBox;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 底部区域 通用View
 */
public class ComBoxView extends LinearLayout {
    /**
     * With SOURCE retention this annotation is used only for compile-time lint checks on int
     * arguments. The values 0 to 4 are the only ones inflate turns into an implementation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ComBoxType.news_top,
            ComBoxType.news_img_txt,
            ComBoxType.news_video,
            ComBoxType.news_video2,
            ComBoxType.news_favorite,
    })
    public @interface ComBoxType {
        int news_top = 0;//新闻置顶
        int news_img_txt = 1;//图文
        int news_video = 2;//视频
        int news_video2 = 3;//三点视频
        int news_favorite = 4;//收藏夹
    }

    /**
     * The single delegate for this view. It stays null until inflate receives a known type, and
     * after that it is never replaced.
     */
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.SmartInfoComBox);
        // -1 is the fallback when the attribute is absent. In that case nothing is created here,
        // and the caller must call inflate before any content appears.
        int inflateType = t.getInt(R.styleable.SmartInfoComBox_smart_info_type, -1);
        if (inflateType != -1) {
            inflate(inflateType);
        }
        // The TypedArray is released only after the type has been read and inflate has run.
        t.recycle();
    }

    /**
     * Returns null while no implementation exists, just as the other getters do.
     */
    public View getBtnFavorite(){
        if(mIComBox!=null){
            return mIComBox.getBtnFavorite();
        }
        return null;
    }

    @Nullable
    public View getVgAuthor(){
        if(mIComBox!=null){
            return mIComBox.getVgAuthor();
        }
        return null;
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        if(mIComBox!=null){
            return mIComBox.getIvAuthorIcon();
        }
        return null;
    }

    /**
     * The first successful call wins. For example, if XML gave type 2 and code later calls
     * inflate(0), the video implementation stays. An unknown value such as 7 leaves the delegate
     * null, so a later call with a valid type can still succeed.
     */
    public void inflate(@ComBoxType int type) {
        if (mIComBox != null) {
            return;
        }
        switch (type) {
            case ComBoxType.news_top:
                // Each implementation is given this view along with the context.
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            case ComBoxType.news_video:
                mIComBox = new ComBoxViewVideoImpl(getContext(), this);
                break;
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
            default:
                break;
        }
    }

    /**
     * Like the other setters, this silently does nothing until inflate has created an
     * implementation.
     */
    public void setTextParams(String text, boolean isSatisfy, int commentCount) {
        if (mIComBox != null) {
            mIComBox.setTextParams(text, isSatisfy, commentCount);
        }
    }

    public void setLabelText(String text) {
        if (mIComBox != null) {
            mIComBox.setLabelText(text);
        }
    }

    public void setChildViewClickListener(@Nullable OnClickListener listener) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(listener);
        }
    }

    public void setTextSize(int unit, float size) {
        if (mIComBox != null) {
            mIComBox.setTextSize(unit, size);
        }
    }

    public void setFavoriteStatus(boolean isFavorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(isFavorite);
        }
    }

    public void setAuthorText(String text) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(text);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    @Nullable
    public View getIvCpLogo() {
        if(mIComBox!=null){
            return mIComBox.getIvCpLogo();
        }
        return null;
    }
}
