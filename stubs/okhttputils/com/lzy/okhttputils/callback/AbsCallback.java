// Stand-in for com.lzy.okhttputils.callback.AbsCallback (not the real library): the callback base;
// parseNetworkResponse runs on the worker thread, onResponse/onError on the main thread.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** 请求回调基类 */
public abstract class AbsCallback<T> {

    /** 请求发出前, 在调用 execute 的线程; 可在此加参数/请求头 */
    public void onBefore(BaseRequest request) {
    }

    /** 工作线程: 把响应转成结果; 抛出的异常交给 onError */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** 主线程: 成功 */
    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** 主线程: 网络错误、非 2xx 或解析异常; call 与 response 可能为 null */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }
}
