/*
 * Initialises the DPSdk content SDK and the NovelSDK from a channel list response, and exposes the
 * DPSdk widget factory through thin pass-through methods. initWhenChannelChanged first checks
 * which SDK classes can be found. It then scans the channels once for the first usable app id of
 * each kind and runs the matching inits on the main thread. DPSdk.init and the novel attach are
 * each guarded by a flag on the single shared instance, so later responses do not repeat them.
 * Every build and load method calls DPSdk.factory() afresh and returns or forwards its result
 * unchanged.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.tt;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.novel.pangolin.NovelConfig;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.novel.pangolin.PangolinDocker;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;

import java.util.List;

import org.json.JSONObject;

public final class DPHolder {

    public static final String TAG = "DPHolder";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DPHolder sInstance;
    /**
     * Null means the class lookup has not run yet. After the first check, the cached answer is
     * reused; mSupportNovelSdk works the same way.
     */
    private Boolean mSupportDpSdk = null;

    /**
     * Set before DPSdk.init is called. A second call therefore returns early, even before
     * onInitComplete has reported a result.
     */
    private boolean sInit;
    /**
     * Set only after the novel attach returns, and checked first in initNovelSdk.
     */
    private boolean sInitNovelSdk = false;

    private Boolean mSupportNovelSdk = null;

    private DPHolder() {

    }

    /**
     * The unsynchronised read skips the lock once the instance exists. The second check inside the
     * lock stops two threads from both constructing one.
     */
    public static DPHolder getInstance() {
        if (sInstance == null) {
            synchronized (DPHolder.class) {
                if (sInstance == null) {
                    sInstance = new DPHolder();
                }
            }
        }
        return sInstance;
    }

    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }


    /**
     * The listener only logs the result. sInit stays true whatever the result, so a failed init is
     * never retried through this method.
     */
    private void initDpSdkInteral(Context context) {
        DebugLogUtil.d(TAG, "initDpSdk : sInit:" + sInit);
        if (sInit) {
            return;
        }
        sInit = true;
        DPSdkConfig dpSdkConfig = new DPSdkConfig.Builder()
            .debug(false)
            .needInitAppLog(true)
            .initListener(new DPSdkConfig.InitListener() {
                @Override
                public void onInitComplete(boolean result) {
                    DebugLogUtil.e(TAG, "init result=" + result);
                }
            })
            .build();
        // The same settings JSON value is also given to the novel SDK as its jsonFileName.
        SmartInfoConfig cfg = SmartInfoStream.getInstance().getSmartInfoConfig();
        Log.d(TAG, "cfg:" + cfg);
        DPSdk.init(context, cfg.getTTDpSdkSettingJson(), dpSdkConfig);
    }

    /**
     * The build methods return the widget made by the factory. The load methods return nothing and
     * deliver their results through the given callback.
     */
    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsTabs(params);
    }

    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsOneTab(params);
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }


    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return getFactory().createGrid(params);
    }

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    public void loadBanner(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBanner(params, callback);
    }

    public void loadBubble(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(params, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(params, callback);
    }

    public void loadInnerPush(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(params, callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(params, callback);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(params, callback);
    }


    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(params, callback);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(params, callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(params, callback);
    }

    public void loadPush(DPWidgetNewsParams params) {
        getFactory().pushNews(params);
    }

    public void uploadLog(String event, String uuid, JSONObject extra) {
        getFactory().uploadLog(event, uuid, extra);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long channelId, String groupId) {
        getFactory().enterNewsDetail(params, channelId, groupId);
    }

    public void notifyUserInfo() {
    }


    /**
     * The response must be non-null, because the scan reads it directly. The scan runs on the
     * calling thread, while both inits run on the main thread.
     */
    public void initWhenChannelChanged(InfoStreamChannelResponse response) {
        boolean initDpSdk = isSupportDpSdk();
        boolean initNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + initDpSdk + ", isSupportNovelSdk:" + initNovelSdk);
        // Example: the DP classes are found but the novel classes are not, and the response has
        // only a novel channel. Then checkResult.hasNovelChannel is true, but the local
        // initNovelSdk is false, so neither init runs.
        if (initDpSdk || initNovelSdk) {
            final CheckTTChannel checkResult = checkTTChannel(response);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Each init gets the app id of its own matched channel. Example: a DP channel
                    // with id A at index 0 and a novel channel with id B at index 2 give A to
                    // the DP init and B to the novel init.
                    if (checkResult.hasDpChannel && initDpSdk) {
                        initDpSdk(checkResult.TTAppId);
                    }
                    if (checkResult.hasNovelChannel && initNovelSdk) {
                        initNovelSdk(checkResult.novelTTAppId);
                    }
                }
            };

            // SDK initialization must run on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Posted to the main thread: the inits run later, after this method has already
                // returned.
                UiThreadUtil.getInstance().runOnUiThread(runnable);
            } else {
                // Already on the main thread, so both inits finish before this method returns.
                runnable.run();
            }

        }
    }

    /**
     * Does nothing for an empty id. Any non-empty id reaches TTAdManagerHolder.init on every call,
     * while only the sInit flag inside initDpSdkInteral stops DPSdk.init from running twice.
     */
    @MainThread
    private void initDpSdk(String dpTTAppId) {
        DebugLogUtil.d(TAG, "init : TTAppId:" + dpTTAppId);
        if (!TextUtils.isEmpty(dpTTAppId)) {
            TTAdManagerHolder.init(SmartInfoStream.getAppCtx(), dpTTAppId);
            initDpSdkInteral(SmartInfoStream.getAppCtx());
        }

    }


    /**
     * The first call decides the answer for the life of this singleton.
     */
    public boolean isSupportDpSdk() {
        if (mSupportDpSdk == null) {
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    public boolean isSupportNovelSdk() {
        if (mSupportNovelSdk == null) {
            mSupportNovelSdk = CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    /**
     * Holds the result of one channel scan: a flag and an app id for each SDK kind. A flag is set
     * only together with a non-empty id.
     */
    private static class CheckTTChannel {
        public boolean hasDpChannel = false;
        public boolean hasNovelChannel = false;
        String TTAppId;
        String novelTTAppId;
    }

    /**
     * Walks the channels in order and keeps the first DP id and the first novel id it finds,
     * stopping once both are known. When CommonUtils.isEmpty reports the list as empty, both flags
     * stay false.
     */
    private CheckTTChannel checkTTChannel(final InfoStreamChannelResponse response) {
        CheckTTChannel checkResult = new CheckTTChannel();
        List<ChannelBean> channelBeans = response.getDataResp();
        if (!CommonUtils.isEmpty(channelBeans)) {
            for (int i = 0; i < channelBeans.size(); i++) {
                final ChannelBean bean = channelBeans.get(i);
                // A small-video or news-content channel counts only if its SDK bean has a
                // non-empty app id. Otherwise the scan keeps going and tries the next checks and
                // channels.
                if (!checkResult.hasDpChannel && (bean.isTTSmallVideoChannel() || bean.isTTNewsContentChannel())) {

                    if (!TextUtils.isEmpty(bean.getSDKBean().getTTAppId())) {
                        checkResult.hasDpChannel = true;
                        checkResult.TTAppId = bean.getSDKBean().getTTAppId();
                    }
                }

                // Fallback for any channel type when no DP id has been found yet. Example: channel
                // 0 is a news channel with an empty SDK id and an entry with cp chuanshanjia and
                // app id X, so TTAppId becomes X.
                if (!checkResult.hasDpChannel) {
                    ChannelBean.EntryContent entryContent = bean.getEntryContent();
                    if (entryContent != null && "chuanshanjia".equals(entryContent.getCp())
                     && !TextUtils.isEmpty(entryContent.getAppId())) {
                        checkResult.hasDpChannel = true;
                        checkResult.TTAppId = entryContent.getAppId();
                    }
                }

                // Runs for every channel regardless of the DP branch, so the novel id may come
                // from an earlier or a later channel than the DP id.
                if (!checkResult.hasNovelChannel && bean.isTTNovelChannel()) {

                    if (!TextUtils.isEmpty(bean.getSDKBean().getTTAppId())) {
                        checkResult.hasNovelChannel = true;
                        checkResult.novelTTAppId = bean.getSDKBean().getTTAppId();
                    }
                }

                // Each branch checks its own flag first, so a later channel never replaces an
                // earlier match. Breaking here just skips the channels that remain.
                if (checkResult.hasDpChannel && checkResult.hasNovelChannel) {
                    break;
                }
            }
        }
        return checkResult;
    }

    /**
     * Unlike initDpSdk, it does not test the id for emptiness itself; the non-empty id comes from
     * checkTTChannel.
     */
    @MainThread
    private void initNovelSdk(String novelTTAppId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + novelTTAppId);
        if (sInitNovelSdk) {
            return;
        }

        final SmartInfoConfig cfg = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + novelTTAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + cfg);
        // Also called on the DP path. With both channel kinds present it runs twice, each time
        // with that channel's id.
        TTAdManagerHolder.init(SmartInfoStream.getAppCtx(), novelTTAppId);
        // The font settings come from cfg.getFontSize(). Example: 1 gives normal size n and reader
        // type 1, while 3 gives l and reader type 4. siteId takes the novel channel's id.
        NovelConfig novelConfig = new NovelConfig.Builder()
            .appName(cfg.getAppName_EN())
            .appVersionName(SmartInfoStream.getInstance().getHostVersion())
            .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
            .channel(cfg.getSmartLibsChannel())
            .initInnerApplog(true)
            .initInnerOpenAdSdk(true)
            .siteId(novelTTAppId)
            .jsonFileName(cfg.getTTDpSdkSettingJson())
            .normalFontSize(cfg.getFontSize() == 1 ? "n" : "l")
            .readerFontSize(DPHolder.getReaderFontType(cfg.getFontSize()))
            .build();
        NovelSDK.INSTANCE.attach(new PangolinDocker(novelConfig), SmartInfoStream.getAppCtx());
        // Set last, so an exception from attach leaves it false and the next call tries again.
        sInitNovelSdk = true;
    }

    /**
     * Maps the config font size to a reader type: 1 to 1, 2 to 3, 3 to 4, 4 to 5. Any other value,
     * including 0 or a negative, falls back to 1.
     */
    private static int getReaderFontType(int fontSize) {
        switch (fontSize) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;

        }
        return 1;
    }
}
