/*
 * Data model for one hot search entry with a click count, label, link and title. Gson fills it
 * through the serialized field names, and it is passed between components as a Parcelable.
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HotInfo implements Parcelable {

    /**
     * Values the label field can be compared against.
     */
    public static final String LABEL_HOT = "hot";
    public static final String LABEL_NEW = "new";
    public static final String LABEL_EXPLODE = "explode";

    @SerializedName("click_cnt")
    @Expose
    int clickCnt;

    @SerializedName("label")
    @Expose
    String label;

    @SerializedName("link")
    @Expose
    String link;

    @SerializedName("title")
    @Expose
    String title;

    public HotInfo() {

    }

    public int getClickCnt() {
        return clickCnt;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setClickCnt(int clickCnt) {
        this.clickCnt = clickCnt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is clickCnt, label, link, title, and the Parcel constructor reads in the same
     * order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clickCnt);
        dest.writeString(this.label);
        dest.writeString(this.link);
        dest.writeString(this.title);
    }

    protected HotInfo(Parcel in) {
        this.clickCnt = in.readInt();
        this.label = in.readString();
        this.link = in.readString();
        this.title = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<HotInfo> CREATOR = new Creator<HotInfo>() {
        @Override
        public HotInfo createFromParcel(Parcel source) {
            return new HotInfo(source);
        }

        @Override
        public HotInfo[] newArray(int size) {
            return new HotInfo[size];
        }
    };
}
