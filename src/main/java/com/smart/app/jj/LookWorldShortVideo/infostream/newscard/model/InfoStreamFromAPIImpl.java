/*
 * Implements InfoStreamPort against the server API. getAllNews calls getNewsFromSer with one retry
 * allowed, copies and checks the returned items through DataCheckHelper, and fills an
 * InfoStreamResult that starts as Exception and ends as Success, No_Data or an HTTP error.
 * getNewsFromSer sends a stats event for every attempt and retries only after a 502 response.
 * getChannel polls the shared InfoStreamManager channel response once a second, for up to ten
 * seconds, until its version is nonzero.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListVer;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.network.InfoStreamListGetService;
import com.smart.app.jj.LookWorldShortVideo.infostream.network.InternetManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.DataCheckHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.StatsAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {

	private static final String TAG = "InfoStreamFromAPIImpl";

	/**
	 * The caller reads the outcome from the result code: the HTTP error recorded by
	 * getNewsFromSer, Exception when the response came back null with no error recorded or a
	 * NullPointerException occurred while unpacking it, No_Data for an empty checked list, and
	 * Success otherwise.
	 */
	@Override
	public InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean, String uuid, int pageNumber, int checkType) {
		// Starts as Exception so that every path which never reaches a later setResult reports
		// Exception, unless getNewsFromSer has stored an HTTP error in it first.
		final InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
		// retryNum 1 allows one retry after a 502, and retryCount 0 means no attempt has been made
		// yet; the count is reported in the stats event.
		InfoStreamListResponse infoStreamListData = getNewsFromSer(1, context, pid, channelBean, uuid, infoStreamResult, 0, pageNumber);

		if (infoStreamListData != null) {
			try {
				final List newsFromSer = infoStreamListData.getData();
				final InfoStreamListVer infoStreamListVer = infoStreamListData.getVer();

				// Copies the items into a new ArrayList; a null data list makes this throw a
				// NullPointerException, which the catch below leaves as an Exception result.
				ArrayList statuses = new ArrayList<>(newsFromSer);

				DataCheckHelper.checkNewsCardInfoData(statuses, channelBean, checkType);

				infoStreamResult.setNewsList(statuses);
				infoStreamResult.setInfoStreamListVer(infoStreamListVer);
				// A null version object throws here after the list is already stored, so the
				// result keeps its news list but its code stays Exception.
				DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());

				// The emptiness test runs on the list after DataCheckHelper has processed it, so
				// it reflects whatever that check leaves.
				if (CommonUtils.isEmpty(statuses)) {
					infoStreamResult.setResult(Result.No_Data);
				} else {
					infoStreamResult.setResult(Result.Success);
				}
			} catch (NullPointerException e) {
				DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
			}
		}

		return infoStreamResult;
	}

	/**
	 * Both helpers go through the InfoStreamManager singleton on each call, so they read whatever
	 * config and channel responses it holds at that moment.
	 */
	private InfoStreamConfigResponse getConfigResponse(){
		return InfoStreamManager.getInstance().getConfigResponse();
	}
	private InfoStreamChannelResponse getChannelResponse(){
		return InfoStreamManager.getInstance().getChannelResponse();
	}

    /**
     * 从服务器上获取新闻数据
     */
    private InfoStreamListResponse getNewsFromSer(final int retryNum, final Context context, final String pid,
                                                  final ChannelBean channelBean, final String uuid, InfoStreamResult result, int retryCount, int pageNumber){
        // retryNum counts retries left and retryCount retries made: each 502 lowers the first and
        // raises the second, so from getAllNews the attempts run as (1,0) then (0,1), and a second
        // 502 stops with an HTTP error.
        try {
            // The refresh count comes from the config response, and the current-day page is looked
            // up per channel id through InfoStreamListGetService.
            InfoStreamListResponse infoStreamListData = InternetManager.getInstance(context).getInfoStreamListData(pid,
					channelBean.getId(), channelBean.getAccessCp(), channelBean.getSdkChannelId(), channelBean.getPage(),
					InfoStreamListGetService.getCurrentDayPage(context, channelBean.getId()),
					getConfigResponse().getData().getRefreshNumber(), pageNumber);
			DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryNum);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！" + " 重试:" + retryNum);

			// retCount is 0 when the server returned a null response; otherwise it is the size
			// given by CommonUtils.getListSize for the data list.
			int listSize = 0;
            if (infoStreamListData != null) {
				listSize = CommonUtils.getListSize(infoStreamListData.getData());
            }
            // Each attempt sends one smart_info_request_1 event; the failure branch sends the same
            // event with reqStatus built as failure_<type>_<status> and retCount 0.
            StatsAgent.onEvent(context, "smart_info_request_1", DataMap.get()
                    .append("sv", "1.29.2")
                    .append("pid", pid)
                    .append("cid", channelBean.getId())
                    .append("cpKey", channelBean.getCpKey())
					.append("reqStatus", "success")
					.append("retCount", listSize)
					.append("retryCount", retryCount));

            return infoStreamListData;
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryNum);

            StatsAgent.onEvent(context, "smart_info_request_1", DataMap.get()
                    .append("sv", "1.29.2")
                    .append("pid", pid)
                    .append("cid", channelBean.getId())
                    .append("cpKey", channelBean.getCpKey())
					.append("reqStatus", "failure_" + e.getExceptType() + "_" + e.getStatusCode())
					.append("retCount", 0)
					.append("retryCount", retryCount)
            );

			// Only a 502 is retried; for any other status, or for a 502 when retryNum is already
			// 0, control falls through to record the HTTP error and return null.
			if (e.getStatusCode() == HttpURLConnection.HTTP_BAD_GATEWAY) {
				SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                if (retryNum > 0) {
					// The retry's return value is passed straight up, so a retry that succeeds
					// leaves the result untouched and one that fails records its own error.
					return getNewsFromSer(retryNum - 1, context, pid, channelBean, uuid, result, retryCount + 1, pageNumber);
                }
            }

			// "-4" equals Result.CodeHttpError, and the HTTP status travels in httpErrCode so the
			// caller can tell a 502 from other failures.
			result.setResult(new Result.ResultHttpError("-4", e.getStatusCode()));
        }

        // Reached only after the catch, because every path through the try returns.
        return null;
    }

	/**
	 * Blocks the calling thread while the channel version is 0, sleeping one second per pass, then
	 * returns the channels for the position id, or an empty list if none arrived.
	 */
	@Override
	public List<MultiChannel> getChannel(Context context, String pid) {
		List<MultiChannel> channelList = new ArrayList<>();
		int waitSecond = 0;
		while (getChannelResponse().getVer() == 0) {
			DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
			try {
				// An interrupted sleep is logged, keeps the interrupt status and returns an empty list.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				DebugLogUtil.e(TAG, e.getMessage());
				Thread.currentThread().interrupt();
				return channelList;
			}

			++waitSecond;
			// waitSecond reaches 10 after the tenth sleep, so the loop sleeps at most ten times
			// and ends even if the version is still 0.
			if (waitSecond >= 10) {
				break;
			}
		}

		// The version is checked again, so one that turned nonzero during the last sleep is
		// still used. Otherwise the list is returned empty.
		if (getChannelResponse().getVer() != 0) {
			CommonUtils.addAll(channelList, getChannelResponse().getChannelsByPosId(pid));
		}

		return channelList;
	}
}
