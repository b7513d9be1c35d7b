/*
 * Fetches one channel's news list from the server and the channel list for a position id, reading
 * the shared config and channel responses from InfoStreamManager. getAllNews creates an
 * InfoStreamResult preset to the Exception code and hands it to getNewsFromSer. That method makes
 * the request, records a stats event for each success or failure, retries on HTTP 502 while
 * retries remain, and writes an HTTP error into the result on final failure. When data comes back,
 * getAllNews copies and checks the list and sets Success or No_Data; getChannel polls the shared
 * channel response once a second for up to ten seconds before reading its channels.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListVer;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.InfoStreamListGetService;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.InternetManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.StatsAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromAPIImpl";

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }


    /**
     * 请求信息流列表，遇到502时按剩余次数重试
     *
     * @param retryNum 剩余重试次数
     * @param retryCount 已经重试的次数（首次请求记为0，每重试一次加1）
     */
    private InfoStreamListResponse getNewsFromSer(int retryNum, Context context, String pid, ChannelBean channelBean, String channelParam, InfoStreamResult result, int retryCount, int pageNum) {
        // Stays null when the request throws, which getAllNews treats as no data; the result then
        // holds the HTTP error or its preset code.
        InfoStreamListResponse dataSource = null;
        try {
            // The refresh number comes from the shared config response, while pageNum is the
            // caller's value; only NetException is caught below, so anything else thrown here
            // leaves this method.
            dataSource = InternetManager.
                    getInstance(context)
                    .getInfoStreamListData(pid,
                            channelBean.getId(),
                            channelBean.getAccessCp(),
                            channelBean.getSdkChannelId(),
                            channelBean.getPage(),
                            InfoStreamListGetService.getCurrentDayPage(context, channelBean.getId()),
                            getConfigResponse().getData().getRefreshNumber(),
                            pageNum);

            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + dataSource);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryNum);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryNum);

            // retCount is the size of the returned data list, or 0 when the response itself is
            // null, and is reported together with the retry count in the success event.
            int retCount = 0;
            if(dataSource != null){
                retCount = CommonUtils.getListSize(dataSource.getData());
            }
            StatsAgent.onEvent(context, "smart_info_request_1", DataMap.get()
                    .append("sv", "1.29.2")
                    .append("pid", pid)
                    .append("cid", channelBean.getId())
                    .append("cpKey", channelBean.getCpKey())
                    .append("reqStatus", "success")
                    .append("retCount", retCount)
                    .append("retryCount", retryCount));
        } catch (NetException e) {

            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryNum);
            // Each failed attempt logs its own event before any retry, with reqStatus built from
            // the exception type and HTTP status.
            StatsAgent.onEvent(context, "smart_info_request_1", DataMap.get()
                    .append("sv", "1.29.2")
                    .append("pid", pid)
                    .append("cid", channelBean.getId())
                    .append("cpKey", channelBean.getCpKey())
                    .append("reqStatus", "failure_" +  e.getExceptType() + "_" + e.getStatusCode())
                    .append("retCount", 0)
                    .append("retryCount", retryCount));

            // Only a 502 is retried; any other status goes straight to the error result.
            if (e.getStatusCode() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                if (retryNum > 0) {
                    // Worked example from getAllNews: the first call has retryNum 1 and retryCount
                    // 0, so a 502 recurses with 0 and 1. A second 502 finds retryNum 0, skips the
                    // retry and records the error, so at most two requests are made. The recursive
                    // call's response is returned directly and skips the assignment below.
                    return getNewsFromSer(--retryNum, context, pid, channelBean, channelParam, result, retryCount + 1, pageNum);
                }
            }
            // Overwrites the preset result; getAllNews keeps it because dataSource stays null on
            // this path.
            result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
        }

        return dataSource;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean, String channelParam, int refreshNumber, int startPos) {
        // Preset to Exception, so a null response with no recorded error, or a
        // NullPointerException below, still returns a non-success code.
        InfoStreamResult result = new InfoStreamResult(Result.Exception,null);

        InfoStreamListResponse infoStreamListData = null;
        // Starts with one retry left and none made; refreshNumber is passed through as pageNum.
        infoStreamListData = getNewsFromSer(1, context, pid, channelBean, channelParam, result, 0, refreshNumber);
        if (infoStreamListData != null) {
            try {
                List newsCardInfoList = infoStreamListData.getData();
                InfoStreamListVer InfoStreamListVer =infoStreamListData.getVer();

                // Copies into a new ArrayList, so the check and the result work on their own list;
                // a null data list throws here and is caught below.
                ArrayList resList = new ArrayList<>(newsCardInfoList);

                //校验数据完整性
                DataCheckHelper.checkNewsCardInfoData(resList, channelBean, startPos);

                result.setNewsList(resList);
                result.setInfoStreamListVer(InfoStreamListVer);

                // getVer() is dereferenced here, so a null version also ends in the catch, after
                // the list has been stored but before the result code is set.
                DebugLogUtil.d(TAG,"infoStreamListVer:"+ InfoStreamListVer.getChannelDataVersion() + " config:" + InfoStreamListVer.getConfigDataVersion());

                //处理错误
                if(CommonUtils.isEmpty(resList)){
                    // An empty list after the check counts as No_Data rather than Success.
                    result.setResult(Result.No_Data);
                }else{
                    result.setResult(Result.Success);
                }

            } catch (NullPointerException e) {
                // The result code stays at its preset Exception value, or at whatever
                // getNewsFromSer set.
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String pid) {
        // Blocks the calling thread while the shared channel response has version 0, sleeping one
        // second per loop.
        List<MultiChannel> multiChannels = new ArrayList<>();
        // Counts completed sleeps; the loop stops after the tenth, so the wait is at most about
        // ten seconds.
        int waitSecond = 0;
        //TODO 不能影响主线程 timeout
        while(getChannelResponse().getVer() == 0) {
            //等待渠道接口初始化，最多等待10秒，超时则返回空列表
            try {
                DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                DebugLogUtil.e(TAG, e.getMessage());
                // Restores the interrupt flag so callers can still see it, and returns the empty
                // list without reading channels.
                Thread.currentThread().interrupt();
                return multiChannels;
            }
            // Reaching 10 marks the timeout.
            if(++waitSecond >= 10) {
                break;
            }
        }
        // The version is checked again, so a response that arrives during the tenth sleep is
        // still used. Otherwise the list is returned empty.
        if(getChannelResponse().getVer() != 0) {
            // 初始化成功，传递渠道枚举
            CommonUtils.addAll(multiChannels, getChannelResponse().getChannelsByPosId(pid));
        }
        // A new list filled from getChannelsByPosId, or empty after a timeout.
        return multiChannels;
    }
}
