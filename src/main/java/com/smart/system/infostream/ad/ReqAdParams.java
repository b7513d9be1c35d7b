/*
 * Value object for one ad request. equals and hashCode use the same four fields, null strings
 * included, so equal requests fall in the same hash bucket.
 */
package com.smart.system.infostream.ad;

import android.text.TextUtils;

/**
 * 一次信息流广告请求的参数：资讯位置ID、广告位ID和广告的宽高（dp）。
 * 也是 AdViewReusableHelper 复用广告视图时的键，参数相同的请求可以拿到回收的广告视图。
 */
public class ReqAdParams {

    private final String mPosId;
    private final String mAdId;
    private final int mWidthDp;
    private final int mHeightDp;

    public ReqAdParams(String posId, String adId, int widthDp, int heightDp) {
        mPosId = posId;
        mAdId = adId;
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public String getPosId() {
        return mPosId;
    }

    public String getAdId() {
        return mAdId;
    }

    public int getWidthDp() {
        return mWidthDp;
    }

    public int getHeightDp() {
        return mHeightDp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReqAdParams)) {
            return false;
        }
        ReqAdParams other = (ReqAdParams) o;
        // TextUtils.equals treats two nulls as equal, which matches hashCode's use of 0 for a null
        // string.
        return mWidthDp == other.mWidthDp && mHeightDp == other.mHeightDp
                && TextUtils.equals(mPosId, other.mPosId) && TextUtils.equals(mAdId, other.mAdId);
    }

    @Override
    public int hashCode() {
        // Example: with posId and adId null, width 360 and height 100, result goes 0, then 0, then
        // 31*0+360=360, then 31*360+100=11260.
        int result = mPosId != null ? mPosId.hashCode() : 0;
        result = 31 * result + (mAdId != null ? mAdId.hashCode() : 0);
        result = 31 * result + mWidthDp;
        result = 31 * result + mHeightDp;
        return result;
    }

    @Override
    public String toString() {
        return "ReqAdParams{" +
                "posId='" + mPosId + '\'' +
                ", adId='" + mAdId + '\'' +
                ", widthDp=" + mWidthDp +
                ", heightDp=" + mHeightDp +
                '}';
    }
}
