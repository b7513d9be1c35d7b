/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

import android.content.Context;

import org.json.JSONObject;

public final class DPSdk {

    private static final int NO_CONTENT = -1;

    private static final IDPWidgetFactory FACTORY = new NoContentFactory();

    private DPSdk() {
    }

    /**
     * Starts nothing: reports onInitComplete(false) to the config's listener at once.
     */
    public static void init(Context context, String settingJsonName, DPSdkConfig config) {
        if (config != null && config.initListener != null) {
            config.initListener.onInitComplete(false);
        }
    }

    /**
     * Fixed false, whereas the SDK reports true once its start has succeeded.
     */
    public static boolean isStartSuccess() {
        return false;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    /**
     * Creates widgets with no content and answers every load with onError(-1, "no content").
     */
    private static final class NoContentFactory implements IDPWidgetFactory {

        @Override
        public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
            return new NoContentWidget();
        }

        @Override
        public IDPWidget createGrid(DPWidgetGridParams params) {
            return new NoContentWidget();
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new NoContentWidget();
        }

        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return new NoContentWidget();
        }

        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new NoContentWidget();
        }

        @Override
        public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadBanner(DPWidgetBannerParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadInnerPush(DPWidgetInnerPushParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadTextChain(DPWidgetTextChainParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void loadBubble(DPWidgetBubbleParams params, Callback callback) {
            reportNoContent(callback);
        }

        @Override
        public void pushNews(DPWidgetNewsParams params) {
        }

        @Override
        public void uploadLog(String event, String path, JSONObject extra) {
        }

        @Override
        public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String itemId) {
        }

        private static void reportNoContent(Callback callback) {
            if (callback != null) {
                callback.onError(NO_CONTENT, "no content");
            }
        }
    }

    /**
     * A widget whose fragments are empty (they create no view).
     */
    private static final class NoContentWidget implements IDPWidget {

        private android.support.v4.app.Fragment fragment;
        private android.app.Fragment fragment2;

        @Override
        public android.support.v4.app.Fragment getFragment() {
            if (fragment == null) {
                fragment = new android.support.v4.app.Fragment();
            }
            return fragment;
        }

        @Override
        public android.app.Fragment getFragment2() {
            if (fragment2 == null) {
                fragment2 = new android.app.Fragment();
            }
            return fragment2;
        }

        @Override
        public boolean canBackPress() {
            return false;
        }

        @Override
        public void destroy() {
        }
    }
}
