package com.smart.app.jijia.LookWorldShortVideo.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the config's "crystalBall" list: what a bottom tab opens and how it looks. A tab
 * lists the ids of its balls in "tabPos"; the first ball whose deeplink can be opened is used.
 */
@Keep
public class CrystalBall {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * smartapp://lookworldshortvideo/home/{info|webview|mine|local|pictorial}[?query] for a page
     * of the main screen, any other link for an outside page.
     */
    @Expose
    @SerializedName("deeplink")
    public String deeplink;

    /**
     * Icon URLs of the tab, not selected and selected.
     */
    @Expose
    @SerializedName("iconNormal")
    public String iconNormal;

    @Expose
    @SerializedName("iconSelected")
    public String iconSelected;

    /**
     * Name of the built-in icon used until the URL's icon is loaded, e.g. "tab_info".
     */
    @Expose
    @SerializedName("iconDef")
    public String iconDef;

    @Override
    public String toString() {
        return "CrystalBall{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", iconNormal='" + iconNormal + '\'' +
                ", iconSelected='" + iconSelected + '\'' +
                ", iconDef='" + iconDef + '\'' +
                '}';
    }
}
