/*
 * Wraps one shared Gson instance for parsing JSON into beans and for serialising string lists.
 */
package com.brilelin.ecard.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Returns null for empty or unreadable JSON.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        // Blank input returns null early. Malformed JSON is caught as JsonParseException and also
        // returns null, so callers can't tell the two cases apart.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String listToJsonString(List<String> list) {
        return GSON.toJson(list);
    }
}
