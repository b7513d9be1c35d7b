/*
 * Common contract for a provider's content-entry widget. Callers start loadEntryElement and wait
 * for LoadEntryCallback, then show the widget with getView and relayoutViews. The bound NewsEntry
 * and last-use time support pooling, taps arrive through OnEntryClickListener, and destroy
 * releases the widget.
 */
package com.smart.system.infostream.ui.newscard.entryWidget;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.IDPElement;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.TextSize;

/**
 * 统一的入口
 */
public interface IEntryElement {

	void loadEntryElement(Context context, LoadEntryCallback callback);

	int getExpectHeight(Context context);

	void relayoutViews(Context context, View rootView, View container, TextSize textSize);

	Object getElement();

	View getView();

	long getContentPosId();

	void destroy();

	NewsEntry getNewsEntry();

	void setNewsEntry(NewsEntry newsEntry);

	long getLastUseTime();

	void setLastUseTime(long elapsedRealtime);

	void refresh();

	void setFeedClickListener(OnEntryClickListener listener);

	void reportShow();

	interface LoadEntryCallback {
		/**
		 * Called when loading finishes; the Kuaishou implementation passes null here and exposes
		 * the loaded object through getElement instead.
		 */
		void onSuccess(IDPElement entryElement);

		void onError(int code, String message);
	}

	interface OnEntryClickListener {

		void handleFeedClick(int entranceType, int position, View view);
	}
}
