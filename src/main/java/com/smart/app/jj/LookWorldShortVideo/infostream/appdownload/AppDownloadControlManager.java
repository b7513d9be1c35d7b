/*
 * Process-wide registry of AppDownloadController objects, keyed by news item id. All controllers
 * share one main-looper Handler and the Context from the first getInstance call. buildController
 * removes controllers whose state is INSTALLED, then unbinds from the given DownloadLayout any
 * controller for a different item. It then returns the existing controller for this item, or
 * creates and records a new one. This way a reused layout shows progress only for the item now
 * bound to it.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.app.jj.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";
    private Context mContext;
    private Handler mHandler;
    private List<AppDownloadController> controllerList;
    private static AppDownloadControlManager appDownloadControlManager;

    private AppDownloadControlManager(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        controllerList = new ArrayList<>();
        mContext = context;
    }

    public static AppDownloadControlManager getInstance(Context context) {
        // Only the first call creates the instance, so the context passed on any later call is
        // ignored.
        if (appDownloadControlManager == null) {
            synchronized (AppDownloadControlManager.class) {
                if (appDownloadControlManager == null) {
                    appDownloadControlManager = new AppDownloadControlManager(context);
                }
            }
        }
        return appDownloadControlManager;
    }

    /**
     * 事例化控制器
     */
    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String appDownloadImageSaveDir, DownloadLayout downloadLayout) {
        //第一步先移除已经下载的控制器
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            // The loop walks backwards, so removing an entry does not shift the entries still to
            // be visited.
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED) {
                controllerList.remove(controller);
            }
        }
        //解除未下载完成，绑定到进度条上面的进度，直接显示为下载
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            // Controllers with a null bean are skipped. Ids are compared with equals, so the
            // incoming bean's id must be non-null.
            if (controller.getInfoStreamNewsBean() != null && !controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                // This is an identity check: only a controller holding this exact layout object is
                // unbound.
                if (controller.getDownloadLayout() == downloadLayout) {
                    controller.unBindLayout();
                }
            }
        }
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            // Because the scan runs from the end, the most recently added controller for this id
            // is returned, and the passed layout and save directory are not applied to it.
            if (controller.getInfoStreamNewsBean() != null && controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                return controller;
            }
        }
        // A new controller is added to the list, so the next call for the same id reuses it until
        // its state becomes INSTALLED.
        AppDownloadController controller = new AppDownloadController(mContext, infoStreamNewsBean, appDownloadImageSaveDir, downloadLayout, mHandler);
        controllerList.add(controller);
        return controller;
    }
}
