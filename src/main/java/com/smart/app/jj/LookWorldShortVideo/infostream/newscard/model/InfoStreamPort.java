/*
 * Declares what a news source supplies: one page of news for a channel, wrapped in an
 * InfoStreamResult that carries a result code, and the channel list for a position id;
 * InfoStreamFromAPIImpl and InfoStreamFromCpuImpl implement it.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {

	InfoStreamResult getAllNews(Context context, String pid, ChannelBean channelBean, String uuid, int pageNumber, int checkType);

	List<MultiChannel> getChannel(Context context, String pid);
}
