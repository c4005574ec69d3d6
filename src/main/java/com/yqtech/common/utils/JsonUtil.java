package com.yqtech.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads the server's JSON into the app's entities (Gson, by field name). */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson gson = new Gson();

    /** The object read from json, or null when json is null or not valid for cls. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Gson returns null for null or empty json without throwing.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
