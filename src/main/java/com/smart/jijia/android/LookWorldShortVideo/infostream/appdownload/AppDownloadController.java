/*
 * Drives an app-download button for a feed item through download, install and launch. It listens
 * to the button's clicks and touches, to download callbacks from a DownloadHelper and to network
 * changes. It keeps one currentState that both picks the button's look in setState and decides
 * what a click does. A click on an item that is not yet installed tries a deep link, then
 * launching the installed package, then a cached APK, and only then checks the network and starts
 * or offers a download. Callback results are posted to the supplied Handler before they touch the
 * view, and touch coordinates captured in onTouch feed the macro substitution applied to the
 * download URL and to the tracking URLs fired at each stage.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamConstants;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.StoreManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.callback.DownLoadCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeListener;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.AppOperateUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamMacroBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.GDTMacroReplaceHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.ui.DownloadDialog;
import com.smart.jijia.android.LookWorldShortVideo.ui.KeyguardToast;

import java.io.File;
import java.util.List;

/**
 * App下载模块的Helper类
 */
public class AppDownloadController
        implements DownLoadCallback, View.OnClickListener, View.OnTouchListener, NetworkChangeListener {
    private static final String TAG = "AppDownloadController";

    // 下载按钮状态
    private static final int INIT = 0;
    private static final int BOOKED = 1;
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOAD_PAUSED = 3;
    private static final int ALREADY_INSTALLED = 7;
    private static final int INSTALLING = 8;
    private static final int SHOW_CONFIRM_DIALOG = 9;

    // 下载统计上报类型
    private static final int APP_START_DOWNLOAD = 1;
    /**
     * Status codes passed to appDownloadStatistics: start is sent when a download begins, success
     * after it finishes, installed when the silent-install callback gets return code 1, and opened
     * after a deep link or package launch.
     */
    private static final int APP_DOWNLOAD_SUCCESS = 2;
    private static final int APP_INSTALLED = 3;
    private static final int APP_OPENED = 4;

    /**
     * Holds one of the button state constants; onClick reads it to choose between launching,
     * installing or resuming, and onNetworkStateChange reads it to start a download that was
     * deferred to Wi-Fi.
     */
    private int currentState = INIT;


    private Context mContext;
    private InfoStreamNewsBean streamNewsBean;
    private WorkerPool mWorkerPool;
    private String mPosId;
    private DownloadLayout mDownloadLayout;
    /**
     * Performs the download and reports progress, pause, failure and success back through this
     * controller's DownLoadCallback methods.
     */
    private DownloadHelper mDownloadHelper;
    /**
     * Result of the last macro replacement in getAppDownloadUrl. Every tracking monitor reuses its
     * click id, so a default instance is in place until a download URL has been rewritten.
     */
    private InfoStreamMacroBean mInfoStreamMacroBean = new InfoStreamMacroBean();


    /**
     * Coordinates from the last ACTION_DOWN and ACTION_UP on the button. The plain pairs come from
     * getX/getY, relative to the view, and the A pairs come from getRawX/getRawY, on screen; all
     * are copied into each MacroReplaceBean.
     */
    private float mDownX;
    private float mDownY;
    private float mDownAX;
    private float mDownAY;
    private float mUpX;
    private float mUpY;
    private float mUpAX;
    private float mUpAY;

    /**
     * Button size, refreshed on every touch event and sent as both the width/height and the rq
     * width/height macros.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Handler to which the view updates triggered by download callbacks, the install callback and
     * the cache lookup are posted.
     */
    private final Handler mHandler;


    /**
     * Wires the controller to the layout, the download helper and network events, and marks the
     * button as installed when the package is already present.
     */
    public AppDownloadController(Context context, InfoStreamNewsBean infoStreamNewsBean, String posId,
                                 DownloadLayout downloadLayout, Handler handler) {
        this.mHandler = handler;
        // Items without a download URL, or not marked as app downloads, stop here with only the
        // handler stored: no listeners, helper or worker pool are set up, and streamNewsBean stays
        // null.
        if (infoStreamNewsBean.getAppDownloadUrl() == null || !infoStreamNewsBean.isAppDownload()) {
            return;
        }
        this.mContext = context;
        this.streamNewsBean = infoStreamNewsBean;
        this.mPosId = posId;

        this.mDownloadLayout = downloadLayout;
        if (mDownloadLayout != null) {
            this.mDownloadLayout.setOnClickListener(this);
            this.mDownloadLayout.setOnTouchListener(this);
        }

        this.mDownloadHelper = new DownloadHelper(mContext);
        this.mDownloadHelper.setDownLoadCallback(this);

        // Registration lets a download deferred until Wi-Fi start later from onNetworkStateChange.
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);

        mWorkerPool = new WorkerPool(1);

        //初始化设置状态
        String packageName = this.streamNewsBean.getPackageName();
        // The installed check makes the button read as open from the first draw; otherwise
        // currentState stays INIT and setState is not called, so the layout keeps the look it
        // already had.
        if (packageName != null && !packageName.equals("") &&
                AppOperateUtils.isAppInstalled(mContext, packageName)) {
            setState(ALREADY_INSTALLED, this.mDownloadLayout);
        }

    }

    /**
     * A single instance is reused for every progress callback, so each one posts the same
     * runnable, which just re-applies the DOWNLOADING look.
     */
    Runnable mDownloadProgressChangeRunnable = new Runnable() {
        public void run() {
            setState(DOWNLOADING, mDownloadLayout);
        }
    };

    @Override
    public void downloadProgressChanged() {
        mHandler.post(mDownloadProgressChangeRunnable);
    }

    /**
     * On the handler, installation starts first, and then the download-success tracking URLs and
     * the success statistic are sent.
     */
    @Override
    public void downloadSuccess(final String downloadPath, boolean isBroadcast) {
        DebugLogUtil.d(TAG, "downloadSuccess:" + "downloadPath:" + downloadPath);
        mHandler.post(new Runnable() {
            public void run() {
                installApk(downloadPath);
                appdownloadSuccessMonitor(streamNewsBean);
                appDownloadStatistics(APP_DOWNLOAD_SUCCESS);
            }
        });
    }

    /**
     * A failed download returns the button to INIT, so the next click walks the full launch, cache
     * and network path again.
     */
    @Override
    public void downloadFail() {
        mHandler.post(new Runnable() {
            public void run() {
                setState(INIT, mDownloadLayout);
            }
        });

    }

    /**
     * A paused download shows the continue text; a click in DOWNLOAD_PAUSED goes straight to the
     * network check and a new download.
     */
    @Override
    public void downloadPause() {
        mHandler.post(new Runnable() {
            public void run() {
                setState(DOWNLOAD_PAUSED, mDownloadLayout);
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public int getCurrentState() {
        return currentState;
    }

    public DownloadLayout getDownloadLayout() {
        return mDownloadLayout;
    }

    public InfoStreamNewsBean getInfoStreamNewsBean() {
        return streamNewsBean;
    }

    /**
     * Stores the state and the layout before the null check, so the state is kept even when no
     * layout is bound, and a later call with a layout rebinds it. Only ALREADY_INSTALLED uses the
     * launch background and white text and hides the left part, only INSTALLING shows the progress
     * bar, and an unknown state changes nothing visible.
     */
    public void setState(int state, DownloadLayout downloadLayout) {
        currentState = state;
        mDownloadLayout = downloadLayout;
        if (mDownloadLayout == null) return;
        switch (currentState) {
            case INIT:
                mDownloadLayout.setText(mContext.getString(R.string.smart_info_page_download));
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case BOOKED:
                String bookedStr = mContext.getString(R.string.smart_info_page_download_wait);
                mDownloadLayout.setText(bookedStr);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case DOWNLOADING:
                mDownloadLayout.setText(mContext.getResources().getString(R.string.smart_info_page_downloading), false);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case DOWNLOAD_PAUSED:
                String pauseStr = mContext.getString(R.string.smart_info_page_download_continue);
                mDownloadLayout.setText(pauseStr);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case INSTALLING:
                mDownloadLayout.setText(mContext.getResources().getString(R.string.smart_info_page_installing));
                mDownloadLayout.showProgressBar();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case ALREADY_INSTALLED:
                mDownloadLayout.setText(mContext.getString(R.string.smart_info_page_download_open));
                mDownloadLayout.hideDownloadLeftPart();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_launch_ripple_bg);
                mDownloadLayout.setTextColor(Color.WHITE);
                break;
            case SHOW_CONFIRM_DIALOG:
                String waitWifi = mContext.getString(R.string.smart_info_page_download_wait_wifi);
                mDownloadLayout.setText(waitWifi);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            default:
        }
    }

    /**
     * Drops the layout reference without changing currentState; setState still records state
     * changes while the controller is unbound.
     */
    public void unBindLayout() {
        mDownloadLayout = null;
    }

    /**
     * Clicks in BOOKED, DOWNLOADING, INSTALLING or SHOW_CONFIRM_DIALOG fall to the default branch
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        DebugLogUtil.d(TAG, "currentState:" + currentState);
        switch (currentState) {
            case INIT:
            case ALREADY_INSTALLED:
                //尝试使用DeepLink打开，如果不可用，则去判断是下载还是打开
                if (!"".equals(streamNewsBean.getDeepLink())) {
                    // Only an exactly empty deep link skips this attempt. Any exception thrown
                    // while building or starting the intent falls back to launching the package
                    // and then to the install path.
                    try {
                        openDeepLink();
                    } catch (Exception e) {
                        DebugLogUtil.d(TAG, "open DeepLink Fail:" + e.getMessage());
                        // tryToStartApp returns false when the package is missing, not installed
                        // or fails to start, and only then is the cache or download path tried.
                        if (!tryToStartApp()) {
                            tryToInstallApp(v.getContext());
                        }
                    }
                } else {
                    DebugLogUtil.d(TAG, "DeepLink is null");
                    if (!tryToStartApp()) {
                        tryToInstallApp(v.getContext());
                    }
                }
                break;
            case DOWNLOAD_PAUSED:
                checkNetworkAndShowDownloadDialog(v.getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the view still performs its click and
     * onClick runs after ACTION_UP has been recorded. Other actions, such as move or cancel, only
     * refresh the stored view size.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mViewWidth = v.getWidth();
        mViewHeight = v.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下设置win、wa监控参数
                mDownX = event.getX();
                mDownY = event.getY();
                mDownAX = event.getRawX();
                mDownAY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP://设置win、wa监控参数

                mUpX = event.getX();
                mUpY = event.getY();
                mUpAX = event.getRawX();
                mUpAY = event.getRawY();

                break;

        }
        return false;
    }

    /**
     * 只有广告类型 且 可下载的类型才可使用 macro replace 工具类中的方法
     */
    private String getAppDownloadUrl(InfoStreamNewsBean newsBean) {
        String downloadUrl = "";
        // For items with flag 3, the URL goes through GDTMacroReplaceHelper with the current touch
        // macros, and the returned bean replaces mInfoStreamMacroBean so that later monitors use
        // its click id. Other items use the URL unchanged.
        if (newsBean.getFlag() == 3) {
            MacroReplaceBean macroReplaceBean = getMacroReplaceBean(newsBean);
            mInfoStreamMacroBean = GDTMacroReplaceHelper.getInfoStreamMacroBean(mContext,
                    newsBean.getAppDownloadUrl(), macroReplaceBean);
            downloadUrl = mInfoStreamMacroBean.getData().getAppDownloadUrl();
        } else {
            downloadUrl = newsBean.getAppDownloadUrl();
        }
        return downloadUrl;
    }

    /**
     * Builds a new bean from the current touch fields on each call, converting them with
     * String.valueOf: a down X of 12.5 becomes "12.5" and a width of 300 becomes "300". Before any
     * touch, the values are the field defaults, "0.0" and "0".
     */
    private MacroReplaceBean getMacroReplaceBean(InfoStreamNewsBean newsBean) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        macroReplaceBean.setDnY(String.valueOf(mDownY));
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        // 使用广告view的w和h
        macroReplaceBean.setWidth(String.valueOf(mViewWidth));
        macroReplaceBean.setHeight(String.valueOf(mViewHeight));
        macroReplaceBean.setRqWidth(String.valueOf(mViewWidth));
        macroReplaceBean.setRqHeight(String.valueOf(mViewHeight));
        return macroReplaceBean;
    }

    /**
     * Resolves the URL on the caller's thread, posts the DOWNLOADING look, the toast, the start
     * monitor and the statistic to the handler, and then hands the URLs to the helper with the
     * standard APK MIME type. The posted runnable may run after download is called, but
     * getAppDownloadUrl has already set the click id that the start monitor reads.
     */
    private void downloadApk(final InfoStreamNewsBean newsBean) {
        String downloadUrl = getAppDownloadUrl(newsBean);
        // 广告下载，开始下载上报
        mHandler.post(new Runnable() {
            public void run() {
                setState(DOWNLOADING, mDownloadLayout);
                KeyguardToast.simpleShow(mContext, mContext.getResources().getString(R.string.smart_info_toast_downloading));
                appStartDownloadMonitor(newsBean);
                // 广告下载上报
                appDownloadStatistics(APP_START_DOWNLOAD);
            }
        });

        // The unreplaced URL is passed alongside the resolved one; tryToInstallApp also derives
        // its cached file name from that unreplaced URL.
        mDownloadHelper.download(downloadUrl, newsBean.getAppDownloadUrl(), "application/vnd.android.package-archive");
    }

    /**
     * Starts an intent carrying only the parsed URI; FLAG_ACTIVITY_NEW_TASK lets startActivity
     * work when mContext is not an activity. The opened statistic is sent only when startActivity
     * does not throw.
     */
    private void openDeepLink() {
        String deeplinkUrl = streamNewsBean.getDeepLink();
        DebugLogUtil.d(TAG, "open DeepLink:" + streamNewsBean.getDeepLink());
        Intent intent = new Intent();
        intent.setData(Uri.parse(deeplinkUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        appDownloadStatistics(APP_OPENED);
    }

    /**
     * Returns true only when a non-empty package is installed and AppOperateUtils.startApp
     * succeeds; in that case it also reports the opened statistic and switches the button to
     * ALREADY_INSTALLED.
     */
    private boolean tryToStartApp() {
        String packageName = streamNewsBean.getPackageName();
        if (packageName != null && !packageName.equals("") &&
                AppOperateUtils.isAppInstalled(mContext, packageName)) {
            if (startApp(packageName)) {
                appDownloadStatistics(APP_OPENED);
                setState(ALREADY_INSTALLED, mDownloadLayout);
                return true;
            }
        }
        return false;
    }

    private boolean startApp(String packageName) {
        return AppOperateUtils.startApp(mContext, packageName);
    }

    /**
     * The cache path is built on the worker, and then the existence check and the UI work are
     * posted to the handler. An existing file goes straight to installation; otherwise the button
     * resets to INIT and the network check decides how to download. activityCtx is the clicked
     * view's context, which the dialogs need.
     */
    private void tryToInstallApp(final Context activityCtx) {
        mWorkerPool.execute(new Worker() {
            @Override
            protected void runTask() {
                // Cache directory plus a file name built from the item's unreplaced download URL,
                // not the macro-replaced one.
                String downloadPath = AppDownloadConstant.getDownloadAppCache() + File.separator +
                        StoreManager.constructValidFileNameByUrl(streamNewsBean.getAppDownloadUrl());
                mHandler.post(new Runnable() {
                    public void run() {
                        if (FileUtils.exists(downloadPath)) {
                            setState(INSTALLING, mDownloadLayout);
                            installApk(downloadPath);
                        } else {
                            setState(INIT, mDownloadLayout);
                            checkNetworkAndShowDownloadDialog(activityCtx);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets INSTALLING and fires the install-start monitor, then tries a silent install. When
     * SilentInstallHelper.installApk returns false, the system package installer is opened instead
     * and the button goes straight back to INIT without waiting for a result.
     */
    private void installApk(final String downloadPath) {
        DebugLogUtil.d(TAG, "installingApk：" + "downloadPath：" + downloadPath);
        setState(INSTALLING, mDownloadLayout);
        appInstallStartMonitor(streamNewsBean);

        // 静默安装不可用时，交给系统安装器
        if (!SilentInstallHelper.installApk(mContext,
                downloadPath, new SilentInstallHelper.InstallCallback() {
                    @Override
                    public void onPackageInstalled(String packageName, int returnCode) {
                        DebugLogUtil.d(TAG, "installed：" + "packageName：" + packageName + " return code:" + returnCode);
                        // Return code 1 is handled as installed: the install-success tracking and
                        // statistic are sent, then ALREADY_INSTALLED is posted. Any other code
                        // resets to INIT and deletes the APK, so the next click finds no cached
                        // file and downloads again.
                        if (returnCode == 1) {
                            appInstallSuccessMonitor(streamNewsBean);
                            appDownloadStatistics(APP_INSTALLED);
                            mHandler.post(new Runnable() {
                                public void run() {
                                    setState(ALREADY_INSTALLED, mDownloadLayout);
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    setState(INIT, mDownloadLayout);
                                }
                            });
                            FileUtils.delete(downloadPath);
                        }
                    }
                })
                ) {
            CommonUtils.startPackageInstaller(mContext, downloadPath);
            setState(INIT, mDownloadLayout);

        }
    }

    /**
     * With no network, only a toast is shown. On Wi-Fi the download starts at once unless the
     * item's cpDownloadHint is 1, which asks for confirmation first; on any other network the user
     * is offered to download now or wait for Wi-Fi. Both network checks use mContext, and
     * activityCtx is only passed on for the dialogs.
     */
    private void checkNetworkAndShowDownloadDialog(Context activityCtx) {
        boolean hasNetwork = NetWorkUtils.isNetworkAvailable(mContext);
        boolean isWifi = NetWorkUtils.isWifi(mContext);
        if (hasNetwork) {
            if (isWifi) {
                if (streamNewsBean.getCpDownloadHint() == 1) {
                    showDownloadDialogWithWifi(activityCtx, streamNewsBean);
                } else {
                    downloadApk(streamNewsBean);
                }
            } else {
                showDownloadDialogWithMobileNetwork(activityCtx, streamNewsBean);
            }
        } else {
            String text = mContext.getResources().getString(R.string.smart_info_no_net);
            KeyguardToast.simpleShow(mContext, text);
        }
    }

    /**
     * The dialog is shown only when the context resolves to an Activity; otherwise nothing happens
     * and the button keeps its state. Choosing download runs downloadApk on the worker pool and
     * shows a downloading toast. Choosing wait sets SHOW_CONFIRM_DIALOG, which
     * onNetworkStateChange turns into a download once Wi-Fi is available.
     */
    private void showDownloadDialogWithMobileNetwork(Context context, final InfoStreamNewsBean newsBean) {
        Activity activity = CommonUtils.transformActivityCtx(context);
        if (activity == null) {
            return;
        }
        Runnable downloadRunnable = new Runnable() {
            @Override
            public void run() {
                mWorkerPool.execute(new Worker() {
                    @Override
                    protected void runTask() {
                        downloadApk(newsBean);
                    }
                });
                String text = mContext.getResources().getString(R.string.smart_info_toast_downloading);
                KeyguardToast.simpleShow(mContext, text);
            }
        };
        Runnable waitWifiRunnable = new Runnable() {
            @Override
            public void run() {
                setState(SHOW_CONFIRM_DIALOG, mDownloadLayout);
            }
        };

        String downloadText = mContext.getResources().getString(R.string.smart_info_download_dialog_download_direct);
        String cancelText = mContext.getResources().getString(R.string.smart_info_download_dialog_wait_wifi);

        String message;
        // A size of 0 picks the message without a size; any other byte count is converted to a
        // megabyte string and inserted into the message.
        long size = newsBean.getAppSize();
        if (size != 0) {
            message = mContext.getString(R.string.smart_info_download_dialog_message,
                    AppOperateUtils.convertBytesToMegaBytesStr(size));
        } else {
            message = mContext.getString(R.string.smart_info_download_dialog_message_simple);
        }
        new DownloadDialog(activity, true)
                .setFileName(newsBean.getAppName() + ".apk")
                .setFileDir("/smartInfo/imageCache")
                .setPositiveButton(downloadText, downloadRunnable)
                .setNegativeButton(cancelText, waitWifiRunnable)
                .setMessage(message)
                .alert(activity);
    }


    /**
     * Wi-Fi confirmation with a single download button; only the positive button is given a
     * runnable, and it calls downloadApk directly rather than through the worker pool.
     */
    private void showDownloadDialogWithWifi(Context context, final InfoStreamNewsBean newsBean) {
        Activity activity = CommonUtils.transformActivityCtx(context);
        if (activity == null) {
            return;
        }

        Runnable downloadRunnable = new Runnable() {
            @Override
            public void run() {
                downloadApk(newsBean);
            }
        };

        String downloadText = mContext.getResources().getString(R.string.smart_info_download_dialog_download);

        new DownloadDialog(activity, true)
                .setFileName(newsBean.getAppName() + ".apk")
                .setFileDir("/smartInfo/imageCache")
                .setPositiveButton(downloadText, downloadRunnable)
                .alert(activity);
    }

    // NetworkChangeListener
    @Override
    public void onNetworkStateChange(Context context, boolean isNetworkAvailable) {
        // Starts the deferred download only when the network is up, NetWorkUtils reports Wi-Fi for
        // mContext and the button is in SHOW_CONFIRM_DIALOG; in any other case a network change
        // does nothing. downloadApk runs on the thread that delivers the event, and its UI updates
        // are still posted to the handler.
        if (isNetworkAvailable && NetWorkUtils.isWifi(mContext)) {
            if (currentState == SHOW_CONFIRM_DIALOG) {
                downloadApk(streamNewsBean);
            }
        }
    }

    /**
     * Runs the same click logic without a touch event, passing the bound layout as the view, so
     * the layout's context is the one used for dialogs; the touch fields keep their last values.
     */
    public void performClick() {
        this.onClick(mDownloadLayout);
    }

    private void appDownloadStatistics(int status) {
        // Skipped when streamNewsBean is null, as after the constructor's early return; otherwise
        // the status is sent with the position id and the item's channel, cp, key and package
        // fields.
        if (streamNewsBean != null) {
            InfoStreamStatisticsPolicy.downloadAppStatistis(mContext, "1.29.2", mPosId, streamNewsBean.getJjChannelId(), streamNewsBean.getAccessCp(),
                    streamNewsBean.getCpKey(), status, streamNewsBean.getPackageName());
        }
    }


    /**
     * Each of the four monitor methods works the same way: it replaces macros in this stage's URL
     * list using the current touch values and the click id from mInfoStreamMacroBean, then issues
     * a GET for each URL on the worker pool. A failing request is logged and the loop moves on,
     * and a null or empty list sends nothing.
     */
    private void appStartDownloadMonitor(final InfoStreamNewsBean newsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(newsBean);
        final List<String> appDownloadStart = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean,
                mInfoStreamMacroBean.getData().getClickId(), newsBean.getAppDownloadStart());
        if (appDownloadStart != null && appDownloadStart.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appDownloadStart.size(); i++) {
                        DebugLogUtil.d(TAG, "appStartDownloadMonitor：" + appDownloadStart.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appDownloadStart.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appStartDownloadMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }


    /**
     * Called from downloadSuccess on the handler, using the touch values at that moment and the
     * click id from the last URL replacement.
     */
    private void appdownloadSuccessMonitor(final InfoStreamNewsBean newsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(newsBean);
        final List<String> appDownloadSuccess = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean,
                mInfoStreamMacroBean.getData().getClickId(), newsBean.getAppDownloadSuccess());
        if (appDownloadSuccess != null && appDownloadSuccess.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appDownloadSuccess.size(); i++) {
                        DebugLogUtil.d(TAG, "appdownloadSuccessMonitor：" + appDownloadSuccess.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appDownloadSuccess.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appdownloadSuccessMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Called from installApk before the silent install is attempted, so it is sent on both the
     * silent-install path and the system-installer path.
     */
    private void appInstallStartMonitor(final InfoStreamNewsBean newsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(newsBean);
        final List<String> appInstallStart = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean,
                mInfoStreamMacroBean.getData().getClickId(), newsBean.getAppInstallStart());
        if (appInstallStart != null && appInstallStart.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appInstallStart.size(); i++) {
                        DebugLogUtil.d(TAG, "appInstallStartMonitor：" + appInstallStart.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appInstallStart.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appInstallStartMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Called only from the silent-install callback when the return code is 1; the system-installer
     * path does not reach it.
     */
    private void appInstallSuccessMonitor(final InfoStreamNewsBean newsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(newsBean);
        final List<String> appInstallSuccess = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean,
                mInfoStreamMacroBean.getData().getClickId(), newsBean.getAppInstallSuccess());
        if (appInstallSuccess != null && appInstallSuccess.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appInstallSuccess.size(); i++) {
                        DebugLogUtil.d(TAG, "appInstallSuccessMonitor：" + appInstallSuccess.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appInstallSuccess.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appInstallSuccessMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }
}
