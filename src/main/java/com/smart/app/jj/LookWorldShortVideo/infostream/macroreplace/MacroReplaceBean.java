/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl writes in place of the placeholders
 * in ad tracking URLs. There is one String field per placeholder, plus constants for the
 * refer-page and video-state values that callers set.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.macroreplace;

public class MacroReplaceBean {

    /**
     * Values for referPage; getMacroReplaceUrl writes them into the URL unchanged in place of
     * __REFER_PAGE__.
     */
    public static final String REFER_PAGE_LIST = "list";    // 列表页
    public static final String REFER_PAGE_DETAIL = "detail";    // 详情页

    /**
     * Values for videoState, passed through as-is as the __VIDEO_STATE__ value.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";    // 播放是自动结束
    public static final String VIDEO_STATE_RESET = "1"; // 播放是手动点击重播

    /**
     * Every field starts as an empty string, so a placeholder whose value was never set is removed
     * from the URL rather than left in it. For example, with only dnX set to "120",
     * "a=__DN_X__&b=__DN_Y__" becomes "a=120&b=". Setting any field to null makes
     * getMacroReplaceUrl throw NullPointerException, because String.replace rejects a null
     * replacement.
     */
    private String dnX = "";    // _down_x: 手指按下x_
    private String dnY = "";    // _down_y: 手指按下y_
    private String upX = "";    // _up_x: 手指弹起x_
    private String upY = "";    // _up_y: 手指弹起y_
    private String dnAX = "";   // _asdown_x: 按钮按下时x_
    private String dnAY = "";   // _asdown_y: 按钮按下时y_
    private String upAX = "";   // _asup_x: 按钮弹起时x_
    private String upAY = "";   // _asup_y: 按钮弹起时y_
    private String width = "";  // _width: 按钮宽_
    private String height = ""; // _height: 按钮高_
    private String rqWidth = "";    // _rq_width: 素材额定的宽_
    private String rqHeight = "";   // _rq_height: 素材额定的高_
    private String installPkgName = ""; //  广告应用的包名
    private String referPage = "";  // __REFER_PAGE__: 列表页 list；详情页 detail
    private String position = "";   // __POSITION__: 点击是列表页第几条广告
    private String videoStart = ""; //  __VIDEO_START__: 视频开始
    private String videoEnd = "";   // __VIDEO_END__: 视频结束
    private String videoState = ""; // __VIDEO_STATE__: 0视频自动结束；1视频播放时手动点击重播_

    /**
     * No-argument constructor; all fields keep their empty-string defaults until a setter is
     * called.
     */
    public MacroReplaceBean() {

    }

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

    /**
     * Values are stored as given, with no parsing or validation; callers convert numbers to
     * strings themselves.
     */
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
     * Only setPosition, setReferPage and the three video setters return this, so just these can be
     * chained, e.g. new MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition("3"); the
     * other setters return void.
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
