/*
 * Builds the minors-mode prompt from a view binding, attaches it to a caller-supplied parent, and
 * reports the user's single choice back as an integer code. The one static method styles the
 * buttons and shows or hides the optional third button. It then pins the content container with
 * new layout params and reveals it either at once or 3000 ms later. All five exit paths (four
 * buttons and a touch outside the container) share one guard flag, so the view is removed and the
 * listener is called at most once per dialog.
 */
package com.smart.app.jijia.LookWorldShortVideo.minors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.databinding.AppDialogMinorsModeSetBinding;
import com.smart.system.commonlib.DrawableUtil;
import com.smart.system.commonlib.util.ValueHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.OnCustomClickListener;

/**
 * Holds no state of its own; each call to showMinorsDialog builds an independent dialog with its
 * own guard.
 */
public class MinorsModeDialog {

    /**
     * Receives the code of the choice that closed the dialog: 1 read-me button, 2 confirm, 3
     * no-prompt, 4 touch outside the container, 5 close button.
     */
    public interface DialogActionListener {
        void onAction(int action);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void showMinorsDialog(@NonNull Activity activity, boolean showThirdBtn, @Nullable DialogActionListener listener, ViewGroup parent, boolean animDelay) {
        final ViewGroup group = parent;
        AppDialogMinorsModeSetBinding binding = AppDialogMinorsModeSetBinding.inflate(LayoutInflater.from(activity));

        DrawableUtil.setGradientDrawable(binding.btnConfirm, 25, Color.WHITE,1,Color.BLACK);

        // The third button is styled only when it will be visible; when hidden it is GONE, so it
        // takes no space in the layout.
        if (showThirdBtn) {
            DrawableUtil.setGradientDrawable(binding.btnNoPrompt, 25,Color.WHITE,1,Color.BLACK);
            binding.btnNoPrompt.setVisibility(View.VISIBLE);
        } else {
            binding.btnNoPrompt.setVisibility(View.GONE);
        }

        // 对话框内容贴底显示
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // setLayoutParams replaces the params from the layout file, so the container also wraps
        // its content in both directions.
        binding.dialogContainer.setLayoutParams(layoutParams);

        // With animDelay, the root layout is added right away, but the container becomes visible
        // and gets its slide-in animation only 3000 ms later, via a runnable posted on the parent.
        if (animDelay) {
            group.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.dialogContainer.setVisibility(View.VISIBLE);
                    binding.rootLayout.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.anim_bottom_in));
                }
            }, 3000);
        } else {
            binding.dialogContainer.setVisibility(View.VISIBLE);
            binding.rootLayout.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.anim_bottom_in));
        }
        // The parent owns the dialog view from here, and every close path removes it from this
        // same parent.
        group.addView(binding.rootLayout);

        // 避免用户连续点击时重复关闭和回调

        final ValueHolder<Boolean> executionGuard = new ValueHolder<>(Boolean.FALSE);
        // 设置触摸事件监听器以关闭弹窗

        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch action that reaches this listener closes the dialog; the event type is
                // not checked.
                if (!executionGuard.get()) {
                    executionGuard.set(Boolean.TRUE);
                    group.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onAction(4);
                    }
                }
                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });
        // The empty click listener makes the container clickable, so touches inside the dialog
        // content are consumed there and never reach the root layout's touch listener above; only
        // taps outside the content report 4.
        binding.dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Confirm reports 2; like the other buttons, it checks and sets the shared guard before
        // removing the view, so a later tap on another button does nothing.
        binding.btnConfirm.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!executionGuard.get()) {
                    executionGuard.set(Boolean.TRUE);
                    group.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onAction(2);
                    }
                }
            }
        });

        // The read-me button reports 1.
        binding.btnReadMe.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!executionGuard.get()) {
                    executionGuard.set(Boolean.TRUE);
                    group.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onAction(1);
                    }
                }
            }
        });

        // The no-prompt button reports 3; it can only be tapped when showThirdBtn was true.
        binding.btnNoPrompt.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!executionGuard.get()) {
                    executionGuard.set(Boolean.TRUE);
                    group.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onAction(3);
                    }
                }
            }
        });

        // 点 X 关闭弹窗
        binding.btnClose.setOnClickListener(new OnCustomClickListener() {
            // The close button reports 5.
            @Override
            public void onSingleClick(View v) {
                if (!executionGuard.get()) {
                    executionGuard.set(Boolean.TRUE);
                    group.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onAction(5);
                    }
                }
            }
        });
    }
}
