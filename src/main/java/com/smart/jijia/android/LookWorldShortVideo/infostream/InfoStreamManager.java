/*
 * Keeps the info-stream server configuration and channel list current for the whole process, doing
 * all network and preference work on one background HandlerThread. start creates the thread and
 * queues a message that loads cached config from preferences and then triggers a request. Each
 * trigger fetches the config when its interval has passed or the host version has changed, then
 * checks whether the channel list must be refetched. Results are written back to preferences,
 * handed to CpuManager, DPHolder, the location setup and the card cache, and reported to
 * position-id listeners on the main thread. AlarmManager broadcasts and network recovery feed back
 * into the same trigger path, and stop tears it all down.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeListener;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamActivityAdResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.InternetManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.InfoStreamCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.DPHolder;
import com.smart.jijia.android.LookWorldShortVideo.ui.DownloadDialog;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.statistics.StatisticsSdk;
import com.smart.system.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 资讯流配置管理类，管理资讯流配置的生命周期
 */
public class InfoStreamManager implements NetworkChangeListener {

    private static final String TAG = "InfoStreamConfigManager";

    /**
     * Key of the int extra that carries the update reason inside the alarm broadcast; the receiver
     * reads it back and passes it to triggerRequest.
     */
    private static final String INTENT_REASON = "reason";

    private static final int UPDATE_REASON_INIT = 1;   // 初始化

    private static final int UPDATE_REASON_ALARM = 2;  // 过了规定时间的定时器

    private static final int UPDATE_REASON_NETWORK = 3;// 网络恢复了

    public static final int UPDATE_REASON_REFRESH_CLICK = 4;// 点击了刷新按钮

    /**
     * The only reason that setNextUpdateAlarm counts toward its cap of two error retries; the
     * other reasons always schedule an alarm.
     */
    private static final int UPDATE_REASON_ERROR = 5; // 其他失败

    /**
     * Message codes dispatched by mCallback on mThread, so every handler they reach runs serially
     * on that one background thread.
     */
    private static final int MSG_INIT_LOCAL_CONFIG = 100;

    private static final int MSG_TRIGGER_REQUEST_CONFIG = 200;

    private static final int MSG_TRIGGER_REQUEST_CHANNEL = 300;      // ConfigVersion变化时请求频道更新

    private static final int MSG_TRIGGER_REQUEST_CHANNEL_CHANGE = 400; // 请求频道变更

    private static final int MSG_TRIGGER_REQUEST_CONFIG_CHANGE = 500;// 请求配置变更

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile InfoStreamManager sInstance;

    /**
     * Set by start and cleared by stop; setNextUpdateAlarm does nothing while it is null.
     */
    private Context mContext;

    private HandlerThread mThread;

    /**
     * Null before start and after stop; every public method that posts work checks it, so calls
     * made outside that window are dropped silently.
     */
    private Handler mHandler;

    /**
     * 服务端配置信息
     */
    private InfoStreamConfigResponse mConfigResponse = new InfoStreamConfigResponse();

    /**
     * A version of 0 means no channel data has been loaded yet, which makes
     * handleTriggerRequestChannel read the preference cache before anything else.
     */
    private InfoStreamChannelResponse mChannelResponse = new InfoStreamChannelResponse();

    /**
     * Only getActivityAdResponse touches this field; it rebuilds an empty response if the field is
     * ever null.
     */
    private InfoStreamActivityAdResponse mActivityAdResponce = new InfoStreamActivityAdResponse();

    // 请求config，通过AlarmManager定时触发
    private PendingIntent mUpdatePendingIntent;

    // 请求失败后的重试次数
    private int errorRequestCount = 0;

