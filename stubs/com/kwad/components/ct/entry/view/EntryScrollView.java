/* Stand-in for the Kuaishou content SDK (not served by any registry): the entry scroll container type, a plain HorizontalScrollView. */
package com.kwad.components.ct.entry.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class EntryScrollView extends HorizontalScrollView {

    public EntryScrollView(Context context) {
        super(context);
    }
}
