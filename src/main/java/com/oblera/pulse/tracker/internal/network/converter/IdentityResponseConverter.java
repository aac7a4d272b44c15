/*
 * Turns the server's identity JSON object into an IdentityResponse. Six top-level fields are read
 * through ConverterUtils, so a missing or unreadable field becomes null instead of failing. The
 * nested ppId element is handed to PpIdValuesConverter.
 */
package com.oblera.pulse.tracker.internal.network.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse;

import java.lang.reflect.Type;

/**
 * Converts the server's JSON response into a IdentityResponse object.
 */
public class IdentityResponseConverter implements JsonDeserializer<IdentityResponse> {

    /**
     * Keys of the top-level JSON fields; note that XANDR_AD_ID reads the field named "adId".
     */
    private static final String ENVIRONMENT_ID = "environmentId";
    private static final String JWE = "jwe";
    private static final String USER_ID = "userId";
    private static final String XANDR_AD_ID = "adId";
    private static final String DO_TRACKING = "doTracking";
    private static final String PP_ID = "ppId";
    private static final String REFRESH_AFTER = "refreshAfter";

    @Override
    public IdentityResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonObject throws if the root is not a JSON object, so a wrong root shape is not
        // turned into null the way a bad single field is.
        JsonObject jsonObject = json.getAsJsonObject();

        // Argument order must match the IdentityResponse constructor, with the doTracking Boolean
        // before refreshAfter, which is read as a String. A missing ppId gives null from get;
        // PpIdValuesConverter treats that as an empty object and returns PpIdValues with all three
        // vendors null.
        return new IdentityResponse(
                ConverterUtils.getSafeStringValue(jsonObject, ENVIRONMENT_ID),
                ConverterUtils.getSafeStringValue(jsonObject, JWE),
                ConverterUtils.getSafeStringValue(jsonObject, USER_ID),
                ConverterUtils.getSafeStringValue(jsonObject, XANDR_AD_ID),
                ConverterUtils.getSafeBooleanValue(jsonObject, DO_TRACKING),
                ConverterUtils.getSafeStringValue(jsonObject, REFRESH_AFTER),
                new PpIdValuesConverter().deserialize(jsonObject.get(PP_ID), PpIdValues.class, context)
        );
    }
}
