/*
 * Shows suggestion words as single text rows, with the part that matches the typed input colored
 * red. The activity fills the adapter through setData and receives clicks and exposures through
 * SearchItemListener. Exposure fires on every bind, so the listener has to drop repeats itself.
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.LookWorldShortVideo.utils.CollectionUtils;
import com.smart.system.infostream.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSugAdapter extends RecyclerView.Adapter<SearchSugAdapter.ViewHolder> {
    private static String logTag = "SearchSugAdapter";

    private List<SugWord> words = new ArrayList<>();
    private LayoutInflater inflater;

    private SearchItemListener<SugWord> itemListener;

    public SearchSugAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null list starts the adapter empty.
     */
    public SearchSugAdapter(Context context, @Nullable List<SugWord> words) {
        inflater = LayoutInflater.from(context);
        setData(words);
    }

    public void setItemListener(SearchItemListener<SugWord> listener) {
        itemListener = listener;
    }

    /**
     * Always replaces the whole list, and null or empty clears it; the list is copied into the
     * adapter's own list.
     */
    public void setData(@Nullable List<SugWord> words) {
        DebugLogUtil.debug(logTag, "setData  :" + CollectionUtils.size(words));
        this.words.clear();
        if (words != null) {
            this.words.addAll(words);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_sug, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SugWord sugWord = words.get(position);
        String content = sugWord.getText();
        String subString = sugWord.getInputWord();

        // The styled text is built once per SugWord and cached on it, so rebinding while scrolling
        // reuses it and keeps the highlight from the first build.
        SpannableStringBuilder builder = sugWord.getSpannable();
        if (builder == null) {
            builder = new SpannableStringBuilder(content);
            sugWord.setSpannable(builder);

            // Only the first match is colored. Text "weather today" with input "weather" gets red
            // from 0 to 7; if the input does not occur, the text stays plain.
            int startIndex = content.indexOf(subString);
            if (startIndex >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.contentView.setText(builder);
        // The position is captured at bind time and passed to the listener unchanged.
        holder.itemView.setOnClickListener(v ->
                onItemClick(sugWord, position, v));
        if (itemListener != null) {
            // Runs on every bind, not once per word.
            itemListener.onItemExpose(holder.itemView, sugWord, position);
        }
    }

    private void onItemClick(SugWord data, int pos, View v) {
        if (itemListener != null) {
            itemListener.onItemClick(v, data, pos);
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

}
