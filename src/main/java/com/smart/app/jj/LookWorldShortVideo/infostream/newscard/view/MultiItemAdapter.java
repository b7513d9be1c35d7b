/*
 * Builds the view holders for the info stream list, one per item view type. onCreateViewHolder
 * first asks BaseMultiItemAdapter for a holder. Only when that returns null does it inflate a
 * layout chosen by the view type and wrap it in the matching holder. Every holder made here gets
 * the requested view type plus the SmartInfoPage and MultiChannel passed to the constructor, which
 * reach this class as the inherited mPage and mMultiChannel.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.AdPlaceHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.BaseViewHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.BigImageHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.HotWordHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.LeftImgRightTxtHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.PureImageHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.PureTextHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.ThreeImageHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.TwoImageHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.TxtImgHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.VideoHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.vh.FavDateViewHolder;

/**
 * 信息流布局
 */
public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = "MultiItemAdapter";

    /**
     * Passes all four arguments straight to the base adapter; this class keeps no state of its own
     * beyond the static tag.
     */
    public MultiItemAdapter(Context context, RecyclerView rv, SmartInfoPage page, MultiChannel multiChannel) {
        super(context, rv, page, multiChannel);
    }

    /**
     * Base-class types take priority: a non-null holder from super is returned unchanged, so a
     * type handled there never reaches the switch below. Each branch inflates with attachToRoot
     * false, because RecyclerView attaches the item view itself.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder vh = super.onCreateViewHolder(parent, viewType);
        if (vh != null) {
            return vh;
        }
        View view;
        switch (viewType) {
            case 1: // 纯文本
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_pure_txt, parent, false);
                vh = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 6: // 小图-文字
                // The small-image item has a separate layout on the favorites page, but both
                // layouts are bound by the same TxtImgHolder.
                if (mPage.isFavoritePage()) {
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_txt_img_fav, parent, false);
                } else {
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_txt_img, parent, false);
                }
                vh = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 11:
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_left_img_right_txt, parent, false);
                vh = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 3: // 多图类型
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_2_img, parent, false);
                vh = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            // Types 0 and 4 share one three-image layout and holder, and the holder still receives
            // whichever of the two types was requested.
            case 0:
            case 4:
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_3_img, parent, false);
                vh = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 5: // 纯图
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_pure_img, parent, false);
                vh = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 2: // 大图
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_big_img, parent, false);
                vh = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 9: // 视频
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_video, parent, false);
                vh = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;

            // The date heading uses the holder from the favorites UI package, built with the same
            // arguments as the feed holders.
            case 103: // 日期标题
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_fav_date, parent, false);
                vh = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;

            case 10: // 推荐词
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_hot_word, parent, false);
                vh = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;

            // The only negative type handled here inflates the ad placeholder row.
            case -21:
                view = layoutInflater.inflate(R$layout.smart_info_rv_item_adplace, parent, false);
                vh = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;

            default:
                break;
        }
        return vh;
    }

}
