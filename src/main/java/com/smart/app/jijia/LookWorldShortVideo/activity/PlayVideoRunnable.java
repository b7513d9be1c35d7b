/*
 * Deferred play step, run after the permission result, that starts playback from its callback's
 * stored values and reports the play event.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

class PlayVideoRunnable implements Runnable {
    final VideoLoadCallback callback;

    PlayVideoRunnable(VideoLoadCallback callback) {this.callback = callback;}

    @Override
    public void run() {
        callback.activity.playVideo(callback.uri.toString(), callback.title, callback.position);
        callback.activity.reportPlayEvent(callback.caller);
    }
}
