/*
 * Builds Retrofit services for the app's HTTP calls and caches one per base URL in a single shared
 * manager. All services share one OkHttpClient, whose interceptor adds the token header, so
 * callers go through getInstence and then getDailyService.
 */
package com.mibenia.posmachine.api;

import com.mibenia.posmachine.data.Data;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One ApiService per base URL; every request carries the login token (Data.toke) in the "token"
 * header.
 */
public class ApiManager {
    private static ApiManager apiManager;
    private Map<String, ApiService> services = new HashMap<>();
    /**
     * The interceptor reads Data.toke as each request is sent, not when the client is built, so a
     * token set after login reaches services cached earlier.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", Data.toke).build()))
            .build();

    public static synchronized ApiManager getInstence() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    /**
     * The ERP host.
     */
    public ApiService getDailyService() {
        return getDailyService(Data.INTRANET_URL);
    }

    /**
     * Keyed by the exact string, so two spellings of one host build two services; Retrofit rejects
     * a baseUrl that does not end in a slash.
     */
    public synchronized ApiService getDailyService(String baseUrl) {
        ApiService service = services.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
