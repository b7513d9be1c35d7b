/*
 * Carries one playback request (uri, title, start position, caller) and acts on the privacy-auth
 * outcome for it. If the activity issues a storage permission request, playback is parked in
 * pendingPermissionAction until the result arrives; otherwise playback starts and is reported at
 * once.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.net.Uri;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;

class VideoLoadCallback implements PrivacyPolicyHelper.AuthCallback {
    final VideoPlayerActivity activity;

    final Uri uri;
    final String title;
    final long position;
    final String caller;

    VideoLoadCallback(VideoPlayerActivity activity, Uri uri, String title, long position, String caller) {
        this.activity = activity;

        this.uri = uri;
        this.title = title;
        this.position = position;
        this.caller = caller;
    }

    @Override
    public void onAuthResult(boolean isAuth) {
        // isAuth is not read, so both outcomes take this path.
        if (activity.requestStoragePermission()) {
            activity.pendingPermissionAction = new PlayVideoRunnable(this);
        } else {
            activity.playVideo(uri.toString(),title,position);
            activity.reportPlayEvent(caller);
        }
    }

    @Override
    public void onPureModeResult(boolean isPureMode) {
    }

    @Override
    public void onAuthError(String code) {
    }
}
