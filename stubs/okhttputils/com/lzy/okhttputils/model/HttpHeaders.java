// Stand-in for com.lzy.okhttputils.model.HttpHeaders (not the real library): ordered request headers.
package com.lzy.okhttputils.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** 请求头 (按加入顺序, 同名覆盖) */
public class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    public synchronized void put(HttpHeaders headers) {
        if (headers != null) {
            mHeaders.putAll(headers.getHeaders());
        }
    }

    /** 只读副本 */
    public synchronized Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mHeaders));
    }
}
