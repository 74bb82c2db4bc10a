/*
 * Wraps one shared Gson instance to convert between JSON text and beans, lists and string maps.
 * Every method catches any exception and prints its stack trace, so callers get a fallback value
 * instead of a throw: null, an empty string, an empty map, or a list holding whatever was
 * converted before the failure.
 */
package com.almevel.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Returns null when the text can't be parsed into clazz.
        T bean = null;
        try {
            bean = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static String toJson(Object originData) {
        // Returns an empty string if serialisation throws.
        String jsonData = "";
        try {
            jsonData = gson.toJson(originData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    /**
     * Reads the array stored under field in a top-level object and converts each element to clazz;
     * for example, {"a":[1,2]} with field "a" gives two items. A non-object root leaves object
     * null, and that, like a missing or non-array field, throws into the catch.
     */
    public static <T> List<T> parseJsonArrayField(String json, Class<T> clazz, String field) {
        List<T> list = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement root = parser.parse(json);
            JsonObject object = null;
            if (root.isJsonObject()) {
                object = root.getAsJsonObject();
            }
            JsonArray array = object.getAsJsonArray(field);
            for (JsonElement jsonElement : array) {
                T object2 = gson.fromJson(jsonElement, clazz);
                list.add(object2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Map<String, String> parseStringMap(String json) {
        Map<String, String> map;
        try {
            // Empty or null input gives an empty mutable map without calling Gson.
            if (TextUtils.isEmpty(json)) {
                map = new HashMap<>();
            } else {
                map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure also yields an empty map rather than null.
            map = new HashMap<>();
        }

        return map;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement root = parser.parse(json);
            JsonArray array = null;
            // A non-array root leaves array null, and the loop's exception is caught, so the
            // result is an empty list.
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            }
            // Elements are added one at a time, so a failure midway returns the items converted
            // before it.
            for (JsonElement jsonElement : array) {
                T object = gson.fromJson(jsonElement, clazz);
                list.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
