package com.mg.xyvideo.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend services, whose callbacks run on the main thread. The backend's address is
 * the system property "xyvideo.api", by default this machine.
 */
public class RDClient {
    public static final String API_PROPERTY = "xyvideo.api";
    public static final String DEFAULT_API = "http://127.0.0.1:8090/";

    private static Retrofit retrofit;

    public static synchronized <T> T getService(Class<T> service) {
        String baseUrl = System.getProperty(API_PROPERTY, DEFAULT_API);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit.create(service);
    }
}
