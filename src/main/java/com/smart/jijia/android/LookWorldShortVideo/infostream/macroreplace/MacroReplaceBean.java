/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl puts in place of each __NAME__ token
 * in a URL, one String field per token as noted beside each field. Every field starts as an empty
 * string, so a token whose value was never set is removed from the URL instead of left in it.
 * Callers fill the bean through setters; the position, refer-page and video setters return the
 * bean so calls can be chained, while the rest return void.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace;

public class MacroReplaceBean {
    //__DN_X__
    private String dnX = "";
    //__DN_Y__
    private String dnY = "";
    //__UP_X__
    private String upX = "";
    //__UP_Y__
    private String upY = "";
    //__DN_AX__
    private String dnAX = "";
    //__DN_AY__
    private String dnAY = "";
    //__UP_AX__
    private String upAX = "";
    //__UP_AY__
    private String upAY = "";
    //__WIDTH__
    private String width = "";
    //__HEIGHT__
    private String height = "";
    //__RQ_WIDTH__
    private String rqWidth = "";
    //__RQ_HEIGHT__
    private String rqHeight = "";
    //__INSTALL_PKGNAME__
    private String installPkgName = "";
    // 点击来源页
    //__REFER_PAGE__
    private String referPage = "";
    /**
     * Values meant for setReferPage; the bean stores whatever string it is given and never checks
     * it against these.
     */
    public static final String REFER_PAGE_LIST = "list";//列表页
    public static final String REFER_PAGE_DETAIL = "detail";//详情页
    //__POSITION__
    private String position = "";
    //__VIDEO_START__
    private String videoStart = "";
    //__VIDEO_END__
    private String videoEnd = "";
    //__VIDEO_STATE__
    private String videoState = "";
    /**
     * Values meant for setVideoState; like the refer-page constants they are not enforced, and any
     * string passes straight into the URL.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";//自动化播放完成
    public static final String VIDEO_STATE_RESET = "1";// 重新播放


    public String getDnAX() {
        return dnAX;
    }

    public String getDnAY() {
        return dnAY;
    }

    public String getDnX() {
        return dnX;
    }

    public String getDnY() {
        return dnY;
    }

    public String getHeight() {
        return height;
    }

    public String getInstallPkgName() {
        return installPkgName;
    }

    public String getPosition() {
        return position;
    }

    public String getReferPage() {
        return referPage;
    }

    public String getRqHeight() {
        return rqHeight;
    }

    public String getRqWidth() {
        return rqWidth;
    }

    public String getUpAX() {
        return upAX;
    }

    public String getUpAY() {
        return upAY;
    }

    public String getUpX() {
        return upX;
    }

    public String getUpY() {
        return upY;
    }

    public String getVideoEnd() {
        return videoEnd;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getWidth() {
        return width;
    }

    public void setDnAX(String dnAX) {
        this.dnAX = dnAX;
    }

    public void setDnAY(String dnAY) {
        this.dnAY = dnAY;
    }

    public void setDnX(String dnX) {
        this.dnX = dnX;
    }

    public void setDnY(String dnY) {
        this.dnY = dnY;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInstallPkgName(String installPkgName) {
        this.installPkgName = installPkgName;
    }

    /**
     * Returns this bean for chaining, e.g. new
     * MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition("3"). No setter checks for
     * null, and a null field makes the matching String.replace in MacroReplaceHelper throw
     * NullPointerException.
     */
    public MacroReplaceBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public MacroReplaceBean setReferPage(String referPage) {
        this.referPage = referPage;
        return this;
    }

    public void setRqHeight(String rqHeight) {
        this.rqHeight = rqHeight;
    }

    public void setRqWidth(String rqWidth) {
        this.rqWidth = rqWidth;
    }

    public void setUpAX(String upAX) {
        this.upAX = upAX;
    }

    public void setUpAY(String upAY) {
        this.upAY = upAY;
    }

    public void setUpX(String upX) {
        this.upX = upX;
    }

    public void setUpY(String upY) {
        this.upY = upY;
    }

    /**
     * Same chaining pattern as setPosition; start and end are stored exactly as given, with no
     * check of their format or order.
     */
    public MacroReplaceBean setVideoEnd(String videoEnd) {
        this.videoEnd = videoEnd;
        return this;
    }

    public MacroReplaceBean setVideoStart(String videoStart) {
        this.videoStart = videoStart;
        return this;
    }

    public MacroReplaceBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
