/*
 * Binds a list of VideoMedia items to a RecyclerView, one card per item showing a cover loaded
 * from the item's file path, a title and a subtitle. setData replaces the adapter's own copy of
 * the list and refreshes every row. onBindViewHolder hands each holder its item, its position and
 * the adapter's current click listener. Each holder registers itself as the click handler of its
 * root view and forwards taps to that listener with the bound position and item.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.app.jijia.LookWorldShortVideo.widget.RatioImageView;
import com.smart.system.commonlib.media.VideoMedia;
import com.ssui.appupgrade.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class VideoMediaRvAdapter extends RecyclerView.Adapter<VideoMediaRvAdapter.BaseViewHolder> {

    private LayoutInflater inflater;

    /**
     * The adapter's own list: setData copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    private List<VideoMedia> mediaList = new ArrayList<>();


    public VideoMediaRvAdapter(final Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v =
                inflater.inflate(R.layout.item_video_media, parent, false);
        // Only one view type exists, so every holder is a VideoViewHolder even though the declared
        // type is BaseViewHolder.
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final VideoMedia info = mediaList.get(position);
        holder.bind(info, position);
        // The listener is reapplied on every bind, so a listener set later reaches a holder only
        // when that holder is next bound.
        holder.setClickListener(this.itemClickListener);
    }

    //  Item Click Listener.
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(
            final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void setData(@Nullable List<VideoMedia> mediaList) {
        // Input that CommonUtils.isEmpty reports as empty is ignored and the current items stay
        // shown, so this method cannot clear the adapter.
        if(!CommonUtils.isEmpty(mediaList)) {
            this.mediaList.clear();
            this.mediaList.addAll(mediaList);
            // Refreshes every row because the whole list is replaced.
            notifyDataSetChanged();
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        /**
         * Captured at bind time; these are the values the click callback reports.
         */
        protected int position;
        protected VideoMedia media;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(VideoMedia media, int position) {
            this.media = media;
            this.position = position;
        }

        public void setClickListener(
                final OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Forwards only clicks on the root view, and only when a listener has been set.
            if (v == this.itemView) {
                if (this.clickListener != null) {
                    this.clickListener.onItemClick(this.itemView, this.position, media);
                }
            }
        }
    }

    //  Item click Listener.
    public interface OnItemClickListener {
        void onItemClick(final View view, final int position, VideoMedia media);
    }

    public static class VideoViewHolder extends BaseViewHolder{
        private RatioImageView coverImage;
        private TextView titleView;
        private TextView subtitleView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvSubtitle);

            // Fixes the cover to a 16:9 shape with rounded corners before any image is loaded.
            coverImage.setAspectRatio(16,9);
            coverImage.setCornerRadius(4);
            // Gives the subtitle a translucent black background with 4 dp corners, converted to
            // pixels.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0x99000000);
            drawable.setCornerRadius(DensityUtils.dpToPx(itemView.getContext(), 4));

            subtitleView.setBackground(drawable);
        }

        @Override
        public void bind(VideoMedia media, int position) {
            super.bind(media, position);
            titleView.setText(media.getTitle());
            this.subtitleView.setText(media.getSubtitle());
            String loadUri = "file://" + media.getPath();
            // An IllegalArgumentException from Glide is swallowed so binding does not crash. The
            // title and subtitle are already set by then.
            try {
                Glide.with(itemView.getContext()).load(loadUri).into(coverImage);
            }catch (IllegalArgumentException e){

            }
        }
    }
}
