/*
 * Static reporters that turn app moments into analytics events. Each one builds a DataMap of
 * string fields, often adding device brand, manufacturer and app channel, and hands it with an
 * event name to AnalyticsAgent under the application instance. No state is kept between calls, and
 * null string values arrive as the text "null" through DataMap.putString.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive.UploadActiveResult;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.BallBean;
import com.smart.app.jijia.LookWorldShortVideo.utils.AliveDaysUtil;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.commonlib.util.oaid.OAIdUtils;

public class AnalyticsEvents {
    // 获取OAID
    public static void reportOaid(String oaid) {
        // The OAID itself is never sent, only one status word derived from it.
        String status;
        // Checked before the emptiness test, so this literal yields "000" and never counts as
        // "ok".
        if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
            status = "000";
        } else if (!TextUtils.isEmpty(oaid)) {
            status = "ok";
        } else {
            // Only a null or empty OAID reaches here; the device support check separates a failed
            // fetch from an unsupported device.
            if (OAIdUtils.isDeviceSupported()) {
                status = "failure";
            } else {
                status = "failure_device_not_supported";
            }
        }
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("oaid", status);
        data.putString("model", Build.MODEL); // 型号
        data.putString("manufacturer", Build.MANUFACTURER); // 制造商
        data.putString("brand", Build.BRAND); // 品牌。
        data.putInt("sdk_int", Build.VERSION.SDK_INT);
        AnalyticsAgent.onEvent(application, "get_oaid", data);
    }

    // 满足自定义激活条件
    public static void reportCustomActive(int frequency, int duration) {
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putInt("detailCount", frequency);
        data.putInt("detailTime", duration);
        data.putString("appChannel", MyApplication.getChannel());
        AnalyticsAgent.onEvent(application, "meet_custom_active_cond", data);
    }

    /** 青少年模式入口点击事件 */
    public static void reportMinorsBtnClick(String type) {
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("btnClick", type);
        AnalyticsAgent.onEvent(application, "minors_mode_btn_click", data);
    }

    /** 青少年保护模式弹窗 */
    public static void reportMinorsDialog(@NonNull String scene, @Nullable Integer clickType) {
        // Values above 30 are grouped into one bucket: 31 and 400 both report "30+", while 30
        // reports "30".
        int aliveDays = AliveDaysUtil.getAliveDays();
        String btnClick = null;
        // 1 maps to "to_set", 2 to "I_got" and 3 to "not_prompt"; null or any other number leaves
        // btnClick null, which DataMap stores as "null".
        if(clickType != null) {
            if(clickType == 2) {
                btnClick = "I_got";
            } else if(clickType == 1) {
                btnClick = "to_set";
            } else if(clickType == 3) {
                btnClick = "not_prompt";
            }
        }
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("scene", scene);
        data.putString("btnClick", btnClick);
        data.putString("aliveDays", aliveDays > 30 ? "30+" : String.valueOf(aliveDays));
        AnalyticsAgent.onEvent(application, "minors_mode_dialog", data);
    }

    /** 青少年模式开关设置生效 */
    public static void reportMinorsToggle(String action) {
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("action", action);
        AnalyticsAgent.onEvent(application, "minors_mode_toggle", data);
    }

    /**
     * 打点
     * @param eventType 事件类型
     * @param breakReason 中断原因
     * @param diffDay 连续中断天数
     */
    public static void reportActiveBreak(String eventType, String breakReason, Integer diffDay) {
        DataMap data = DataMap.create();
        data.putString("brand", Build.BRAND); // 品牌。
        data.putString("manufacturer", Build.MANUFACTURER); // 制造商
        data.putString("appChannel", MyApplication.getChannel());

        data.putString("breakReason", breakReason);
        data.putString("eventType", eventType);

        // diffDay is left out entirely when null, rather than sent as "null".
        if(diffDay != null) {
            data.putString("diffDay", String.valueOf(diffDay));
        }
        AnalyticsAgent.onEvent(MyApplication.getInstance(), "upload_active_break_reason", data);
    }

    /**
     * The caller picks the event name. The success flag and request date are always sent, while
     * the error code and message are added only when result.error is non-null.
     */
    public static void reportUploadActive(@NonNull String eventId, @NonNull UploadActiveResult result,
                                          String ymd) {
        DataMap data = DataMap.create();
        data.putString("brand", Build.BRAND); // 品牌。
        data.putString("manufacturer", Build.MANUFACTURER); // 制造商
        data.putString("appChannel", MyApplication.getChannel());

        data.putBoolean("success", result.success);
        data.putString("reqDate", ymd);

        if(result.error != null) {
            data.putString("errorCode", result.error.errorCode);
            data.putString("errorMessage", result.error.errorMessage);
        }
        AnalyticsAgent.onEvent(MyApplication.getInstance(), eventId, data);
    }

    /**
     * 自定义次留，激活
     */
    public static void reportUploadActiveNextDay(String diffDay, @NonNull UploadActiveResult result,
                                          String ymd) {
        // Same fields as reportUploadActive plus diffDay, under one fixed event name.
        DataMap data = DataMap.create();
        data.putString("brand", Build.BRAND); // 品牌。
        data.putString("manufacturer", Build.MANUFACTURER); // 制造商
        data.putString("appChannel", MyApplication.getChannel());

        data.putBoolean("success", result.success);
        data.putString("reqDate", ymd);
        data.putString("diffDay", diffDay);

        if(result.error != null) {
            data.putString("errorCode", result.error.errorCode);
            data.putString("errorMessage", result.error.errorMessage);
        }
        AnalyticsAgent.onEvent(MyApplication.getInstance(), "upload_custom_active_next_day", data);
    }

    /**
     * bean must be non-null because its id and name are read first. Each nullable flag is omitted
     * when null, and status true becomes "multiple", false "single".
     */
    public static void reportWidgetClick(BallBean bean, Boolean isDefault, String from, Boolean status, Boolean isChecked) {
        DataMap data = DataMap.create();
        data.putString("which", bean.getId());
        data.putString("name", bean.getName());
        data.putString("from", from);
        if(isDefault != null) {
            data.putBoolean("isDefault", isDefault);
        }
        if(status != null) {
            data.putString("status", (status ? "multiple" : "single"));
        }

        if(isChecked != null) {
            data.putBoolean("isChecked", isChecked);
        }

        AnalyticsAgent.onEvent(MyApplication.getInstance(), "widget_click", data);
    }

    public static void reportWidgetSwitch(boolean isChecked) {
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putBoolean("isChecked", isChecked);
        AnalyticsAgent.onEvent(application, "widget_switch_click", data);
    }

    public static void reportWidgetExposure(BallBean bean, boolean isActive) {
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("which", bean.getId());
        data.putString("name", bean.getName());
        // isActive is sent under the key "isDefault", the same key reportWidgetClick uses for its
        // isDefault flag.
        data.putBoolean("isDefault", isActive);
        AnalyticsAgent.onEvent(application, "widget_hp_exp", data);
    }

    /**
     * Same fields as reportWidgetExposure; only the event name differs.
     */
    public static void reportWidgetLongPress(BallBean bean, boolean isActive) {
        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("which", bean.getId());
        data.putString("name", bean.getName());
        data.putBoolean("isDefault", isActive);
        AnalyticsAgent.onEvent(application, "widget_hp_longpress", data);
    }
}
