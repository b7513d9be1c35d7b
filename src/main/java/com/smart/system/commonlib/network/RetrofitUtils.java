package com.smart.system.commonlib.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances that read JSON with Gson.
 */
public class RetrofitUtils {

    /**
     * @param baseUrl the server, e.g. "http://127.0.0.1:8080"; relative paths are appended to it
     */
    public static Retrofit newBuilder(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static OkHttpClient buildClient(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
