/*
 * Sends monitor URLs for an info item's exposure, click and video-end events. Each report method
 * checks its own per-item flag and returns early when the URL list is empty. Otherwise it runs the
 * URLs through MacroReplaceHelper, sets the flag and hands the list to reqReportUrl. reqReportUrl
 * fires one asynchronous GET per URL through RequestApi. Because the flags live on the item, once
 * a flag is set, later calls for that event on the same item return early.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import android.support.annotation.NonNull;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.ReqCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 监控数据上报相关管理类
 */

public class MonitorReportManager {

    private static String TAG = "MonitorReportManager";

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's class
     * initialisation creates the single instance once, lazily.
     */
    private static class SingletonHolder {

        private static MonitorReportManager instance = new MonitorReportManager();
    }

    private MonitorReportManager() { }


    public void reportExposure(@NonNull InfoStreamNewsBean newsItem, MacroReplaceBean macroReplaceBean) {
        if (newsItem.hasReportExposure()) {
            return;
        }

        List<String> exposureMonitorList = newsItem.getExposureMonitorList();
        // An empty list returns without setting the flag, so a later call can still report if the
        // item gains URLs.
        if (CommonUtils.isEmpty(exposureMonitorList)) {
            return;
        }

        exposureMonitorList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", exposureMonitorList);
        // The flag is set before any request completes, so a failed request is not retried by
        // later calls.
        newsItem.setHasReportExposure(true);
        reqReportUrl(newsItem, "reportExposure", exposureMonitorList);
    }

    public void reportClick(@NonNull InfoStreamNewsBean newsItem, MacroReplaceBean macroReplaceBean) {
        if (newsItem.hasReportClick()) {
            return;
        }

        List<String> clickMonitorList = newsItem.getClickMonitorList();
        if ( CommonUtils.isEmpty(clickMonitorList)) {
            return;
        }

        clickMonitorList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", clickMonitorList);

        newsItem.setHasReportClick(true);
        reqReportUrl(newsItem, "reportClick", clickMonitorList);
    }

    public void reportVEnd(@NonNull InfoStreamNewsBean newsItem, MacroReplaceBean macroReplaceBean) {
        if (newsItem.hasReportVEnd()) {
            return;
        }

        List<String> exposureMonitorList = newsItem.getReportUrlsVEnd();
        if (CommonUtils.isEmpty(exposureMonitorList)) {
            return;
        }

        exposureMonitorList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", exposureMonitorList);
        newsItem.setHasReportVEnd(true);
        reqReportUrl(newsItem, "reportVEnd", exposureMonitorList);
    }

    /**
     * reqReportUrl
     * @param item
     * @param scene  当前调用上报的场景
     *               reportExposure、reportClick 或者 reportVEnd
     * @param news
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean item, final String scene, List<String> news) {
        for (final String url : news) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);

            RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());
            // Requests run independently, and the callback only logs the outcome with the scene
            // name and item title; nothing reaches the caller.
            requestApi.requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + item.getTitle());
                }
            });
        }
    }
}
