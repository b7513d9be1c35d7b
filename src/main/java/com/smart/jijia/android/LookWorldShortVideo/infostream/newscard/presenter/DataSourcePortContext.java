/*
 * Routes news and channel requests through one InfoStreamPort. getAllNews forwards to the port and
 * tags the result with the requested channel. It then compares the channel and config versions
 * carried by the response with those InfoStreamManager holds, and asks the manager to re-request
 * whichever one differs. getChannel is a plain pass-through.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListVer;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.InfoStreamPort;

import java.util.List;

public class DataSourcePortContext {

    public static final int DATA_SOURCE_API = 0;
    public static final int DATA_SOURCE_CPU = 1;

    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort port) {
        this.port = port;
    }

    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channel, String goodBadGrade, int page, int pageSize){

        // The port must return a non-null result, since setChannel is called on it directly.
        InfoStreamResult result = port.getAllNews(context, positionId, channel, goodBadGrade, page, pageSize);
        result.setChannel(channel);

        InfoStreamListVer infoStreamListVer = result.getInfoStreamListVer();
        if(infoStreamListVer != null){
            //检测频道信息是否需要更新
            long channelVer = infoStreamListVer.getChannelDataVersion();

            // A version of 0 means the response carried none, so no comparison is made; any other
            // mismatch, newer or older, triggers a refresh, e.g. a response version of 5 against a
            // held version of 4.
            if(channelVer != 0L) {

                long webChannelVer =  InfoStreamManager.getInstance().getChannelResponse().getVer();
                if (channelVer != webChannelVer)
                    InfoStreamManager.getInstance().sendRequestChannel();
            }

            //检测配置信息是否需要更新
            long configVer = infoStreamListVer.getConfigDataVersion();
            if(configVer != 0L){
                long webConfigVer = InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion();
                if(configVer != webConfigVer){
                    InfoStreamManager.getInstance().sendRequestConfig();
                }
            }
        }
        return result;
    }

    public List<MultiChannel> getChannel(Context context, String positionId){
        return port.getChannel(context, positionId);
    }
}
