package com.smart.system.webview;

/**
 * AdWebView 的页面回调，按需覆盖。
 */
public class WebPlusClientCallBack {

    /**
     * 一个页面加载完成。loadedUrlTimes 是这个 AdWebView 已完成加载的页面数 (含本页)，progress 是此时的加载进度 (0~100)。
     */
    public void onPageFinished(String url, int loadedUrlTimes, int progress) {
    }
}
