package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.Result;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.UUID;

/**
 * Loads pages of Baidu CPU content for one info-stream position. load() blocks, so it runs on a
 * worker thread.
 */
public class CpuNativeDataLoader {
    private static final String TAG = "CpuNativeDataLoader";

    private final String mPosId;
    private final String mAppSid;
    /**
     * True for the host's native API (SmartInfoNativeManager), false for the feed cards.
     */
    private final boolean mIsNativeApi;

    public CpuNativeDataLoader(Context context, String posId, String appSid) {
        this(context, posId, appSid, false);
    }

    public CpuNativeDataLoader(Context context, String posId, String appSid, boolean isNativeApi) {
        mPosId = posId;
        mAppSid = appSid;
        mIsNativeApi = isNativeApi;
    }

    /**
     * 加载一页百度CPU内容。
     * The Baidu SDK here is a stand-in that serves no content, so every request ends as a Baidu
     * error (Result.CpuError) with no items; the callers show their "no data" state for it.
     *
     * @param startPos the number of items already loaded in this channel
     * @param onlyVideo request video content only
     */
    public InfoStreamResult load(Context context, String channelId, int sdkChannelId, String cpKey,
                                 String hotWord, int startPos, boolean onlyVideo) {
        DebugLogUtil.d(TAG, "load posId:" + mPosId + ", appSid:" + mAppSid + ", nativeApi:" + mIsNativeApi
                + ", channelId:" + channelId + ", sdkChannelId:" + sdkChannelId + ", cpKey:" + cpKey
                + ", hotWord:" + hotWord + ", startPos:" + startPos + ", onlyVideo:" + onlyVideo);
        return new InfoStreamResult(Result.CpuError, null);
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
