package com.smart.jijia.android.LookWorldShortVideo.infostream.common.data;

/**
 * Server domains. SmartInfoStream.init fills both from the string resources; MakeUrlHelper picks
 * one per request.
 */
public class AppConstants {

    public static String DOMAIN_URL;

    /**
     * Used instead of DOMAIN_URL while the test environment file exists (EnvironmentConfig).
     */
    public static String TEST_DOMAIN_URL;
}
