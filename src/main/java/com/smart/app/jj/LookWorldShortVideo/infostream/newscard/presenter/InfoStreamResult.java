/*
 * Carries the outcome of one fetch: a Result status, the fetched items, their channel and the
 * server's list-version info used to decide on channel or config refreshes. The constructor and
 * setters store the references exactly as given.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListVer;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {
    private Result mResult;
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> newsCardItems) {
        mResult = result;
        mNewsList = newsCardItems;
    }

    public Result getResult() {
        return mResult;
    }

    /**
     * Replaces a null list with an empty ArrayList and keeps it. Callers therefore never get null,
     * and changes to the returned list stay in this result.
     */
    public List<NewsCardItem> getNewsList() {
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        }
        return mNewsList;
    }

    /**
     * Null is accepted here; the next getNewsList call then installs a fresh empty list.
     */
    public void setNewsList(List<NewsCardItem> newsList) {
        mNewsList = newsList;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public void setChannel(ChannelBean topic) {
        mChannel = topic;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }



    public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
        this.infoStreamListVer = infoStreamListVer;
    }

    @Override
    public String toString() {
        // Logs only the item count through CommonUtils.getListSize, not the items themselves.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
