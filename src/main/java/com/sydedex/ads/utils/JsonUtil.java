package com.sydedex.ads.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtil {

    /**
     * Reads a JSON object's text into a map of its keys to their values as text. Text that is not
     * a JSON object gives an empty map.
     */
    public static Map<String, String> getMapFromJson(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            Logger.e("JsonUtil getMapFromJson error: " + e.getMessage());
        }
        return map;
    }
}
