/*
 * Replaces ad tracking placeholders such as __DN_X__ in URL strings with values from a
 * MacroReplaceBean. It works either on one URL or on a whole list, where a click_id parameter is
 * also appended to each URL.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    
    private static final String TAG = "MacroReplaceHelper";
    
    /**
     * Placeholder tokens. None is a substring of another (for example __RQ_WIDTH__ does not
     * contain __WIDTH__), so the order of the replacements below does not change the result for
     * plain values.
     */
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
     * 获取带有 click_id 广告点击链接
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean,String click_id,List<String> urlList) {
        // Rewrites urlList in place, element by element, and returns that same list, so the
        // caller's list holds the filled URLs afterwards. An empty click_id appends nothing;
        // otherwise "&click_id=" plus the value is added after macro replacement. For example,
        // "a=__POSITION__" with position "2" and click_id "abc" becomes "a=2&click_id=abc".
        for (int i = 0; i < urlList.size(); i++) {
            String url = getMacroReplaceUrl(urlList.get(i), bean);
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if(!"".equals(click_id)) {
                sb.append("&click_id=");
                sb.append(click_id);
            }
            urlList.set(i,sb.toString());
        }
        return urlList;
    }

    /**
     * 替换监测宏且拼接成功监测链接
     */
    public static String getMacroReplaceUrl(@NonNull String url,MacroReplaceBean bean) {
        //DN_X
        url = url.replace(DN_X,bean.getDnX());

        //DN_Y
        url = url.replace(DN_Y, bean.getDnY());

        //UP_X
        url = url.replace(UP_X, bean.getUpX());

        //UP_Y
        url = url.replace(UP_Y, bean.getUpY());

        //DN_AX
        url = url.replace(DN_AX, bean.getDnAX());

        //DN_AY
        url = url.replace(DN_AY, bean.getDnAY());

        //UP_AX
        url = url.replace(UP_AX, bean.getUpAX());

        //UP_AY
        url = url.replace(UP_AY, bean.getUpAY());

        //WIDTH
        url = url.replace(WIDTH, bean.getWidth());

        //HEIGHT
        url = url.replace(HEIGHT, bean.getHeight());

        //RQ_WIDTH
        url = url.replace(RQ_WIDTH, bean.getRqWidth());

        //RQ_HEIGHT
        url = url.replace(RQ_HEIGHT, bean.getRqHeight());

        //INSTALL_PKGNAME
        url = url.replace(INSTALL_PKGNAME, bean.getInstallPkgName());

        //REFER_PAGE
        url = url.replace(REFER_PAGE, bean.getReferPage());

        //POSITION
        url = url.replace(POSITION, bean.getPosition());

        //VIDEO_START
        url = url.replace(VIDEO_START, bean.getVideoStart());

        //VIDEO_END
        url = url.replace(VIDEO_END, bean.getVideoEnd());

        //VIDEO_STATE
        url = url.replace(VIDEO_STATE, bean.getVideoState());

        // String.replace swaps every occurrence of each token, and a token missing from the URL
        // leaves it unchanged, so a URL with no placeholders comes back equal to the input.
        return url;
    }
}
