/*
 * Base callback whose onResult does nothing; subclasses override it to receive the outcome of
 * requestGetAsync.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request;

import android.support.annotation.NonNull;

public class ReqCallback {
    public void onResult(@NonNull RequestApi.RequestResult result) {

    }
}
