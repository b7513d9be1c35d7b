/*
 * Builds a centred hint TextView styled from resources when it is constructed. Each time it is
 * made VISIBLE it plays a pop-in animation. Scale goes from 0.6 to 1.02 over 300 ms and then to 1
 * over 200 ms. Alpha goes from 0 to 0.85 over 66 ms and then to 1 over 234 ms, so the fade
 * finishes together with the enlarge step.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {

    public HeaderHintView(Context context) {
        this(context, null);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        String hintText = resources.getString(R.string.smart_info_refresh_count_hint);
        int textColor = resources.getColor(R.color.smart_info_header_hint_view_text_color);
        // getDimensionPixelSize returns pixels, which is why the size is applied with
        // COMPLEX_UNIT_PX below rather than being scaled again.
        int textSize = resources.getDimensionPixelSize(R.dimen.smart_info_header_hint_view_textsize);

        setTextColor(textColor);
        setText(hintText);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(Gravity.CENTER);
    }

    /**
     * Holds the current pop-in animation so that a new show can cancel it.
     */
    AnimatorSet mAnimSet;

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // The old set is cancelled first so that two sets never drive scaleX, scaleY and alpha
            // at the same time.
            if (mAnimSet != null) {
                mAnimSet.cancel();
                mAnimSet = null;
            }
            ObjectAnimator scaleXEnlargeAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.02f);
            ObjectAnimator scaleYEnlargeAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.02f);
            scaleXEnlargeAnim.setDuration(300);
            scaleYEnlargeAnim.setDuration(300);
            AnimatorSet enlargeSet = new AnimatorSet();
            enlargeSet.setInterpolator(new AccelerateDecelerateInterpolator());
            enlargeSet.playTogether(scaleXEnlargeAnim, scaleYEnlargeAnim);

            ObjectAnimator scaleXShrinkAnim = ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1f);
            ObjectAnimator scaleYShrinkAnim = ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1f);
            scaleXShrinkAnim.setDuration(200);
            scaleYShrinkAnim.setDuration(200);
            AnimatorSet shrinkSet = new AnimatorSet();
            shrinkSet.setInterpolator(new AccelerateDecelerateInterpolator());
            shrinkSet.playTogether(scaleXShrinkAnim, scaleYShrinkAnim);

            AnimatorSet scaleSet = new AnimatorSet();
            // Enlarge then shrink gives the scale track a total of 300 + 200 = 500 ms.
            scaleSet.playSequentially(enlargeSet, shrinkSet);

            ObjectAnimator alphaEnlargeAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 0.85f);
            alphaEnlargeAnim.setDuration(66);
            ObjectAnimator alphaShrinkAnim = ObjectAnimator.ofFloat(this, "alpha", 0.85f, 1f);
            alphaShrinkAnim.setDuration(234);
            AnimatorSet alphaSet = new AnimatorSet();
            alphaSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // 66 + 234 = 300 ms, the same length as the enlarge phase.
            alphaSet.playSequentially(alphaEnlargeAnim, alphaShrinkAnim);

            mAnimSet = new AnimatorSet();
            mAnimSet.playTogether(scaleSet, alphaSet);
            mAnimSet.start();
        }

        // Every visibility value still reaches TextView. Hiding does not cancel a running
        // animation.
        super.setVisibility(visibility);
    }
}
