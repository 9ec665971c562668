// Stand-in for com.lzy.okhttputils.callback.StringCallback (not the real library): the body as text.
package com.lzy.okhttputils.callback;

import okhttp3.Response;

/** 把响应体读成字符串 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
