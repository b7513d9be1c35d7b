/*
 * Keeps the minors-mode state in one cached object, persisted as JSON under the preference key
 * "minors_mode", and drives the prompt dialog and the mode switches from it. getMmParams loads the
 * object once; every writer mutates that same instance and then rewrites the whole JSON, so fields
 * a method does not touch keep their stored values. init turns the mode off when a forgot-password
 * request is stored for a different date. showDialogIfNeeded shows the daily prompt and records
 * the user's answer, and the start and quit methods flip the mode and restart MainActivity.
 */
package com.smart.app.jijia.LookWorldShortVideo.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.analysis.AnalyticsEvents;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.system.commonlib.DateUtil;
import com.smart.system.commonlib.JsonUtil;

public class MinorsModeManager {
    /**
     * Set by the first init call, so later calls return without rechecking the forgot-password
     * date.
     */
    private boolean initialized = false;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static MinorsModeManager sInstance = new MinorsModeManager();

    private  MinorsModeManager() {
    }

    public static MinorsModeManager getInstance() {
        return sInstance;
    }

    /**
     * Filled lazily by getMmParams and kept as the same object afterwards, so a change made by one
     * method is seen by all others without rereading preferences.
     */
    private MmParams cachedParams;

    /**
     * Same-day checks in this class compare this string for equality, both against lastDate and
     * against forgotPasswordEndDate.
     */
    private String getCurrentDateStr() {
        return DateUtil.DATE_FORMAT.get().format(DateUtil.toDate(System.currentTimeMillis()));
    }

    private @NonNull MmParams getMmParams() {
        if (cachedParams == null) {
            // When parsing yields null, a fresh MmParams with its default values is used and
            // cached instead.
            MmParams mm = JsonUtil.fromJson(PrefsUtil.getString("minors_mode", null),MmParams.class);
            cachedParams = mm == null ? new MmParams() : mm;
        }
        return cachedParams;
    }

