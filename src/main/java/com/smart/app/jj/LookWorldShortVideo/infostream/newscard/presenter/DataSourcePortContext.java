/*
 * Wraps an InfoStreamPort so that each news fetch is tagged with its channel and checked for stale
 * channel or config data. getAllNews delegates to the port, then compares the versions carried in
 * the result with those held by InfoStreamManager. It asks the manager to re-request whichever
 * side differs. getChannel is a pure delegation.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListVer;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 获取数据的代理类
 */

public class DataSourcePortContext {

	/**
	 * 数据来源于jj接口
	 */
	public static final int DATA_SOURCE_API = 0;
	/**
	 * 数据来源于baidu
	 */
	public static final int DATA_SOURCE_CPU = 1;

	private InfoStreamPort port = null;

	public DataSourcePortContext(InfoStreamPort port) {
		this.port = port;
	}

	public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean topic, String actionType, int size, int page) {
		// The port's result is used without a null check and is tagged with the requested channel
		// before any version handling.
		InfoStreamResult iResult = port.getAllNews(context, positionId, topic, actionType, size, page);
		iResult.setChannel(topic);
		InfoStreamListVer mInfoStreamListVer = iResult.getInfoStreamListVer();
		if (mInfoStreamListVer != null) {
			// A version of 0 means the server sent none. For example, a server version of 5
			// against a local 4 triggers a channel re-request, while a server version of 0 never
			// does; config versions below follow the same rule.
			long channelDataVersion = mInfoStreamListVer.getChannelDataVersion();
			//只有不为0.并且不等于本地的时候..才会触发获取频道接口
			if (channelDataVersion != 0 && channelDataVersion != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
				InfoStreamManager.getInstance().sendRequestChannel();
			}

			long mConfigDataVer = mInfoStreamListVer.getConfigDataVersion();
			//只有不为0.并且不等于本地的时候..才会触发获取配置接口
			if (mConfigDataVer != 0 && mConfigDataVer != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
				InfoStreamManager.getInstance().sendRequestConfig();
			}
		}

		return iResult;
	}

	public List<MultiChannel> getChannel(Context context, String positionId) {

		return port.getChannel(context, positionId);
	}
}
