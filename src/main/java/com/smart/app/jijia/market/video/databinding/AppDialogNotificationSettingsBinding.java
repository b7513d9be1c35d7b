package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.market.video.R;

/**
 * Holds typed references to the views of app_dialog_notification_settings (the dialog asking to turn
 * notifications on).
 */
public final class AppDialogNotificationSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOpen;

    @NonNull
    public final LinearLayout dialogContainer;

    private AppDialogNotificationSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull TextView btnCancel, @NonNull TextView btnOpen,
            @NonNull LinearLayout dialogContainer) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOpen = btnOpen;
        this.dialogContainer = dialogContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated without attaching it. A throwaway FrameLayout parent keeps the layout
     * params the layout gives its root, so the root keeps its size when the caller adds it somewhere.
     */
    @NonNull
    public static AppDialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.app_dialog_notification_settings, new FrameLayout(inflater.getContext()), false);
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static AppDialogNotificationSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = (TextView) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_open;
            TextView btnOpen = (TextView) rootView.findViewById(id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.dialog_container;
            LinearLayout dialogContainer = (LinearLayout) rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            return new AppDialogNotificationSettingsBinding((FrameLayout) rootView, btnCancel,
                    btnOpen, dialogContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
