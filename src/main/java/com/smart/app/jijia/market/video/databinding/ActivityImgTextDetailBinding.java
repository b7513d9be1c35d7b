/*
 * Wraps the SwipeBackLayout root of activity_img_text_detail and four of its views as typed
 * fields, so the article page reaches them without lookups. inflate builds the view tree and hands
 * it to bind. bind looks up each id in turn and either returns the full set or throws naming the
 * first id it could not find, so a binding never holds a missing view.
 */
package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.market.video.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;

/**
 * Typed references to the views of activity_img_text_detail: the close and font size buttons, the
 * page's content layout and the container for the article.
 */
public final class ActivityImgTextDetailBinding implements ViewBinding {
    /**
     * getRoot returns this same object; bind casts the layout's root to SwipeBackLayout, so a root
     * of any other type fails there with ClassCastException.
     */
    @NonNull
    private final SwipeBackLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TextView btnFontScale;

    private ActivityImgTextDetailBinding(@NonNull SwipeBackLayout rootView, @NonNull TextView btnClose,
            @NonNull RelativeLayout content, @NonNull FrameLayout contentContainer, @NonNull TextView btnFontScale) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.content = content;
        this.contentContainer = contentContainer;
        this.btnFontScale = btnFontScale;
    }

    @Override
    @NonNull
    public SwipeBackLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from the layout file; whoever adds
     * it, for example as the activity's content view, supplies them.
     */
    @NonNull
    public static ActivityImgTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_img_text_detail, null, false));
    }

    @NonNull
    public static ActivityImgTextDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so when a break leaves the block, id
        // holds the id of the view that was missing.
        missingId: {
            id = R.id.btn_close;
            TextView btnClose = (TextView) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = (RelativeLayout) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.btn_font_scale;
            TextView btnFontScale = (TextView) rootView.findViewById(id);
            if (btnFontScale == null) {
                break missingId;
            }

            return new ActivityImgTextDetailBinding((SwipeBackLayout) rootView, btnClose, content, contentContainer, btnFontScale);
        }
        // getResourceName gives the full name in the form package:id/entry, for example one ending
        // in id/btn_font_scale when only that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
