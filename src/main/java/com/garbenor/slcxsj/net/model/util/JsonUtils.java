/*
 * Wraps a Gson JsonObject with typed lookups that fall back to a default when a key is missing or
 * holds JSON null. The no-default overloads use "" or 0.
 */
package com.garbenor.slcxsj.net.model.util;

import com.google.gson.JsonObject;

/**
 * Json工具
 */
public class JsonUtils {

    JsonObject json;

    /**
     * json must be non-null, or every lookup throws a NullPointerException.
     */
    public JsonUtils(JsonObject json) {
        this.json = json;
    }


    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String def) {
        // Only absence and JSON null give the default. A present value of the wrong shape, such as
        // an object or array, makes Gson's getAs call throw instead, and the numeric variants do
        // the same for text that does not parse as a number.
        if (json.has(key) && !json.get(key).isJsonNull()) return json.get(key).getAsString();
        else return def;
    }

    public double optDouble(String key) {
        return optDouble(key, 0);
    }

    public double optDouble(String key, double def) {
        if (json.has(key) && !json.get(key).isJsonNull()) return json.get(key).getAsDouble();
        else return def;
    }

    public float optFloat(String key) {
        return optFloat(key, 0);
    }

    public float optFloat(String key, float def) {
        if (json.has(key) && !json.get(key).isJsonNull()) return json.get(key).getAsFloat();
        else return def;
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int def) {
        if (json.has(key) && !json.get(key).isJsonNull()) return json.get(key).getAsInt();
        else return def;
    }

}
