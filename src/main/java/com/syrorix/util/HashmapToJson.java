/*
 * Turns a string-keyed map into its JSON text through org.json's JSONObject.
 */
package com.syrorix.util;

import java.util.Map;

import org.json.JSONObject;

public class HashmapToJson {
    public static String toJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
