/*
 * A WebView that turns on scripts, DOM and database storage, wide viewport and overview mode, and
 * reports each finished page. init installs a client and a chrome client that share the view's
 * progress value and page counter. A page start zeroes the progress and progress changes update
 * it. Each finished page raises the counter and passes the url, counter and latest progress to the
 * WebPlusClientCallBack. init can also let the host activity show over the lock screen, depending
 * on the global config.
 */
package com.smart.system.webview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.system.webview.AdWebViewSdk;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.WebPlusConfig;

/**
 * 资讯详情、网页 Tab 用的 WebView。init 后开启脚本和本地存储，加载进度和完成交给 WebPlusClientCallBack。
 */
public class AdWebView extends WebView {
    private static final String TAG = "AdWebView";

    private WebPlusClientCallBack mCallBack;
    /**
     * Counts finished pages over the view's whole life and is never reset, so later navigations
     * keep raising it.
     */
    private int mLoadedUrlTimes;
    /**
     * The latest progress, 0 to 100, for the current page; reset to 0 when a page starts.
     */
    private int mProgress;

    public AdWebView(Context context) {
        super(context);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * posId：广告位；from：来源 (接入的 cp 或页面名)。
     */
    public void init(Activity activity, String posId, String from, int adParam) {
        // posId, from and adParam are only logged here.
        Log.d(TAG, "init posId:" + posId + ", from:" + from + ", adParam:" + adParam);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed content mode exists from Lollipop on. Compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setWebViewClient(new AdWebViewClient());
        setWebChromeClient(new AdWebChromeClient());

        WebPlusConfig config = AdWebViewSdk.getConfig();
        // Skipped when AdWebViewSdk.init was never called (config is null), when the flag is off,
        // or when no activity was passed.
        if (config != null && config.isShowWhenLocked() && activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * 统计用的广告位和频道。网页不单独上报统计，所以不保存。
     */
    public void setStatisticsArgs(String posId, String channelId) {
    }

    public void setWebPlusClientCallBack(WebPlusClientCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 文字缩放，100 为原始大小。
     */
    public void setTextZoom(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }

    private class AdWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgress = 0;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoadedUrlTimes++;
            Log.d(TAG, "onPageFinished times:" + mLoadedUrlTimes + ", url:" + url);
            if (mCallBack != null) {
                // progress is whatever onProgressChanged last reported, so it can be below 100 if
                // the chrome client has not reached 100 by this point.
                mCallBack.onPageFinished(url, mLoadedUrlTimes, mProgress);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.w(TAG, "onReceivedError " + request.getUrl() + ", " + error.getErrorCode() + " " + error.getDescription());
        }
    }

    private class AdWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgress = newProgress;
        }
    }
}
