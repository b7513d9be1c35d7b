package com.smart.system.commonlib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row of a BaseMultiItemAdapter, bound to the row's data. Subclasses may register
 * the holder as click listener of their views and override onClick.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    private final Context mContext;

    public BaseViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void onBindViewHolder(T data, int pos) {
    }

    /**
     * The row's view is about to be reused for other data.
     */
    public void onViewRecycled() {
    }

    @Override
    public void onClick(View v) {
    }
}
