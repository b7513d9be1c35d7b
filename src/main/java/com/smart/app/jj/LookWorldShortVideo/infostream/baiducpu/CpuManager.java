/*
 * Works out, as a process-wide singleton, whether the Baidu CPU and novel SDK classes are present,
 * pulls app SIDs and a sub-channel ID from the channel list, and initializes the SDKs once.
 * initBdCpu checks SDK support, scans the channel response through getBdCpuAppSid, stores the IDs,
 * starts the ad SDK and, where possible, the novel SDK, then marks itself initialized and notifies
 * pending listeners. Listeners added before initialization wait in a list that is cleared after
 * that single notification; listeners added later are ignored. The getters return stored IDs only
 * when the SDK classes are found, and null otherwise.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {

    /**
     * Set only by a successful initBdCpu and never reset; it blocks repeat initialization and
     * later listener registration.
     */
    private boolean mIsBbCpuInit = false;
    /**
     * Tri-state cache: null until the first class lookup, then that lookup's result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;
    /**
     * Pending listeners, touched only from the synchronized addCpuListener and initBdCpu.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();
    private String mBdCpuAppSid;    // bd应用appsid(百度cpu, 百度小说共用)
    private String mBdNovelAppSid;  // 百度小说appsid
    private String mBdSubChannelId; // bd渠道ID

    /**
     * Holds the IDs found by one scan of the channel list; each field stays null if no matching
     * channel carries it.
     */
    private static class BdAppSid {
        @Nullable
        String cpuAppSid;
        @Nullable
        String novelAppSid;
        @Nullable
        String subChannelId;

        @Override
        public String toString() {
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * exactly once.
     */
    public static CpuManager getInstance() {
        return CpuManager.SingletonHolder.instance;
    }

    /**
     * 在cpu初始化完成时，回调给界面一个状态
     */
    private void notifyInitComplete() {
        // Runs inside initBdCpu's lock, so listeners are called on the initializing thread;
        // clearing afterwards means each listener fires at most once.
        for (CpuManager.CpuListener cpuListener : mCpuListeners) {
            cpuListener.onInitComplete();
        }
        mCpuListeners.clear();
    }

    public synchronized void addCpuListener(CpuManager.CpuListener cpuListener) {
        // A listener registered after initialization is dropped, not called, so a late caller must
        // check isBbCpuInit itself.
        if (mIsBbCpuInit) {
            return;
        }
        AppUtils.addIfAbsent(mCpuListeners, cpuListener);
    }

    /**
     * 获取Baidu Cpu appsid
     *
     * @return
     */
    @Nullable
    public String getBdCpuAppSid() {
        if (isSupportCpuSdk()) {
            return mBdCpuAppSid;
        } else {
            return null;
        }
    }

    @Nullable
    public String getBdNovelAppSid() {
        // The novel SID is returned only when both the CPU and the novel SDK classes are present.
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        } else {
            return null;
        }
    }

    /**
     * 获取百度渠道ID
     *
     * @return
     */
    @Nullable
    public String getBdSubChannelId() {
        if (isSupportCpuSdk()) {
            return mBdSubChannelId;
        } else {
            return null;
        }
    }


    /**
     * 初始化百度cpu
     *
     * @param context
     * @param channelResponse
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse channelResponse) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }

        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(channelResponse);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);
        // Proceeds if at least one SID was found; a list with neither leaves mIsBbCpuInit false,
        // so a later call can try again with new channel data.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        // Falls back to the novel SID when no CPU SID was found: a list whose only match is a
        // novel channel with SID X makes X the ad SDK's SID too.
        String cpuAppId = bdAppSid.cpuAppSid == null ? bdAppSid.novelAppSid : bdAppSid.cpuAppSid;
        mBdCpuAppSid = cpuAppId;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        //初始化Cpu
        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppId, null);

        // The novel SDK is attached only when its class exists and a novel channel supplied a SID;
        // the cast requires the application context to be an Application.
        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }

        // The flag is set before notifying, so listeners already see isBbCpuInit as true.
        mIsBbCpuInit = true;
        notifyInitComplete();
    }


    /**
     * 是否已初始化过百度cpu
     *
     * @return
     */
    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }


    /**
     * 是否支持百度小说
     *
     * @return
     */
    public boolean isSupportCpuNovelSdk() {
        // The lookup result is cached after the first call, so later calls skip the class search.
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    /**
     * 是否支持百度cpu sdk
     *
     * @return
     */
    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }


    private CpuManager() {

    }

    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    /**
     * 从渠道获取Cpu需要的Id
     *
     * @param channelResponse
     * @return
     */
    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse channelResponse) {
        List<ChannelBean> channelBeans = channelResponse.getDataResp();
        BdAppSid appSid = new BdAppSid();
        // An empty channel list returns an all-null result, which initBdCpu treats as nothing to
        // initialize.
        if (CommonUtils.isEmpty(channelBeans)) {
            return appSid;
        }
        for (int i = 0; i < channelBeans.size(); i++) {
            ChannelBean channelBean = channelBeans.get(i);
            // The first native or video CPU channel with a non-empty SID wins; later ones are
            // skipped because the field is no longer empty.
            if (TextUtils.isEmpty(appSid.cpuAppSid) && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                appSid.cpuAppSid = channelBean.getSDKBean().getAppSid();
            }
            // Same first-match rule, so the sub-channel ID may come from a different channel than
            // the CPU SID.
            if (TextUtils.isEmpty(appSid.subChannelId) && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(channelBean.getSDKBean().getBdSubChannelId())) {
                appSid.subChannelId = channelBean.getSDKBean().getBdSubChannelId();
            }
            if (TextUtils.isEmpty(appSid.novelAppSid) && channelBean.isBdCpuNovelChannel() && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                appSid.novelAppSid = channelBean.getSDKBean().getAppSid();
            }
            // Stops early once all three are set, otherwise scans the whole list; for channels
            // [native with SID A and sub-channel S, novel with SID B] it stops at the second entry
            // with A, B and S.
            if (appSid.novelAppSid != null && appSid.cpuAppSid != null && appSid.subChannelId != null) {
                break;
            }
        }
        return appSid;
    }

    public interface CpuListener {
        /**
         * 当cpu初始化完成时
         */
        void onInitComplete();
    }
}
