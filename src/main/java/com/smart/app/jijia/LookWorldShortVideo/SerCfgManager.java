package com.smart.app.jijia.LookWorldShortVideo;

import androidx.annotation.NonNull;

import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;

/**
 * The older name of the server config: it gives ConfigRepository's current config.
 */
public class SerCfgManager {
    private static final SerCfgManager sInstance = new SerCfgManager();

    public static SerCfgManager getInstance() {
        return sInstance;
    }

    @NonNull
    public CfgGetResponse.Cfg getConfig() {
        return ConfigRepository.getAppCfg();
    }
}
