/*
 * Turns JSON text into objects of a generic type the caller supplies, through one Gson instance.
 */
package com.jalnotor.doctor.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON 文本解析
 */
public class JsonParse {

    /**
     * One Gson can be reused across calls, so this single instance serves every parse.
     */
    private final Gson gson = new Gson();

    /**
     * 按 type（如 new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType()）解析集合；文本为空或格式错误时返回 null
     */
    public Object paserCollection(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