    /**
     * Starts MainActivity with the clear-task and clear-top flags and the extra showSplashAd set
     * to false; called right after the mode changes.
     */
    private void startMainActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showSplashAd", false);
        activity.startActivity(intent);
    }

    /**
     * Overwrites only the three given fields; notPrompt, lastDate, dialogAutoShowCount and
     * forgotPasswordElapsedRealtime keep their values.
     */
    private void saveMmParams(String password, Boolean minorsMode, String forgotPasswordEndDate) {
        MmParams mmParams = getMmParams();
        mmParams.password = password;
        mmParams.minorsMode = minorsMode;
        mmParams.forgotPasswordEndDate = forgotPasswordEndDate;
        PrefsUtil.putString("minors_mode",JsonUtil.toJson(mmParams));
    }

    /**
     * Stores today's date as the forgot-password date without changing minorsMode; the release
     * itself happens in init on a later launch whose date string differs. The elapsedRealtime
     * value is only logged in init and feeds no decision.
     */
    public void applyQuitOnForgotPassword() {
        MmParams mmParams = getMmParams();
        mmParams.forgotPasswordEndDate = getCurrentDateStr();
        mmParams.forgotPasswordElapsedRealtime = SystemClock.elapsedRealtime();
        PrefsUtil.putString("minors_mode",JsonUtil.toJson(mmParams));
        AppLogger.info("MinorsModeManager", "applyQuitWhenForgotPassword " + mmParams);
    }

    /**
     * A null or empty input never matches, and a stored null password never matches either, so
     * both cases return false.
     */
    public boolean checkPassword(String password) {
        MmParams mmParams = getMmParams();
        return !TextUtils.isEmpty(password) && password.equals(mmParams.password);
    }

    /**
     * With minorsMode on and a forgot-password date stored, a launch whose date string differs
     * turns the mode off and wipes the password and forgot-password fields. Example: a request
     * made on day D keeps the mode for a launch on D and clears it on D+1.
     */
    public void init() {
        if (initialized) {
           return;
        }

        initialized = true;
        MmParams mmParams = getMmParams();
        AppLogger.info("MinorsModeManager", "init " + mmParams);
        if (mmParams.minorsMode) {
            if (!TextUtils.isEmpty(mmParams.forgotPasswordEndDate)) {
                // 申请遗忘密码，且申请时间次日，解除青少年模式
                String curDateStr = getCurrentDateStr();
                long curTime = SystemClock.elapsedRealtime();
                AppLogger.info("MinorsModeManager", "init curDateStr:" + curDateStr + "， " +
                        "elapsedRealtime:" + curTime + ", diffElapsedRealtime:" + Math.abs(curTime - mmParams.forgotPasswordElapsedRealtime) );
               // Inequality, not a later-than test, decides the release, so any different date
               // string ends the mode.
               if (!mmParams.forgotPasswordEndDate.equals(curDateStr)) {
                    mmParams.minorsMode = false;
                    mmParams.forgotPasswordEndDate = null;
                    mmParams.password = null;
                    mmParams.forgotPasswordElapsedRealtime = 0;
                   PrefsUtil.putString("minors_mode",JsonUtil.toJson(mmParams));

                    AnalyticsEvents.reportMinorsToggle("apply_quit");
                }
            }
        }
    }

    public boolean isMinorsMode() {
        return getMmParams().minorsMode;
    }

    /**
     * On a match, turns the mode off, clears the password and forgot-password date, restarts
     * MainActivity and reports manual_quit; a wrong, null or empty password changes nothing and
     * returns false.
     */
    public boolean quitMinorsMode(Activity activity, String password) {
        MmParams mmParams = getMmParams();
        AppLogger.info("MinorsModeManager", "quitMinorsMode " + mmParams);
        if (!TextUtils.isEmpty(password) && password.equals(mmParams.password)) {
            saveMmParams(null, false,null);
            startMainActivity(activity);
            AnalyticsEvents.reportMinorsToggle("manual_quit");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the same tests as showDialogIfNeeded without showing anything: the mode is off,
     * prompting is not disabled, and no answer is recorded for today's date.
     */
    public boolean shouldShowDialog() {
        MmParams mmParams = getMmParams();
        AppLogger.info("MinorsModeManager", "shouldShowMinorsModeDialog mmParams:" + mmParams);
        if (!mmParams.minorsMode && !mmParams.notPrompt) {
            String curDateStr = getCurrentDateStr();
            AppLogger.info("MinorsModeManager", "shouldShowMinorsModeDialog curDateStr:" + curDateStr);
            return !curDateStr.equals(mmParams.lastDate);
        }
        return false;
    }

    /**
     * @param onActionListener 对话框操作结果回调
     */
    public boolean showDialogIfNeeded(Activity emitter,@Nullable final MinorsModeDialog.DialogActionListener onActionListener, RelativeLayout parent) {
        // Returns true only when the dialog is attached; it is shown with animDelay true, so its
        // content appears 3000 ms after this call.
        MmParams mmParams = getMmParams();

        if (mmParams.minorsMode || mmParams.notPrompt) {
            return false;
        }

        String curDateStr = getCurrentDateStr();
        if (curDateStr.equals(mmParams.lastDate)) {
            return false;
        }
        AppLogger.info("MinorsModeManager", "showDialogIfNeed curDateStr:" + curDateStr);

        // The third (no-prompt) button appears only once dialogAutoShowCount reaches 5. The count
        // grows by one per answered dialog, so the first five answered prompts lack the button.
        // Example: with count 4, an answer makes it 5, and the next day's prompt shows the button.
        boolean useCenterStyle = mmParams.dialogAutoShowCount >= 5;
        MinorsModeDialog.showMinorsDialog(emitter, useCenterStyle, action -> {
            // The day is recorded only when the user answers, so a dialog that never calls back
            // leaves lastDate unchanged and the prompt can appear again the same day.
            mmParams.lastDate = curDateStr;
            mmParams.dialogAutoShowCount += 1;

            if (action == 1) { // 介绍青少年模式
                ReadMeActivity.start(emitter);
            } else if (action == 3) { // 不再弹框提示
                // Setting notPrompt stops both showDialogIfNeeded and shouldShowDialog from
                // prompting again.
                mmParams.notPrompt = true;
                CommonUtils.showToast(emitter, "您可以到\"设置\"中开启青少年模式", Toast.LENGTH_LONG, null);
            }
            // Persists lastDate, the count and notPrompt together for every action code from 1 to
            // 5.
            PrefsUtil.putString("minors_mode",JsonUtil.toJson(mmParams));
            AnalyticsEvents.reportMinorsDialog("launch", action);

            // The caller is notified only after the state has been saved.
            if (onActionListener != null) {
                onActionListener.onAction(action);
            }
        }, parent, true);
        return true;
    }

    /**
     * 开始青少年模式
     * @param password 密码
     */
    public void startMinorsMode(Activity activity, String password) {
        // Passing null clears any pending forgot-password date, so a later init cannot release the
        // newly started mode.
        saveMmParams(password, true,null);
        startMainActivity(activity);
        AnalyticsEvents.reportMinorsToggle("manual_start");
        AppLogger.info("MinorsModeManager", "startMinorsMode " + getMmParams());
    }
}
