/*
 * A footer row with a progress bar and a message, driven through the FooterUIHandler pair.
 * loadingMoreStart shows the spinner with a loading text, and loadingMoreEnd hides it and shows
 * the text it is given.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$dimen;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
    public TextView tvMsg;
    public ProgressBar progressBar;

    public LoadMoreView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The minimum height from a dimension resource keeps the footer's height fixed whether or
        // not the spinner is visible.
        setMinimumHeight(getResources().getDimensionPixelSize(R$dimen.smart_info_bottom_loading_height));
        // The layout must be inflated into this view before findViewById can find the progress bar
        // and text.
        inflate(context, R$layout.smart_info_rv_item_load_more, this);
        progressBar = findViewById(R$id.progressBar);
        tvMsg = findViewById(R$id.tvMsg);
    }

    @Override
    public void loadingMoreStart() {
        this.progressBar.setVisibility(View.VISIBLE);
        tvMsg.setText("努力加载中...");
    }

    @Override
    public void loadingMoreEnd(String s) {
        // GONE rather than INVISIBLE frees the bar's space, so the centered row holds only the
        // message.
        this.progressBar.setVisibility(View.GONE);
        tvMsg.setText(s);
    }
}
