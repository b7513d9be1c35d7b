/*
 * Adapts hot-search entries for a RecyclerView that can carry header views above them. Headers
 * live in a SparseArray keyed from 100000 up, and a header's key doubles as its view type, while
 * every data row uses type 1. getItemViewType, onCreateViewHolder and onBindViewHolder therefore
 * all shift positions by the header count. With two headers, positions 0 and 1 map to keys 100000
 * and 100001, and position 2 binds items[0].
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.LookWorldShortVideo.search.vh.BaseViewHolder;
import com.smart.app.jijia.LookWorldShortVideo.search.vh.HotWordViewHolder;
import com.smart.app.jijia.LookWorldShortVideo.utils.CollectionUtils;
import com.smart.system.webview.R;

import java.util.ArrayList;
import java.util.List;

public class MultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder<HotInfo>> {

    private static String logTag = "MultiItemAdapter";

    private List<HotInfo> items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * 热点
     */
    private SearchItemListener<HotInfo> itemListener;

    public MultiItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItemListener(SearchItemListener<HotInfo> listener) {
        itemListener = listener;
    }

    /**
     * Null or empty input is ignored and the current rows stay; otherwise the whole list is
     * replaced and redrawn.
     */
    public void setData(@Nullable List<HotInfo> items) {
        DebugLogUtil.debug(logTag, "setData  :" + CollectionUtils.size(items));
        if (!CollectionUtils.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // header
        View headView = headerViews.get(viewType);
        if (headView != null) {
            return new BaseViewHolder<>(headView);
        }
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.gn_search_hot_list_layout_holder, parent, false);
                baseViewHolder = new HotWordViewHolder(view);
                break;
            default:
                break;
        }

        return baseViewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int headersCount = getHeadersCount();
        // Header rows need no binding. Data rows get the listener and their index within items,
        // not their position in the adapter.
        if (position < headersCount) {
            return;
        }
        // 实际的position
        int actualPosition = position - headersCount;
        HotInfo itemModel = items.get(actualPosition);

        holder.setItemListener(itemListener);
        holder.onBindViewHolder(itemModel, actualPosition);
    }

    @Override
    public int getItemViewType(int realPos) {
        int posPosition = getHeadersCount();
        // header view
        if (realPos < posPosition) {
            // SparseArray keeps its keys sorted, and keys grow with each add, so keyAt returns
            // headers in the order they were added.
            return headerViews.keyAt(realPos);
        }

        HotInfo itemModel = items.get(realPos - posPosition);

        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + getHeadersCount();
    }


    private SparseArray<View> headerViews = new SparseArray<>();

    public void addHeaderView(View view) {
        if (view != null) {
            // The key is the current header count plus 100000, so keys stay distinct and clear of
            // data type 1. The view is also tagged with SimpleItemDecoration.TAG_HEADER.
            headerViews.put(headerViews.size() + 100000, view);
            view.setTag(R.id.tag_item_first_last_position, SimpleItemDecoration.TAG_HEADER);
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }
}
