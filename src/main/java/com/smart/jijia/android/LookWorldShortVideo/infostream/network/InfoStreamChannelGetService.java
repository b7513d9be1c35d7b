/*
 * Requests the info-stream channel list over HTTP and turns the JSON reply into an
 * InfoStreamChannelResponse. The constructor appends two fixed query parameters to the inherited
 * mUrlParams list, and makeUrl builds the endpoint from a shared domain plus a path read from
 * string resources. parserJson takes the raw reply text, deserializes it with Gson, then runs
 * transformMultiChannel on the result with the inherited Context before handing it back. An empty
 * reply, a parse failure or a failure inside the transform all surface as a NetException with
 * first code 5. A TEST_JSON constant holds a sample reply document in the shape the parser reads.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * The generic argument fixes parserJson's return type to InfoStreamChannelResponse. The class
 * keeps no instance state of its own; mContext and mUrlParams come from JjApiService, and makeUrl
 * and parserJson are the hooks it overrides there.
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {
    /**
     * Tag for both debug log calls in parserJson. It matches the class's simple name, so filtering
     * the log by the class name finds these lines.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";
    /**
     * Query key whose value, set in the constructor, is a single comma-separated list of SDK type
     * codes rather than one parameter per code.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";
    /**
     * Query key the constructor always sends with the value "1".
     */
    private static final String SUPPORT_MULTI = "sm";

    /**
     * super(context) must run first so the inherited mUrlParams list and mContext exist before
     * anything is appended. Because the parameters are added here and nowhere else, each instance
     * carries exactly these two additions from construction on. A new instance is needed for each
     * distinct Context.
     */
    public InfoStreamChannelGetService(Context context) {
        super(context);
        // The eight codes travel as one string value joined by commas, with no spaces. Supporting
        // another type means editing this literal. A BasicNameValuePair holds only strings, so the
        // codes are never parsed as numbers on this side.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44"));
        // The flag is the string "1", not a boolean, because name-value pairs carry only text.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * The two parts are joined with no separator. The path resource therefore has to supply any
     * slash the domain lacks. For example, a domain with no trailing slash needs a path that
     * starts with one, or the host and path run together.
     */
    @Override
    protected String makeUrl() {
        // getString is resolved through mContext on every call, so the path follows the resource
        // configuration current at that moment rather than a value cached at construction.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    /**
     * resultText itself is marked non-null, but its resultJsonString field may still be null or
     * empty, and both cases are handled. The method never returns null. An empty body is rejected
     * before parsing, and a null parse result makes the transform call throw, which the catch
     * converts into a NetException. Callers get either a deserialized, transformed response or an
     * exception.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull final RequestApi.RequestResult resultText) throws NetException {
        // The raw body is logged before any check, so empty or malformed replies still appear in
        // the debug output. Bodies can be long; the sample below runs to hundreds of lines.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + resultText.resultJsonString);
        // TextUtils.isEmpty is true for both null and "", so both fail fast here. A body made only
        // of whitespace passes this check and is left to the try block, where it fails during
        // parsing or in the transform.
        if (TextUtils.isEmpty(resultText.resultJsonString)) {
            // The empty-body case uses the one-argument constructor. The catch below uses the same
            // first code plus 0 and the cause, so callers see one first code for empty and
            // malformed replies; only the malformed case carries an underlying exception.
            throw new NetException(5);
        }
        // Declared outside the try so the value is still in scope for the return after the catch.
        InfoStreamChannelResponse infoStreamChannelRes;
        // The catch covers both deserialization and the transform, so one wrapping rule applies to
        // both steps.
        try {
            // A fresh Gson instance is created on each call. By default Gson ignores JSON keys
            // that have no matching field and leaves fields at their Java defaults when a key is
            // absent. Keys such as ccad and cct, present on only some entries in the sample,
            // therefore parse either way. A value of the wrong JSON type raises a syntax exception
            // that the catch converts.
            infoStreamChannelRes = new Gson().fromJson(resultText.resultJsonString, InfoStreamChannelResponse.class);
            // This must run after deserialization and before the return, so callers only ever
            // receive a transformed response. It needs mContext, and any exception it throws,
            // including a NullPointerException when fromJson produced null, is wrapped by the same
            // catch as a parse error.
            infoStreamChannelRes.transformMultiChannel(mContext);
        } catch (Exception e) {
            // The exception's string form comes first and is joined directly to the message text
            // with no separator.
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Only Exception subclasses are caught, so an Error such as OutOfMemoryError
            // propagates unwrapped. Runtime exceptions from Gson or from the transform are all
            // turned into this NetException, with the original attached as the cause.
            throw new NetException(5, 0, e);
        }

        // At this point the object has been deserialized and transformed without throwing, so it
        // is non-null.
        return infoStreamChannelRes;
    }

    /**
     * A sample reply as one Java string literal: a top-level object with a data array of channel
     * entries, an integer ver and a code of 0. Several ids under key i repeat across entries. For
     * example, UO2748wP appears three times, with at 1, 0, 0 and w 100, 50, 49, while OTFeN9E5
     * appears under two different n names. In every entry with at 1 there is a pms object, and no
     * entry with at 0 has one. Because the literal contains non-ASCII characters, the source file
     * has to be compiled as UTF-8.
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
            "        \"pid\": \"YOUR_PID_1\",\n" +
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
            "        \"pid\": \"YOUR_PID_2\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
            "        \"pid\": \"YOUR_PID_3\",\n" +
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
