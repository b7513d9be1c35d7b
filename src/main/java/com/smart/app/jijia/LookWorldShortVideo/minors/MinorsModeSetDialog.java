/*
 * Shows a minors-mode dialog by inflating a layout and adding its dialog view to a container the
 * caller supplies, then reports the user's choice through Callback as an int code. Each button,
 * the close icon and a touch on the dialog background remove the dialog and send their own code.
 * In auto-dismiss mode the shared mask view is hidden while the dialog shows and made visible
 * again on removal, so a show call must come before removal in that mode.
 */
package com.smart.app.jijia.LookWorldShortVideo.minors;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.OnCustomClickListener;
import com.smart.app.jijia.LookWorldShortVideo.widget.DialogRelativeLayout;
import com.smart.system.commonlib.ViewUtils;

public class MinorsModeSetDialog {

    /**
     * Set only by an auto-dismiss show and read by removeDialogView, so it holds the mask from the
     * most recent such call, shared by all dialogs.
     */
    private static View maskView;

    /**
     * Codes sent: 1 determine, 2 eval, 3 play game, 4 touch on the dialog background, 5 close.
     */
    public interface Callback {
        void onOptionSelected(int optionType);
    }

    /**
     * Removes the given view from container. With isAutoDismiss true it restores the mask that
     * showMinorsModeDialog hid, so maskView must already have been set by an auto-dismiss show.
     */
    public static void removeDialogView(ViewGroup container, boolean isAutoDismiss, ViewGroup layoutDialogRl) {
        container.removeView(layoutDialogRl);
        if (isAutoDismiss) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMinorsModeDialog(@NonNull final Activity activity, boolean enablePlayGame, @Nullable final Callback callback,
                                            final ViewGroup container, final boolean isAutoDismiss) {
        final ViewGroup layoutDialogRl = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.rl_minors_mode_set_dialog, null);
        final DialogRelativeLayout dialogRelativeLayout = layoutDialogRl.findViewById(R.id.rl_minor);
        View determineTv = layoutDialogRl.findViewById(R.id.tv_determine);
        TextView evalBtn = layoutDialogRl.findViewById(R.id.tv_eval);
        // Both option buttons get the same drawable style, the play-game button only when it is
        // shown.
        ViewUtils.setGradientDrawable(evalBtn, 25, Color.WHITE, 1, Color.BLACK);
        TextView playGameBtn = layoutDialogRl.findViewById(R.id.tv_play_game);
        ImageView closeIv = layoutDialogRl.findViewById(R.id.iv_close);
        final LinearLayout bottomLayout = layoutDialogRl.findViewById(R.id.ll_bottom);
        if (enablePlayGame) {
            ViewUtils.setGradientDrawable(playGameBtn, 25, Color.WHITE, 1, Color.BLACK);
            playGameBtn.setVisibility(View.VISIBLE);
        } else {
            playGameBtn.setVisibility(View.GONE);
        }

        // Replaces the inflated layout params so the bottom layout wraps its content and sits at
        // the bottom of its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(layoutParams);

        // In auto-dismiss mode the bottom layout and the show animation wait 3000 ms, and the mask
        // stays hidden until the dialog is removed; otherwise both happen at once.
        if (isAutoDismiss) {
            maskView = container.findViewById(R.id.view_mask);
            maskView.setVisibility(View.GONE);
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.VISIBLE);
                    dialogRelativeLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_show));
                }
            }, 3000);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            dialogRelativeLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_show));
        }

        container.addView(dialogRelativeLayout);
        // Any touch that reaches the background removes the dialog and reports 4; returning false
        // leaves the event unconsumed.
        dialogRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeDialogView(container, isAutoDismiss, dialogRelativeLayout);
                if (callback != null) {
                    callback.onOptionSelected(4);
                }
                return false;
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the dialog background.
            }
        });
        // Button handlers do nothing when callback is null, so in that case only a background
        // touch removes the dialog.
        evalBtn.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (callback != null) {
                    removeDialogView(container, isAutoDismiss, dialogRelativeLayout);
                    callback.onOptionSelected(2);
                }
            }
        });
        determineTv.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (callback != null) {
                    removeDialogView(container, isAutoDismiss, dialogRelativeLayout);
                    callback.onOptionSelected(1);
                }
            }
        });
        playGameBtn.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (callback != null) {
                    removeDialogView(container, isAutoDismiss, dialogRelativeLayout);
                    callback.onOptionSelected(3);
                }
            }
        });
        closeIv.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (callback != null) {
                    removeDialogView(container, isAutoDismiss, dialogRelativeLayout);
                    callback.onOptionSelected(5);
                }
            }
        });

    }
}
