package com.smart.app.jijia.LookWorldShortVideo.ui.dialog;

public class ActionCallback {
    public void onAccept() {
    }

    // Subclasses are expected to override this
    public void onReject() {
        // Throwing null raises a NullPointerException.
        throw null;
    }
}
