/*
 * Footer row for a list that can load more: it shows a spinner and a message while loading and
 * hides the spinner when loading ends.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The minimum height keeps the footer the same size whether the spinner is showing or
        // gone.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));
        inflate(context, R.layout.smart_info_rv_item_load_more, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
    }

    @Override
    public void loadingMoreEnd(String s) {
        // Hides the spinner and shows the message the caller passes in.
        progressBar.setVisibility(GONE);
        tvMsg.setText(s);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(VISIBLE);
        // Called when a page request starts. It shows the spinner and a fixed loading message
        // until loadingMoreEnd replaces it.
        tvMsg.setText("努力加载中...");
    }
}
