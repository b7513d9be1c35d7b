/*
 * Tracks progress toward two server-configured custom activation goals, activation and next-day,
 * on a page and asks UploadActiveUtils to upload when one is met. onActivityCreate either counts
 * the page opening at once (duration 0) or arms a runnable (duration above 0). onActivityResume
 * posts the armed runnables after the configured durations, and onActivityPause and
 * onActivityDestroy remove them, so one fires only after an unbroken foreground stretch. A fired
 * runnable clears its field, records one met condition and requests the upload when the recorded
 * count reaches the configured frequency.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;

public class DetailPageActiveHelper {
    /**
     * Bound to the main looper, so the duration runnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private Runnable activeRunnable;
    @Nullable
    private Runnable nextDayActiveRunnable;

    /**
     * Static, so it is shared by every instance for the life of the process: reportCustomActive
     * fires at most once even if both goals, or several pages, meet their conditions.
     */
    private static boolean reported;

    /**
     * Config is read fresh on each call. The activation goal applies only until the system active
     * upload is marked done, and the next-day goal only while canUploadNextDayActive is true; a
     * negative duration arms nothing.
     */
    public void onActivityCreate(Activity mActivity) {
        final ConfigRepository configRepository = ConfigRepository.getInstance();
        final CfgGetResponse.Cfg cfg = configRepository.getCfg2();

        final boolean isSysActiveUploaded =  UploadActiveUtils.getInstance().isSystemActiveUploaded();

        // 自定义激活
        final int uploadCustomActiveDuration = cfg.getUploadCustomActiveDuration();
        final int uploadCustomActiveFrequency = cfg.getUploadCustomActiveFrequency();

        boolean canUploadNextDay = UploadActiveUtils.getInstance().canUploadNextDayActive();
        // 自定义激活是否回传成功
        if (AppLogger.debugEnabled) {
            AppLogger.infoFormat("DetailPageActiveHelper", "onCreate 自定义激活 frequency[%d], duration[%d], 自定义激活是否回传成功：%s， canUploadNextDayActive[%s]",
                    uploadCustomActiveFrequency, uploadCustomActiveDuration, isSysActiveUploaded, canUploadNextDay);
        }

        // 自定义激活
        if (!isSysActiveUploaded) {

            // 几次满足
            if (uploadCustomActiveDuration == 0 ) {
                // 次数
                UploadActiveUtils.getInstance().recordCustomMeetCondition();
                int count = UploadActiveUtils.getInstance().getRecentMeetsCount();
                if (AppLogger.debugEnabled) {
                    AppLogger.infoFormat("DetailPageActiveHelper", "自定义激活，达到一定次数 [%d] frequency[%d]", count, uploadCustomActiveFrequency);
                }
                if (uploadCustomActiveFrequency > 0 && count >= uploadCustomActiveFrequency) {
                    // 上报激活
                    UploadActiveUtils.getInstance().requestCustomActiveUpload();
                    reportMeetCondition(uploadCustomActiveFrequency, uploadCustomActiveDuration);
                }
            } else if (uploadCustomActiveDuration> 0) {
                // The runnable is only armed here; nothing is posted until onActivityResume.
                activeRunnable = () -> onActiveDurationReached(uploadCustomActiveFrequency, uploadCustomActiveDuration);
            }
        }

        if(canUploadNextDay) {
            // 自定义次留
            final int uploadCustomActiveNextDayDuration = cfg.getUploadCustomActiveNextDayDuration();
            // 自定义次留
            final int uploadCustomActiveNextDayFrequency = cfg.getUploadCustomActiveNextDayFrequency();

            if (AppLogger.debugEnabled) {
                AppLogger.infoFormat("DetailPageActiveHelper", "onCreate 自定义次留 frequency[%d], duration[%d]", uploadCustomActiveNextDayFrequency, uploadCustomActiveNextDayDuration);
            }

            // Same count-or-timer choice as the activation goal, using the next-day config and
            // counters.
            if (uploadCustomActiveNextDayDuration == 0) {
                // 次数
                UploadActiveUtils.getInstance().recordNextDayMeetCondition();
                int count = UploadActiveUtils.getInstance().getNextDayMeetsCount();
                if (AppLogger.debugEnabled) {
                    AppLogger.infoFormat("DetailPageActiveHelper", "自定义次留，达到一定时间 [%d] frequency[%d]", count, uploadCustomActiveNextDayFrequency);
                }
                if (uploadCustomActiveNextDayFrequency > 0 && count >= uploadCustomActiveNextDayFrequency) {
                    // 上报激活
                    UploadActiveUtils.getInstance().requestNextDayUpload();
                    reportMeetCondition(uploadCustomActiveNextDayFrequency, uploadCustomActiveNextDayDuration);
                }
            } else if (uploadCustomActiveNextDayDuration > 0) {
                nextDayActiveRunnable = () -> onNextDayDurationReached(uploadCustomActiveNextDayFrequency, uploadCustomActiveNextDayDuration);
            }
        }
    }

    public void onActivityDestroy() {

        AppLogger.infoFormat("DetailPageActiveHelper", "onDestroy mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]",
                activeRunnable, nextDayActiveRunnable);
        CommonUtils.removeCallbacks(handler, activeRunnable);
        CommonUtils.removeCallbacks(handler, nextDayActiveRunnable);
        // Clears every remaining callback and message on this handler, not just the two runnables.
        handler.removeCallbacksAndMessages(null);
    }

    public void onActivityPause() {

        AppLogger.infoFormat("DetailPageActiveHelper", "onPause mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]",
                activeRunnable, nextDayActiveRunnable);
        // Removing the runnables means a pause before the delay ends discards that foreground
        // stretch; the next resume starts the full delay again.
        CommonUtils.removeCallbacks(handler, activeRunnable);
        CommonUtils.removeCallbacks(handler, nextDayActiveRunnable);
    }

    public void onActivityResume() {
        final ConfigRepository configRepository = ConfigRepository.getInstance();
        final CfgGetResponse.Cfg cfg = configRepository.getCfg2();

        AppLogger.infoFormat("DetailPageActiveHelper", "onResume mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]",
                activeRunnable, nextDayActiveRunnable);
        // The delay is re-read from config at each resume, while the runnable keeps the frequency
        // and duration captured in onActivityCreate.
        CommonUtils.postDelayed(handler, activeRunnable, cfg.getUploadCustomActiveDuration());
        CommonUtils.postDelayed(handler, nextDayActiveRunnable, cfg.getUploadCustomActiveNextDayDuration());
    }

    /**
     * Unlike the count branch in onActivityCreate, there is no frequency > 0 test: with frequency
     * 0, the first firing records count 1, and 1 >= 0 requests the upload.
     */
    private void onActiveDurationReached(int frequency, int duration) {

        // Cleared first, so a later onActivityResume has nothing armed for this goal until
        // onActivityCreate runs again.
        activeRunnable = null;
        // 自定义激活，时间
        UploadActiveUtils.getInstance().recordCustomMeetCondition();
        int count = UploadActiveUtils.getInstance().getRecentMeetsCount();
        if (AppLogger.debugEnabled) {
            AppLogger.infoFormat("DetailPageActiveHelper", "自定义激活，达到一定时间 [%d] frequency[%d]", count, frequency);
        }
        if (count >= frequency) {
            // 上报激活
            UploadActiveUtils.getInstance().requestCustomActiveUpload();
            reportMeetCondition(frequency, duration);
        }
    }

    private void onNextDayDurationReached(int frequency, int duration) {

        // Cleared for the same reason as activeRunnable, so the next-day timer counts at most once
        // per onActivityCreate.
        nextDayActiveRunnable = null;

        // 自定义激活，次留
        UploadActiveUtils.getInstance().recordNextDayMeetCondition();
        int count = UploadActiveUtils.getInstance().getNextDayMeetsCount();
        if (AppLogger.debugEnabled) {
            AppLogger.infoFormat("DetailPageActiveHelper", "自定义次留，达到一定时间 [%d] frequency[%d]", count, frequency);
        }
        if (count >= frequency) {
            // 上报次留激活
            UploadActiveUtils.getInstance().requestNextDayUpload();
            reportMeetCondition(frequency, duration);
        }

    }

    /**
     * Shared by both goals and guarded by the static flag, so only the first goal met in a process
     * sends reportCustomActive, with that goal's frequency and duration.
     */
    private void reportMeetCondition(int frequency, int duration) {
        if (!reported) {
            AnalyticsEvents.reportCustomActive(frequency, duration);
            reported = true;
        }
    }
}
