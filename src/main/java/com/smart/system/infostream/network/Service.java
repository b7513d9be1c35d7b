/*
 * Retrofit description of the feed endpoints, shared through the single INSTANCE. Every call goes
 * through an OkHttp client that includes HttpHeaderInterceptor. So each request gets the
 * User-Agent and timestamp headers, and each successful response updates the server time. Methods
 * return an unexecuted Call; InternetManager runs them through ResponseUtils.toResult. Most
 * methods take a QueryMap for the shared parameters alongside their own @Query values.
 */
package com.smart.system.infostream.network;

import com.smart.system.commonlib.OkHttpUtils;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.network.RetrofitUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.MakeUrlHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.network.bean.ImgTxtDetailBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Service {
    /**
     * Built once when the interface is first used, so the base URL from MakeUrlHelper.getDomainUrl
     * is fixed for the life of the process.
     */
    Service INSTANCE = RetrofitUtils.newBuilder(MakeUrlHelper.getDomainUrl(), RetrofitUtils.buildClient(OkHttpUtils.build(new HttpHeaderInterceptor())))
            .create(Service.class);


    /**
     * Under Retrofit's URL resolution, paths starting with "/" resolve from the host root and
     * ignore any path in the base URL. Paths without it, such as feed/detail.do below, resolve
     * relative to the base URL.
     */
    @GET("/feed/v1/channel.do")
    Call<InfoStreamChannelResponse> getChannels(@QueryMap Map<String, String> parameter);

    @GET("/feed/config.do")
    Call<InfoStreamConfigResponse> getConfig(@QueryMap Map<String, String> param);


    @GET("/feed/v1/list.do")
    Call<InfoStreamListResponse> getNews(@QueryMap Map<String, String> parameter);

    /**
     * Detail and report calls add their own article and scene parameters; the QueryMap carries the
     * common ones.
     */
    @GET("feed/detail.do")
    Call<JsonResult<ImgTxtDetailBean>> getDetailContent(@Query("articleid") String articleid,
                                                        @Query("scene") String scene,
                                                        @QueryMap Map<String, String> param);

    // 上报视频播放相关信息
    @GET("feed/report.do")
    Call<JsonResult> report(@Query("rt") int rt,
                            @Query("videoid") String videoId,
                            @Query("articleid") String articleId,
                            @Query("stayTime") String stayTime,
                            @QueryMap Map<String, String> param);

    // 相关推荐
    @GET("feed/relation.do")
    Call<JsonResult<List<InfoStreamNewsBean>>> getRelation(@Query("vid") String videoId,
                                                           @Query("articleid") String articleId,
                                                           @Query("size") int num,
                                                           @QueryMap Map<String, String> param);

    /**
     * All feedback fields go in the query string, so long content text ends up in the URL.
     */
    @GET("feed/feedback.do")
    Call<JsonResult> feedback(@Query("cpsrc") String cpsrc,
                              @Query("articleid") String articleId,
                              @Query("author") String author,
                              @Query("title") String title,
                              @Query("type") String type,
                              @Query("content") String content,
                              @QueryMap Map<String, String> param);
}
