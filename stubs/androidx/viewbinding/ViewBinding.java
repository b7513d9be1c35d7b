/* Stand-in for androidx.viewbinding.ViewBinding (the AndroidX view-binding runtime type): a binding exposes its root view. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
