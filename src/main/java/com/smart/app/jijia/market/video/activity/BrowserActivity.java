/*
 * Shows a web page in a WebView, taking the address from the launching Intent's data URI and an
 * optional title and POST body from its extras. A ProgressChromeClient and a LinkWebViewClient
 * pass load progress, page titles and load errors back to the activity, mostly through weak
 * references that onDestroy clears after destroying the WebView. Links the WebView does not load
 * itself are handed to other apps, either through ACTION_VIEW or by parsing them as intent URIs. A
 * load error inflates a clickable error view from a ViewStub. Tapping it reloads when the network
 * check passes, and going back in history hides it; the errorShown flag ties these steps together.
 */
package com.smart.app.jijia.market.video.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.NetWorkUtils;
import com.smart.system.commonlib.browser.BrowserActivityParams;
import com.smart.system.webview.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 加载 Intent 中 URL 的浏览器页面；加载出错时可点击错误页重试。
 */
public class BrowserActivity extends BaseActivity {
    private ProgressBar progressBar;
    private WebView webView;
    private ProgressChromeClient chromeClient;
    private LinkWebViewClient webViewClient;
    private View errorView;
    private View backButton;

    private String url = null;
    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DensityUtils.applyWindowFlags(this, Color.WHITE, Color.WHITE, true);

        Intent intent = getIntent();
        // Without an Intent there is nothing to load, so the activity closes before any view is
        // set up.
        if (intent == null) {
            finish();
            return;
        }
        if (intent.getBooleanExtra("showWhenLocked", false)) {
            // 允许在锁屏上显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        setContentView(R.layout.activity_browser);

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_status);

        backButton = findViewById(com.smart.system.infostream.R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_more);
        titleView = (TextView) findViewById(com.smart.system.infostream.R.id.title_view);

        // LinkWebViewClient reaches the activity only through a weak reference.
        // ProgressChromeClient is an inner class, so its title callback uses the outer titleView
        // directly.
        chromeClient = new ProgressChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webViewClient = new LinkWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        // Settings are applied before the load calls below, so the first page already uses them.
        configureWebSettings();

