/*
 * Carries one playback request through the permission step: it plays and reports at once, or parks
 * a deferred run on the activity while storage permissions are being requested.
 */
package com.smart.app.jijia.market.video.activity;

import android.net.Uri;

import com.smart.app.jijia.market.video.PermissionHelper;

class PlayStartCallback implements PermissionHelper.PermissionCallback {
    final VideoPlayerActivity activity;
    final Uri uri;
    final String title;
    final long position;
    final String caller;

    PlayStartCallback(VideoPlayerActivity activity, Uri uri, String title, long position, String caller) {
        this.activity = activity;
        this.uri = uri;
        this.title = title;
        this.position = position;
        this.caller = caller;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Whether playback waits depends on checkPermissions alone: true means it has just asked
        // for storage permissions.
        final boolean requested = activity.checkPermissions();
        if (!requested) {
            activity.playVideo(uri.toString(), title, position);
            activity.reportPlayEvent(caller);
        } else {
            // Parked so onRequestPermissionsResult runs it once the prompt answers.
            activity.pendingAction = new DeferredPlay(this);
        }
    }

    @Override
    public void onError(String message) {

    }
}
