/*
 * Wraps the root of app_dialog_minors_mode_set and the prompt's buttons and container as typed
 * fields. inflate creates the views and passes them to bind. bind finds the five child views by id
 * in a fixed order and returns a binding only when all five are present. The root is exposed
 * twice, through getRoot and through rootLayout, and both refer to the same RelativeLayout.
 */
package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.market.video.R;

/**
 * Holds typed references to the views of app_dialog_minors_mode_set (the minors-mode prompt at the
 * bottom of the screen).
 */
public final class AppDialogMinorsModeSetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnNoPrompt;

    @NonNull
    public final TextView btnReadMe;

    @NonNull
    public final LinearLayout dialogContainer;

    /**
     * This field is not looked up by id: bind passes the cast root for it as well, so rootLayout
     * == getRoot(), and a change made through one shows on the other.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    private AppDialogMinorsModeSetBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnClose, @NonNull TextView btnConfirm,
            @NonNull TextView btnNoPrompt, @NonNull TextView btnReadMe,
            @NonNull LinearLayout dialogContainer, @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.btnNoPrompt = btnNoPrompt;
        this.btnReadMe = btnReadMe;
        this.dialogContainer = dialogContainer;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated without attaching it. A throwaway FrameLayout parent keeps the layout
     * params the layout gives its root, so the root keeps its size when the caller adds it somewhere.
     */
    @NonNull
    public static AppDialogMinorsModeSetBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.app_dialog_minors_mode_set, new FrameLayout(inflater.getContext()), false);
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static AppDialogMinorsModeSetBinding bind(@NonNull View rootView) {
        // The lookups run btn_close, btn_confirm, btn_no_prompt, btn_read_me, dialog_container. If
        // both btn_confirm and btn_read_me are absent, the exception names btn_confirm, because
        // the block is left at the first null.
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = (ImageView) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = (TextView) rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_no_prompt;
            TextView btnNoPrompt = (TextView) rootView.findViewById(id);
            if (btnNoPrompt == null) {
                break missingId;
            }

            id = R.id.btn_read_me;
            TextView btnReadMe = (TextView) rootView.findViewById(id);
            if (btnReadMe == null) {
                break missingId;
            }

            id = R.id.dialog_container;
            LinearLayout dialogContainer = (LinearLayout) rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            // Both root arguments come from the same cast; a layout whose root is not a
            // RelativeLayout fails here with ClassCastException even when every child was found.
            return new AppDialogMinorsModeSetBinding((RelativeLayout) rootView, btnClose,
                    btnConfirm, btnNoPrompt, btnReadMe, dialogContainer, (RelativeLayout) rootView);
        }
        // id still holds the value set just before the failed lookup, which is how the message
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
