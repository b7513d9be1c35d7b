/*
 * A singleton that starts DPSdk and NovelSDK from a channel response, then forwards widget, load
 * and log calls to DPSdk's factory. initWhenChannelChanged checks which SDK classes can be found
 * and scans the channels once on the caller's thread for an app id per SDK. It then runs the init
 * steps on the main thread. Flags on the instance limit DPSdk.init and the NovelSDK attach to one
 * run each. A later channel change with a different id therefore does not start either SDK again.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.tt;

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
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;

import java.util.List;

import org.json.JSONObject;

public final class DPHolder {
    public static final String TAG = "DPHolder";

    /**
     * Volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see a reference to an instance that is not fully built.
     */
    private static volatile DPHolder sInstance;
    /**
     * Set before DPSdk.init and never cleared, so that call runs only once, even if the init
     * listener reports a failed result. It is read and written only inside the runnable, which
     * runs on the main thread.
     */
    private boolean sInit;
    /**
     * Set only after attach returns. If attach throws, the flag stays false and the next channel
     * change tries again.
     */
    private boolean sInitNovelSdk = false;
    /**
     * Null means the class has not been looked up yet. The first check stores the result for the
     * life of the singleton.
     */
    private Boolean mSupportDpSdk = null;
    private Boolean mSupportNovelSdk = null;

    private DPHolder() {
    }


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

    /**
     * Both support checks run first, so with neither SDK present the response is never scanned.
     * The scan runs on the calling thread, and only the init calls move to the main thread.
     */
    public void initWhenChannelChanged(final InfoStreamChannelResponse response) {
        boolean isSupportDpSdk = isSupportDpSdk();
        boolean isSupportNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + isSupportDpSdk + ", isSupportNovelSdk:" + isSupportNovelSdk);
        if (!isSupportDpSdk && !isSupportNovelSdk) {
            return;
        }

        final CheckTTChannel checkResult = checkTTChannel(response);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                {
                    // Each SDK starts only if its class exists and a channel gave it an id, so one
                    // SDK can start without the other.
                    if (checkResult.hasDpChannel && isSupportDpSdk) {
                        DPHolder.this.initDpSdk(checkResult.TTAppId);
                    }

                    if (checkResult.hasNovelChannel && isSupportNovelSdk) {
                        DPHolder.this.initNovelSdk(checkResult.NovelTTAppId);
                    }
                }
            }
        };
        // Off the main thread the runnable is posted, so this method returns before either SDK has
        // started. On the main thread it runs inline, and both inits are done on return.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getInstance().runOnUiThread(runnable);
        } else {
            runnable.run();
        }

    }

    /**
     * A null or empty channel list returns both flags false, so nothing starts. For each SDK the
     * first matching channel in list order wins.
     */
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse response) {
        CheckTTChannel checkTTChannel = new CheckTTChannel();
        List<ChannelBean> dataResp = response.getDataResp();
        if (CommonUtils.isEmpty(dataResp)) {
            return checkTTChannel;
        }
        for (int i = 0; i < dataResp.size(); i++) {
            ChannelBean bean = dataResp.get(i);
            // For the DP id, a bean's SDK id is checked before its entry content, and an earlier
            // bean beats a later one. Example: [bean1 with only an entry content of cp
            // "chuanshanjia" and app id X, bean2 a small-video channel with id Y] gives TTAppId X.
            if (!checkTTChannel.hasDpChannel
                    && (bean.isTTSmallVideoChannel() || bean.isTTNewsContentChannel())
                    && !TextUtils.isEmpty(bean.getSDKBean().getTTAppId())) {
                checkTTChannel.hasDpChannel = true;
                checkTTChannel.TTAppId = bean.getSDKBean().getTTAppId();
            }

            if (!checkTTChannel.hasDpChannel) {
                // This path does not check the channel type. Any bean with that cp and a non-empty
                // app id counts.
                ChannelBean.EntryContent entryContent = bean.getEntryContent();
                if (entryContent != null
                        && "chuanshanjia".equals(entryContent.getCp())
                        && !TextUtils.isEmpty(entryContent.getAppId())) {

                    checkTTChannel.hasDpChannel = true;
                    checkTTChannel.TTAppId = entryContent.getAppId();
                }
            }

            // Writes its own NovelTTAppId field, so a novel channel never replaces the DP id. For
            // example, [small video with id A, novel with id B] gives both flags true, the DP SDK
            // starts with A and the novel SDK with B.
            if (!checkTTChannel.hasNovelChannel
                    && bean.isTTNovelChannel()
                    && !TextUtils.isEmpty(bean.getSDKBean().getTTAppId())) {
                checkTTChannel.hasNovelChannel = true;
                checkTTChannel.NovelTTAppId = bean.getSDKBean().getTTAppId();
            }

            // Once both ids are found, the loop stops and later beans are not read.
            if (checkTTChannel.hasDpChannel && checkTTChannel.hasNovelChannel) {
                return checkTTChannel;
            }
        }

        return checkTTChannel;
    }

    /**
     * Holds the scan result. Each id stays null while its flag is false.
     */
    private static class CheckTTChannel {
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        String TTAppId;
        String NovelTTAppId;
    }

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

    @MainThread
    private void initDpSdk(String ttAppId) {
        // An empty id returns before anything else. TTAdManagerHolder.init then runs on every call
        // with a non-empty id, while the DPSdk step below runs only once.
        DebugLogUtil.d(TAG, "init : TTAppId:" + ttAppId);
        if (TextUtils.isEmpty(ttAppId)) {
            return;
        }
        TTAdManagerHolder.init(SmartInfoStream.getAppCtx(), ttAppId);
        initDpSdkInteral(SmartInfoStream.getAppCtx());
    }

    private void initDpSdkInteral(Context context) {
        DebugLogUtil.d(TAG, "initDpSdk : sInit:" + sInit);
        if (sInit) {
            return;
        }
        // The flag is set before the config is built and DPSdk.init is called. A throw past this
        // point still leaves DPSdk marked as started.
        sInit = true;

        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(false)
                .needInitAppLog(true)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean result) {
                        DebugLogUtil.e(TAG, "init result=" + result);
                    }
                })
                .build();
        // The config's setting json is passed to DPSdk.init. initNovelSdk passes the same value as
        // jsonFileName.
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        Log.d(TAG, "cfg:" + smartInfoConfig);

        DPSdk.init(context, smartInfoConfig.getTTDpSdkSettingJson(), config);
    }

    @MainThread
    private void initNovelSdk(String TTAppId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + TTAppId);
        // Unlike initDpSdk, there is no empty-id check. The only caller passes an id that
        // checkTTChannel already found non-empty.
        if (sInitNovelSdk) {
            return;
        }

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + TTAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + smartInfoConfig);

        TTAdManagerHolder.init(SmartInfoStream.getAppCtx(), TTAppId);

        // Font size 1 gives normal font "n" and any other value gives "l". The reader font comes
        // from getReaderFontType. Example: font size 3 gives "l" and reader font 4.
        NovelConfig novelConfig = new NovelConfig.Builder()
                .appName(smartInfoConfig.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(smartInfoConfig.getSmartLibsChannel())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(true)
                .siteId(TTAppId)
                .jsonFileName(smartInfoConfig.getTTDpSdkSettingJson())
                .normalFontSize(smartInfoConfig.getFontSize() == 1 ? "n" : "l")
                .readerFontSize(getReaderFontType(smartInfoConfig.getFontSize()))
                .build();

        NovelSDK.INSTANCE.attach(new PangolinDocker(novelConfig), SmartInfoStream.getAppCtx());

        // Set only after attach returns, so a failed attach leaves the next channel change free to
        // retry.
        sInitNovelSdk = true;

    }

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(params, callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(params, callback);
    }

    public void loadBanner(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBanner(params, callback);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(params, callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(params, callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(params, callback);
    }

    public void loadPush(DPWidgetNewsParams params) {
        getFactory().pushNews(params);
    }

    public void loadInnerPush(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(params, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(params, callback);
    }

    public void loadBubble(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(params, callback);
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

    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsTabs(params);
    }

    public void notifyUserInfo() {
    }

    public void uploadLog(String eventId, String path, JSONObject json) {
        getFactory().uploadLog(eventId, path, json);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String itemId) {
        getFactory().enterNewsDetail(params, groupId, itemId);
    }

    /**
     * DPSdk.factory() is fetched again on each call. No isSupportDpSdk or sInit check is made
     * here, and every widget, load, log and news-detail method above goes through it.
     */
    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }

    private static int getReaderFontType(int fontType) {
        // Maps 1 to 1, 2 to 3, 3 to 4 and 4 to 5. Any other value, such as 0 or 5, falls back to
        // 1.
        int readerFontType = 1;
        switch (fontType) {
            case 1:
                readerFontType = 1;
                break;
            case 2:
                readerFontType = 3;
                break;
            case 3:
                readerFontType = 4;
                break;
            case 4:
                readerFontType = 5;
                break;
        }
        return readerFontType;
    }

}
