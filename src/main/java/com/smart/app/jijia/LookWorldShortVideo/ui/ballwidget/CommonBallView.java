/*
 * Ball that shows either a Lottie animation or a static image from the bean's urls, preferring the
 * animation url when it is not blank. fillBall runs at construction and on refresh, and it
 * remembers the last url loaded so that the same url is not loaded again. The animation plays only
 * while the base class reports the ball as user-visible. A tap on the close button is reported to
 * the listener held by the base class.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import anet.channel.util.StringUtils;

import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.databinding.FloatBallViewBinding;
import com.smart.system.commonlib.util.LogUtil;

public class CommonBallView extends BaseBallView implements View.OnClickListener {
    /**
     * Logs Lottie load failures under this view's log tag.
     */
    private LottieListener<Throwable> animationFailureListener = new LottieListener<Throwable>() {
        @Override
        public void onResult(Throwable error) {
            LogUtil.error(CommonBallView.this.logTag, "animationView.onResult", error);
        }
    };
    private FloatBallViewBinding binding;
    private String lastAnimUrl;
    private String lastImageUrl;

    public CommonBallView(@NonNull Context context, BallBean ballBean) {
        super(context, ballBean);
        FloatBallViewBinding binding = FloatBallViewBinding.inflate(LayoutInflater.from(context), this);
        this.binding = binding;
        binding.btnClose.setOnClickListener(this);
        this.binding.animationView.setFailureListener(this.animationFailureListener);
        // Comes last in the constructor so the binding exists before fillBall touches its views.
        fillBall(ballBean);
    }

    private boolean isViewShown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Override
    public void refresh() {
        super.refresh();
        fillBall(getBallBean());
    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener, and its tap is reported as
        // onBallClicked.
        if (v == this.binding.btnClose && this.ballViewListener != null) {
            this.ballViewListener.onBallClicked();
        }
    }

    public void fillBall(BallBean ballBean) {
		
        String mAnimUrl = ballBean.getAnimUrl();
        String mImageUrl = ballBean.getImageUrl();
		
        // If both urls are blank, neither branch runs and the views keep whatever they showed
        // before.
        if (StringUtils.isNotBlank(mAnimUrl)) {
            // Same url as last time: return early, so refresh does not reload an animation that is
            // already set.
            if (mAnimUrl.equals(this.lastAnimUrl)) {
                AppLogger.info(this.logTag, "fillBall 相同 mAnimUrl");
                return;
            }
            this.lastAnimUrl = mAnimUrl;
            // Clearing the image url means a later switch back to the same image loads it again,
            // since the image view is hidden here.
            this.lastImageUrl = null;
            this.binding.animationView.setVisibility(View.VISIBLE);
            this.binding.animationView.setAnimationFromUrl(mAnimUrl);
            this.binding.imageView.setVisibility(View.GONE);
            // Plays now only if already visible; otherwise setUserVisible starts playback when the
            // ball becomes visible.
            if (isUserVisible()) {
                this.binding.animationView.playAnimation();
            }
        } else if (StringUtils.isNotBlank(mImageUrl)) {
            // Same early return as the animation branch, avoiding a repeat Glide load of the same
            // image.
            if (mImageUrl.equals(this.lastImageUrl)) {
                AppLogger.info(this.logTag, "fillBall 相同 mImageUrl");
                return;
            }
            this.lastImageUrl = mImageUrl;
            this.lastAnimUrl = null;
            this.binding.imageView.setVisibility(View.VISIBLE);
            this.binding.animationView.setVisibility(View.GONE);
            Glide.with(getContext()).load(mImageUrl).into(this.binding.imageView);
        }
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        super.setUserVisible(userVisible);
        // Only the animation view is played or paused; while it is hidden (image mode), visibility
        // changes have no effect.
        if (isViewShown(this.binding.animationView)) {
            if (userVisible) {
                this.binding.animationView.playAnimation();
            } else {
                this.binding.animationView.pauseAnimation();
            }
        }
    }

    @Override
    public void setBtnCloseVisible(boolean visible) {
        this.binding.btnClose.setVisibility(visible ? VISIBLE : GONE);
    }
}
