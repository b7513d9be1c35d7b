/* Stand-in for the ByteDance DP content SDK (not served by any registry): loads no content. */
package com.bytedance.sdk.dp;

import org.json.JSONObject;

public interface IDPWidgetFactory {

    IDPWidget createDoubleFeed(DPWidgetGridParams params);

    IDPWidget createGrid(DPWidgetGridParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback);

    void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback);

    void loadBanner(DPWidgetBannerParams params, Callback callback);

    void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadInnerPush(DPWidgetInnerPushParams params, Callback callback);

    void loadTextChain(DPWidgetTextChainParams params, Callback callback);

    void loadBubble(DPWidgetBubbleParams params, Callback callback);

    void pushNews(DPWidgetNewsParams params);

    void uploadLog(String event, String path, JSONObject extra);

    void enterNewsDetail(DPWidgetNewsParams params, long groupId, String itemId);

    interface Callback {

        void onError(int code, String msg);

        void onSuccess(IDPElement element);
    }
}
