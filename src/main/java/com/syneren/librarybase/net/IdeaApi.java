/*
 * Builds one Retrofit on first use and creates each service interface from it once. Every request
 * then passes through toServer, which picks a server from the url_name header, rewrites the
 * scheme, host and port, and strips that header before sending.
 */
package com.syneren.librarybase.net;

import com.blankj.utilcode.util.SPUtils;
import com.syneren.librarybase.net.kotlin.ApiServiceKotlin;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口入口。服务器地址是设置 BASE_URL（SPUtils），带 url_name 头的接口可由 BASE_URL_&lt;NAME&gt;
 * （如 BASE_URL_MESSAGE、BASE_URL_SEARCH）指到别的服务器；每次请求时读取。
 */
public final class IdeaApi {
    private static Retrofit retrofit;
    private static ApiService apiService;
    private static ApiServiceKotlin apiServiceKotlin;

    private IdeaApi() {
    }

    /**
     * The class-level lock also guards retrofit(), which is reached only from these two methods,
     * so concurrent first calls build a single client.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = retrofit().create(ApiService.class);
        }
        return apiService;
    }

    public static synchronized ApiServiceKotlin getApiServiceKotlin() {
        if (apiServiceKotlin == null) {
            apiServiceKotlin = retrofit().create(ApiServiceKotlin.class);
        }
        return apiServiceKotlin;
    }

    private static Retrofit retrofit() {
        if (retrofit == null) {
            HttpUrl server = baseUrl(null);
            if (server == null) {
                // Nothing is cached on failure, so later calls retry once BASE_URL holds a valid
                // address.
                throw new IllegalStateException("服务器地址未设置：SPUtils BASE_URL");
            }
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(IdeaApi::toServer).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    //url_name 头选择服务器，未单独设置时用 BASE_URL
    private static okhttp3.Response toServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = baseUrl(request.header("url_name"));
        if (server == null) {
            // This plain IOException is none of the connection, timeout or HTTP types, so
            // DefaultObserver reports it as UNKNOWN_ERROR.
            throw new IOException("服务器地址未设置：" + request.header("url_name"));
        }
        // The path stays as declared, so an endpoint moved to another server keeps its path
        // unchanged.
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().removeHeader("url_name").url(url).build());
    }

    private static HttpUrl baseUrl(String urlName) {
        String url = SPUtils.getInstance().getString("BASE_URL");
        if (urlName != null) {
            // For example, the header message reads BASE_URL_MESSAGE and falls back to BASE_URL
            // when that key is unset; Locale.ROOT keeps the key independent of the device
            // language.
            url = SPUtils.getInstance().getString("BASE_URL_" + urlName.toUpperCase(Locale.ROOT), url);
        }
        return HttpUrl.parse(url);
    }
}
