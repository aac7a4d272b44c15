/*
 * Converts PpIdValues to JSON text and back with Gson, building a new Gson instance on each call.
 */
package com.oblera.pulse.tracker.internal.repository.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblera.pulse.tracker.advertising.PpIdValues;

import java.lang.reflect.Type;

public class PpIdValueConverter {

    public String fromPpIdValueToJson(PpIdValues ppIdValues) {
        return new Gson().toJson(ppIdValues);
    }

    public PpIdValues toPpIdValuesFromJson(String ppIdValuesJson) {
        // For a non-generic class this token resolves to the same type as PpIdValues.class.
        Type type = new TypeToken<PpIdValues>() {}.getType();
        return new Gson().fromJson(ppIdValuesJson, type);
    }

}
