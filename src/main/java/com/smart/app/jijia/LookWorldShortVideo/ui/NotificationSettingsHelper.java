/*
 * Decides when to ask the user to turn notifications back on, and shows that request as a modal
 * dialog. showIfNeeded checks whether notifications are enabled. If they are not, it compares the
 * current alive-day count with a persisted record of earlier prompts and decides whether to call
 * showDialog. The record sits in a static cache loaded lazily from preferences. It is incremented
 * and written back only when the user taps one of the dialog's two buttons. TimesListener reports
 * taps on the open button.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.app.jijia.LookWorldShortVideo.utils.AliveDaysUtil;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.app.jijia.market.video.databinding.AppDialogNotificationSettingsBinding;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.app.jijia.market.video.ui.CustomViewDialog;

public class NotificationSettingsHelper {

    /**
     * 通知栏是否启用
     *
     */
    @SuppressLint("RestrictedApi")
    public static boolean isNotificationEnabled() {
        // Uses the application instance from MyApplication, so the answer does not depend on any
        // activity passed elsewhere.
        NotificationManagerCompat manager = NotificationManagerCompat.from(MyApplication.getInstance());
        return manager.areNotificationsEnabled();
    }

    /**
     * Returns true only when it has just shown the dialog. It returns false when notifications are
     * enabled or the spacing rule is not met. curTime is only logged here.
     */
    public static boolean showIfNeeded(Activity activity, TimesListener listener) {
        boolean enable = isNotificationEnabled();
        AppLogger.info("NotificationSettings", "check areNotificationsEnabled:" + enable);
        if (!enable) {
            //关闭了提醒
            NotificationDialogTimes dialogTimes = getDialogTimes();
            long curTime = System.currentTimeMillis();
            AppLogger.info("NotificationSettings", "check dialogTimes:" + dialogTimes + ", curTime:" + curTime);
            //首次在活跃满4天后弹出，第二次间隔3天以上，之后间隔7天以上
            int aliveDays = AliveDaysUtil.getAliveDays();
            if (dialogTimes.times == 0) {
                AppLogger.info("NotificationSettings", "check aliveDays:" + aliveDays);
                if (aliveDays >= 4) {
                    showDialog(activity, aliveDays, listener);
                    return true;
                }
            } else if (dialogTimes.times == 1) {
                // The gap is an absolute difference, so a count that moved backwards also
                // qualifies. Example: lastAliveDays 5 and aliveDays 9 give 4, which is above 3, so
                // the dialog shows. aliveDays 8 gives 3, which does not.
                if (Math.abs(aliveDays - dialogTimes.lastAliveDays) > 3) {
                    showDialog(activity, aliveDays, listener);
                    return true;
                }
            } else if (dialogTimes.times == 2) {
                // The second repeat and every later one use the same gap of more than 7 alive
                // days.
                if (Math.abs(aliveDays - dialogTimes.lastAliveDays) > 7) {
                    showDialog(activity, aliveDays, listener);
                    return true;
                }
            } else if (dialogTimes.times >= 3) {
                if (Math.abs(aliveDays - dialogTimes.lastAliveDays) > 7) {
                    showDialog(activity, aliveDays, listener);
                    return true;
                }
            }
        }
        return false;
    }

    private static final String KEY = "notification_settings_dialog_times";
    /**
     * Process-wide copy of the record. getDialogTimes fills it once, and updateDialogTimes mutates
     * this same object before saving it.
     */
    private static NotificationDialogTimes dialogTimesCache;

    @NonNull
    private static NotificationDialogTimes getDialogTimes() {
        // Reads preferences only on first use. If nothing is stored, a new NotificationDialogTimes
        // is used, so callers never get null.
        if (dialogTimesCache == null) {
            NotificationDialogTimes dialogTimes = PrefsUtil.get(KEY, NotificationDialogTimes.class);
            if (dialogTimes != null) {
                dialogTimesCache = dialogTimes;
            } else {
                dialogTimesCache = new NotificationDialogTimes();
            }
        }
        return dialogTimesCache;
    }

    /**
     * Increments the count, records the alive days and time of this answer, and persists the whole
     * record. A null positive keeps the earlier flag, so a later dismissal does not erase an
     * accepted prompt.
     */
    private static NotificationDialogTimes updateDialogTimes(long curTime, int aliveDays, Boolean positive) {
        NotificationDialogTimes dialogTimes = getDialogTimes();
        dialogTimes.times += 1;
        dialogTimes.lastAliveDays = aliveDays;
        dialogTimes.lastShowTime = curTime;
        dialogTimes.positive = positive != null ? positive : dialogTimes.positive;
        PrefsUtil.put(KEY, dialogTimes);
        return dialogTimes;
    }

    public static void showDialog(Activity activity, int aliveDays, TimesListener listener) {
        final AppDialogNotificationSettingsBinding binding = AppDialogNotificationSettingsBinding.inflate(LayoutInflater.from(activity));
        DrawableCreater creator = DrawableCreater.create(activity);
        creator.setCornerRadius(Integer.MAX_VALUE);
        creator.setColor(0xFFEA3636);
        creator.applyTo(binding.btnOpen);

        DrawableCreater bgCreator = DrawableCreater.create(activity);
        bgCreator.setCornerRadius(12);
        bgCreator.setColor(0xFFFFFFFF);
        bgCreator.applyTo(binding.dialogContainer);


        // Pulses the open button between 1.015 and 0.985 scale every 300 ms, reversing each cycle
        // with no repeat limit. Each button handler cancels it.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.btnOpen,
                PropertyValuesHolder.ofFloat("scaleX", 1.015f, 0.985f),
                PropertyValuesHolder.ofFloat("scaleY", 1.015f, 0.985f)
        ).setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();

        CustomViewDialog.Builder builder = new CustomViewDialog.Builder(activity);
        builder.setContentView(binding.getRoot());
        // Neither back nor an outside touch closes the dialog, so it ends through one of the two
        // buttons, which is where the record is updated.
        builder.setCancelable(false);
        builder.setNavigationBarColor(Color.WHITE);
        builder.setCanceledOnTouchOutside(false);
        CustomViewDialog dialog = builder.create();
        dialog.show();


        //确认
        binding.btnOpen.setOnClickListener(view -> {
            // Dismisses and stops the pulse before opening system settings, then records a
            // positive answer. The listener gets the count after this increment, e.g. 1 after the
            // first prompt is accepted.
            dialog.dismiss();
            animator.cancel();
            CommonUtils.openNotificationSettings(activity);
            NotificationDialogTimes dialogTimes = updateDialogTimes(System.currentTimeMillis(), aliveDays, true);
            DataMap dataMap = DataMap.create();
            dataMap.putString("which", "positive");
            dataMap.putInt("times", dialogTimes.times);
            AnalyticsAgent.onEvent(activity, "notification_setting_dialog", dataMap);
            if (listener != null) {
                listener.onPositiveClick(dialogTimes.times);
            }
        });

        //取消
        binding.btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
            animator.cancel();
            // Passes null so the stored positive flag keeps its earlier value. No listener call is
            // made for this button.
            NotificationDialogTimes dialogTimes = updateDialogTimes(System.currentTimeMillis(), aliveDays, null);
            DataMap dataMap = DataMap.create();
            dataMap.putString("which", "negative");
            dataMap.putInt("times", dialogTimes.times);
            AnalyticsAgent.onEvent(activity, "notification_setting_dialog", dataMap);
        });
    }

    /**
     * Called only from the open button, with the total number of prompts answered so far.
     */
    public interface TimesListener {
        void onPositiveClick(int times);
    }
}
