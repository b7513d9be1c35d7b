/*
 * Maps a RecyclerView view type to an inflated card layout and its matching holder, after first
 * letting the base adapter supply one. Every holder built here receives the view type, the page
 * and the channel held by the adapter. Types 0 and 4 share the three-image layout. Type 6 switches
 * to a favorite-page layout when the page reports itself as the favorite page. Any type not listed
 * falls through with the null left from the base call.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.AdPlaceHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.BaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.BigImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.HotWordHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.LeftImgRightTxtHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.PureImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.PureTextHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.ThreeImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.TwoImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.TxtImgHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.VideoHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.vh.FavDateViewHolder;

public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String  TAG = "MultiItemAdapter";

    /**
     * All four arguments go to the base class; layoutInflater, mPage and mMultiChannel, used
     * below, are not declared here and come from it.
     */
    public MultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage page, MultiChannel channel) {
        super(context, recyclerView, page, channel);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The base class is asked first and a non-null holder from it wins, so a type it handles
        // never reaches the switch below, even one that is also listed there.
        BaseViewHolder viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        if(viewHolder != null) return viewHolder;
        View view;
        // Each case inflates with attachToRoot false because the RecyclerView attaches item views
        // itself. Passing viewGroup still gives the item root its layout params.
        switch (viewType) {
            case 1:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt,
                        viewGroup, false);
                viewHolder = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 3:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img,
                        viewGroup, false);
                viewHolder = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 2:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img,
                        viewGroup, false);
                viewHolder = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            // Two view types share one layout and holder class, but the holder still receives
            // which of the two it was created for.
            case 0:
            case 4:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img,
                        viewGroup, false);
                viewHolder = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 5:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img,
                        viewGroup, false);
                viewHolder = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 6:
                // The layout is chosen when the holder is created, from the page the adapter
                // holds, so every holder of this type made by one adapter uses the same layout.
                int layoutId = R.layout.smart_info_rv_item_txt_img;
                if(mPage.isFavoritePage()) {
                    layoutId = R.layout.smart_info_rv_item_txt_img_fav;
                }
                view = layoutInflater.inflate(layoutId,
                        viewGroup, false);
                viewHolder = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 9:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_video, viewGroup,false);
                viewHolder = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;

            // This holder comes from the favorite UI package rather than the news-card holder
            // package, but it is built with the same four arguments.
            case 103:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date,
                        viewGroup, false);
                viewHolder = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;

            // A negative view type is accepted by RecyclerView, which only needs each value to
            // match what getItemViewType returns for the item.
            case -21:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace,
                        viewGroup, false);
                viewHolder = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 10:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word,
                        viewGroup, false);
                viewHolder = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 11:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt,
                        viewGroup, false);
                viewHolder = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            default:
                break;
        }
        return viewHolder;
    }
}
