/* Stand-in for the Kuaishou content SDK (not served by any registry): there is no load manager, so no entry element is ever loaded. */
package com.kwad.sdk.api;

public final class KsAdSDK {

    private KsAdSDK() {
    }

    /**
     * Always null: the SDK is absent. Callers treat null as a load error.
     */
    public static KsLoadManager getLoadManager() {
        return null;
    }
}
