/*
 * Holds the request source code that JjApiService sends as the f parameter, and picks the API
 * domain from whether a test environment file is present.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.AppConstants;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.EnvironmentConfig;

/**
 * 生成接口Url的辅助类
 */
public class MakeUrlHelper {

    /**
     * SDK中记录接口来源标识
     */
    public static final int FROM = 8010000;

    /**
     * 判断调试环境：存在测试环境文件时指向测试域名，否则指向正式域名
     */
    public static String getDomainUrl() {
        // The check runs on every call rather than being stored in a field.
        return EnvironmentConfig.testEnvironmentFileOnSDisExist() ? AppConstants.TEST_DOMAIN_URL
                : AppConstants.DOMAIN_URL;
    }
}
