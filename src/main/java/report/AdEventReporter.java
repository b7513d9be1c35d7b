/*
 * Turns ad lifecycle events into analytics events. Each report method starts from a shared map of
 * position id, ad id and partner position id, then adds its own fields as strings. It sends the
 * map under its own event name to AnalyticsAgent with the given activity.
 */
package report;

import android.app.Activity;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.commonlib.analysis.AnalyticsAgent;

import java.util.HashMap;

/**
 * Reports each stage of an ad (request, load result, exposure, click, close) to the analytics
 * agent.
 */
public class AdEventReporter {

    /**
     * Reads adConfig's fields directly, so adConfig must not be null. A null posId goes into the
     * map as a null value.
     */
    private static HashMap<String, String> newData(AdConfigData adConfig, String posId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("posId", posId);
        data.put("adId", adConfig.adId);
        data.put("partnerPosId", adConfig.partnerPosId);
        return data;
    }

    public static void reportRequest(Activity activity, AdConfigData adConfig, String posId, int adType) {
        HashMap<String, String> data = newData(adConfig, posId);
        data.put("adType", String.valueOf(adType));
        AnalyticsAgent.onEvent(activity, "ad_request", data);
    }

    public static void reportLoadResult(Activity activity, AdConfigData adConfig, String posId, boolean success,
                                        int code, String msg, long cost) {
        // The extra values are stringified; e.g. false, -1 and 3200 become "false", "-1" and
        // "3200". msg is stored as given, null included.
        HashMap<String, String> data = newData(adConfig, posId);
        data.put("success", String.valueOf(success));
        data.put("code", String.valueOf(code));
        data.put("msg", msg);
        data.put("cost", String.valueOf(cost));
        AnalyticsAgent.onEvent(activity, "ad_load_result", data);
    }

    /**
     * An ad was shown. Nothing reads when, so nothing is kept.
     */
    public static void markAdShown() {
    }

    public static void reportExposure(Activity activity, AdConfigData adConfig, String posId, String adStyle) {
        HashMap<String, String> data = newData(adConfig, posId);
        data.put("adStyle", adStyle);
        AnalyticsAgent.onEvent(activity, "ad_exposure", data);
    }

    public static void reportClick(Activity activity, AdConfigData adConfig, String posId) {
        // Sends only the three shared fields, with nothing added.
        AnalyticsAgent.onEvent(activity, "ad_click", newData(adConfig, posId));
    }

    public static void reportClose(Activity activity, AdConfigData adConfig, String posId, int closeType) {
        HashMap<String, String> data = newData(adConfig, posId);
        // closeType is sent as its decimal string, e.g. 2 becomes "2".
        data.put("closeType", String.valueOf(closeType));
        AnalyticsAgent.onEvent(activity, "ad_close", data);
    }
}
