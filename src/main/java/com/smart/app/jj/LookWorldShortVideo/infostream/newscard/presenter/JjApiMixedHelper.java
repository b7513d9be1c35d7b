/*
 * Mixes items fetched from API-type channels into another source's feed list at configured
 * positions. reqMoreIfNeed tops up an internal cache on a background thread, trying weighted child
 * channels until one returns items, and posts the append to the UI thread. addJjApiNews later
 * takes items from the front of the cache, splices them into a list in place and returns unused
 * ones to the cache. Both methods do nothing in app-market audit mode, when the channel has no API
 * child, or when no positions are configured.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * jj接口和非jj的混合请求，jj在某些位置插入的混合的帮助类
 *
 */

public class JjApiMixedHelper {
	private static String TAG = "ApiMixedHelper";
	private final MultiChannel mMultiChannel;
	private final DataSourcePortContext mApiDataSource;
	private final boolean mHasJiApiChannel;
	/**
	 * Both flags are read once at construction, so a later config change does not affect an
	 * existing helper.
	 */
	private final boolean mIsAppMarketAuditMode;
	// 缓存的api内容，用于混排
	private List<NewsCardItem> mContentCache = new ArrayList<>();

	public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
		mMultiChannel = multiChannel;
		mApiDataSource = apiDataSource;
		mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
		mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
	}

	/**
	 * 合并api广告数据到返回的cpu数据，实现API广告的混合请求
	 *
	 * @see #reqMoreIfNeed
	 */
	public synchronized void addJjApiNews(List<NewsCardItem> dataList) {
		// Positions are 1-based counts of non-ad items: position k places one cached item right
		// after the k-th non-ad item in dataList.
		List<Integer> list = mMultiChannel.getJjApiNewsIndex();

		DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + list + ", mHasJiApiChannel:" + mHasJiApiChannel);

		if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(list) && !CommonUtils.isEmpty(dataList) && !CommonUtils.isEmpty(mContentCache)) {
			// 打印调整前的新闻数据，仅用于日志输出
			if (DebugLogUtil.isLogcatEnable()) {
				for (int i = 0; i < dataList.size(); i++) {
					InfoStreamNewsBean infoStreamNewsBean0 = (InfoStreamNewsBean) dataList.get(i);
					DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (infoStreamNewsBean0.isAd() ? "[广告]" : "[资讯], " + infoStreamNewsBean0.getTitle()));
				}
			}

			// 仅统计CPU资讯，缓存CPU资讯的list变量
			List<NewsCardItem> adjustNewsDataList = new ArrayList<>();
			for (int i = 0; i < dataList.size(); i++) {
				InfoStreamNewsBean infoStreamNewsBean0 = (InfoStreamNewsBean) dataList.get(i);
				if (!infoStreamNewsBean0.isAd()) {
					adjustNewsDataList.add(infoStreamNewsBean0);
				}
			}

			// Insertions are capped by the number of positions, cached items and non-ad items. For
			// example, 3 positions, 2 cached items and 5 non-ads allow 2 insertions.
			int insertSize = Math.min(list.size(), mContentCache.size());
			insertSize = Math.min(insertSize, adjustNewsDataList.size());
			DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + adjustNewsDataList.size() + ", 插入个数: "
					+ insertSize);

			// 从mContentCache头部取出待插入的数据，资讯排在前面，广告排在后面
			List<NewsCardItem> insertAdNewsDataList = new ArrayList<>();
			for (int j = 0; j < insertSize; j++) {
				// Items taken here that meet no valid position are returned to the front of the
				// cache after insertion.
				InfoStreamNewsBean ad = (InfoStreamNewsBean) mContentCache.remove(0);
				// Ads are appended in order and each non-ad is pushed to the front, so news is
				// used first. For example, taking A (ad), N1 and N2 gives [N2, N1, A].
				if(ad.isAd()) {
					insertAdNewsDataList.add(ad);
				}else{
					insertAdNewsDataList.add(0,ad);
				}
			}
			// 按照位置插入数据
			for (int i = 0; i < list.size(); i++) {
				int index = list.get(i);

				// A position of 0 or below, or beyond the non-ad count, is skipped without using
				// an item; with 5 non-ads, position 6 is ignored.
				if (index > 0 && index <= adjustNewsDataList.size() && insertAdNewsDataList.size() > 0) {
					InfoStreamNewsBean newsBean = ((InfoStreamNewsBean) adjustNewsDataList.get(index - 1));
					// The target is looked up again on every pass because earlier insertions shift
					// indices in dataList.
					int newIndex = dataList.indexOf(newsBean) + 1;
					InfoStreamNewsBean ad = (InfoStreamNewsBean) insertAdNewsDataList.remove(0);
					DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + newIndex);
					dataList.add(newIndex, ad);
				}
			}
			mContentCache.addAll(0, insertAdNewsDataList);

			// 打印调整后的新闻数据，仅用于日志输出
			if (DebugLogUtil.isLogcatEnable()) {
				for (int i = 0; i < dataList.size(); i++) {
					InfoStreamNewsBean infoStreamNewsBean0 = (InfoStreamNewsBean) dataList.get(i);
					DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (infoStreamNewsBean0.isAd() ? "[广告]" : "[资讯], " + infoStreamNewsBean0.getTitle()));
				}
			}
		}
	}

	public void reqMoreIfNeed(final Context context) {
		DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
		// Refills only when fewer than 10 items are cached; the requests run on a new thread, so
		// the caller does not wait for them.
		if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) && mContentCache.size() < 10) {
			final List channels = mMultiChannel.getNextDataSourceByWeight();
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < channels.size() ; i++) {
						final ChannelBean channel = (ChannelBean) channels.get(i);
						if(channel.isAccessTypeApi()){
							//正式请求..对应的渠道
							DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
							final long time = SystemClock.elapsedRealtime();
							// Request statistics and the child channel's count are recorded
							// whether or not the request succeeds.
							final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), channel, "", 1, 5);
							DataProcessHelper.infosRequestSstatistics(context,mMultiChannel.getPositionId(),result,channel,time);
							mMultiChannel.recordChildChannelCount(context, channel);
							boolean needMore = result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList());
							DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);
							// The first successful, non-empty result ends the loop. Its items are
							// appended on the UI thread, so the cache grows only after the request
							// finishes.
							if (!needMore) {
								UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mContentCache.addAll(result.getNewsList());
										DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" +  mContentCache.size());
									}
								});
								break;
							}
						}
					}
				}
			}).start();
		}
	}
}
