/*
 * View binding for a layout made only of a FrameLayout root, with no child views to look up.
 * inflate creates the root and passes it to bind, which only checks the root and wraps it.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/**
 * Binding of smart_info_imgtxt_detail_htmltext: a FrameLayout the holder fills with one paragraph's
 * TextView.
 */
public final class SmartInfoImgtxtDetailHtmltextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private SmartInfoImgtxtDetailHtmltextBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false the parent only supplies the layout params of the new root.
     */
    @NonNull
    public static SmartInfoImgtxtDetailHtmltextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflating, so bind gets the new root instead of the parent.
        View root = inflater.inflate(R.layout.smart_info_imgtxt_detail_htmltext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartInfoImgtxtDetailHtmltextBinding bind(@NonNull View rootView) {
        // The null check is explicit because bind makes no findViewById call that would otherwise
        // fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another type fails with a ClassCastException.
        return new SmartInfoImgtxtDetailHtmltextBinding((FrameLayout) rootView);
    }
}
