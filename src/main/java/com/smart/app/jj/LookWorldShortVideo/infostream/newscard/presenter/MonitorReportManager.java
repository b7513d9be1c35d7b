/*
 * Sends monitoring pings for a feed item's clicks, exposures and video completion. Each report
 * method checks the item's own has-reported flag, applies macro replacement to the item's URL list
 * and sets the flag. It then passes the URLs to reqReportUrl, which fires one asynchronous GET per
 * URL through RequestApi and only logs the outcome. The singleton holds no state of its own; the
 * once-only state lives on each bean.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

import android.support.annotation.NonNull;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.ReqCallback;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.macroreplace.MacroReplaceBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.macroreplace.MacroReplaceHelper;

import java.util.List;

public class MonitorReportManager {
	private static String TAG = "MonitorReportManager";

	private MonitorReportManager() {

	}

	private static class SingletonHolder {
		/**
		 * The holder defers creating the instance until getInstance first loads SingletonHolder,
		 * and class initialization makes that creation happen once across threads.
		 */
		private static MonitorReportManager instance = new MonitorReportManager();
	}

	public static MonitorReportManager getInstance() {
		return SingletonHolder.instance;
	}



	private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> reportUrls) {
		for (String reportUrl:
				reportUrls) {
			DebugLogUtil.d(TAG, "reqReportUrl start " + reportUrl);
			// The callback only logs, so a failed request leaves nothing recorded on the bean.
			RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(reportUrl, new ReqCallback() {
				@Override
				public void onResult(@NonNull RequestApi.RequestResult result) {
					DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + bean.getTitle());
				}
			});
		}
	}

	/**
	 * 点击上报
	 */
	public void reportClick(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
		if(!bean.hasReportClick()){
			//处理宏定义
			List<String> reportUrls = bean.getClickMonitorList();
			if(!CommonUtils.isEmpty(reportUrls)) {
				reportUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", reportUrls);
				// The flag is set before any request is sent, so a bean's click URLs go out at
				// most once whatever the network outcome. A bean whose list is empty stays
				// unflagged and can still report later.
				bean.setHasReportClick(true);
				reqReportUrl(bean, "reportClick", reportUrls);
			}
		}
	}
	/**
	 * 展示上报
	 */
	public void reportExposure(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
		if(!bean.hasReportExposure()){
			//处理宏定义
			List<String> reportUrls = bean.getExposureMonitorList();
			if(!CommonUtils.isEmpty(reportUrls)) {
				reportUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", reportUrls);
				// Exposure follows the same once-only rule with its own flag, independent of click
				// and video-end reporting.
				bean.setHasReportExposure(true);
				reqReportUrl(bean, "reportExposure", reportUrls);
			}
		}
	}


	/**
	 * 视频播放结束上报 只上报一次
	 */
	public void reportVEnd(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
		if(!bean.hasReportVEnd()) {
			//处理宏定义
			List<String> reportUrls = bean.getReportUrlsVEnd();
			if(!CommonUtils.isEmpty(reportUrls)) {
				reportUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", reportUrls);
				bean.setHasReportVEnd(true);
				reqReportUrl(bean, "reportVEnd", reportUrls);
			}
		}
	}

}
