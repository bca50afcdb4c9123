/*
 * Lazily builds the one shared ApiService: an OkHttp client that keeps cookies in the default
 * java.net CookieHandler and passes every request URL through BaseApplication.rewriteUrl, wrapped
 * by Retrofit with Gson conversion and RxJava 2 call adapters.
 */
package com.velviro.common.http.toolbox;

import com.velviro.base.BaseApplication;

import java.io.IOException;
import java.net.CookieHandler;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTools {
    private static ApiService apiService;

    /**
     * synchronized so that concurrent first callers build the service only once; later calls
     * return the cached instance.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Whatever rewriteUrl returns is what is actually requested, including
                            // the @Url upload, so the base URL below is only the starting point.
                            String url = BaseApplication.rewriteUrl(request.url().toString());
                            return chain.proceed(request.newBuilder().url(url).build());
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10:8080/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
