/*
 * Serves news through an injected CpuNativeDataLoader and channel lists from the shared channel
 * response in InfoStreamManager. getAllNews hands the channel bean's fields to the loader and
 * returns the loader's result; a CpuError result is returned only when no loader was given.
 * getChannel waits for the shared channel response the same way as the API implementation, polling
 * once a second for at most ten seconds.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromCpuImpl";

    /**
     * May be null; getAllNews then returns the CpuError result without loading.
     */
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader){
        mLoader = loader;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean, String channelParam, int refreshNumber, int startPos) {
        // Returned only when mLoader is null; refreshNumber and channelParam are never passed to
        // the loader.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);

        DebugLogUtil.d(TAG , "getAllNews sdkChannelId:" + channelBean.getSdkChannelId());

        return mLoader == null ? result :
                mLoader.load(context, channelBean.getId(), CommonUtils.parseInt(channelBean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()),
                        channelBean.getCpKey(), channelBean.getHotWord(), startPos, channelBean.isOnlyVideo());
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String pid) {
        List<MultiChannel> multiChannels = new ArrayList<>();
        int waitSecond = 0;
        //TODO 不能影响主线程 timeout
        while(getChannelResponse().getVer() == 0) {
            //等待渠道接口初始化，最多等待10秒，超时则返回空列表
            try {
                DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                DebugLogUtil.e(TAG, e.getMessage());
                // Restores the interrupt flag and returns the still-empty list.
                Thread.currentThread().interrupt();
                return multiChannels;
            }
            if(++waitSecond >= 10) {
                break;
            }
        }
        // A version that arrives during the tenth sleep is still used, because the version
        // itself is checked here.
        if(getChannelResponse().getVer() != 0) {
            // 初始化成功，传递渠道枚举
            CommonUtils.addAll(multiChannels, getChannelResponse().getChannelsByPosId(pid));
        }
        return multiChannels;
    }
}
