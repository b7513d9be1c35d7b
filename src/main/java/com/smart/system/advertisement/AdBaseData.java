package com.smart.system.advertisement;

/**
 * The data of one native ad, which the host lays out itself.
 */
public class AdBaseData {

    /**
     * Whether the host has put this ad on screen. Nothing reads it, so it is not kept.
     */
    public void setShowedOnScreen(boolean showedOnScreen) {
    }
}
