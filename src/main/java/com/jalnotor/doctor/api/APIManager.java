/*
 * Builds a single Retrofit client from the api.base.url property when this class is initialized,
 * and creates one typed service proxy per RequestApi interface. The RxJava call adapter lets
 * service methods return Observables, and the Gson converter maps JSON bodies to beans.
 */
package com.jalnotor.doctor.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口。服务器地址由设置 api.base.url 给出，默认本机的 8077 端口
 */
public class APIManager {
    /**
     * Read only once, when the class is initialized, so setting the property after the first use
     * of APIManager has no effect.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:8077/");

    /**
     * Every service proxy below is created from this one Retrofit instance and shares its base URL
     * and converters.
     */
    public static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static final RequestApi.ServiceSetAPI serviceSetAPI = sRetrofit.create(RequestApi.ServiceSetAPI.class);
    public static final RequestApi.VideoDateAPI videoDateAPI = sRetrofit.create(RequestApi.VideoDateAPI.class);
    public static final RequestApi.VideoKindAPI videoKindAPI = sRetrofit.create(RequestApi.VideoKindAPI.class);
    public static final RequestApi.VideoDetailAPI videoDetailAPI = sRetrofit.create(RequestApi.VideoDetailAPI.class);
    public static final RequestApi.PatientListAPI patientListAPI = sRetrofit.create(RequestApi.PatientListAPI.class);
}
