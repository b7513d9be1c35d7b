/*
 * Wraps the FrameLayout root of app_fragment_info, the search box's container and layout, and the
 * SearchBoxView inside them as typed fields. inflate creates the tree and attaches it to the given
 * parent only on request. bind then looks up the three views and throws if any of them is missing.
 */
package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.LookWorldShortVideo.widget.SearchBoxView;
import com.smart.app.jijia.market.video.R;

/**
 * Typed references to the views of app_fragment_info: the info-stream tab's frame and the search
 * box floating over it.
 */
public final class AppFragmentInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final SearchBoxView searchView;

    private AppFragmentInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout searchContainer,
            @NonNull LinearLayout searchLayout, @NonNull SearchBoxView searchView) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.searchLayout = searchLayout;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent only supplies layout params unless attachToParent is true; passing null with
     * attachToParent true ends in a NullPointerException at addView.
     */
    @NonNull
    public static AppFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent build the root's layout params from
        // the layout file. The root is then added separately, because inflate with attachToRoot
        // true would return parent instead of the layout's own root.
        View root = inflater.inflate(R.layout.app_fragment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppFragmentInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups go searchContainer, searchLayout, searchView, and the first one absent
            // is the one named in the exception.
            id = R.id.searchContainer;
            FrameLayout searchContainer = (FrameLayout) rootView.findViewById(id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchBoxView searchView = (SearchBoxView) rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new AppFragmentInfoBinding((FrameLayout) rootView, searchContainer, searchLayout, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
