/*
 * Shows a web page in an AdWebView, using the "url" argument for the page and the "posId" argument
 * for init. Back presses step through the page history first. The WebView is paused and resumed
 * both from the lifecycle, while the page is visible, and from visibility-hint changes, and it is
 * detached and destroyed in onDestroy.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.base.BaseFragment;
import com.smart.system.webview.view.AdWebView;
import com.ssui.appupgrade.sdk.R;

public class WebplusFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private AdWebView webView;

    public static WebplusFragment newInstance(String adPosId, String pageUrl) {
        WebplusFragment fragment = new WebplusFragment();
        Bundle args = new Bundle();
        args.putString("posId", adPosId);
        args.putString("url", pageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // With no history left this returns false, leaving the back press to the caller; the base
        // onBackPressed is not called.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built once per instance, and the arguments are read only here, so the keys must match
        // the ones newInstance writes.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.video_webview_fragment, container, false);
            // webview
            String posId = getArguments().getString("posId");
            String webUrl = getArguments().getString("url");
            webView = (AdWebView)rootView.findViewById(R.id.webview);
            webView.init(getActivity(), posId, "lookworldshortvideo_tab_webview", 15);
            webView.loadUrl(webUrl);// 加载url
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // 从父布局移除并销毁webview
        if(webView != null) {
            // The view is removed from its parent before the history is cleared and the WebView
            // destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();

            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && getUserVisibleHint()) {
          webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && getUserVisibleHint()) {
          webView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webView != null) {
            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
    }


}
