/*
 * JSONObject getters with fallbacks; the string getter checks isNull first so a JSON null gives ""
 * rather than the text null.
 */
package com.velviro.common.util;

import org.json.JSONObject;

/**
 * JSON 取值; a missing key gives 0 or "".
 */
public class CtJsonTool {

    public static int GetIntegerFromJSON(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static String GetStringFromJSON(JSONObject json, String key) {
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
