/*
 * Chooses the base domain for API URLs: the test domain while EnvironmentConfig reports its
 * test-environment file as present, otherwise the normal domain.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.AppConstants;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.EnvironmentConfig;

public class MakeUrlHelper {
    public static final int FROM = 8010000;

    public static String getDomainUrl() {
        String domain;
        // The check runs again on every call, because nothing is cached here.
        if (EnvironmentConfig.testEnvironmentFileOnSDisExist()) {
            domain = AppConstants.TEST_DOMAIN_URL;
        } else {
            domain = AppConstants.DOMAIN_URL;
        }
        return domain;
    }
}
