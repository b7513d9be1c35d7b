/*
 * Implements InfoStreamPort by loading news through a CpuNativeDataLoader instead of the server
 * API. Channel lookup waits on and reads the shared InfoStreamManager channel response, the same
 * way InfoStreamFromAPIImpl does.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromCpuImpl";
    /**
     * May be null, in which case getAllNews returns a result with the CpuError code.
     */
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
        mLoader = loader;
    }

    /**
     * When a loader is present, its result is returned as is, so the CpuError default only applies
     * when the loader is null.
     */
    @Override
    public InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean,
                                       String uuid, int pageNumber, int checkType) {

        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.CpuError, null);
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + channelBean.getSdkChannelId());

        if (mLoader != null) {
            // CommonUtils.parseInt receives the recommend channel's value as its fallback for the
            // channel's SDK id string.
            int sdkChannelId = CommonUtils.parseInt(channelBean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue());
            return mLoader.load(context, channelBean.getId(), sdkChannelId, channelBean.getCpKey(), channelBean.getHotWord(), checkType, channelBean.isOnlyVideo());
        }

        return infoStreamResult;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    /**
     * Polls at most ten times, one second apart, until the channel version is nonzero. An
     * interrupt ends the wait with an empty list and restores the interrupt flag. Afterwards the
     * version is checked once more, so a version set during the last sleep is still used.
     */
    @Override
    public List<MultiChannel> getChannel(Context context, String pid) {
        int waitSecond = 0;
        List<MultiChannel> channelList = new ArrayList<>();
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                DebugLogUtil.e(TAG, e.getMessage());
                Thread.currentThread().interrupt();
                return channelList;
            }
            ++waitSecond;
            if (waitSecond >= 10) {
                break;
            }
        }

        if (getChannelResponse().getVer() != 0) {
            CommonUtils.addAll(channelList, getChannelResponse().getChannelsByPosId(pid));
        }

        return channelList;
    }

}
