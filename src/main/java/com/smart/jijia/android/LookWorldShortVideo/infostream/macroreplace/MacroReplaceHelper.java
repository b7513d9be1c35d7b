/*
 * Substitutes the fields of a MacroReplaceBean for their __NAME__ tokens in tracking URLs, either
 * one URL at a time or across a list with an optional click_id appended. Tokens that are not among
 * the constants below stay in the URL unchanged.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";
    private static final String DN_X = "__DN_X__";
    private static final String DN_Y = "__DN_Y__";
    private static final String UP_X = "__UP_X__";
    private static final String UP_Y = "__UP_Y__";
    private static final String DN_AX = "__DN_AX__";
    private static final String DN_AY = "__DN_AY__";
    private static final String UP_AX = "__UP_AX__";
    private static final String UP_AY = "__UP_AY__";
    private static final String WIDTH = "__WIDTH__";
    private static final String HEIGHT = "__HEIGHT__";
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";
    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";

    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";

    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";


    /**
     * Rewrites sourceUrlList in place and returns that same list, so the caller's list is changed
     * too. Each URL is macro-replaced, then "&click_id=" plus the id is appended without looking
     * for an existing '?'; an empty clickId skips the append, while a null one is not equal to ""
     * and yields "&click_id=null".
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String clickId, List<String> sourceUrlList) {
        for (int i = 0; i < sourceUrlList.size(); i++) {
            String url = sourceUrlList.get(i);
            String macroReplaceUrl = getMacroReplaceUrl(url, macroReplaceBean);
            StringBuilder sb = new StringBuilder();
            sb.append(macroReplaceUrl);
            if (!"".equals(clickId)) {
                sb.append("&click_id=").append(clickId);
            }
            sourceUrlList.set(i, sb.toString());
        }
        return sourceUrlList;
    }

    /**
     * Runs one String.replace per token, each replacing every occurrence; e.g.
     * "t?x=__DN_X__&p=__POSITION__" with dnX "120" and position unset gives "t?x=120&p=". No token
     * is a substring of another, so the order of calls does not matter for plain values, but a
     * value that itself contains a later token would be replaced again.
     */
    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean macroReplaceBean) {
        String retUrl = url;
        retUrl = retUrl.replace(DN_X, macroReplaceBean.getDnX());
        retUrl = retUrl.replace(DN_Y, macroReplaceBean.getDnY());
        retUrl = retUrl.replace(UP_X, macroReplaceBean.getUpX());
        retUrl = retUrl.replace(UP_Y, macroReplaceBean.getUpY());
        retUrl = retUrl.replace(DN_AX, macroReplaceBean.getDnAX());
        retUrl = retUrl.replace(DN_AY, macroReplaceBean.getDnAY());
        retUrl = retUrl.replace(UP_AX, macroReplaceBean.getUpAX());
        retUrl = retUrl.replace(UP_AY, macroReplaceBean.getUpAY());
        retUrl = retUrl.replace(WIDTH, macroReplaceBean.getWidth());
        retUrl = retUrl.replace(HEIGHT, macroReplaceBean.getHeight());
        retUrl = retUrl.replace(RQ_WIDTH, macroReplaceBean.getRqWidth());
        retUrl = retUrl.replace(RQ_HEIGHT, macroReplaceBean.getRqHeight());
        retUrl = retUrl.replace(INSTALL_PKGNAME, macroReplaceBean.getInstallPkgName());
        retUrl = retUrl.replace(REFER_PAGE, macroReplaceBean.getReferPage());
        retUrl = retUrl.replace(POSITION, macroReplaceBean.getPosition());
        retUrl = retUrl.replace(VIDEO_START, macroReplaceBean.getVideoStart());
        retUrl = retUrl.replace(VIDEO_END, macroReplaceBean.getVideoEnd());
        retUrl = retUrl.replace(VIDEO_STATE, macroReplaceBean.getVideoState());
        return retUrl;
    }

}
