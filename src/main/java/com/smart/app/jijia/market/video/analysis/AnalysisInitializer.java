package com.smart.app.jijia.market.video.analysis;

import com.smart.app.jijia.market.video.AppGlobals;
import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.system.statistics.StatisticsSdk;

/**
 * Starts the app's statistics once the user has agreed, in the main process.
 */
public class AnalysisInitializer {

    public static void init() {
        DebugLogUtil.debug("AnalysisInitializer", "init");
        StatisticsSdk.getInstance().init(AppGlobals.appContext);
    }
}
