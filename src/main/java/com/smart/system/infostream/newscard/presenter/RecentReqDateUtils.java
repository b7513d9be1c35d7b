/*
 * Remembers the days on which requests were made, newest first, as a JSON string list in the
 * "recent_req_date" preference. The singleton loads the list lazily on first use and then keeps it
 * in memory. updateLastReqDate prepends today and persists the list, and getLastDate reports the
 * most recent stored day other than today.
 */
package com.smart.system.infostream.newscard.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.JsonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecentReqDateUtils {
    static final String TAG = "RecentReqDateUtils";
    private List<String> mRecentReqDateList;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RecentReqDateUtils instance;

    private RecentReqDateUtils(){

    }

    public static RecentReqDateUtils getInstance() {
        if (instance == null) {
            synchronized (RecentReqDateUtils.class) {
                if (instance == null) {
                    instance = new RecentReqDateUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Loads only once. A null parse result, including a missing preference, becomes an empty list,
     * so callers never receive null.
     */
    private synchronized List<String> getRecentReqDateList(Context context){
        if(mRecentReqDateList == null){
            String data = InfoStreamPreferences.getInstance(context).getStringPreferences("recent_req_date", null);
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> tmpList = (List<String>) JsonUtils.fromJson(data, type);
            if(tmpList != null) {
                mRecentReqDateList = tmpList;
            }else{
                mRecentReqDateList = new ArrayList<String>();
            }
        }
        return mRecentReqDateList;
    }

    @Nullable
    public String getLastDate(Context context){
        List<String> items = getRecentReqDateList(context);
        // Both public methods format with the same DATE_FORMAT, so today is recognised by plain
        // string equality.
        String curDateStr = DateUtils.DATE_FORMAT.get().format(DateUtils.currentDate());
        String result = null;
        int size = AppUtils.size(items);
        // Returns the first entry that is not today. With [today, D] or [D] the result is D; with
        // [today] or an empty list it is null.
        for (int i = 0; i < size; i++) {
            String lastDate = AppUtils.get(items, i);
            if(lastDate != null && !curDateStr.equals(lastDate)){
                result = lastDate;
                break;
            }
        }
        DebugLogUtil.d(TAG, "getLastDate %s, curDateStr:%s, result:%s", items, curDateStr, result);
        return result;
    }

    public synchronized void updateLastReqDate(){
        Context context = SmartInfoStream.getAppCtx();
        List<String> list = getRecentReqDateList(context);
        String curDateStr = DateUtils.DATE_FORMAT.get().format(DateUtils.currentDate());

        String lastDate = AppUtils.get(list, 0);
        // Only the head is compared, so repeated calls on the same day write once. On a new day,
        // today is prepended and the list is saved.
        if(lastDate != null && lastDate.equals(curDateStr)){
            DebugLogUtil.d(TAG, "updateLastReqDate %s, curDateStr:%s 已经保存成功", list, curDateStr);
        }else {
            list.add(0, curDateStr);
            if (list.size() > 2) {
                //只保存2个值
                for (int i = 2; i < list.size(); i++) {
                    list.remove(2);
                }
            }
            DebugLogUtil.d(TAG, "updateLastReqDate %s, curDateStr:%s", list, curDateStr);
            String data = JsonUtils.toJson(list);
            InfoStreamPreferences.getInstance(context).setStringPreferences("recent_req_date", data);
        }
    }

}
