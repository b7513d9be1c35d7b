/*
 * Builds and parses a request for videos related to a given video id. The constructor reads app,
 * device, network and screen values once, signs a subset of them together with a timestamp and the
 * video id, and appends everything as name/value pairs to mUrlParams, which is inherited from
 * BaseService. makeUrl supplies the endpoint, and parserJson turns a successful RequestResult into
 * an InfoStreamListResponse. Neither override reads or changes anything the constructor stored, so
 * all request state is fixed when the object is built. The JSON constant holds a sample payload in
 * the response shape.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;

import java.lang.reflect.Type;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: FeedRelationService
 * @Description: 相关推荐接口
 */
public class FeedRelationService extends BaseService<InfoStreamListResponse> {
    /**
     * Holds the same key text as the literal "vid" the constructor uses for the video-id
     * parameter. The constructor writes the literal rather than this constant, so changing one
     * does not change the other.
     */
    static final String VIDEO_ID = "vid";

    /**
     * Every value is fetched here, once, and turned into a pair; none is refreshed later, so a new
     * instance is the only way to get a new timestamp and sign. Nothing is validated: vid and size
     * go out exactly as passed. context must be non-null, because it is handed to several lookups
     * and getPackageName is called on it directly. This constructor adds 31 pairs with distinct
     * keys, in the order the lookups run.
     */
    public FeedRelationService(Context context, String vid, int size) {
        // The application id comes from DataCache without a Context, unlike the IMEI, version, mcc
        // and similar lookups further down.
        String aid = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair("aid", aid));
        // The channel value is also read from DataCache without a Context, and it goes out under
        // the key ch.
        String ch = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair("ch", ch));
        // udid is kept in a local because it is used twice: it is sent as u and it is the first
        // argument to getSign below. Both uses therefore see the identical string.
        String udid = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair("u", udid));
        // The version name serves twice as well: as the v parameter and as the second input to the
        // sign.
        String v = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair("v", v));
        // The device name from DeviceUtils goes out as m and is the third sign input. dmd below is
        // sent separately and comes from a different DeviceUtils method.
        String model = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair("m", model));
        // SDK_INT is an int, so String.valueOf turns it into decimal text; for example, 29 becomes
        // "29". That same text is sent as d and passed to getSign.
        String dm = String.valueOf(android.os.Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair("d", dm));
        // The clock is read once into t so that the t parameter and the timestamp inside the sign
        // carry the same number. Calling currentTimeMillis separately for each would let the two
        // differ, and the signed value would then no longer equal the sent one.
        long t = System.currentTimeMillis();
        // The long is converted to text here and again in the getSign call. String.valueOf of the
        // same long always gives the same digits, so the two strings match.
        mUrlParams.add(new BasicNameValuePair("t", String.valueOf(t)));
        // The sign covers six values in this fixed order: udid, version name, device name, SDK
        // text, timestamp text and the video id. Each argument is the same string that is also
        // added as its own parameter, so every signed input can be read back from the query.
        // Reordering the arguments, or passing a freshly fetched value for any one of them,
        // changes the sign while the sent parameters stay the same.
        String signStr = JjApiService.getSign(udid, v, model, dm, String.valueOf(t), vid);
        // signStr is dereferenced here, so getSign must return a non-null string or the
        // constructor throws NullPointerException. The upper-casing follows the device's default
        // locale, not a fixed one.
        mUrlParams.add(new BasicNameValuePair("s", signStr.toUpperCase(Locale.getDefault())));
        // This is a fixed literal, not read from the package. It stays the same when the installed
        // version name sent as v changes.
        mUrlParams.add(new BasicNameValuePair("av", "1.29.2"));
        // A constant int converted to the text "8010000". Like av, it does not depend on the
        // installed build.
        mUrlParams.add(new BasicNameValuePair("f", String.valueOf(8010000)));
        // Only the language part of the default locale is sent: zh for a zh_CN locale, en for
        // en_US. The country part is dropped.
        mUrlParams.add(new BasicNameValuePair("lan", Locale.getDefault().getLanguage()));
        // The mcc value comes from DataCache and needs the Context. It is added as returned, with
        // no check for null or empty.
        String mcc = DataCache.getMcc(context);
        mUrlParams.add(new BasicNameValuePair("mcc", mcc));
        // This is the first of two separate getNetworkType calls; its result goes out as n.
        int mNetType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair("n", String.valueOf(mNetType)));
        // The vid argument is added as given, so a null or empty id is not caught here. It is the
        // same reference passed to getSign above, so the query value and the signed value agree.
        mUrlParams.add(new BasicNameValuePair("vid", vid));
        // String.valueOf turns a size of 20 into "20". Zero or negative sizes are sent unchanged,
        // because nothing clamps them.
        mUrlParams.add(new BasicNameValuePair("size", String.valueOf(size)));
        // The density/dpi size string from DataCache is passed straight through, in whatever
        // format DataCache builds it.
        String ss = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair("ss", ss));
        // The Android id from DeviceUtils is added as-is, under the key androidid.
        String androidid = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair("androidid", androidid));
        // The IMSI value is read through DataCache with the Context, rather than from DeviceUtils
        // like the neighbouring identifiers.
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair("imsi", imsi));
        // The value from DeviceUtils.getODIN1 is sent under the key odin, with no transformation.
        String mOdin1 = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair("odin", mOdin1));
        // This second getNetworkType call queries again instead of reusing mNetType. If
        // connectivity changes between the two calls, n and net can carry different values.
        int netType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair("net", String.valueOf(netType)));
        // This is the package name of the Context passed in, sent under pkg. Any Context belonging
        // to the same app yields the same string.
        mUrlParams.add(new BasicNameValuePair("pkg", context.getPackageName()));
        // The hardware MAC value needs no Context. It is added exactly as DeviceUtils returns it,
        // without the String.valueOf wrapping used for dmk and dmd.
        String mMac = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair("mac", mMac));
        // The serial number is likewise read without a Context and sent raw as sn.
        String mSerialNum = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair("sn", mSerialNum));
        // The screen width is read once and used twice: directly as adw, and scaled as adh on the
        // following pair. For example, a width of 1080 gives 1080 × 0.557047 = 601.61, which the
        // int cast truncates to 601. A width of 720 gives 401.07, sent as 401, and a width of 0
        // gives 0.
        int width = DeviceUtils.getScreenWidth(context);
        mUrlParams.add(new BasicNameValuePair("adw", String.valueOf(width)));
        // Ad height is derived from the screen width with a fixed aspect ratio
        mUrlParams.add(new BasicNameValuePair("adh", String.valueOf((int) (width * 0.557047F))));
        // If getDeviceMaker returns an object reference, String.valueOf(Object) turns a null
        // result into the text "null" instead of throwing.
        mUrlParams.add(new BasicNameValuePair("dmk", String.valueOf(DeviceUtils.getDeviceMaker())));
        // The model is wrapped the same way as dmk, so a null becomes the text "null". It is
        // independent of the device name sent earlier as m.
        mUrlParams.add(new BasicNameValuePair("dmd", String.valueOf(DeviceUtils.getDeviceModel())));
        // Every request from this class sends the fixed value "1" as dt; no input to the
        // constructor changes it.
        mUrlParams.add(new BasicNameValuePair("dt", String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair("os", "Android"));
        // The OS version passes through String.valueOf, so it follows the same null-to-text rule
        // as dmk and dmd.
        mUrlParams.add(new BasicNameValuePair("osv", String.valueOf(DeviceUtils.getAndroidOsVersion())));

        // The provider name is read through NetWorkUtils with the Context. It becomes the last
        // pair this constructor adds.
        String mCa = NetWorkUtils.getProvidersName(context);
        mUrlParams.add(new BasicNameValuePair("ca", mCa));

    }

    /**
     * Returns only the base endpoint: the domain from MakeUrlHelper with the relation path
     * appended. No parameters are embedded here; the constructor keeps those in mUrlParams.
     */
    @NonNull
    @Override
    protected String makeUrl() {
        // The domain is fetched on every call, not cached. No separator is inserted, so the domain
        // must end in a slash: for a domain D ending in "/", the result is D followed by
        // "feed/relation.do?". The trailing question mark means anything appended to this string
        // reads as the query.
        return MakeUrlHelper.getDomainUrl() + "feed/relation.do?";
    }

    /**
     * There are three outcomes. An unsuccessful result returns null without reading the body. A
     * successful one returns what CommonUtils.fromJson yields for resultJsonString. Any exception
     * during parsing is replaced by NetException with code 5, with the original exception not
     * attached as a cause.
     */
    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Starts as null so the unsuccessful path falls through to the final return and hands back
        // null.
        InfoStreamListResponse response = null;
        // Only result.success decides whether parsing runs. A body present on a failed result is
        // never looked at.
        if (result.success) {
            try {
                // The anonymous TypeToken subclass captures InfoStreamListResponse as a
                // java.lang.reflect.Type, which is the form CommonUtils.fromJson takes here.
                final Type type = new TypeToken<InfoStreamListResponse>() {
                }.getType();
                // Any exception thrown while turning resultJsonString into the response, for
                // example on malformed text, is caught just below.
                response = CommonUtils.fromJson(result.resultJsonString, type);
            } catch (Exception e) {
                // Catching Exception merges every failure inside the try into one checked
                // NetException with code 5. Callers cannot tell a type-building error from a parse
                // error, and the original exception is discarded.
                throw new NetException(5);
            }
        }
        // Either the parsed object, or null when success was false.
        return response;
    }

    /**
     * A static sample payload in the response shape: a top-level code of 0 and a data array of 20
     * video entries. In each entry, the value of i reappears in its play URL v, its page URL cu,
     * its it link, and as videoid in all three report URLs. vm, cm and pm differ in rt (3, 2 and
     * 1) and still contain double-underscore tokens such as __REFER_PAGE__ and __POSITION__. Each
     * it link carries size=20, matching the number of entries.
     */
    static final String JSON = "{\n" +
            "    \"data\": [{\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=W5ZbQEn3LE5O&chid=null&taskid=474a244f-54a4-4a8b-829e-b5283df078e0&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/38c60cfc5300b102076a3e5c2a35fa42.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=W5ZbQEn3LE5O\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 91000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=W5ZbQEn3LE5O&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator01\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/E5O/W5ZbQEn3LE5O?access_key=YOUR_ACCESS_KEY&id=W5ZbQEn3LE5O&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"W5ZbQEn3LE5O\",\n" +
            "        \"v\": \"http://feed.example/feed/play/W5ZbQEn3LE5O\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：他有什么惊喜呢\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=W5ZbQEn3LE5O&chid=null&taskid=474a244f-54a4-4a8b-829e-b5283df078e0&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 34766,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=W5ZbQEn3LE5O&chid=null&taskid=474a244f-54a4-4a8b-829e-b5283df078e0&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=JMewZ6nLqO5K&chid=null&taskid=c4d34866-2957-44b6-a3ba-d21c207a7280&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/3d4c88e36a747d8622b82fd64584bd58.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=JMewZ6nLqO5K\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 104000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=JMewZ6nLqO5K&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator01\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/O5K/JMewZ6nLqO5K?access_key=YOUR_ACCESS_KEY&id=JMewZ6nLqO5K&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"JMewZ6nLqO5K\",\n" +
            "        \"v\": \"http://feed.example/feed/play/JMewZ6nLqO5K\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：你相信我一下\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=JMewZ6nLqO5K&chid=null&taskid=c4d34866-2957-44b6-a3ba-d21c207a7280&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 35608,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=JMewZ6nLqO5K&chid=null&taskid=c4d34866-2957-44b6-a3ba-d21c207a7280&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=JMewZ6nL6w5K&chid=null&taskid=a28192a0-88d0-4a9f-aeaa-f584e30e6605&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"社死\", \"自制剧\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/8c8a84097063aac45ba368ea9b674fec.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=JMewZ6nL6w5K\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 72000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=JMewZ6nL6w5K&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/6ea73013dbf640f8c71aee027bd781e0.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator02\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/w5K/JMewZ6nL6w5K?access_key=YOUR_ACCESS_KEY&id=JMewZ6nL6w5K&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"JMewZ6nL6w5K\",\n" +
            "        \"v\": \"http://feed.example/feed/play/JMewZ6nL6w5K\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"这就尴尬了，你干嘛不早说呀，我也是服了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=JMewZ6nL6w5K&chid=null&taskid=a28192a0-88d0-4a9f-aeaa-f584e30e6605&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 79936,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=JMewZ6nL6w5K&chid=null&taskid=a28192a0-88d0-4a9f-aeaa-f584e30e6605&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=VjkzY7nDrBMG&chid=null&taskid=715f6c13-1f76-4ea0-bbaa-4324d057b04d&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"女生\", \"醉酒\", \"戏精\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/cc0d/20220826/53c62ede9cff6208c10f09a50b23e6fc!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=VjkzY7nDrBMG\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 27000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=VjkzY7nDrBMG&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/b6f60a63bfc3bada28b583b679da821a.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator03\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/BMG/VjkzY7nDrBMG?access_key=YOUR_ACCESS_KEY&id=VjkzY7nDrBMG&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"VjkzY7nDrBMG\",\n" +
            "        \"v\": \"http://feed.example/feed/play/VjkzY7nDrBMG\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"女生喝醉后，行为举止怪异，这是什么原因？\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=VjkzY7nDrBMG&chid=null&taskid=715f6c13-1f76-4ea0-bbaa-4324d057b04d&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 40920,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=VjkzY7nDrBMG&chid=null&taskid=715f6c13-1f76-4ea0-bbaa-4324d057b04d&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=njz3DR2pW45V&chid=null&taskid=35f8b24d-5223-4c76-a846-03cab2fbfc4a&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"酒店\", \"方言\", \"沙雕动画\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/aff0/20220826/c140e1d4eeff4e8d6e41485236107f84!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=njz3DR2pW45V\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 213000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=njz3DR2pW45V&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/61b2bd8771c603a1202eefdf23320772.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator04\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/45V/njz3DR2pW45V?access_key=YOUR_ACCESS_KEY&id=njz3DR2pW45V&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"njz3DR2pW45V\",\n" +
            "        \"v\": \"http://feed.example/feed/play/njz3DR2pW45V\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"就想订个酒店，咋就这么难呢\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=njz3DR2pW45V&chid=null&taskid=35f8b24d-5223-4c76-a846-03cab2fbfc4a&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 47635,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=njz3DR2pW45V&chid=null&taskid=35f8b24d-5223-4c76-a846-03cab2fbfc4a&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=v5Rz0B1lGZ57&chid=null&taskid=cbad4a27-789f-48d2-97c7-751e9b85e654&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"考试\", \"沙雕视频\", \"成绩\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/a482/20220826/dbd831d0edd6af9e44782b226e407080!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=v5Rz0B1lGZ57\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 74000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=v5Rz0B1lGZ57&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/b6db4aae72ff78c01d7b32cc68f71bbc.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator05\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/Z57/v5Rz0B1lGZ57?access_key=YOUR_ACCESS_KEY&id=v5Rz0B1lGZ57&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"v5Rz0B1lGZ57\",\n" +
            "        \"v\": \"http://feed.example/feed/play/v5Rz0B1lGZ57\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"阿明考试只得1分，你考了多少分呢？\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=v5Rz0B1lGZ57&chid=null&taskid=cbad4a27-789f-48d2-97c7-751e9b85e654&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 50884,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=v5Rz0B1lGZ57&chid=null&taskid=cbad4a27-789f-48d2-97c7-751e9b85e654&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=bjDYaNkxvm52&chid=null&taskid=56fabd8c-2026-44f8-bfed-8892da64de2a&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"沙雕\", \"戏精\", \"迷惑行为\", \"社死\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/f6d67b00709844e96b429f5c4fd15cd1.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=bjDYaNkxvm52\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 156000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=bjDYaNkxvm52&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/1632a378d88dec33fb025e94e97698f8.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator06\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/m52/bjDYaNkxvm52?access_key=YOUR_ACCESS_KEY&id=bjDYaNkxvm52&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"bjDYaNkxvm52\",\n" +
            "        \"v\": \"http://feed.example/feed/play/bjDYaNkxvm52\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"沙雕视频：明枪易躲暗贱难防\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=bjDYaNkxvm52&chid=null&taskid=56fabd8c-2026-44f8-bfed-8892da64de2a&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 77887,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=bjDYaNkxvm52&chid=null&taskid=56fabd8c-2026-44f8-bfed-8892da64de2a&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=EjVx73nmDbyQ&chid=null&taskid=3b7e74cc-db8e-4ec0-b5a1-e59c4803a234&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"富二代\", \"官二代\", \"戏精\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/ad343273ae285c4fd5d939e0641f6b4c.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=EjVx73nmDbyQ\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 74000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=EjVx73nmDbyQ&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/081e1eeacb3bdda635ea856e9481872f.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator07\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/byQ/EjVx73nmDbyQ?access_key=YOUR_ACCESS_KEY&id=EjVx73nmDbyQ&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"EjVx73nmDbyQ\",\n" +
            "        \"v\": \"http://feed.example/feed/play/EjVx73nmDbyQ\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"沙雕视频：各种二代大比拼！\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=EjVx73nmDbyQ&chid=null&taskid=3b7e74cc-db8e-4ec0-b5a1-e59c4803a234&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 83528,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=EjVx73nmDbyQ&chid=null&taskid=3b7e74cc-db8e-4ec0-b5a1-e59c4803a234&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=8yJn0NZ83Oyk&chid=null&taskid=fb41387e-bdbb-4ce9-b79c-34c2739c4b38&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"沙雕动画\", \"熊猫人\", \"修仙\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/3f4e/20220826/308587ab8c4c1f92dc15c2519ef7473a!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=8yJn0NZ83Oyk\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 187000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=8yJn0NZ83Oyk&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/a17842772547bd447d4c432c8a68f3ba.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator08\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/Oyk/8yJn0NZ83Oyk?access_key=YOUR_ACCESS_KEY&id=8yJn0NZ83Oyk&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"8yJn0NZ83Oyk\",\n" +
            "        \"v\": \"http://feed.example/feed/play/8yJn0NZ83Oyk\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"这声爸爸，叫到我清白都没了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=8yJn0NZ83Oyk&chid=null&taskid=fb41387e-bdbb-4ce9-b79c-34c2739c4b38&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 61890,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=8yJn0NZ83Oyk&chid=null&taskid=fb41387e-bdbb-4ce9-b79c-34c2739c4b38&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=1yopDaPmn0ML&chid=null&taskid=9179524e-975d-4b8b-a3da-548b25b5bafb&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"小学生\", \"沙雕\", \"迷惑行为\", \"戏精\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/7357/20220825/212cf2c2e7f79a79cdcf8c7be33d9264!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=1yopDaPmn0ML\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 347000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=1yopDaPmn0ML&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/7dd69edeeabc59d425df0b7bf03ed063.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator09\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/0ML/1yopDaPmn0ML?access_key=YOUR_ACCESS_KEY&id=1yopDaPmn0ML&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"1yopDaPmn0ML\",\n" +
            "        \"v\": \"http://feed.example/feed/play/1yopDaPmn0ML\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"小学生挑战暑假最牛小学生视频！\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=1yopDaPmn0ML&chid=null&taskid=9179524e-975d-4b8b-a3da-548b25b5bafb&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 46744,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=1yopDaPmn0ML&chid=null&taskid=9179524e-975d-4b8b-a3da-548b25b5bafb&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=LyG0ZNXaQeMK&chid=null&taskid=39967e33-fc39-4544-b889-dfdeda9d86be&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/980f558299dedb21e0b8135a131af9f6.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=LyG0ZNXaQeMK\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 97000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=LyG0ZNXaQeMK&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator01\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/eMK/LyG0ZNXaQeMK?access_key=YOUR_ACCESS_KEY&id=LyG0ZNXaQeMK&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"LyG0ZNXaQeMK\",\n" +
            "        \"v\": \"http://feed.example/feed/play/LyG0ZNXaQeMK\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：你是真有心眼呀\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=LyG0ZNXaQeMK&chid=null&taskid=39967e33-fc39-4544-b889-dfdeda9d86be&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 10843,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=LyG0ZNXaQeMK&chid=null&taskid=39967e33-fc39-4544-b889-dfdeda9d86be&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=xjXd7RPvX3jw&chid=null&taskid=503e9606-4a98-441b-8f53-df13aef26cea&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/2b213a59a9c43f185860f59c13cae001.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=xjXd7RPvX3jw\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 73000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=xjXd7RPvX3jw&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator01\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/3jw/xjXd7RPvX3jw?access_key=YOUR_ACCESS_KEY&id=xjXd7RPvX3jw&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"xjXd7RPvX3jw\",\n" +
            "        \"v\": \"http://feed.example/feed/play/xjXd7RPvX3jw\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：没事我吃了吧\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=xjXd7RPvX3jw&chid=null&taskid=503e9606-4a98-441b-8f53-df13aef26cea&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 21728,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=xjXd7RPvX3jw&chid=null&taskid=503e9606-4a98-441b-8f53-df13aef26cea&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=NjqmD0PvlajQ&chid=null&taskid=8d6474f8-be4d-41be-afe8-0aa5ea6be2bb&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/3c1b8a3c980a66810d29146f56bb28b4.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=NjqmD0PvlajQ\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 84000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=NjqmD0PvlajQ&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator01\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/ajQ/NjqmD0PvlajQ?access_key=YOUR_ACCESS_KEY&id=NjqmD0PvlajQ&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"NjqmD0PvlajQ\",\n" +
            "        \"v\": \"http://feed.example/feed/play/NjqmD0PvlajQ\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：我心里有阴影了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=NjqmD0PvlajQ&chid=null&taskid=8d6474f8-be4d-41be-afe8-0aa5ea6be2bb&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 42466,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=NjqmD0PvlajQ&chid=null&taskid=8d6474f8-be4d-41be-afe8-0aa5ea6be2bb&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=8yJn0NXzAvyk&chid=null&taskid=211fdc45-353f-4202-92f9-6c701e80c353&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"海豹\", \"狗子\", \"猪\", \"沙雕配音\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/ede6/20220825/653373aad23f0c0c5e767417a1f8a6d2!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=8yJn0NXzAvyk\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 112000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=8yJn0NXzAvyk&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/b7991e8dff7add4e38ebd8e58fe2e682.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator10\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/vyk/8yJn0NXzAvyk?access_key=YOUR_ACCESS_KEY&id=8yJn0NXzAvyk&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"8yJn0NXzAvyk\",\n" +
            "        \"v\": \"http://feed.example/feed/play/8yJn0NXzAvyk\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"海豹：这只猪真肥呀！狗：你才是猪！\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=8yJn0NXzAvyk&chid=null&taskid=211fdc45-353f-4202-92f9-6c701e80c353&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 61527,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=8yJn0NXzAvyk&chid=null&taskid=211fdc45-353f-4202-92f9-6c701e80c353&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=QyxVd3LYrqjR&chid=null&taskid=e98da037-c4b7-4344-8538-06377d4921d5&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"套路\", \"反转\", \"自制剧\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/d7a4/20220826/e4a9b2a62f083e1634a5af0f967e2356!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=QyxVd3LYrqjR\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 318000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=QyxVd3LYrqjR&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/39983a72f5206612553ab5e51385b2da.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator11\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/qjR/QyxVd3LYrqjR?access_key=YOUR_ACCESS_KEY&id=QyxVd3LYrqjR&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"QyxVd3LYrqjR\",\n" +
            "        \"v\": \"http://feed.example/feed/play/QyxVd3LYrqjR\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"搞笑视频：不道德的女人\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=QyxVd3LYrqjR&chid=null&taskid=e98da037-c4b7-4344-8538-06377d4921d5&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 51862,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=QyxVd3LYrqjR&chid=null&taskid=e98da037-c4b7-4344-8538-06377d4921d5&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=gjwbELGd6QMV&chid=null&taskid=501e3a2f-26e4-4ef9-ba2b-d1f792728495&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"自制剧\", \"戏精\", \"沙雕\", \"校园日常\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/daf6/20220825/affd22fc46cf6005890a26301ede0512!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=gjwbELGd6QMV\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 178000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=gjwbELGd6QMV&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/71776ddacc7d57683d4d34cdd28ef3b9.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator12\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/QMV/gjwbELGd6QMV?access_key=YOUR_ACCESS_KEY&id=gjwbELGd6QMV&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"gjwbELGd6QMV\",\n" +
            "        \"v\": \"http://feed.example/feed/play/gjwbELGd6QMV\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"假如穿越到一千年后，超级火爆的热门梗，你听说过几个？\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=gjwbELGd6QMV&chid=null&taskid=501e3a2f-26e4-4ef9-ba2b-d1f792728495&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 36779,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=gjwbELGd6QMV&chid=null&taskid=501e3a2f-26e4-4ef9-ba2b-d1f792728495&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=KjWqrxPx9NyL&chid=null&taskid=36ef9988-d9a6-4aec-9128-e3f6fb370256&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"沙雕动画\", \"懒羊羊\", \"灰太狼\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/5fca/20220826/fa283fe9ef6eb249e5096ee5d5ee08ad!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=KjWqrxPx9NyL\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 199000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=KjWqrxPx9NyL&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/22725f293a7071c9d7788f13f2591a47.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator13\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/NyL/KjWqrxPx9NyL?access_key=YOUR_ACCESS_KEY&id=KjWqrxPx9NyL&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"KjWqrxPx9NyL\",\n" +
            "        \"v\": \"http://feed.example/feed/play/KjWqrxPx9NyL\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"沙雕动画：大战前的准备\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=KjWqrxPx9NyL&chid=null&taskid=36ef9988-d9a6-4aec-9128-e3f6fb370256&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 16762,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=KjWqrxPx9NyL&chid=null&taskid=36ef9988-d9a6-4aec-9128-e3f6fb370256&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=QyxVd3LEVqjR&chid=null&taskid=f28227a1-7827-43f0-bbb3-040c537cab0c&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"戏精\", \"情侣\", \"搞笑日常\", \"恋爱\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/c28b/20220825/71012ab6edf496c5adccd7a6cee28b3d!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=QyxVd3LEVqjR\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 67000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=QyxVd3LEVqjR&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/ac9dfc35c5ef5f83ec2285ad8a0355ad.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator14\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/qjR/QyxVd3LEVqjR?access_key=YOUR_ACCESS_KEY&id=QyxVd3LEVqjR&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"QyxVd3LEVqjR\",\n" +
            "        \"v\": \"http://feed.example/feed/play/QyxVd3LEVqjR\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"怎样在恋爱中占主导？女孩必须掌握的技巧，别说我没教过你\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=QyxVd3LEVqjR&chid=null&taskid=f28227a1-7827-43f0-bbb3-040c537cab0c&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 51546,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=QyxVd3LEVqjR&chid=null&taskid=f28227a1-7827-43f0-bbb3-040c537cab0c&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=Jy8nbOa3aqjR&chid=null&taskid=ba4f604c-a290-471d-8bfc-8247ba4f1902&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"社死\", \"戏精\", \"沙雕\", \"自制剧\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/62f3310be6f5310d4bf4d4c6a6eef421.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=Jy8nbOa3aqjR\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 68000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=Jy8nbOa3aqjR&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/50c4d2ade1c88783842647bd4a8988df.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator15\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/qjR/Jy8nbOa3aqjR?access_key=YOUR_ACCESS_KEY&id=Jy8nbOa3aqjR&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"Jy8nbOa3aqjR\",\n" +
            "        \"v\": \"http://feed.example/feed/play/Jy8nbOa3aqjR\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"不知不觉的竟然上当了，遇到这种情况要提高警惕了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=Jy8nbOa3aqjR&chid=null&taskid=ba4f604c-a290-471d-8bfc-8247ba4f1902&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 99884,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=Jy8nbOa3aqjR&chid=null&taskid=ba4f604c-a290-471d-8bfc-8247ba4f1902&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://feed.example/feed/report.do?uid=null&videoid=vM4P2NBn1NMY&chid=null&taskid=2174077a-06f0-4fa6-91b9-fc71e0f50dfb&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"主题曲\", \"戏精\", \"沙雕\", \"迷惑行为\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/0518/20220826/3699a56fcb8194cc03398144c790aab9!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=vM4P2NBn1NMY\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 36000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=vM4P2NBn1NMY&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000010/user/1001007.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"Creator16\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/NMY/vM4P2NBn1NMY?access_key=YOUR_ACCESS_KEY&id=vM4P2NBn1NMY&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"vM4P2NBn1NMY\",\n" +
            "        \"v\": \"http://feed.example/feed/play/vM4P2NBn1NMY\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"会让人上头的主题曲，不信你试试\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://feed.example/feed/report.do?uid=null&videoid=vM4P2NBn1NMY&chid=null&taskid=2174077a-06f0-4fa6-91b9-fc71e0f50dfb&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 66512,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://feed.example/feed/report.do?uid=null&videoid=vM4P2NBn1NMY&chid=null&taskid=2174077a-06f0-4fa6-91b9-fc71e0f50dfb&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }],\n" +
            "    \"code\": 0\n" +
            "}";
}
