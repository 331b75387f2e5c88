package com.fenteren.kilomeeting.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Thin wrappers around Gson for converting between JSON strings and objects; each call builds a
 * new Gson instance.
 */
public class GsonUtil {

    /**
     * 静默异常，如果解析失败，返回null
     */
    public static <T> T fromJson(String jsonString, Class<T> beanClass) {
        T t;
        try {
            t = new Gson().fromJson(jsonString, beanClass);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and turned into null, so callers must check for null.
            Log.e("GsonUtil", e.getMessage());
            return null;
        }
        return t;
    }


    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
