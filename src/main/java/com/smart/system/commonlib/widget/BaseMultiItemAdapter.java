/*
 * Adapter for a RecyclerView whose rows are MultiItem objects of mixed view types. setData copies
 * the given rows. getItemViewType reads each row's item type, and onCreateViewHolder hands that
 * type to the subclass's onItemCreateViewHolder. Binding and recycling are forwarded to the
 * BaseViewHolder, which receives the row's MultiItem and its position.
 */
package com.smart.system.commonlib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smart.system.commonlib.t.b.MultiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows of several view types: each MultiItem's item type is its view type, and
 * subclasses make the holder for each type.
 */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context mContext;
    protected final LayoutInflater layoutInflater;
    protected RecyclerView mRecyclerView;

    private final List<MultiItem<?>> mData = new ArrayList<>();

    public BaseMultiItemAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * For each item type in the data, this must return a holder whose type parameter accepts that
     * type's MultiItem, since binding passes the row through an unchecked call.
     */
    protected abstract BaseViewHolder onItemCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * The list this adapter fills.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Replaces all rows; null leaves the list empty.
     */
    public void setData(List<MultiItem<?>> data) {
        // The rows are copied, so later changes to the caller's list do not show until setData is
        // called again.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Every row is rebound, because no finer change notification is sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onItemCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindViewHolder(mData.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
