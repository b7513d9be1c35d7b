package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.Result;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads pages of Baidu CPU content for one info-stream position. load() blocks, so it runs on a
 * worker thread.
 */
public class CpuNativeDataLoader {
    private static final String TAG = "CpuNativeDataLoader";
    private static final long LOAD_TIMEOUT_MILLIS = 10000;

    private final String mPosId;
    private final String mAppSid;
    /**
     * True for the host's native API (SmartInfoNativeManager), false for the feed cards.
     */
    private final boolean mIsNativeApi;
    /**
     * The last page asked for, per channel id.
     */
    private final Map<String, Integer> mPages = new HashMap<>();

    public CpuNativeDataLoader(Context context, String posId, String appSid) {
        this(context, posId, appSid, false);
    }

    public CpuNativeDataLoader(Context context, String posId, String appSid, boolean isNativeApi) {
        mPosId = posId;
        mAppSid = appSid;
        mIsNativeApi = isNativeApi;
    }

    /**
     * 加载一页百度CPU内容。Asks the Baidu SDK for the page and waits for its answer, at most
     * LOAD_TIMEOUT_MILLIS: its items as CpuNativeCardItem (Result.Success), or Result.CpuError
     * with no items when it reports an error or does not answer.
     *
     * @param startPos the number of items already loaded in this channel; 0 asks the first page
     *                 again, any other number the channel's next page
     * @param onlyVideo request video content only
     */
    public InfoStreamResult load(Context context, String channelId, int sdkChannelId, String cpKey,
                                 String hotWord, int startPos, final boolean onlyVideo) {
        final int page = nextPage(channelId, startPos);
        DebugLogUtil.d(TAG, "load posId:" + mPosId + ", appSid:" + mAppSid + ", nativeApi:" + mIsNativeApi
                + ", channelId:" + channelId + ", sdkChannelId:" + sdkChannelId + ", cpKey:" + cpKey
                + ", hotWord:" + hotWord + ", startPos:" + startPos + ", onlyVideo:" + onlyVideo + ", page:" + page);
        final InfoStreamResult[] answer = {new InfoStreamResult(Result.CpuError, null)};
        final CountDownLatch answered = new CountDownLatch(1);
        NativeCPUManager manager = new NativeCPUManager(context, mAppSid, new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                List<NewsCardItem> items = new ArrayList<>();
                for (IBasicCPUData data : list) {
                    CpuNativeCardItem item = new CpuNativeCardItem(data);
                    if (!onlyVideo || item.isAd() || CpuNativeCardItem.CONTENT_TYPE_VIDEO.equalsIgnoreCase(item.getType())) {
                        items.add(item);
                    }
                }
                DebugLogUtil.d(TAG, "onAdLoaded page:" + page + ", items:" + list.size() + ", kept:" + items.size());
                answer[0] = new InfoStreamResult(Result.Success, items);
                answered.countDown();
            }

            @Override
            public void onAdError(String msg, int errorCode) {
                DebugLogUtil.d(TAG, "onAdError appSid:" + mAppSid + ", page:" + page + ", msg:" + msg + ", code:" + errorCode);
                answered.countDown();
            }
        });
        manager.setRequestParameter(new CPUAdRequest.Builder().setCustomUserId(getUserId(context))
                .setSubChannelId(CpuManager.getInstance().getBdSubChannelId())
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build());
        manager.loadAd(page, sdkChannelId, true);
        try {
            answered.await(LOAD_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }

    private synchronized int nextPage(String channelId, int startPos) {
        Integer last = mPages.get(channelId);
        int page = startPos == 0 || last == null ? 1 : last + 1;
        mPages.put(channelId, page);
        return page;
    }

    /**
     * The user id given to the Baidu SDK: made once per install as a random 32-character hex
     * string and kept in the pref baidu_cpu_user_id.
     */
    public static synchronized String getUserId(Context context) {
        InfoStreamPreferences preferences = InfoStreamPreferences.getInstance(context.getApplicationContext());
        String userId = preferences.getStringPreferences(InfoStreamPreferences.PREF_KEY_BAIDU_CPU_USER_ID, null);
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString().replace("-", "");
            preferences.setStringPreferences(InfoStreamPreferences.PREF_KEY_BAIDU_CPU_USER_ID, userId);
        }
        return userId;
    }
}
