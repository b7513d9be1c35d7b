/*
 * Shows a floating "crystal ball" promotion on the small-video page and handles clicks on it. The
 * constructor hooks up the click listener and starts loading the icon on a background worker. The
 * icon comes from a cache file keyed by the MD5 of its URL, checked against the expected MD5 when
 * one is given, and downloaded again when it is missing or does not match. Once a bitmap exists,
 * it is posted to the UI thread, and the view is filled and shown with the saved expand state. A
 * click collapses the ball, tries each deeplink in order, and otherwise opens the detail page with
 * the configured URL.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui.crystalball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.StoreManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.download.DownloadManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.NotImmediateWorkerPool;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.AppMarketUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.BitmapUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.ColorUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.MD5Util;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.StatsAgent;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";
    private Activity mActivity;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;
    private String mPosId;

    public SmallVideoCrystalBallHelper(@NonNull Activity activity, @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView, @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        mBallView.setOnClickListener(this);

        // init must run after the fields are set, because the worker it starts reads mActivity and
        // mBallEntity.
        init();
    }

    /**
     * This runs on the UI thread. It is the only place here that makes the ball visible and logs
     * an impression, and it does so only after an icon bitmap has loaded.
     */
    private void fillBallView(@Nullable final Bitmap bmp, @NonNull final BallEntity ballEntity, boolean isViewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + ballEntity);

        mBallView.setIcon(bmp);
        // An empty or null txt falls back to the built-in label.
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        // 0xCCE60000 is passed to ColorUtils.parseColor as the fallback when bgColor cannot be
        // used.
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xCCE60000));
        mBallView.setViewExpand(isViewExpand);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean expand) {
                // Only the collapse is stored. Nothing in this file writes true, and init reads
                // the preference with a default of true, so once collapsed, later loads start
                // collapsed.
                if (!expand) {
                    // 收起后记住收起状态
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                            .setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get().append("posId", mPosId).append("viewExpand", isViewExpand ? 1 : 0));
    }

    private void init() {
        // With no icon URL nothing is loaded, so the ball is never filled or made visible by this
        // helper.
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            // 不重要，不需要非常及时
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    // A failed load (a null bitmap) leaves the ball untouched.
                    if (bmp != null) {
                        final boolean viewExpand = InfoStreamPreferences.getInstance(
                                SmartInfoStream.getAppCtx()).getBooleanPreferences(
                                "small_video_crystal_ball_expand", true);

                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker can finish after the activity has gone, so the view
                                // is filled only while the activity is alive.
                                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                    fillBallView(bmp, mBallEntity, viewExpand);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        String cacheDir = mActivity.getCacheDir() + File.separator + "smart_info"
                + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String fileName = MD5Util.getMD5String(iconUrl);
        String cachePath = cacheDir + fileName;
        File cacheFile = new File(cachePath);
        boolean isExisted = cacheFile.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + isExisted);
        // A cached file is checked only when an expected MD5 is given. Without one, any existing
        // file is trusted as it is.
        if (isExisted && iconMd5 != null) {
            String localCacheIconMD5 = MD5Util.getFileMD5String(cacheFile);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + localCacheIconMD5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(localCacheIconMD5)) {
                cacheFile.delete();
                isExisted = false;
            }
        }

        if (!isExisted) {
            // 不存在
            byte[] icon = DownloadManager.getInstance(mActivity
                    .getApplicationContext()).downloadBitmap(iconUrl, false);
            if (icon != null) {
                boolean isDownloadedSuccess = false;
                // With no expected MD5, any non-null download is accepted. With one, the bytes
                // must match it, compared case-insensitively.
                if (iconMd5 != null) {
                    String downloadIconMd5 = MD5Util.getMD5String(icon);

                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + downloadIconMd5 + ", iconMd5:" + iconMd5);
                    if (iconMd5.equalsIgnoreCase(downloadIconMd5)) {
                        isDownloadedSuccess = true;
                    }
                } else {
                    isDownloadedSuccess = true;
                }

                if (isDownloadedSuccess) {
                    boolean result = StoreManager.saveDownloadFile(icon, cachePath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + result);
                    if (result) {
                        isExisted = true;
                    }
                }
            }

            // 保留当前文件，清理其它缓存文件
            File[] files = new File(cacheDir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!fileName.equals(f.getName())) {
                        FileUtils.delete(f);
                    }
                }
            }
        }

        Bitmap bmp = null;
        if (isExisted) {
            bmp = BitmapUtils.decodeFileOriginal(cachePath);
        }
        return bmp;
    }

    /**
     * This builds the explicit intent for this app's detail screen. The channel id the caller
     * passes becomes the channel extra.
     */
    private static final Intent toIntent(String pid, String url, String channelId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, pid);
        intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, url);
        intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, channelId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            mBallView.collapse();

            // The finalType codes sent to stats are 1 for the URL fallback, 2 for an app opened
            // through a deeplink, and 3 for an app market opened through a deeplink.
            int finalType = 1;
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String url = mBallEntity.deeplink.get(i);
                    // For each link the app market is tried before opening an app directly, and
                    // the first success stops the loop. For example, with links [a, b] where a
                    // fails both attempts and b opens through startApp, finalType becomes 2.
                    if (AppMarketUtils.startAppMarket(mActivity, url)) {
                        finalType = 3;
                        break;
                    } else if (CommonUtils.startApp(mActivity, url)) {
                        finalType = 2;
                        break;
                    }
                }
            }

            // The URL page opens only when no deeplink succeeded, or when there were none.
            if (finalType == 1) {// url
                Intent intent = toIntent(mPosId, mBallEntity.url, "");
                mActivity.startActivity(intent);
            }

            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get().append("posId", mPosId).append("finalPage", finalType));
        }
    }

    public static class BallEntity {
        @SerializedName("iconUrl") String iconUrl;
        @SerializedName("iconMd5") @Nullable String iconMd5;
        @SerializedName("txt") String txt;
        @SerializedName("bgColor") String bgColor;
        @SerializedName("url") String url;
        @SerializedName("deeplink") List<String> deeplink;

        /**
         * Returns null when Gson throws, so callers must check for null before using the result.
         */
        public static BallEntity fromJson(String json) {
            try {
                return SmartInfoStream.GSON.fromJson(json, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The ball is usable only with an icon URL and at least one target, either a URL or a
         * non-empty deeplink list.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl)
                    && (!TextUtils.isEmpty(url)
                    || !CommonUtils.isEmpty(deeplink)
            );
        }

        @Override
        public String toString() {
            // iconMd5 is left out of this string.
            return "BallEntity{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", txt='" + txt + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", url='" + url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    '}';
        }
    }
}
