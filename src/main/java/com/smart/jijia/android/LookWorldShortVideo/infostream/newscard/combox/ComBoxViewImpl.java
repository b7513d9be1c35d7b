/*
 * Builds the footer row of a news card inside a caller-supplied parent. The constructor inflates
 * the layout chosen by getLayoutResId into that parent and caches each child view by id. The
 * setters then fill in or hide those cached views. Every cached view may be null, because a
 * subclass layout may omit any id, so every setter tolerates a missing view. Subclasses change the
 * row by overriding getLayoutResId and setupViews, and they can extend setTextParams and
 * setTextSize. The favorite and click-listener members of IComBox do nothing here.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.AvatarImageView;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewImpl implements IComBox {
    /**
     * The container the layout is inflated into. setupViews receives the same object as
     * parentView.
     */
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
    protected AvatarImageView mIvAuthorIcon;
    @Nullable
    protected View mVgAuthor;
    @Nullable
    protected ImageView mIvAdLogo;

    @Nullable
    protected View mIvCpLogo;

    /**
     * setupViews runs inside this constructor, so a subclass override runs before the subclass's
     * own field initializers. A subclass field assigned in setupViews must have no explicit
     * initializer, or that initializer would overwrite the value afterwards.
     */
    public ComBoxViewImpl(Context context, ViewGroup parentView) {
        this.mParentView = parentView;
        setupViews(context, parentView);
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    @Nullable
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    @Nullable
    @Override
    public View getVgAuthor() {
        return mVgAuthor;
    }

    /**
     * A null or empty author clears the text and collapses the view with GONE, so it takes no
     * space in the row.
     */
    public void setAuthorText(String author) {
        if (mTvFirst != null) {
            if (!TextUtils.isEmpty(author)) {
                mTvFirst.setText(author);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    public void setLabelText(String label) {
        if (mTvLabel != null) {
            if (!TextUtils.isEmpty(label)) {
                mTvLabel.setText(label);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The visibility is written only when it differs from the current value, so calling this again
     * with the same value does nothing.
     */
    public void setMisLikeVisibility(int visibility) {
        if (mTvMisLike != null && mTvMisLike.getVisibility() != visibility) {
            mTvMisLike.setVisibility(visibility);
        }
    }

    /**
     * Ads show the fixed ad label and the ad logo; other items show the date or clear the text.
     * countOfViewer is not read here; ComBoxViewVideoImpl uses it.
     */
    public void setTextParams(String date, boolean isAd, int countOfViewer) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
        } else {
            if (!TextUtils.isEmpty(date)) {
                ViewUtils.setText(mTvSecond, date);
            } else {
                ViewUtils.setText(mTvSecond, null);
            }
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the label, first and second texts are resized. The mislike view keeps its own size.
     */
    public void setTextSize(int unit, float size) {
        ViewUtils.setTextSize(mTvLabel, unit, size);
        ViewUtils.setTextSize(mTvFirst, unit, size);
        ViewUtils.setTextSize(mTvSecond, unit, size);
    }

    /**
     * Any id missing from the inflated layout leaves its field null, which the null-tolerant
     * setters allow.
     */
    protected void setupViews(Context context, ViewGroup parentView) {
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);

        mTvLabel = (TextView) parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = (TextView) parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = (TextView) parentView.findViewById(R.id.bottom_second_text);
        mTvMisLike = (TextView) parentView.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = (ImageView) parentView.findViewById(R.id.bottom_container_adlogo);

        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = (AvatarImageView) parentView.findViewById(R.id.avatar);
        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }

    /**
     * Returns null because this row has no favorite button.
     */
    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener clickListener) {
    }

    @Override
    public void setFavoriteStatus(boolean isFavorite) {
    }
}
