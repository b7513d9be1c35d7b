package com.smart.system.commonlib.data;

/**
 * Base of server responses. isDefault marks a response the app made up itself (built-in
 * defaults) instead of one read from the server.
 */
public class BaseResponse {
    public boolean isDefault;

    public boolean isDefault() {
        return isDefault;
    }
}
