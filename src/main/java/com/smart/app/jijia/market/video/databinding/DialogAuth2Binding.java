/*
 * Wraps the root of dialog_auth2 and its four TextViews (the text and the accept, optional and
 * reject buttons) so the privacy dialog can reach them by field. inflate creates the tree, and
 * bind checks that all four ids are present. If one is missing, bind throws with the name of the
 * first missing id.
 */
package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.market.video.R;

/**
 * Typed references to the views of dialog_auth2: the privacy dialog's text and its buttons.
 */
public final class DialogAuth2Binding implements ViewBinding {
    /**
     * Kept as a plain View: bind does no cast on the root, so the layout's root may be of any View
     * type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView acceptButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView optionalButton;

    @NonNull
    public final TextView rejectButton;

    private DialogAuth2Binding(@NonNull View rootView, @NonNull TextView acceptButton,
            @NonNull TextView contentText, @NonNull TextView optionalButton, @NonNull TextView rejectButton) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.contentText = contentText;
        this.optionalButton = optionalButton;
        this.rejectButton = rejectButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated without a parent: the dialog takes its root as its content view.
     */
    @NonNull
    public static DialogAuth2Binding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_auth2, null, false));
    }

    @NonNull
    public static DialogAuth2Binding bind(@NonNull View rootView) {
        // id is set before each search so that, once a break skips to the end, it names the view
        // whose lookup returned null.
        int id;
        missingId: {
            id = R.id.acceptButton;
            TextView acceptButton = (TextView) rootView.findViewById(id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.optionalButton;
            TextView optionalButton = (TextView) rootView.findViewById(id);
            if (optionalButton == null) {
                break missingId;
            }

            id = R.id.rejectButton;
            TextView rejectButton = (TextView) rootView.findViewById(id);
            if (rejectButton == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view; acceptButton, contentText,
            // optionalButton and rejectButton are searched in that order.
            return new DialogAuth2Binding(rootView, acceptButton, contentText, optionalButton, rejectButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, for example one ending in id/rejectButton
        // when only that button is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