        titleView.setText(intent.getStringExtra("title"));
        url = parseUrlFromIntent(intent);
        Log.d("InfoBrowser", "url：" + url);
        String postData = intent.getStringExtra("postData");
        // A POST body is sent only when both the URL and postData exist, encoded with the platform
        // default charset. With a URL alone the page is fetched with GET, and with no data URI
        // nothing is loaded.
        if (null != url && null != postData) {
            webView.postUrl(url, postData.getBytes());
        } else if (null != url) {
            webView.loadUrl(url);
        }
    }

    /**
     * Builds the launch Intent from params. The URL becomes the data URI that parseUrlFromIntent
     * reads back, and title and postData become extras under the same keys onCreate reads;
     * showWhenLocked is not set here.
     */
    public static void start(Activity activity, BrowserActivityParams params) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(params.getUrl()));
        intent.putExtra("title", params.getTitle());
        intent.putExtra("postData", params.getPostData());
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed first; then both clients drop their activity references, so
        // callbacks that check the reference stop reaching this activity.
        webView.destroy();
        chromeClient.clearActivity();
        webViewClient.clearActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Returns the data URI as a string, or null when the Intent has none; extras are never
     * consulted for the address.
     */
    private String parseUrlFromIntent(Intent intent) {
        String url = null;
        if (null != intent.getData()) {
            url = intent.getData().toString();
        }
        return url;
    }

    /**
     * Receives WebView progress values from 0 to 100. At exactly 100 the bar becomes INVISIBLE and
     * keeps its layout space; any other value shows the bar at that level, e.g. 40 shows it at 40.
     */
    public void updateProgress(int progress) {
        if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and an error view is hidden because an earlier
        // page is now loading. Only when there is no history does the activity handle back and
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
            if (errorShown) {
                hideErrorView();
                errorShown = false;
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True while the error view is visible. showErrorView sets it, and retryLoad and onBackPressed
     * clear it; it keeps showErrorView from repeating work and retryLoad from acting when no error
     * is shown.
     */
    private boolean errorShown = false;

    /**
     * Acts only while the error view is shown. With a network, the failed page is reloaded and the
     * view is hidden at once; if the reload fails again, onReceivedError shows it again. Without a
     * network a toast asks the user to check network settings and the view stays.
     */
    private void retryLoad() {
        if (errorShown) {
            if (NetWorkUtils.isNetworkAvailable(this)) {
                webView.reload();
                hideErrorView();
                errorShown = false;
            } else {
                Toast.makeText(this, "请检查网络设置", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showErrorView() {
        // Returning early when the view is already shown keeps repeated errors from one load from
        // redoing the work below.
        if (errorShown)
            return;
        // A ViewStub can be inflated only once, so inflation happens on the first error and later
        // calls reuse errorView.
        if (errorView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.error_view_stub);
            errorView = stub.inflate();
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoad();
                }
            });
        }

        // Clickable is set again here because hideErrorView turns it off.
        errorView.setClickable(true);
        errorView.setVisibility(View.VISIBLE);
        errorShown = true;
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView.setClickable(false);
        }
    }

    /**
     * The error code, description and URL are accepted but not used here; LinkWebViewClient has
     * already logged them.
     */
    public void onLoadError(int errorCode, String description, String failingUrl) {
        showErrorView();
    }

    /**
     * Static nested class with only a weak reference, so a pending WebView callback does not keep
     * a destroyed activity reachable.
     */
    private static class LinkWebViewClient extends WebViewClient {
        private static final Pattern urlPattern = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:data|about|javascript):|(?:.*:.*@))(.*)");
        private WeakReference<BrowserActivity> activityRef = null;

        public LinkWebViewClient(BrowserActivity browserActivity) {
            activityRef = new WeakReference<>(browserActivity);
        }

        public void clearActivity() {
            activityRef.clear();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("InfoBrowser", String.format("onReceivedError errorCode[%d] description[%s] failingUrl[%s]", errorCode, description, failingUrl));
            BrowserActivity activity = activityRef.get();
            if (activity != null) {
                activity.onLoadError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("InfoBrowser", String.format("onReceivedSslError failingUrl[%s]", error.getUrl()));
            // Every certificate error cancels the load. It is only logged, and onLoadError is not
            // called, so the error view does not appear for it.
            handler.cancel();
        }

        /**
         * Returning false lets the WebView load the URL itself, and true means the app took it.
         * Common schemes are checked first, then web-loadable URLs, and anything else is resolved
         * as an intent. A URL with no matching activity still returns true, so the WebView neither
         * loads it nor reports an error.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleCommonLink(url)) {//常见协议处理
                return true;
            }

            if (urlPattern.matcher(url).matches()) {
                return false;
            }

            int activitiesNumber = countActivities(url);
            Log.d("InfoBrowser", String.format("shouldOverrideUrlLoading queryActivitiesNumber[%d]  %s", activitiesNumber, url));
            if (activitiesNumber > 0) {//可以找到处理该协议的activity
                handleIntentLink(url);
            }

            return true;
        }

        /**
         * The prefixes are compared case-sensitively. Once one matches, the method returns true
         * even when no app can take the link, since ActivityNotFoundException is only logged. It
         * returns false when the activity is gone, which lets shouldOverrideUrlLoading go on to
         * its later checks.
         */
        private boolean handleCommonLink(String url) {
            if (url.startsWith("tel:") || url.startsWith("sms:")
                    || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")
            ) {
                try {
                    Activity activity = activityRef.get();
                    if (activity == null)
                        return false;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Log.e("InfoBrowser", "handleCommonLink", ex);
                }

                return true;
            }

            return false;
        }

        /**
         * Starts the parsed intent only if resolveActivity finds a default handler. Any throwable,
         * including a URL that cannot be parsed, is logged and gives false. A missing activity
         * gives true, and shouldOverrideUrlLoading ignores the result.
         */
        private boolean handleIntentLink(String url) {
            try {
                Activity activity = activityRef.get();
                if (activity == null)
                    return true;

                PackageManager pm = activity.getPackageManager();
                Intent it = parseBrowsableIntent(url);
                ResolveInfo info = pm.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);

                if (info != null) {
                    activity.startActivity(it);
                    return true;
                }
            } catch (Throwable e) {
                Log.e("InfoBrowser", "lookup", e);
            }

            return false;
        }

        /**
         * Counts the default-category activities that can handle the parsed intent, giving 0 when
         * the activity is gone or the URL does not parse. shouldOverrideUrlLoading calls
         * handleIntentLink only when the count is above 0.
         */
        private int countActivities(String url) {
            try {
                Activity activity = activityRef.get();
                if (activity == null)
                    return 0;

                PackageManager pm = activity.getPackageManager();
                Intent it = parseBrowsableIntent(url);
                List<ResolveInfo> infos = pm.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);

                if (infos != null) {
                    return infos.size();
                }
            } catch (URISyntaxException ex) {
                Log.e("InfoBrowser", "queryActivitiesNumber", ex);
            }

            return 0;
        }

        /**
         * Parses both intent-scheme URIs and plain URIs. The browsable category limits matches to
         * activities that accept launches from a browser. Clearing component and selector keeps
         * the URL from naming a target directly, and removing the grant flags keeps it from
         * passing URI permissions.
         */
        private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
            Intent it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setComponent(null);
            it.setSelector(null);
            it.setFlags(it.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            return it;
        }
    }

    /**
     * Progress updates go through the weak reference and stop after clearActivity, while
     * onReceivedTitle writes straight to the outer titleView.
     */
    private class ProgressChromeClient extends WebChromeClient {
        private WeakReference<BrowserActivity> activityRef = null;

        public ProgressChromeClient(BrowserActivity browserActivity) {
            activityRef = new WeakReference<>(browserActivity);
        }

        public void clearActivity() {
            activityRef.clear();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BrowserActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleView.setText(title);
        }
    }

    private void configureWebSettings() {

        // A private directory named database in the app's data area, used only as the geolocation
        // database path below.
        String appCacheDir = getApplication().getDir("database", Context.MODE_PRIVATE).getPath();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);//设置自带的数据库存储API的开关

        // 启用 Application Caches 缓存 API
        webSettings.setAppCacheEnabled(true);

        // Pages are laid out at their own viewport width and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);

        //地理位置
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(appCacheDir);//设置地理位置数据库路径

        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Media on a page may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setAllowFileAccess(true);
        // 不允许通过 file url 加载的 js 代码读取其他的本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);

        /** 不允许通过 file url 加载的 js 代码访问任何来源 */
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDefaultTextEncodingName("utf-8");

        // Mixed-content mode and the per-WebView third-party cookie setting exist only from API
        // 21, so the cookie calls sit inside the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /** 混合内容使用兼容模式 */
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            CookieManager.setAcceptFileSchemeCookies(true);
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /** 关闭安全浏览功能 */
            webSettings.setSafeBrowsingEnabled(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the WebView in step with the activity, so page processing pauses while the
        // activity is in the background and resumes with it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * A WebView that only adds the two-argument constructor used when a view is inflated from XML.
     */
    public static class SimpleWebView extends WebView {
        public SimpleWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    }
}
