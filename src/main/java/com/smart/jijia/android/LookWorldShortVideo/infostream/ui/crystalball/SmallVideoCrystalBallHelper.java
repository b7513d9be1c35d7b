/*
 * Drives a floating promotional "crystal ball" on a short-video page from a BallEntity
 * configuration. Construction registers this helper as the view's click listener and starts init.
 * init loads the icon on a worker thread, from the cache file if it is present and matches the
 * optional MD5, otherwise by download. Then, on the UI thread and only while the activity is
 * alive, it fills and shows the view with the icon, text, colour and persisted expand state.
 * Collapsing is saved to preferences, so balls shown later start collapsed. A click tries the
 * deeplinks and falls back to the detail page; impressions and clicks are reported to StatsAgent.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.crystalball;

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
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.StoreManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.download.DownloadManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.NotImmediateWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.AppMarketUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.BitmapUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.ColorUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.MD5Util;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.StatsAgent;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private String mPosId;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    /**
     * fillBallView is the only place here that makes the view visible, and it runs only when an
     * icon bitmap was obtained. With an empty iconUrl or a failed load, nothing is shown from this
     * class.
     */
    public SmallVideoCrystalBallHelper(@NonNull Activity activity, @NonNull String posId, @NonNull SmallVideoCrystalBallView view, @NonNull BallEntity entity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = view;
        mBallEntity = entity;
        mBallView.setOnClickListener(this);
        init();
    }

    private void init() {
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);

                    if (bmp != null) {
                        // The expand state is read on the worker thread before posting. It
                        // defaults to TRUE, so the ball appears expanded until a collapse has been
                        // stored.
                        final boolean viewExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("small_video_crystal_ball_expand", Boolean.TRUE);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The download may finish after the activity has gone, so views of
                                // a destroyed or finishing activity are not touched.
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

    /**
     * 加载Icon
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        // Cache files live under cacheDir/smart_info/small_video_crystal_ball_icon/. The file name
        // is the MD5 of the icon URL, so each URL maps to exactly one file.
        String dirPath = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String fileName = MD5Util.getMD5String(iconUrl);
        String path = dirPath + fileName;

        File file = new File(path);
        boolean icon_exists = file.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + icon_exists);
        // Without an iconMd5, an existing cached file is used as is. With one, a file whose digest
        // differs is deleted and downloaded again.
        if (icon_exists && iconMd5 != null) {
            String fileMd5 = MD5Util.getFileMD5String(file);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + fileMd5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(fileMd5)) {
                file.delete();
                icon_exists = false;
            }
        }

        if (!icon_exists) {
            // A null byte array means the download produced nothing; then icon_exists stays false
            // and the method returns null.
            byte[] bitmap = DownloadManager.getInstance(mActivity.getApplicationContext())
                    .downloadBitmap(iconUrl, false);
            if (bitmap != null) {
                boolean verifyOk = true;
                if (iconMd5 != null) {
                    String dlMd5 = MD5Util.getMD5String(bitmap);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + dlMd5 + ", iconMd5:" + iconMd5);
                    // Hex digests are compared case-insensitively. A mismatch means the bytes are
                    // neither saved nor used.
                    verifyOk = iconMd5.equalsIgnoreCase(dlMd5);
                }
                if (verifyOk) {
                    // icon_exists becomes the save result, so a failed write also makes the method
                    // return null.
                    icon_exists = StoreManager.saveDownloadFile(bitmap, path);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + icon_exists);
                }
            }


            // 清除其他不用的icon
            File file1 = new File(dirPath);
            File[] files = file1.listFiles();
            // listFiles returns null when the directory does not exist yet, so the loop is
            // skipped.
            if (files != null) {
                for (File tmpFile : files) {
                    if (!fileName.equals(tmpFile.getName())) {
                        FileUtils.delete(tmpFile);
                    }
                }
            }
        }

        if (icon_exists) {
            // The bitmap is decoded from the saved file, not from the downloaded bytes.
            return BitmapUtils.decodeFileOriginal(path);
        }

        return null;
    }

    /**
     * @param expand  是否全展开
     */
    private void fillBallView(@Nullable Bitmap bmp, @NonNull BallEntity entity, boolean expand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + entity);
        mBallView.setIcon(bmp);
        // An empty txt falls back to a fixed Chinese prompt label.
        mBallView.setText(TextUtils.isEmpty(entity.txt) ? "打开App看视频更流畅" : entity.txt);
        // 0xCCE60000 is the ARGB fallback argument given to ColorUtils.parseColor for bgColor.
        int bgColor = ColorUtils.parseColor(entity.bgColor, 0xCCE60000);
        mBallView.setBgColor(bgColor);
        mBallView.setViewExpand(expand);
        mBallView.setVisibility(View.VISIBLE);

        // Only collapse events are persisted; an expand event changes nothing in preferences.
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean expand) {
                if (!expand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("small_video_crystal_ball_expand", Boolean.FALSE);
                }
            }
        });

        // The impression event records posId and whether the ball was shown expanded, as 1 or 0.
        DataMap map = DataMap.get()
                .append("posId", mPosId)
                .append("viewExpand", expand ? 1 : 0);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression", map);
    }


    private static final Intent toIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, posId);
        intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, url);
        intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, channelId);
        return intent;
    }

    /**
     * Gson-mapped ball configuration: icon URL and optional MD5, label text, background colour, a
     * fallback page url and a list of deeplinks.
     */
    public static class BallEntity {
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("iconMd5")
        String iconMd5;
        @SerializedName("txt")
        String txt;
        @SerializedName("bgColor")
        String bgColor;
        @SerializedName("url")
        String url;
        @SerializedName("deeplink")
        List<String> deeplink;

        /**
         * Parse errors are printed and swallowed, so callers get null for malformed JSON.
         */
        public static BallEntity fromJson(String json) {
            BallEntity ret = null;
            try {
                ret = SmartInfoStream.GSON.fromJson(json,
                        BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        /**
         * Enabled only with an icon URL plus either a url or at least one deeplink, because
         * without an icon the ball is never shown.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl)
                    && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
        }

        @Override
        public String toString() {
            return "BallEntity{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", txt='" + txt + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", url='" + url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    '}';
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            // collapse first persists the collapsed state if the ball was expanded, so the next
            // ball starts collapsed.
            mBallView.collapse();
            // finalPage records the outcome: 1 is the detail-page fallback, 3 means a deeplink
            // opened through AppMarketUtils, and 2 means it started through CommonUtils.startApp.
            int finalPage = 1;
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // Each deeplink is tried in list order, first as a market link and then as an app
                // start. The first success ends the loop, so later links are never tried.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String dl = mBallEntity.deeplink.get(i);
                    if (AppMarketUtils.startAppMarket(mActivity, dl)) {
                        finalPage = 3;
                        break;
                    }
                    if (CommonUtils.startApp(mActivity, dl)) {
                        finalPage = 2;
                        break;
                    }
                }
            }

            if (finalPage == 1) {
                // The detail page is opened only when no deeplink succeeded, passing the entity's
                // url and an empty channel id.
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }

            DataMap map = DataMap.get()
                    .append("posId", mPosId)
                    .append("finalPage", finalPage);
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click", map);
        }
    }
}
