package com.smart.app.jijia.LookWorldShortVideo.search.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.app.jijia.LookWorldShortVideo.search.SearchItemListener;

/**
 * Row of the search page's hot list. Used as it is for header rows, which carry their own content
 * and bind nothing; item rows override onBindViewHolder.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    @Nullable
    protected SearchItemListener<T> itemListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setItemListener(@Nullable SearchItemListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    public void onBindViewHolder(T item, int position) {
    }

    public void onViewRecycled() {
    }
}
