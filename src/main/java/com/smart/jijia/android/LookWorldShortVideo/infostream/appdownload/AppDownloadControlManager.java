/*
 * Keeps one shared list of download controllers and hands out one controller per news item id. It
 * also keeps each download layout bound to the controller of the item now using it.
 * buildController makes three passes in order: drop installed controllers, unbind the layout from
 * controllers of other items, then reuse a matching controller. If none matches, it creates and
 * stores a new one, and all new controllers share a single main-thread handler.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.jijia.android.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";
    private Context mContext;
    /**
     * Created once. The context from the first getInstance call is kept, and context arguments on
     * later calls are ignored.
     */
    private static AppDownloadControlManager appDownloadControlManager;
    /**
     * Bound to the main looper and passed to every controller built here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<AppDownloadController> controllerList = new ArrayList<>();


    private AppDownloadControlManager(Context context) {
        this.mContext = context;
    }

    public static AppDownloadControlManager getInstance(Context context) {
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
     * Worked case: the list holds A(id1, layout L, installed), B(id2, L) and C(id3, M), and the
     * request is id3 with L. A is removed, B unbinds L, and C is returned as it stands. The new
     * item and its id must be non-null, since equals is called on the requested id.
     */
    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String url,
                                                  DownloadLayout layout) {

        // 移除安装过的  基本可以保证同一个控件只存在一个AppDownloadController
        for (int j = controllerList.size() - 1; j >= 0; j--) {
            AppDownloadController downloadController = controllerList.get(j);
            int state = downloadController.getCurrentState();
            if (state == ApkState.INSTALLED) {
                controllerList.remove(downloadController);
            }
        }

        // 解绑 相同DownloadLayout 不同infoStreamNewsBean 的 DownloadController
        for (int j = controllerList.size() - 1; j >= 0; j--) {
            AppDownloadController downloadController = controllerList.get(j);
            if (downloadController.getInfoStreamNewsBean() == null) {
                continue;
            }
            if (downloadController.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                continue;
            }
            if(downloadController.getDownloadLayout() == layout){
                downloadController.unBindLayout();
            }
        }

        // 如果 infoStreamNewsBean 相同的直接使用
        for (int j = controllerList.size() - 1; j >= 0; j--) {
            AppDownloadController downloadController = controllerList.get(j);
            if (downloadController.getInfoStreamNewsBean() == null) {
                continue;
            }
            if (downloadController.getInfoStreamNewsBean().getId().equals(
                infoStreamNewsBean.getId())) {
                return downloadController;
            }
        }
        // 其余重新生成
        AppDownloadController controller = new AppDownloadController(mContext, infoStreamNewsBean, url, layout, mHandler);
        controllerList.add(controller);
        return controller;
    }

}