    /**
     * Compared with SmartInfoStream's current host version; a mismatch forces a config request
     * even when the interval has not elapsed. The matching preference is written after a
     * successful request.
     */
    public String mReqCfgHostVer; // 请求配置时的宿主版本
    /**
     * Same role as mReqCfgHostVer, but for the channel request path.
     */
    public String mReqChannelHostVer; // 请求频道时的宿主版本

    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver runs on the main thread, so it only hands the reason to triggerRequest,
            // which queues the actual work on mThread.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                DebugLogUtil.d(TAG, "onReceive: " + intent.getAction());
                // The registered action starts with the package name, so stripping that prefix
                // leaves a fixed suffix that can be matched in the switch.
                switch (intent.getAction().replace(mContext.getPackageName(), "")) {
                    case ".smart.system.info.action.ALARM_REQUEST_CONFIG":
                        // A broadcast without the extra yields 0, which matches none of the reason
                        // codes, but the request is still triggered.
                        int reason = intent.getIntExtra(INTENT_REASON, 0);
                        triggerRequest(reason);
                        break;
                }
            }
        }
    };
    private boolean useDetailPage;
    private ClickDetailPageListener mClickDetailPageListener;
    private Handler mMainThreadHandler;
    /**
     * Makes start and stop idempotent: a second start or a stop before start returns at once.
     */
    private boolean mIsStarted;
    /**
     * True while requestConfigChange is running; sendRequestConfig checks it and drops new
     * requests until the running one finishes.
     */
    private boolean isReqCfgWhenVerChanged = false;
    // 已注册的PosId变化回调
    private Map<String, ArrayList<SmartInfoStream.OnPosIdChangeListener>> mPosIdChangeCallbacks;


    /**
     * Runs on mThread. Returning false lets Handler also call its own handleMessage, which does
     * nothing here because the Handler is not subclassed.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_LOCAL_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 100");
                    handleInitLocalConfig();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 200" + ", reason: " + msg.obj);
                    // msg.obj is the Integer boxed by obtainMessage in triggerRequest, so this
                    // cast unboxes it.
                    handleTriggerRequest((int) msg.obj);
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL:
                    DebugLogUtil.d(TAG, "handleMessage: 300");
                    handleTriggerRequestChannel();
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL_CHANGE:
                    requestChannelChange();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG_CHANGE:
                    DebugLogUtil.d(TAG, "handleMessage: 500");
                    requestConfigChange();
                    break;
            }
            // Returning false for unknown codes too means unrecognized messages are simply
            // ignored.
            return false;
        }
    };
    // 已添加的新闻卡片分页视图
    private List<NewsCardPagerView> mPagerViewList = new ArrayList<>();
    /**
     * Maps a position to its jump flag; positions never set read as false in isJumpOtherPage.
     */
    private HashMap<String, Boolean> mIsJumpOtherPageMap = new HashMap<>();

    /**
     * The main-looper handler is created here so that work finishing on mThread can post listener
     * callbacks back to the UI thread.
     */
    private InfoStreamManager() {
        mPosIdChangeCallbacks = new HashMap<>();
        mIsStarted = false;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Gates only the config request in handleTriggerRequestConfig; the channel requests do not
     * call it.
     */
    private boolean checkNetCondition() {
        boolean isAvailable = NetWorkUtils.isNetworkAvailable(mContext);
        DebugLogUtil.d(TAG, "checkNetCondition: need available and return " + isAvailable);
        return isAvailable;
    }

    /**
     * Registers a statistics source whose upload interval comes from the current config data; it
     * runs again after every config load or merge, so a new interval takes effect at once.
     */
    private void dealWithUploadStaticsInterval() {
        //数据上报日志间隔
        DebugLogUtil.d(TAG, "dealWithUploadStaticsInterval:" + mConfigResponse.getData().getLogUpLoadInterval());
        StatisticsBean bean = new StatisticsBean(String.valueOf(8010000), "Smart_InfoStream_Sdk_12900002");
        bean.setInterval(mConfigResponse.getData().getLogUpLoadInterval());
        StatisticsSdk.getInstance().registerSource(bean);
    }

    public static InfoStreamManager getInstance() {
        if (sInstance == null) {
            // The lock is SmartInfoStream.class rather than this class, so it is shared with any
            // other code that synchronizes on that class.
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new InfoStreamManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取ActivityAdResponce
     *
     * @return mActivityAdResponce
     */
    public InfoStreamActivityAdResponse getActivityAdResponse() {
        if (mActivityAdResponce == null) {
            mActivityAdResponce = new InfoStreamActivityAdResponse();
        }
        return mActivityAdResponce;
    }

    /**
     * 获取频道信息
     *
     * @return mChannelResponse
     */
    public InfoStreamChannelResponse getChannelResponse() {
        if (mChannelResponse == null) {
            mChannelResponse = new InfoStreamChannelResponse();
        }
        return mChannelResponse;
    }

    public ClickDetailPageListener getClickDetailPageListener() {
        return mClickDetailPageListener;
    }

    /**
     * Reads through the singleton, which is this same instance once it exists.
     */
    public InfoStreamConfigBean getConfig() {
        return InfoStreamManager.getInstance().getConfigResponse().getData();
    }

    /**
     * 获取ConfigResponse配置
     *
     * @return mConfigResponse
     */
    public InfoStreamConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    /**
     * 返回application环境
     *
     * @return mContext
     */
    public Context getContext() {
        return mContext;
    }

    public boolean isJumpOtherPage(String position) {
        Boolean isJump = mIsJumpOtherPageMap.get(position);
        // Avoids unboxing a null Boolean when the position was never set.
        return isJump != null ? isJump : false;
    }

    public boolean isUseSmartInfoDetailPage() {
        return useDetailPage;
    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channelResponse) {
        if (channelResponse != null) {
            for (Map.Entry<String, ArrayList<SmartInfoStream.OnPosIdChangeListener>> entry : mPosIdChangeCallbacks.entrySet()) {
                String posId = entry.getKey();
                List<MultiChannel> channelList = channelResponse.getChannelsByPosId(posId);
                for (SmartInfoStream.OnPosIdChangeListener listener : entry.getValue()) {
                    listener.onChanged(posId, !CommonUtils.isEmpty(channelList));
                }
            }
        }
    }

    public void notifyRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to every pager view currently added through addPagerView.
        for (ISmartInfoWidget widget : mPagerViewList) {
            widget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNetworkStateChange(final Context context, final boolean isConnected) {
        // Only a reconnect triggers a request; loss of the network is ignored, and pending alarms
        // keep their schedule.
        if (isConnected) {
            DebugLogUtil.d(TAG, "network recovered ,retry config");
            triggerRequest(UPDATE_REASON_NETWORK);
        }
    }

    public void removePagerView(NewsCardPagerView pagerView) {
        mPagerViewList.remove(pagerView);
    }

    @MainThread
    public void removePosIdChangeListener(String posId, SmartInfoStream.OnPosIdChangeListener callback) {
        if (posId != null && callback != null) {
            ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = mPosIdChangeCallbacks.get(posId);
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Queues a full channel refetch with no version check; it runs as requestChannelChange on
     * mThread.
     */
    public void sendRequestChannel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL_CHANGE);
        }
    }

    public void sendRequestConfig() {
        DebugLogUtil.d(TAG, "sendRequestConfig isReqCfgWhenVerChanged:" + isReqCfgWhenVerChanged);
        if (!isReqCfgWhenVerChanged) {
            if (mHandler != null) {
                // Removing any queued copy first keeps at most one config-change request waiting
                // in the queue.
                mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
            }
        }
    }

    public void setClickDetailPageListener(ClickDetailPageListener mClickDetailPageListener) {
        this.mClickDetailPageListener = mClickDetailPageListener;
    }

    public void setIsJumpOtherPage(String position, boolean isJump) {
        // A null position is ignored, because isJumpOtherPage would never be able to look it up.
        if (position != null) {
            mIsJumpOtherPageMap.put(position, isJump);
        }
    }

    public void setUseSmartInfoDetailPage(boolean configInstance) {
        useDetailPage = configInstance;
    }

    /**
     * Starting the HandlerThread before asking for its looper is required, since getLooper waits
     * for a running thread. The init message is the first item queued, so the cached config is
     * loaded before any trigger runs. If creating the handler or registering the receiver throws,
     * the exception is ignored and start still completes.
     */
    public void start(Context application) {
        if (mIsStarted) {
            return;
        }

        mContext = application;

        // 构造拉取服务器配置的HandlerThread
        mThread = new HandlerThread("smart_info_config_thread");
        mThread.start();

        try {
            mHandler = new Handler(mThread.getLooper(), mCallback);
            // 触发拉起本地数据
            mHandler.sendEmptyMessage(MSG_INIT_LOCAL_CONFIG);
            // 注册定时请求配置的广播
            mContext.registerReceiver(mUpdateReceiver, new IntentFilter(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG"));
        } catch (Exception e) {
        }
        // 注册网络变化监听，在网络恢复后需要触发请求
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        // Set last, so a repeated start returns only after all the registrations above have run.
        mIsStarted = true;
    }

    /**
     * Undoes start in order: the network listener, the pending alarm, the queued messages, the
     * thread, the receiver and finally the context. The outer catch makes sure mIsStarted is still
     * reset if one of these steps throws.
     */
    public void stop() {
        if (!mIsStarted) {
            return;
        }

        DebugLogUtil.d(TAG, "deInit ----->");
        try {
            mClickDetailPageListener = null;
            // 反注册网络状态监听
            NetworkChangeManager.getInstance().removeNetworkChangeListener(this);

            // 取消定时器
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && mUpdatePendingIntent != null) {
                alarmManager.cancel(mUpdatePendingIntent);
            }
            mUpdatePendingIntent = null;

            // 移除所有操作
            if (mHandler != null) {
                // A null token removes every pending message and callback, so no queued request
                // runs after stop.
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;

            mThread.quitSafely();
            mThread = null;
            try {
                // Has its own try so that an unregister failure does not skip clearing mContext.
                mContext.unregisterReceiver(mUpdateReceiver);
            } catch (Exception e) {
            }
            mContext = null;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, e.getMessage());
        }

        mIsStarted = false;
    }

    public void triggerRequest(final int reason) {
        if (mHandler != null) {
            // Boxes the reason into msg.obj; the callback unboxes it before calling
            // handleTriggerRequest.
            Message message = mHandler.obtainMessage(MSG_TRIGGER_REQUEST_CONFIG, reason);
            message.sendToTarget();
        }
    }


    /**
     * 读取本地缓存的配置并触发请求
     */
    private void handleInitLocalConfig() {
        // 加载上一次宿主版本
        mReqCfgHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_cfg", null);
        // Both host versions are loaded before the first trigger, so the first comparisons see the
        // values saved by the previous run.
        mReqChannelHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_channel", null);
        DebugLogUtil.d(TAG, "handleInitLocalConfig  mReqCfgHostVer: " + mReqCfgHostVer + ", mReqChannelHostVer:" + mReqChannelHostVer);
        // 读取Preference中保存的配置缓存
        String oldConfig = InfoStreamPreferences.getInstance(mContext).readConfigResponse();
        DebugLogUtil.d(TAG, "handleInitLocalConfig read from prefs: " + oldConfig);
        try {
            // The field is assigned only when parsing succeeds; on a JsonSyntaxException it keeps
            // its current value, and the statistics interval is not re-registered.
            mConfigResponse = new Gson().fromJson(oldConfig, InfoStreamConfigResponse.class);
            dealWithUploadStaticsInterval();
        } catch (JsonSyntaxException e) {
            DebugLogUtil.e(TAG, "handleInitLocalConfig parse failed :", e);
        }
        if (mHandler != null) {
            // Drops any config trigger queued while the cache was loading, so the init trigger
            // below is the only one pending.
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG);
        }
        triggerRequest(UPDATE_REASON_INIT);
    }

    private void handleTriggerRequest(int reason) {
        // The config goes first so that the channel check sees any channelDataVersion just stored
        // by updateCurrentConfig. A changed channel version also queues a separate
        // MSG_TRIGGER_REQUEST_CHANNEL.
        handleTriggerRequestConfig(reason);
        handleTriggerRequestChannel();
    }

    private void handleTriggerRequestChannel() {
        // 读取Preference中保存的频道缓存
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel channelVer:" + mChannelResponse.getVer());
        // Nothing is in memory yet, so the persisted channel JSON is parsed and its multi-channel
        // data rebuilt before the version checks.
        if (mChannelResponse.getVer() == 0) {
            String oldChannel = InfoStreamPreferences.getInstance(mContext).readChannelResponse();
            DebugLogUtil.d(TAG, "handleTriggerRequestChannel read from prefs: " + oldChannel);
            try {
                mChannelResponse = new Gson().fromJson(oldChannel, InfoStreamChannelResponse.class);
                // 转换多频道数据
                mChannelResponse.transformMultiChannel(mContext);
            } catch (JsonSyntaxException e) {
                DebugLogUtil.e(TAG, "handleTriggerRequestChannel parse failed :", e);
            }
        }
        // 判断宿主版本是否变化。
        boolean hostVerChanged = !Objects.equals(mReqChannelHostVer, SmartInfoStream.getInstance().getHostVersion());
        // 尝试请求更新
        long cfgChannelVer = mConfigResponse.getVer().getChannelDataVersion();
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel cfgChannelVer:" + cfgChannelVer + ", mChannelResponse.getVer():" + mChannelResponse.getVer() + ", hostVerChanged:" + hostVerChanged);
        // Refetch when there is no response, when the config names a nonzero channel version that
        // differs from the one held, when the held version is still 0, or when the host version
        // changed. For example, a config channel version of 12 against a cached 10 refetches,
        // while a config channel version of 0 alone does not.
        if (mChannelResponse == null || //如果信息为空
                ((cfgChannelVer != 0) && (cfgChannelVer != mChannelResponse.getVer())) || //如果版本不一致则请求
                mChannelResponse.getVer() == 0 || hostVerChanged) {
            try {
                // The fetched response and the current host version are both persisted, so the
                // next start compares against this request.
                mChannelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
                DebugLogUtil.d(TAG, "handleTriggerRequestChannel requestChannel:" + mChannelResponse.toString());
                InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
                InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_channel", SmartInfoStream.getInstance().getHostVersion());
            } catch (Exception e) {
                // 每5min进行retry
                DebugLogUtil.e(TAG, "requestChannel failed: ", e);
                // Retries in 5 × 60 × 1000 = 300000 ms with the error reason, which counts toward
                // setNextUpdateAlarm's cap of two.
                setNextUpdateAlarm(UPDATE_REASON_ERROR, 5 * 60 * 1000);
            }
        }

        // Consumers are refreshed whether or not the fetch ran or succeeded, using whichever
        // response is now held.
        CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);

        DPHolder.getInstance().initWhenChannelChanged(mChannelResponse);

        initLocationManager(mChannelResponse);

        // Removes cached cards for channels that are no longer in the list.
        InfoStreamCache.removeNonExistCache(mChannelResponse.getAllChannels());

        // Listeners are annotated @MainThread, and the callback map is changed there, so
        // notification is posted rather than done on mThread.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyPosIdChanged(mChannelResponse);
            }
        });
    }

    /**
     * Abs keeps the measured gap positive if the clock moved backwards. Example: last request at
     * 1,000,000, interval 3,600,000, now 2,800,000 gives a gap of 1,800,000, which is not yet due,
     * so an alarm is set for the remaining 1,800,000 ms.
     */
    private void handleTriggerRequestConfig(int reason) {
        // 上次请求配置的时间；
        long lastTime = mConfigResponse.getLastRequestTimeMillis();
        // 两次配置请求的间隔
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        // 当前的时间；
        long currentTime = System.currentTimeMillis();
        // 当前间隔时间，用于计算是否超过请求配置间隔;
        long currentInterval = Math.abs(currentTime - lastTime);
        boolean isReachTimePoint = currentInterval >= intervalConfig;
        // 判断宿主版本是否变化。
        boolean hostVerChanged = !Objects.equals(mReqCfgHostVer, SmartInfoStream.getInstance().getHostVersion());
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "handleTriggerRequestConfig: lastTime: %d, intervalConfig: %d, currentTime: %d, currentInterval: %d, hostVerChanged:%s", lastTime, intervalConfig, currentTime, currentInterval, hostVerChanged));
        // A host-version change overrides the interval, so an updated host always fetches on its
        // first trigger.
        if (!isReachTimePoint && !hostVerChanged) {
            // 如果未达到Config请求的时间条件
            setNextUpdateAlarm(UPDATE_REASON_ALARM, intervalConfig - currentInterval);
        } else {
            // 满足条件尝试请求配置
            if (checkNetCondition()) {
                // When the network is down nothing is scheduled from here; a reconnect reaches
                // onNetworkStateChange and triggers again.
                requestConfig(reason);
            }
        }
    }

    /**
     * Initializes LocationManager only if at least one channel is a local channel, and stops
     * scanning at the first match; an empty or null list skips it.
     */
    private void initLocationManager(InfoStreamChannelResponse response) {
        List<ChannelBean> channelList = response.getDataResp();
        boolean hasLocationChannel = false;

        if (!CommonUtils.isEmpty(channelList)) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).isLocalChannel()) {
                    hasLocationChannel = true;
                    break;
                }
            }
        }
        if (hasLocationChannel) {
            LocationManager.getInstance().init();
        }
    }

    /**
     * Unlike handleTriggerRequestChannel, this always fetches, does not save the host version or
     * prune the cache, and also asks every pager view to reload its channels.
     */
    private void requestChannelChange() {
        try {
            mChannelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
            InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
            CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);
            DPHolder.getInstance().initWhenChannelChanged(mChannelResponse);
            initLocationManager(mChannelResponse);
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyPosIdChanged(mChannelResponse);

                    for (int i = 0; i < mPagerViewList.size(); i++) {
                        // Runs on the main thread through the posted Runnable, so it walks the
                        // pager view list on the same thread that adds and removes views.
                        mPagerViewList.get(i).getmNewsCardPagerPresenter().onRequestRefreshChannel("refresh_channel_from_ver_change");
                    }
                }
            });
        } catch (Exception e) {
            // 每5min进行retry
            DebugLogUtil.e(TAG, "requestChannel failed: ", e);
            setNextUpdateAlarm(UPDATE_REASON_ERROR, 5 * 60 * 1000);
        }
    }

    private void requestConfig(int reason) {
        try {
            // Either outcome records a statistics event, 1 on success and 2 on failure, after the
            // fetch and merge.
            InfoStreamConfigResponse configResponse = InternetManager.getInstance(mContext).getInfoStreamConfig();
            updateCurrentConfig(configResponse);

            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_cfg", SmartInfoStream.getInstance().getHostVersion());
            DebugLogUtil.d(TAG, "requestChannel: " + mChannelResponse.toString());
            // 重置定时器，重置为正常能的间隔
            setNextUpdateAlarm(UPDATE_REASON_ALARM, mConfigResponse.getData().getRequestConfigInterval());
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.29.2", 1);
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.29.2", 2);
            DebugLogUtil.e(TAG, "requestConfig failed: ", e);
            // The failing request's reason is passed on, so only UPDATE_REASON_ERROR failures use
            // up the error retry budget.
            setRetry(reason);
        }
    }

    private void requestConfigChange() {
        DebugLogUtil.d(TAG, "requestConfigChange: isReqCfgWhenVerChanged：" + isReqCfgWhenVerChanged);
        // Returns at once while another change request is running; this check and the flag are
        // only touched on mThread.
        if (isReqCfgWhenVerChanged) {
            return;
        }
        isReqCfgWhenVerChanged = true;
        try {
            InfoStreamConfigResponse configResponse = InternetManager.getInstance(mContext).getInfoStreamConfig();
            // The config data is replaced only when the server's config version differs. The
            // channel version is not compared on this path, so no channel refetch is queued.
            if (mConfigResponse.getVer().getConfigDataVersion() != configResponse.getVer().getConfigDataVersion()) {
                mConfigResponse.setData(configResponse.getData());
                mConfigResponse.getVer().setConfigDataVersion(configResponse.getVer().getConfigDataVersion());
            }
            mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
            dealWithUploadStaticsInterval();
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            // 重置定时器，重置为正常能的间隔
            setNextUpdateAlarm(UPDATE_REASON_INIT, mConfigResponse.getData().getRequestConfigInterval());
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.29.2", 1);
            DebugLogUtil.d(TAG, "requestConfigChange success: " + mChannelResponse.toString());
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.29.2", 2);
            DebugLogUtil.e(TAG, "requestConfigChange failed: ", e);
        }
        // Cleared after the try/catch, so a failed request also re-enables sendRequestConfig.
        isReqCfgWhenVerChanged = false;
    }

    private void setNextUpdateAlarm(int reason, long pendingTime) {
        // Example: the first and second error calls schedule an alarm; the third and every later
        // one return, since errorRequestCount is then above 2.
        if (reason == UPDATE_REASON_ERROR) { //错误时的尝试机会最多两次
            errorRequestCount++;
            if (errorRequestCount > 2) {
                return; //如果超过两次则返回
            }
        }
        if (mContext != null) {
            DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + pendingTime + " reason:" + reason);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                if (mUpdatePendingIntent != null) {
                    // Cancels the previous alarm so only one is ever outstanding; the fixed
                    // request code 1 with FLAG_UPDATE_CURRENT also replaces the reason extra on
                    // the reused PendingIntent.
                    alarmManager.cancel(mUpdatePendingIntent);
                }

                Intent intent = new Intent(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG");
                intent.putExtra(INTENT_REASON, reason);
                mUpdatePendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC uses wall-clock time and does not wake the device, so a due alarm can wait
                // until the device is next awake.
                long offsetTime = System.currentTimeMillis() + pendingTime;
                DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + new Date(offsetTime));
                alarmManager.set(AlarmManager.RTC, offsetTime, mUpdatePendingIntent);
            }
        }
    }

    // 请求失败后五分钟重试
    private void setRetry(int reason) {
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        // Backdates the last request time so the interval expires in five minutes. Example: with
        // an interval of 3,600,000 and the current time T, lastTime becomes T − 3,300,000, so a
        // trigger 300,000 ms later finds the request due.
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis() - intervalConfig + 5 * 60 * 1000);//重置请求时间为五分钟后
        // The reason is kept as given; the error cap applies only when it is UPDATE_REASON_ERROR.
        setNextUpdateAlarm(reason, 5 * 60 * 1000);
    }

    private void updateCurrentConfig(InfoStreamConfigResponse configResponse) {
        // Config data is swapped only when its version changes; the request time and statistics
        // interval below are refreshed on every call.
        if (mConfigResponse.getVer().getConfigDataVersion() != configResponse.getVer().getConfigDataVersion()) {
            mConfigResponse.setData(configResponse.getData());
            mConfigResponse.getVer().setConfigDataVersion(configResponse.getVer().getConfigDataVersion());
        }
        // A new channel version is stored here and triggers a separate channel message, which
        // compares it against mChannelResponse's version and refetches.
        if (mConfigResponse.getVer().getChannelDataVersion() != configResponse.getVer().getChannelDataVersion()) {
            mConfigResponse.getVer().setChannelDataVersion(configResponse.getVer().getChannelDataVersion());
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL);
            }
        }
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());//设置请求的时间
        dealWithUploadStaticsInterval();
    }

    public void addPagerView(NewsCardPagerView pagerView) {
        // addIfAbsent keeps a view from being listed twice, so it gets each permission result and
        // refresh once.
        AppUtils.addIfAbsent(mPagerViewList, pagerView);
    }

    @MainThread
    public void addPosIdChangedListener(String posId, SmartInfoStream.OnPosIdChangeListener callback) {
        if (posId != null && callback != null) {
            ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = mPosIdChangeCallbacks.get(posId);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                mPosIdChangeCallbacks.put(posId, callbacks);
            }

            callbacks.add(callback);
            notifyPosIdChanged(mChannelResponse, posId, callback);
        }
    }

    public void dismissDialog() {
        // Passes through to DownloadDialog's static dismiss.
        DownloadDialog.dismiss();
    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channelResponse, String posId, SmartInfoStream.OnPosIdChangeListener callback) {
        if (channelResponse != null) {
            List<MultiChannel> channelList = channelResponse.getChannelsByPosId(posId);
            callback.onChanged(posId, !CommonUtils.isEmpty(channelList));
        }
    }

    /**
     * 对外接口点击详情页的回调
     */
    public interface ClickDetailPageListener {
        /**
         * 点击回调
         */
        void onDetailPageClick(InfoStreamNewsBean newsBean);
    }
}
