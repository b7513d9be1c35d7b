/*
 * Expands the macros in a URL, sends it as a GET request and parses the JSON reply into an
 * InfoStreamMacroBean. When the request is unsuccessful, a NetException is thrown or Gson yields
 * null, the caller gets a freshly constructed InfoStreamMacroBean instead of null, and the
 * returned bean is logged in each of these cases.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String url, MacroReplaceBean bean) {
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            String macroReplaceUrl = MacroReplaceHelper.getMacroReplaceUrl(url, bean);
            RequestApi.RequestResult requestResult = RequestApi.getInstance(context).requestGet(macroReplaceUrl, null);
            // Only a successful result is parsed; otherwise the default bean created above is what
            // gets logged and returned.
            if (requestResult.success) {
                Gson gson = new Gson();
                InfoStreamMacroBean parsed = gson.fromJson(requestResult.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    infoStreamMacroBean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());
        return infoStreamMacroBean;
    }

}
