/*
 * Contract shared by the API and CPU news sources: getAllNews returns one channel's news wrapped
 * in an InfoStreamResult, and getChannel returns the channels for a position id.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {
    /**
     * startPos goes to DataCheckHelper in the API source and to the loader in the CPU source; only
     * the API source uses refreshNumber.
     */
    InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean, String channelParam, int refreshNumber, int startPos);

    List<MultiChannel> getChannel(Context context, String pid);
}
