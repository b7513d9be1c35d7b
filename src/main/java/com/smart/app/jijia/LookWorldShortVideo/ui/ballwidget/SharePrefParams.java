/*
 * Gson-serialized ball widget state stored as one preferences object: the last clicked ball id and
 * two flags for the long-press guide. @Keep and @SerializedName hold the stored field names fixed
 * under code shrinking, so previously saved data still maps onto the fields.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SharePrefParams {
    @SerializedName("longClickGuideCompleted")
    @Expose
    private boolean longClickGuideCompleted = false;

    @SerializedName("lastClickBallId")
    @Expose
    private String lastClickBallId;

    @SerializedName("hasLongClickBall")
    @Expose
    private boolean hasLongClickBall = false;

    public String getLastClickBallId() {
        return lastClickBallId;
    }

    public boolean isHasLongClickBall() {
        return hasLongClickBall;
    }

    public boolean isLongClickGuideCompleted() {
        return longClickGuideCompleted;
    }

    public void setHasLongClickBall(boolean hasLongClickBall) {
        this.hasLongClickBall = hasLongClickBall;
    }

    public void setLastClickBallId(String lastClickBallId) {
        this.lastClickBallId = lastClickBallId;
    }

    public void setLongClickGuideCompleted(boolean longClickGuideCompleted) {
        this.longClickGuideCompleted = longClickGuideCompleted;
    }

    @Override
    public String toString() {
        return "LongClickGuideParams{" +
                "longClickGuideCompleted=" + longClickGuideCompleted +
                ", lastClickBallId=" + lastClickBallId +
                ", hasLongClickBall=" + hasLongClickBall +
                '}';
    }
}
