/*
 * Gson-mapped description of a ball entry: id, name, type, deeplink, image and animation URLs,
 * WeChat fields and a list of BallPeriod schedules. A chosen period can be attached at runtime
 * through setVailPeriod. While a period is set, getDeeplink, getImageUrl and getAnimUrl return the
 * period's value when it is non-empty and fall back to the entry's own value otherwise.
 * deeplinkEnable is a second runtime field with no JSON name.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

@Keep
public class BallBean {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("animUrl")
    private String animUrl;
    @Expose
    @SerializedName("wxCorpId")
    private String wxCorpId;
    @Expose
    @SerializedName("wxCustomerServiceUrl")
    private String wxCustomerServiceUrl;
    @Expose
    @SerializedName("periods")
    private List<BallPeriod> periods;

    /**
     * Runtime-only period that overrides the link and image values. When it is null, the entry's
     * own fields are returned.
     */
    @Nullable
    private BallPeriod vailPeriod;

    /**
     * Boxed, so it stays null until setDeeplinkEnable is first called.
     */
    private Boolean deeplinkEnable;

    public BallBean() {
    }

    public BallBean(String id, String name, int type, String deeplink) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.deeplink = deeplink;
    }

    public void setDeeplinkEnable(boolean enable) {
        this.deeplinkEnable = enable;
    }

    public Boolean getDeeplinkEnable() {
        return deeplinkEnable;
    }

    public void setVailPeriod(BallPeriod vailPeriod) {
        this.vailPeriod = vailPeriod;
    }

    public BallPeriod getVailPeriod() {
        return vailPeriod;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: a period with an empty deeplink yields the entry's own deeplink, while a period
     * with a non-empty deeplink wins.
     */
    public String getDeeplink() {
        if (this.vailPeriod != null && !TextUtils.isEmpty(this.vailPeriod.getDeeplink())) {
            return this.vailPeriod.getDeeplink();
        }
        return deeplink;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        if (this.vailPeriod != null && !TextUtils.isEmpty(this.vailPeriod.getImageUrl())) {
            return this.vailPeriod.getImageUrl();
        }
        return imageUrl;
    }

    public String getAnimUrl() {
        if (this.vailPeriod != null && !TextUtils.isEmpty(this.vailPeriod.getAnimUrl())) {
            return this.vailPeriod.getAnimUrl();
        }
        return animUrl;
    }

    public String getWxCorpId() {
        return wxCorpId;
    }

    public String getWxCustomerServiceUrl() {
        return wxCustomerServiceUrl;
    }

    @Nullable
    public List<BallPeriod> getPeriods() {
        return periods;
    }

    /**
     * Lists only id, name, type, deeplink and periods.
     */
    @Override
    public String toString() {
        return "BallBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", deeplink='" + deeplink + '\'' +
                ", periods=" + periods +
                '}';
    }

    /**
     * Compares only the JSON fields, reading the stored deeplink, imageUrl and animUrl rather than
     * the period-overridden getters. vailPeriod and deeplinkEnable are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BallBean ballBean = (BallBean) o;
        return type == ballBean.type && Objects.equals(id, ballBean.id) &&
                Objects.equals(name, ballBean.name) && Objects.equals(deeplink, ballBean.deeplink) &&
                Objects.equals(imageUrl, ballBean.imageUrl) && Objects.equals(animUrl, ballBean.animUrl) &&
                Objects.equals(periods, ballBean.periods) && Objects.equals(wxCorpId, ballBean.wxCorpId) &&
                Objects.equals(wxCustomerServiceUrl, ballBean.wxCustomerServiceUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two consistent.
        return Objects.hash(id, name, type, deeplink, imageUrl, animUrl, periods, wxCorpId,
                wxCustomerServiceUrl);
    }
}
