/*
 * Date header entry for the favorites list: it holds the label text and fixes its item view type
 * at 103 when built.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

public class FavDateItem extends InfoStreamNewsBean {
    String dateStr;

    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
