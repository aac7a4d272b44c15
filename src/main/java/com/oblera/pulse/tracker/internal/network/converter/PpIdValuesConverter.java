package com.oblera.pulse.tracker.internal.network.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers;
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Converts ppIds JSON into a {@link PpIdValues} object.
 * JSON can contain values for three vendors; Xandr, Adform and Delta, which will be mapped to objects with that name.
 * If any of those aren't present in the JSON, they won't be added to the returned object (they will be null)
 */
public class PpIdValuesConverter implements JsonDeserializer<PpIdValues> {

    private static final String PPID1 = "ppId1";
    private static final String PPID2 = "ppId2";
    private static final String XANDR = AdvertisingVendors.XANDR.name().toLowerCase(Locale.ROOT);
    private static final String ADFORM = AdvertisingVendors.ADFORM.name().toLowerCase(Locale.ROOT);
    private static final String DELTA = AdvertisingVendors.DELTA.name().toLowerCase(Locale.ROOT);

    @Override
    public PpIdValues deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = new JsonObject();
        if (json != null && json.isJsonObject()) {
            jsonObject = json.getAsJsonObject();
        }
        JsonObject xandrJsonObject = jsonObject.getAsJsonObject(XANDR);
        JsonObject adformJsonObject = jsonObject.getAsJsonObject(ADFORM);
        JsonObject deltaJsonObject = jsonObject.getAsJsonObject(DELTA);

        VendorAdIdentifiers xandrValues = xandrJsonObject != null ?
                new VendorAdIdentifiers(ConverterUtils.getSafeStringValue(xandrJsonObject, PPID1), ConverterUtils.getSafeStringValue(xandrJsonObject, PPID2)) : null;
        VendorAdIdentifiers adformValues = adformJsonObject != null ?
                new VendorAdIdentifiers(ConverterUtils.getSafeStringValue(adformJsonObject, PPID1), ConverterUtils.getSafeStringValue(adformJsonObject, PPID2)) : null;
        VendorAdIdentifiers deltaValues = deltaJsonObject != null ?
                new VendorAdIdentifiers(ConverterUtils.getSafeStringValue(deltaJsonObject, PPID1), ConverterUtils.getSafeStringValue(deltaJsonObject, PPID2)) : null;

        return new PpIdValues(xandrValues, adformValues, deltaValues);
    }
}
