package com.smart.app.jijia.LookWorldShortVideo.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BrowserActivity;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.analysis.AnalyticsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Where a search goes: web links open in the in-app browser, other links (deeplinks) are handed to
 * the app that takes them. Every open is counted as event "search_open" with where it came from.
 */
public class SearchNavigator {
    private static final String TAG = "SearchNavigator";

    /**
     * The results page of the search server for word: app_search_result_url + the encoded word.
     */
    public static String buildSearchUrl(String word) {
        String encoded;
        try {
            encoded = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            encoded = word;
        }
        return MyApplication.getInstance().getString(R.string.app_search_result_url) + encoded;
    }

    /**
     * @param from "input_word", "sug_word", "history_word", "hot_list" or "home_search_box"
     */
    public static void open(Activity activity, String url, String from) {
        DebugLogUtil.debug(TAG, "open from:" + from + ", url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else if (!AppUtils.openDeeplink(activity, url)) {
            return;
        }
        DataMap data = DataMap.create();
        data.putString("from", from);
        AnalyticsAgent.onEvent(activity, "search_open", data);
    }
}
