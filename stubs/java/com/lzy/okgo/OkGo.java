package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo (com.lzy.net:okgo, not served): the called members only, over the served OkHttp.
 * OkGo.get(url) builds a GET request that downloads into a file through a FileCallback.
 */
public class OkGo {
    static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() {
        return client;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
