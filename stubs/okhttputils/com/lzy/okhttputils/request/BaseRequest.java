// Stand-in for com.lzy.okhttputils.request.BaseRequest (not the real library): builds the okhttp3
// request with the common and own params/headers, runs it asynchronously, hands the result to the
// callback (parseNetworkResponse on the worker thread, onResponse/onError on the main thread).
package com.lzy.okhttputils.request;

import android.os.Handler;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 请求的公共部分; R 为具体请求类型, 以便链式调用 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String mUrl;
    protected Object mTag;
    protected final HttpParams mParams = new HttpParams();
    protected final HttpHeaders mHeaders = new HttpHeaders();

    protected BaseRequest(String url) {
        mUrl = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        mParams.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        mHeaders.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return mUrl;
    }

    public HttpParams getParams() {
        return mParams;
    }

    /** 公共参数在前, 本请求的同名参数覆盖公共参数 */
    protected Map<String, String> allParams() {
        Map<String, String> all = new LinkedHashMap<>(OkHttpUtils.getInstance().getCommonParams().getParams());
        all.putAll(mParams.getParams());
        return all;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract Request generateRequest(RequestBody body);

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().url(mUrl).tag(mTag);
        Map<String, String> headers = new LinkedHashMap<>(OkHttpUtils.getInstance().getCommonHeaders().getHeaders());
        headers.putAll(mHeaders.getHeaders());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /** 异步执行: onBefore 在调用线程, parseNetworkResponse 在工作线程, 其余回调在主线程 */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        callback.onBefore(this);
        final Request request;
        try {
            request = generateRequest(generateRequestBody());
        } catch (final Exception e) {
            // 例如 URL 不合法: 同样走 onError
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(false, null, null, e);
                }
            });
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // isFromCache is always false here because this stub has no response
                            // cache, unlike okhttputils, whose cache modes can also answer a
                            // request from its cache and then pass true.
                            callback.onResponse(false, result, call.request(), response);
                        }
                    });
                } catch (final Exception e) {
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(false, call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
