package com.oblera.pulse.tracker.internal.network.converter;

import com.google.gson.JsonObject;

/**
 * Helper class whose intention is to get safe values for the JSON sent by the server.
 * If the expected field is not present in the JSON, the value we will get instead will be null.
 */
public class ConverterUtils {

    /**
     * @param jsonObject the JSON where to read the data from
     * @param key the name of the field we want to read
     * @return  the value for the key field on the {@code jsonObject} as a {@link String}.
     * If the key does not exist or the structure of the JSON is not the expected one null value is returned
     */
    public static String getSafeStringValue(JsonObject jsonObject, String key) {
        String stringValue = null;
        try {
            if (jsonObject.get(key) != null) {
                stringValue = jsonObject.get(key).getAsString();
            }
        } catch (Exception ignored) {/*Ignored*/}
        return stringValue;
    }

    /**
     * @param jsonObject the JSON where to read the data from
     * @param key the name of the field we want to read
     * @return  the value for the key field on the {@code jsonObject} as a {@link Boolean}.
     * If the key does not exist or the structure of the JSON is not the expected one null value is returned
     */
    public static Boolean getSafeBooleanValue(JsonObject jsonObject, String key) {
        Boolean booleanValue = null;
        try {
            if (jsonObject.get(key) != null) {
                booleanValue = jsonObject.get(key).getAsBoolean();
            }
        } catch (Exception ignored) {/*Ignored*/}
        return booleanValue;
    }
}
