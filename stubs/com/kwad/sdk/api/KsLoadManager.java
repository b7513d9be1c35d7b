/* Stand-in for the Kuaishou content SDK (not served by any registry): the load-manager type; no implementation exists, so nothing is loaded. */
package com.kwad.sdk.api;

public interface KsLoadManager {

    void loadEntryElement(KsScene scene, EntryElementListener<KsEntryElement> listener);

    interface EntryElementListener<T> {

        void onEntryLoad(T element);

        void onError(int code, String msg);
    }
}
