/*
 * Runs a deferred playback: starts the saved video at its saved position, then reports the play
 * event for its caller.
 */
package com.smart.app.jijia.market.video.activity;

class DeferredPlay implements Runnable {
    final PlayStartCallback callback;

    DeferredPlay(PlayStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.playVideo(callback.uri.toString(), callback.title, callback.position);
        callback.activity.reportPlayEvent(callback.caller);
    }
}
