/*
 * List item holding only a ready-made day label. FavUtils.insertFavDateItem places one before each
 * day's favorites, and FavDateViewHolder shows it as a header row.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite;

import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

public class FavDateItem extends InfoStreamNewsBean {

    String dateStr;

    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        // view type of the favorite date header row
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
