/*
 * Debounces clicks per view id: onClick forwards to onSingleClick only when more than 800 ms have
 * passed since the last accepted click on that id.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui;

import android.util.SparseArray;
import android.view.View;

public abstract class OnCustomClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 800;
	private SparseArray<Long> mLastClickTimeArray;

	public OnCustomClickListener() {
		mLastClickTimeArray = new SparseArray<>();
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		int id = v.getId();
		// Ids not seen before default to 0, so the first click on a view always passes.
		long lastTime = mLastClickTimeArray.get(id, 0L);

		if ((currentTime - lastTime) > MIN_CLICK_DELAY_TIME) {
			mLastClickTimeArray.put(id, currentTime);
			onSingleClick(v);
		}
	}

	public void onSingleClick(View v) {

	}

}
