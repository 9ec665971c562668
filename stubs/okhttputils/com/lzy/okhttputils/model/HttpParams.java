// Stand-in for com.lzy.okhttputils.model.HttpParams (not the real library): ordered form parameters.
package com.lzy.okhttputils.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** 请求参数 (按加入顺序, 同名覆盖) */
public class HttpParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null) {
            mParams.put(key, value == null ? "" : value);
        }
    }

    public synchronized void put(HttpParams params) {
        if (params != null) {
            mParams.putAll(params.getParams());
        }
    }

    /** 只读副本 */
    public synchronized Map<String, String> getParams() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mParams));
    }
}
