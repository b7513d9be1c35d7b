/*
 * Builds and parses the request for the info-stream channel list on top of JjApiService, whose
 * inherited mContext and mUrlParams it uses. The constructor puts two fixed query pairs into
 * mUrlParams. makeUrl joins a shared domain with a path from string resources. parserJson turns
 * the response text into an InfoStreamChannelResponse, runs transformMultiChannel on it with the
 * same context, and turns an empty or unparsable body into a NetException. TEST_JSON holds a
 * sample body in the shape that parserJson expects.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * 信息流前置分类接口
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {
    /**
     * Tag passed to DebugLogUtil.d by both logging calls in parserJson, so everything this service
     * logs can be filtered under one tag.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";

    /**
     * Query key for the fixed comma-separated list set in the constructor. The whole list travels
     * as one parameter value, not as one parameter per number.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";
    /**
     * Query key paired with the value "1" in the constructor. No other value for it is set
     * anywhere in this class.
     */
    private static final String SUPPORT_MULTI = "sm";

    /**
     * Each instance gets both pairs exactly once, at construction, added to whatever mUrlParams
     * already holds. Nothing here checks for an existing pair with the same key, so a parent that
     * already added one of these keys would end up with two.
     */
    public InfoStreamChannelGetService(Context context) {
        // Must run before the adds below, both because Java requires the super call first and
        // because mUrlParams comes from the parent. If the parent left that list null, the next
        // line would throw a NullPointerException.
        super(context);
        // The value is sent exactly as written, including order and the absence of spaces. Any
        // space added between the eight numbers would become part of the value. To change the
        // supported set, edit this single string.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44"));
        // Added after the "sdks" pair, so in mUrlParams order this pair always follows it.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Supplies the endpoint for this service. It reads mContext, so it needs the context passed to
     * the constructor to be non-null.
     */
    @Override
    protected String makeUrl() {
        // Plain string concatenation with no separator inserted. If the domain string does not end
        // with a slash, the resource path must begin with one, or the two segments run together.
        // For example, a domain ending in "host" joined with a path "api/x" gives "hostapi/x".
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Logs the raw body before any check, so empty and malformed bodies also show up in the
        // debug log. This concatenation dereferences result, which is why a null result throws
        // here.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // TextUtils.isEmpty is true for both null and the empty string. A body of only whitespace
        // is not empty, so it skips this branch and goes to Gson.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            // Thrown with only the code and no cause, before the try block, so it reaches the
            // caller as is and is not wrapped again by the catch below.
            throw new NetException(5);
        }
        // The try covers both the Gson parse and transformMultiChannel, so a failure in either one
        // ends in the same wrapped NetException.
        try {
            // A fresh Gson with default settings is built on every call, so no parser state is
            // shared between calls. With defaults, entity field names must match the JSON keys
            // unless the entity class maps them by annotation.
            Gson gson = new Gson();
            // Gson ignores JSON keys that have no matching field and leaves fields whose keys are
            // absent at their Java defaults. A type mismatch throws. For example, a body of "[]"
            // cannot fill this object type and throws, which the catch turns into NetException(5,
            // 0, e). A body holding only the JSON literal null makes Gson return null, and the
            // next line then throws a NullPointerException, which is also caught.
            InfoStreamChannelResponse channelListResponse = gson.fromJson(result.resultJsonString, InfoStreamChannelResponse.class);
            // Runs on the freshly parsed object with this service's context, on whatever thread
            // called parserJson. The reference returned next is the same object, so any change the
            // call makes to it is what the caller receives.
            channelListResponse.transformMultiChannel(mContext);
            // Returned only when both the parse and the transform completed without throwing.
            return channelListResponse;
        } catch (Exception e) {
            // The exception's own text comes first and the fixed message is appended directly
            // after it, with no separator between them.
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Uses the same first code, 5, as the empty-body case, but adds a second argument and
            // keeps the original exception as the cause. A caller that needs to tell an empty body
            // from a bad one can look at those extra values.
            throw new NetException(5, 0, e);
        }
    }

    /**
     * Sample response body with package-level access, built from concatenated literals into one
     * constant string. Its top level has a "data" array of channel objects plus "ver" and "code"
     * fields, and "code" is 0 here. Several entries share the same "i" and "n" values but differ
     * in "cp", "at", "w", "ac" and "sci". Most such groups have two entries with "w" 100 and 50;
     * the "精选" group has three, with "w" 100, 50 and 49. Each entry whose "at" is 1 carries a
     * "pms" object; those whose "at" is 0 do not.
     */
    static final String TEST_JSON = "{\n" +
            "    \"data\": [{\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"资讯\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_A\",\n" +
            "        \"ccad\": \"\",\n" +
            "        \"vs\": 2,\n" +
            "        \"cct\": \"\",\n" +
            "        \"i\": \"gswyWroE\",\n" +
            "        \"w\": 0,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 18,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1068\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 0,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": []\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"小视频\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_B\",\n" +
            "        \"vs\": 1,\n" +
            "        \"i\": \"NATgfVez\",\n" +
            "        \"w\": 0,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-shuban\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 17,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 33,\n" +
            "        \"la\": \"\",\n" +
            "        \"sci\": \"1085\",\n" +
            "        \"lar\": [],\n" +
            "        \"wc\": 0,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": []\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"本地\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"OTFeN9E5\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 4,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1080\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"影视\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"OTFeN9E5\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 4,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2545\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"音乐\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"ccad\": \"\",\n" +
            "        \"vs\": 2,\n" +
            "        \"cct\": \"\",\n" +
            "        \"i\": \"zWu1dJKo\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 5,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1058\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"音乐\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"zWu1dJKo\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 5,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2541\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"广场舞\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"ccad\": \"\",\n" +
            "        \"vs\": 2,\n" +
            "        \"cct\": \"\",\n" +
            "        \"i\": \"wVlRbJdp\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 3,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1088\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"广场舞\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"wVlRbJdp\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 3,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2552\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"社会\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"k9gdSeM8\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 8,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1063\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"社会\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"k9gdSeM8\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 8,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2554\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"搞笑\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"XNCVclAb\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 7,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1059\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"搞笑\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"XNCVclAb\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 7,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"30281\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"生活\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"zm1aODQh\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 9,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1066\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"生活\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"zm1aODQh\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 9,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2548\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"娱乐\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"HPYyj7DQ\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 14,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1061\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"娱乐\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"HPYyj7DQ\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 14,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2543\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"小品\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"08Xf78SO\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 13,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1062\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"小品\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"08Xf78SO\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 13,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2547\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"游戏\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"xzXr6dyD\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 12,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1067\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"游戏\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"xzXr6dyD\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 12,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2557\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"乐器\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"ccad\": \"\",\n" +
            "        \"vs\": 2,\n" +
            "        \"cct\": \"\",\n" +
            "        \"i\": \"NSSzKaNw\",\n" +
            "        \"w\": 0,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 15,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2019\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 0,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": []\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"手工\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"ccad\": \"\",\n" +
            "        \"vs\": 2,\n" +
            "        \"cct\": \"\",\n" +
            "        \"i\": \"dqtSq76U\",\n" +
            "        \"w\": 0,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 16,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2018\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 0,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": []\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"戏曲\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"ccad\": \"\",\n" +
            "        \"vs\": 2,\n" +
            "        \"cct\": \"\",\n" +
            "        \"i\": \"z0o6vTGK\",\n" +
            "        \"w\": 0,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"E470\",\n" +
            "        \"s\": 11,\n" +
            "        \"vba\": \"E483\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2012\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 0,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": []\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"精选\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"UO2748wP\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 2,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1057\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4, 6]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"精选\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"UO2748wP\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 2,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"30282\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 90,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4, 6]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"精选\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"UO2748wP\",\n" +
            "        \"w\": 49,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 2,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2552\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 90,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4, 6]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"热榜\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 1,\n" +
            "        \"i\": \"Yl0pYUDe\",\n" +
            "        \"w\": 0,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 6,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1090\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 0,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": []\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 1,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"体育\",\n" +
            "        \"pms\": {\n" +
            "            \"appName\": \"视频看天下_OPPO渠道\",\n" +
            "            \"appSid\": \"YOUR_APP_SID\",\n" +
            "            \"ccn\": \"103281\"\n" +
            "        },\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"7yhzSWlQ\",\n" +
            "        \"w\": 100,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"baidu-yuansheng\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 10,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 34,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"1002\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }, {\n" +
            "        \"is\": 0,\n" +
            "        \"apv\": 0,\n" +
            "        \"at\": 0,\n" +
            "        \"ii\": 0,\n" +
            "        \"n\": \"体育\",\n" +
            "        \"pid\": \"YOUR_PID_C\",\n" +
            "        \"vs\": 2,\n" +
            "        \"i\": \"7yhzSWlQ\",\n" +
            "        \"w\": 50,\n" +
            "        \"ic\": {},\n" +
            "        \"cp\": \"elad\",\n" +
            "        \"ia\": \"\",\n" +
            "        \"s\": 10,\n" +
            "        \"vba\": \"\",\n" +
            "        \"ac\": 50,\n" +
            "        \"la\": \"E520\",\n" +
            "        \"sci\": \"2553\",\n" +
            "        \"lar\": [1, 3, 5, 7, 9],\n" +
            "        \"wc\": 99,\n" +
            "        \"dp\": 0,\n" +
            "        \"acr\": [2, 4]\n" +
            "    }],\n" +
            "    \"ver\": 1671516563000,\n" +
            "    \"code\": 0\n" +
            "}";
}
