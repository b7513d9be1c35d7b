package com.smart.system.advertisement;

/**
 * Tells the ad SDKs what they may read and use on this device. The host subclasses it and
 * answers each check; the default answer is yes.
 */
public abstract class CustomSdkController {

    public boolean alist() {
        return true;
    }

    public boolean isCanReadDeviceInfo() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
