/*
 * View binding for a layout whose root is a FrameLayout holding a RecyclerView with id
 * rvCollapsible. inflate creates the root, attaches it if asked and hands it to bind. bind looks
 * the list up once and keeps it in a final field. A missing list ends in an exception rather than
 * a null field.
 */
package com.smart.system.infostream.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/**
 * Binding of smart_info_imgtxt_detail_collapsible_rv: a fixed-height frame that clips the nested
 * list of the folded paragraphs.
 */
public final class SmartInfoImgtxtDetailCollapsibleRvBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvCollapsible;

    private SmartInfoImgtxtDetailCollapsibleRvBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCollapsible) {
        this.rootView = rootView;
        this.rvCollapsible = rvCollapsible;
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
    public static SmartInfoImgtxtDetailCollapsibleRvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach: it would then return the parent instead of the
        // new root, and bind must receive the root.
        View root = inflater.inflate(R.layout.smart_info_imgtxt_detail_collapsible_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the view the layout lacks.
     */
    @NonNull
    public static SmartInfoImgtxtDetailCollapsibleRvBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump past the constructor to the shared error
        // path, while id still holds the id that failed.
        missingId: {
            id = R.id.rvCollapsible;
            RecyclerView rvCollapsible = (RecyclerView) rootView.findViewById(id);
            if (rvCollapsible == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with a ClassCastException.
            return new SmartInfoImgtxtDetailCollapsibleRvBinding((FrameLayout) rootView, rvCollapsible);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
