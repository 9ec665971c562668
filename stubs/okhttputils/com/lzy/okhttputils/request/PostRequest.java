// Stand-in for com.lzy.okhttputils.request.PostRequest (not the real library): a form-urlencoded
// POST of the request's params plus the common params, through okhttp3.
package com.lzy.okhttputils.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST 请求: 参数 (含公共参数) 以表单提交 */
public class PostRequest extends BaseRequest<PostRequest> {

    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    public PostRequest(String url) {
        super(url);
    }

    /** 媒体类型只对字符串请求体有意义; 这里只有表单参数, 请求体总是表单, 所以它不起作用 */
    public PostRequest mediaType(MediaType mediaType) {
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : allParams().entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        return requestBuilder().post(body).build();
    }
}
