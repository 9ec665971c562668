// Stand-in for com.lzy.okhttputils (not the real library): real HTTP through okhttp3, common params
// and headers on every request, a persistent cookie jar, callbacks on the Android main thread.
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局配置与入口: init 保存 Context, getInstance 配置超时/cookie/公共参数, post 开始一个请求。
 */
public class OkHttpUtils {

    private static Application sContext;
    private static OkHttpUtils sInstance;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private final HttpParams mCommonParams = new HttpParams();
    private long mConnectTimeout = 10000;
    private long mReadTimeout = 10000;
    private long mWriteTimeout = 10000;
    private CookieJar mCookieJar = CookieJar.NO_COOKIES;
    private String mDebugTag;
    private OkHttpClient mClient;

    private OkHttpUtils() {
    }

    /** 必须在 getInstance 配置之前调用 */
    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** 打开请求日志 (android.util.Log, 用这个 tag) */
    public synchronized OkHttpUtils debug(String tag) {
        mDebugTag = tag;
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(long ms) {
        mConnectTimeout = ms;
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(long ms) {
        mReadTimeout = ms;
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(long ms) {
        mWriteTimeout = ms;
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setCookieStore(CookieJar cookieJar) {
        mCookieJar = cookieJar;
        mClient = null;
        return this;
    }

    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.put(headers);
        return this;
    }

    public OkHttpUtils addCommonParams(HttpParams params) {
        mCommonParams.put(params);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    /** 主线程 Handler, 回调都经由它送到主线程 */
    public Handler getDelivery() {
        return mDelivery;
    }

    /** 按当前配置建立 (并缓存) 客户端; 配置改变后重建 */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(mCookieJar);
            if (mDebugTag != null) {
                final String tag = mDebugTag;
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        long start = System.nanoTime();
                        Log.d(tag, "--> " + request.method() + " " + request.url());
                        try {
                            Response response = chain.proceed(request);
                            Log.d(tag, "<-- " + response.code() + " " + request.url() + " ("
                                    + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                            return response;
                        } catch (IOException e) {
                            Log.d(tag, "<-- FAILED " + request.url() + ": " + e);
                            throw e;
                        }
                    }
                });
            }
            mClient = builder.build();
        }
        return mClient;
    }
}
