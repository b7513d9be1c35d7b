/*
 * Fills the tracking macros of an info-stream macro URL from a MacroReplaceBean, fetches that URL
 * with a GET request and parses the JSON reply into an InfoStreamMacroBean.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {

    private static final String TAG = "GDTMacroReplaceHelper";
    /**
     * Never returns null: it starts from an empty bean and swaps in the parsed one only when the
     * request succeeds and Gson yields a non-null object. Only NetException is caught, so other
     * exceptions from the request or from parsing reach the caller.
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String infoStreamMacroUrl, MacroReplaceBean macroReplaceBean) {
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            String url = MacroReplaceHelper.getMacroReplaceUrl(infoStreamMacroUrl, macroReplaceBean);
            RequestApi.RequestResult result = RequestApi.getInstance(context).requestGet(url, null);
            if (result.success) {
                InfoStreamMacroBean parsedBean = new Gson().fromJson(result.resultJsonString, InfoStreamMacroBean.class);
                if (parsedBean != null) {
                    infoStreamMacroBean = parsedBean;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        }

        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());

        return infoStreamMacroBean;
    }
}
