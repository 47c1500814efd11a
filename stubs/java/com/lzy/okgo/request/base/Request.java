package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

/**
 * Stand-in for OkGo's request (see OkGo): execute(callback) calls onStart on the main thread, runs the
 * call on a worker thread, lets the callback turn the body into its result (reporting progress), then
 * calls onSuccess or onError and onFinish on the main thread.
 */
public abstract class Request<T, R extends Request> {
    private final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public void execute(Callback<T> callback) {
        HttpUtils.runOnUiThread(() -> {
            callback.onStart(this);
            // Each call runs on its own new thread with no cache mode or retry, unlike OkGo, which
            // enqueues on its client and retries failed calls up to its retry count.
            new Thread(() -> {
                Response<T> response;
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).build();
                try (okhttp3.Response raw = OkGo.getClient().newCall(request).execute()) {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code());
                    }
                    response = Response.success(callback.convertResponse(raw));
                } catch (Throwable e) {
                    response = Response.error(e);
                }
                Response<T> result = response;
                HttpUtils.runOnUiThread(() -> {
                    if (result.isSuccessful()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                    callback.onFinish();
                });
            }, "okgo-" + url).start();
        });
    }
}
