/*
 * Wraps one shared Gson instance for object-to-JSON, JSON-to-object and JSON-array-to-List
 * conversion.
 */
package com.miderex.project.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：Gson 解析工具
 */
public class GsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson sGson = new Gson();

    /**
     * 对象转 json
     */
    public static String GsonString(Object object) {
        return sGson.toJson(object);
    }

    /**
     * json 转对象；json 为空或格式不对时返回 null
     */
    public static <T> T GsonToBean(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * json 数组转 List。元素类型由 clazz 给出（TypeToken 的泛型参数会被擦除，只能这样取得），
     * 格式不对时抛出异常
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        // getParameterized builds the List type at run time; for example, String.class gives
        // List<String>.
        return sGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
