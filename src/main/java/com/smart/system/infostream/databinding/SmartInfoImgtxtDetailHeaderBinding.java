/*
 * View binding for the article header layout: a LinearLayout root with four TextViews for author,
 * read count, title and update time. inflate builds the root and passes it to bind. bind finds
 * each view by id and fails at once if any is absent, so every field of a returned binding is
 * non-null.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/**
 * Holds typed references to the views of smart_info_imgtxt_detail_header (the article's title,
 * author, publish time and read count).
 */
public final class SmartInfoImgtxtDetailHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvReadCount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateTime;

    private SmartInfoImgtxtDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAuthor,
            @NonNull TextView tvReadCount, @NonNull TextView tvTitle, @NonNull TextView tvUpdateTime) {
        this.rootView = rootView;
        this.tvAuthor = tvAuthor;
        this.tvReadCount = tvReadCount;
        this.tvTitle = tvTitle;
        this.tvUpdateTime = tvUpdateTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false the parent only supplies the layout params of the new root.
     */
    @NonNull
    public static SmartInfoImgtxtDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so that bind still receives the new root;
        // asking the inflater to attach would return the parent.
        View root = inflater.inflate(R.layout.smart_info_imgtxt_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static SmartInfoImgtxtDetailHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: author, read count, title, update time. id is set before
        // each lookup, so after a break it names the first absent view. Example: a layout with
        // only tvTitle fails at tvAuthor and reports that id, whatever else is missing.
        missingId: {
            id = R.id.tvAuthor;
            TextView tvAuthor = (TextView) rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tvReadCount;
            TextView tvReadCount = (TextView) rootView.findViewById(id);
            if (tvReadCount == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUpdateTime;
            TextView tvUpdateTime = (TextView) rootView.findViewById(id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type fails here with
            // a ClassCastException.
            return new SmartInfoImgtxtDetailHeaderBinding((LinearLayout) rootView, tvAuthor, tvReadCount,
                    tvTitle, tvUpdateTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
