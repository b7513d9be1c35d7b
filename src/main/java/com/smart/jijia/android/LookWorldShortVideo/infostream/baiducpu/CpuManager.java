/*
 * A process-wide singleton sets up the content ad SDK, and the novel SDK when present, once a
 * channel list arrives. It first checks whether the SDK classes are on the classpath, looking them
 * up lazily and caching the answer. It then takes the first app ids and sub-channel id found in
 * the channel configs and stores them. It initializes the SDKs and calls each waiting listener
 * once. Getters return null whenever the required SDK classes are missing.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;

    /**
     * Becomes true only after a successful init; once true, initBdCpu returns early, so setup
     * never repeats.
     */
    private boolean mIsBbCpuInit = false;
    /**
     * null means the class lookup has not run yet; after the first check it holds the cached
     * result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    /**
     * Guarded by this object's monitor; a listener added after init has finished stays here and is
     * not called.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    private CpuManager() {

    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs inside synchronized initBdCpu, only after a successful init, so each listener is called
     * at most once per process, and none is kept after.
     */
    private void notifyInitComplete() {
        for (CpuListener cpuListener : mCpuListeners) {
            cpuListener.onInitComplete();
        }
        mCpuListeners.clear();
    }

    public synchronized void addCpuListener(CpuListener cpuListener) {
        AppUtils.addIfAbsent(mCpuListeners, cpuListener);
    }

    @Nullable
    public String getBdCpuAppSid() {
        if (isSupportCpuSdk()) {
            return mBdCpuAppSid;
        }
        return null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        // The novel id is returned only when both the ad SDK and the novel SDK classes are
        // present.
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        }
        return null;
    }

    @Nullable
    public String getBdSubChannelId() {
        if (isSupportCpuSdk()) {
            return mBdSubChannelId;
        }
        return null;
    }

    /**
     * Does nothing when the SDK classes are missing or init already succeeded. A call whose
     * channel list yields no app id leaves the flag false, so a later call can try again.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse channelResponse) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d(CpuManager.class.getSimpleName(), "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk
                + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }
        if (mIsBbCpuInit) {
            return;
        }
        BdAppSid bdAppSid = getBdCpuAppSid(channelResponse);
        DebugLogUtil.d(CpuManager.class.getSimpleName(), "initBdCpu bdAppSid:" + bdAppSid);
        // Proceeds if either id is non-empty; otherwise nothing is stored and no listener is
        // called.
        if (!TextUtils.isEmpty(bdAppSid.cpuAppSid) || !TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            String appSid = bdAppSid.cpuAppSid;
            // With no native or video channel id, the novel id is used for the ad SDK instead.
            if (appSid == null) {
                appSid = bdAppSid.novelAppSid;
            }
            this.mBdCpuAppSid = appSid;
            this.mBdNovelAppSid = bdAppSid.novelAppSid;
            this.mBdSubChannelId = bdAppSid.subChannelId;

            JJAdManager.getInstance().initBMobIfNeed(context, mBdCpuAppSid, null);
            // The novel SDK is attached only when its classes exist and a novel channel supplied
            // an id.
            if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
                NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(),
                        bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
            }
            // Set before listeners run, so a listener that checks isBbCpuInit sees true.
            mIsBbCpuInit = true;
            notifyInitComplete();
        }
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    /**
     * The lazy check is not synchronized, so two threads may both run the lookup; both store the
     * same result.
     */
    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;

    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse channelResponse) {
        // Scans channels in list order, and for each of the three fields the first non-empty value
        // wins. For example, [native id A, video id B, novel id N] gives cpu A and novel N.
        List<ChannelBean> beans = channelResponse.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if (!CommonUtils.isEmpty(beans)) {
            ChannelBean bean;
            for (int i = 0; i < beans.size(); i++) {
                bean = beans.get(i);
                // The cpu id comes only from native or video channels.
                if (TextUtils.isEmpty(bdAppSid.cpuAppSid)
                        && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = bean.getSDKBean().getAppSid();
                }
                if (TextUtils.isEmpty(bdAppSid.subChannelId)
                        && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(bean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = bean.getSDKBean().getBdSubChannelId();
                }
                // The novel id comes only from novel channels.
                if (TextUtils.isEmpty(bdAppSid.novelAppSid)
                        && bean.isBdCpuNovelChannel()
                        && !TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = bean.getSDKBean().getAppSid();
                }
                // Only non-empty values are ever assigned, so all three being non-null means all
                // were found and the scan can stop.
                if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null
                        && bdAppSid.subChannelId != null) {
                    break;
                }

            }

        }
        return bdAppSid;
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first used, on the first getInstance call.
         */
        private static CpuManager instance = new CpuManager();
    }

    public interface CpuListener {
        void onInitComplete();

    }

    private static class BdAppSid {
        @Nullable
        String cpuAppSid;
        @Nullable
        String novelAppSid;
        @Nullable
        String subChannelId;

        @Override
        public String toString() {
            // Used by the debug log in initBdCpu.
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }
}
