/*
 * Stand-in for OkGo's request base class (see com.lzy.okgo.OkGo): parameters, tag and execution
 * over OkHttp, with the callback run on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    protected abstract okhttp3.Request build(StringCallback callback);

    protected okhttp3.Request.Builder builder(okhttp3.HttpUrl url) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * A reply with any status below 500 reaches onSuccess with that code; a failed exchange or a
     * server error reaches onError.
     */
    public void execute(final StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(build(callback)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    if (!call.isCanceled()) {
                        // Here the failed exchange's body is the exception's message, whereas in
                        // OkGo that body is null and the throwable is kept apart.
                        callback.onError(new Response<>(-1, e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) throws IOException {
                final Response<String> response = new Response<>(reply.code(), reply.body().string());
                reply.close();
                MAIN.post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    // Here a 404 reaches onSuccess, whereas OkGo sends a 404 to onError as well.
                    if (response.code() >= 500) {
                        callback.onError(response);
                    } else {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
