/* Stand-in for the Kuaishou content SDK (not served by any registry): the entry-element type; no instance is ever produced. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface KsEntryElement {

    View getEntryView(Context context, OnFeedClickListener listener);

    void refresh();

    interface OnFeedClickListener {

        void handleFeedClick(@EntranceType int entranceType, int position, View view);
    }

    /**
     * Marks an int that holds an entrance type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EntranceType {
    }
}
