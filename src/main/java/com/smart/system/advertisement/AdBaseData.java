package com.smart.system.advertisement;

/**
 * The data of one native ad, which the host lays out itself.
 */
public class AdBaseData {

    private boolean mShowedOnScreen;

    /**
     * Whether the host has put this ad on screen.
     */
    public void setShowedOnScreen(boolean showedOnScreen) {
        mShowedOnScreen = showedOnScreen;
    }
}
